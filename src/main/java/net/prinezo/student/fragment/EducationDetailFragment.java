/*
 * Shows a student's education details: contact fields, unit counts, field rank and one row per
 * term rank, all taken from the stored student record. loadContent first waits, through
 * DetailLoader, for the stored record to load and keeps it in studentEntity, and only then hands
 * over to the base class's loadContent. Of the paths that follow, onNoNetwork renders the stored
 * details as they are. fetchRemote requests fresh details by student number, builds a copy of the
 * stored record with the new details attached, saves it and renders it. showDetails and the
 * response handler both read studentEntity, so the loader has to have finished before either runs.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import academic.records.StudentRecord;
import academic.records.StudentTerm;
import app.network.ApiClient;
import app.model.ValidationResult;

import io.realm.RealmChangeListener;

import java.util.Collections;
import java.util.Comparator;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.model.College;
import net.prinezo.student.model.EducationDetailEntity;
import net.prinezo.student.model.TermRankEntity;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.row.RankTermRow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationDetailFragment extends BaseListFragment {

    private NestedScrollView scrollView;
    /**
     * Student record this screen renders; set by DetailLoader, replaced by the copy built in
     * fetchRemote, and it must be non-null before showDetails or the response handler run.
     */
    private College studentEntity;
    private BaseTextView mobileNumberView;
    private BaseTextView nationalCodeView;
    private BaseTextView addressView;
    private BaseTextView emailView;
    private BaseTextView fatherNameView;
    private BaseTextView unitTotalView;
    private BaseTextView unitPassedView;
    private BaseTextView unitFailedView;
    private BaseTextView rankView;
    private LinearLayout termRankLayout;

    // Waits until the stored student record is loaded, then continues loading the content.
    private class DetailLoader {

        /**
         * Runs once: it removes itself before anything else, so later writes to the stored record
         * do not restart loading.
         */
        private RealmChangeListener changeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                entity.removeAllChangeListeners();
                // An invalid record, such as one deleted from the database, ends loading here;
                // nothing is shown and no request is made.
                if(entity.isValid()) {
                    studentEntity = entity;
                    // Calls the base class directly because this class's own loadContent override
                    // creates a new DetailLoader, so calling it here would start the wait all over
                    // again in a loop.
                    EducationDetailFragment.super.loadContent();
                }
            }
        };
        private College entity;

        public void load() {
            entity = StudentRepository.getInstance().get();
            entity.addChangeListener(changeListener);
        }

    }

    /**
     * Sorts the response's terms in place by term code compared as text, since "" + code turns
     * each code into a string. Codes of equal length therefore order numerically, but "10" sorts
     * before "9". A null response reaches the mapper unsorted.
     */
    private EducationDetailEntity toEducationDetail(StudentRecord studentResponse) {
        if (studentResponse != null)
            Collections.sort(studentResponse.getStudentTerms(), new Comparator<StudentTerm>() {
                @Override
                public int compare(StudentTerm o1, StudentTerm o2) {
                    return ("" + o1.getTerm().getTermCode()).compareTo("" + o2.getTerm().getTermCode());
                }
            });
        return ApiEntityMapper.toStudentEntity(studentResponse);
    }

    /**
     * Fills every view from studentEntity's education details; when there are none it shows the
     * error state with the retry button instead of an empty form.
     */
    private void showDetails() {
        if (studentEntity.getEducationDetailEntity() == null) {
            showError(R.string.error, R.drawable.ic_about);
            scrollView.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }
        mobileNumberView.setText(studentEntity.getEducationDetailEntity().getPhoneNumber());
        nationalCodeView.setText(studentEntity.getEducationDetailEntity().getNationalCode());
        addressView.setText(studentEntity.getEducationDetailEntity().getAddress());
        emailView.setText(studentEntity.getEducationDetailEntity().getEmailAddress());
        fatherNameView.setText(studentEntity.getEducationDetailEntity().getFatherName());
        // -1 marks an unknown count of remaining units and is shown as the unknown text rather
        // than as a number.
        if (studentEntity.getEducationDetailEntity().getRemainedUnits() == -1) {
            unitTotalView.setText(R.string.unknown);
        } else {
            // Numbers are turned into strings first, because the int overload of setText takes a
            // string resource id, as R.string.unknown above does.
            unitTotalView.setText("" + studentEntity.getEducationDetailEntity().getRemainedUnits());
        }
        unitPassedView.setText("" + studentEntity.getEducationDetailEntity().getPassedUnit());
        unitFailedView.setText("" + studentEntity.getEducationDetailEntity().getFailedUnit());
        rankView.setText("" + studentEntity.getEducationDetailEntity().getRankField());
        // Cleared first because showDetails can run more than once on the same view; without this,
        // term rows would pile up.
        termRankLayout.removeAllViews();
        for (int i = 0; i < studentEntity.getEducationDetailEntity().getTermRankEntities().size(); i++) {
            TermRankEntity rankEntity = studentEntity.getEducationDetailEntity().getTermRankEntities().get(i);
            RankTermRow rankTermRow = new RankTermRow(getContext(), rankEntity);
            termRankLayout.addView(rankTermRow);
        }
    }

    @Override
    public void onNoNetwork() {
        // Offline, the record already loaded by DetailLoader is shown without any request.
        super.onNoNetwork();
        showDetails();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        // Hides previously shown details while the request runs; the response or failure handler
        // decides what shows next.
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ApiService api = ApiClient.createService(ApiService.class);
        request = api.fetchEducationDetail("StudentNumber=" + Main.dataManager.getStudentId());
        Call<OPSResponse<StudentRecord>> call = (Call<OPSResponse<StudentRecord>>) request;
        call.enqueue(new Callback<OPSResponse<StudentRecord>>() {
            @Override
            public void onResponse(Call<OPSResponse<StudentRecord>> call, Response<OPSResponse<StudentRecord>> response) {
                // Loading is hidden and content shown before validation; onMessage hides the content
                // again if the response is rejected.
                loadingView.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                ValidationResult result = ApiEntityMapper.handleResponse(getContext(),
                        response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showMessage(message, R.drawable.ic_about);
                                scrollView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        });
                // Rejected responses stop here; onMessage has already set the views.
                if (result != ValidationResult.VALID)
                    return;
                OPSResponse<StudentRecord> body = response.body();
                // Copy the stored record and attach the freshly received education details
                College studentEntity = new College();
                // EducationDetailFragment.this is needed because the local variable hides the
                // field of the same name.
                studentEntity.setId(EducationDetailFragment.this.studentEntity.getId());
                studentEntity.setName(EducationDetailFragment.this.studentEntity.getName());
                studentEntity.setStatus(EducationDetailFragment.this.studentEntity.isStatus());
                studentEntity.setDescription(EducationDetailFragment.this.studentEntity.getDescription());
                studentEntity.setLogoAddress(EducationDetailFragment.this.studentEntity.getLogoAddress());
                studentEntity.setServiceSubAddress(EducationDetailFragment.this.studentEntity.getServiceSubAddress());
                studentEntity.setStudentId(EducationDetailFragment.this.studentEntity.getStudentId());
                studentEntity.setGUID(EducationDetailFragment.this.studentEntity.getGUID());
                studentEntity.setFullName(EducationDetailFragment.this.studentEntity.getFullName());
                studentEntity.setFieldName(EducationDetailFragment.this.studentEntity.getFieldName());
                studentEntity.setSectionName(EducationDetailFragment.this.studentEntity.getSectionName());
                studentEntity.setFullAverage(EducationDetailFragment.this.studentEntity.getFullAverage());
                studentEntity.setUsername(EducationDetailFragment.this.studentEntity.getUsername());
                studentEntity.setPassword(EducationDetailFragment.this.studentEntity.getPassword());
                studentEntity.setEducationDetailEntity(toEducationDetail(body.getData()));
                EducationDetailFragment.this.studentEntity = studentEntity;
                StudentRepository.getInstance().save(studentEntity);
                showDetails();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The details stay hidden, as fetchRemote left them; only the error message and
                // retry button are shown.
                loadingView.setVisibility(View.GONE);
                showError(R.string.connecting_to_server_failed_try_again_later, R.drawable.ic_about);
                actionButton.setVisibility(View.VISIBLE);
                ApiEntityMapper.showFailureIfNeeded(getContext(), t);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.education_information);
    }

    @Override
    public void onArgsLoaded() {
        // Loading begins only once the fragment's arguments are available.
        loadContent();
    }

    @Override
    protected void bindViews() {
        // Sets the base-class views used for the loading, error and retry states as well as this
        // screen's own views; they must all be found before any loading path touches them.
        loadingView = rootView.findViewById(R.id.progress_wheel_layout);
        emptyView = rootView.findViewById(R.id.error_view_layout);
        errorText = (BaseTextView) rootView.findViewById(R.id.error_view_text_view);
        errorImage = (BaseImageView) rootView.findViewById(R.id.error_view_image_view);
        actionButton = (BaseButton) rootView.findViewById(R.id.button);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        mobileNumberView = (BaseTextView) rootView.findViewById(R.id.mobile_number);
        nationalCodeView = (BaseTextView) rootView.findViewById(R.id.national_code);
        addressView = (BaseTextView) rootView.findViewById(R.id.address);
        emailView = (BaseTextView) rootView.findViewById(R.id.email_address);
        fatherNameView = (BaseTextView) rootView.findViewById(R.id.father_name);
        unitTotalView = (BaseTextView) rootView.findViewById(R.id.unit_total);
        unitPassedView = (BaseTextView) rootView.findViewById(R.id.unit_passed);
        unitFailedView = (BaseTextView) rootView.findViewById(R.id.unit_failed);
        rankView = (BaseTextView) rootView.findViewById(R.id.rank_in_field);
        termRankLayout = (LinearLayout) rootView.findViewById(R.id.term_rank);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_education_detail, container, false);
    }

    @Override
    public void loadContent() {
        // Every load waits for the stored record again, so the most recently saved copy is the one
        // used.
        new DetailLoader().load();
    }

}
