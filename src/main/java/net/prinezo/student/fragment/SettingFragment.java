/*
 * Builds the settings screen for a signed-in student. bindViews fills the profile rows from
 * Main.dataManager, shows the cached avatar and a placeholder subscription line, and starts
 * loadAvatar to fetch a fresh picture. fetchRemote then asks the server how much subscription time
 * is left and rewrites that line. bindListeners wires each row to a nested fragment, the purchase
 * screen, a browser page, or a confirm-then-logout flow. Both network calls are kept in fields so
 * onDestroyView can cancel them before the view is destroyed.
 */
package net.prinezo.student.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.datetime.DateFormatter;
import app.network.ApiClient;
import app.network.ServiceFactory;
import app.network.model.request.UniversityLoginRequest;
import app.network.model.response.PlanStatusResponse;
import app.settings.AppSettings;
import app.model.ValidationResult;
import academic.records.ProfilePicture;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.activity.PurchaseActivity;
import net.prinezo.student.platform.AppConfig;
import net.prinezo.student.model.DataManager;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AppUtil;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.AvatarUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.VerifyDialog;
import net.prinezo.student.view.dialog.WaitingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by DashboardActivity, because the row handlers cast getContext() to it to push
 * nested fragments.
 */
public class SettingFragment extends BaseListFragment {

    /**
     * bindViews sets a placeholder here, and loadSubscriptionStatus overwrites it once the server
     * answers.
     */
    private BaseTextView purchaseStatusText;
    /**
     * Found in bindViews and given click handlers in bindListeners, so bindViews has to run before
     * bindListeners.
     */
    private RelativeLayout detailLayout, sessionLayout, signOutLayout, purchaseLayout, blogLayout, contactUsLayout, termsLayout, aboutUsLayout;
    /**
     * Only the latest avatar call is kept, because each bindViews run replaces it.
     */
    private Call<OPSResponse<ProfilePicture>> avatarRequest;

    public SettingFragment() {
    }

    /**
     * Asks the server how much subscription time remains and rewrites purchaseStatusText. The
     * request sends the college id with the national code, phone number, device info, app id,
     * package name, version code and signature hash. The call is kept in request before it is
     * enqueued.
     */
    private void loadSubscriptionStatus(String collegeId) {
        ApiService service = ServiceFactory.createService(ApiService.class);
        AuthenticatorUtil authenticatorUtil = new AuthenticatorUtil(getActivity());
        Call<PlanStatusResponse> call = service.getPlanStatus(new UniversityLoginRequest(collegeId, authenticatorUtil.getNationalCode(), AppUtil.getDeviceInfo(), AppConfig.getPlatformName(), AppUtil.getAppPackageName(getActivity()), AppUtil.getVersionCode(getActivity()), authenticatorUtil.getPhoneNumber(), AppUtil.getSignatureHash(getActivity())));
        // The call is stored before enqueue so that a cancel from onDestroyView also reaches a
        // call that is still in flight.
        request = call;
        call.enqueue(new Callback<PlanStatusResponse>() {
            @Override
            public void onResponse(Call<PlanStatusResponse> call, Response<PlanStatusResponse> response) {
                String string = "";
                PlanStatusResponse planStatusResponse = response.body();
                // Retrofit gives a null body for an error status, so that case leaves the
                // placeholder text in place.
                if (planStatusResponse != null) {
                    // A positive remaining value is turned into readable text by
                    // DateFormatter.formatDuration. Zero or below takes the expired branch.
                    if (planStatusResponse.getRemained() > 0) {
                        string = getString(R.string.purchase_subscribe_and_remained_day);
                        // The label's format placeholder receives the formatted duration, so one
                        // string resource serves every state of the line.
                        string = String.format(string, new DateFormatter(getActivity()).formatDuration(planStatusResponse.getRemained()));
                        Spannable spannable = new SpannableString(string);
                        // Colours from index 12 to the end, the same range used in bindViews and
                        // in the expired branch, so every state of the line looks alike. setSpan
                        // needs the formatted text to be at least 12 characters long.
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.md_red_500)), 12, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        purchaseStatusText.setText(spannable);
                    } else {
                        // An expired plan reuses the same label, with the expired text in place of
                        // the duration.
                        String temp = getString(R.string.your_license_is_expired);
                        string = getString(R.string.purchase_subscribe_and_remained_day);
                        string = String.format(string, temp);
                        Spannable spannable = new SpannableString(string);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.md_red_500)), 12, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        purchaseStatusText.setText(spannable);
                    }
                }
            }

            // A failed request changes nothing, so the line keeps the need-network placeholder set
            // in bindViews.
            @Override
            public void onFailure(Call<PlanStatusResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the student profile and stores its picture as the cached avatar file. It then
     * reloads the image view from that file. A profile without a picture keeps whatever file was
     * cached before. The call is kept in avatarRequest, so onDestroyView can cancel it.
     */
    private void loadAvatar(final CircleImageView avatarImageView) {
        ApiService service = ApiClient.createService(ApiService.class);
        // The query goes to the server as one string: studentNumber= followed by the stored id.
        Call<OPSResponse<ProfilePicture>> call = service.getStudentPicture("studentNumber=" + Main.dataManager.getStudentId());
        avatarRequest = call;
        call.enqueue(new Callback<OPSResponse<ProfilePicture>>() {
            @Override
            public void onResponse(Call<OPSResponse<ProfilePicture>> call, Response<OPSResponse<ProfilePicture>> response) {
                // No message callback is passed here. Any result other than VALID returns before
                // the body is read, so the image already on screen stays.
                if (ApiEntityMapper.handleResponse(getActivity(), response, null) != ValidationResult.VALID)
                    return;

                OPSResponse<ProfilePicture> opsResponse = response.body();
                if (opsResponse.getData().getPicture() != null) {
                    AvatarUtil.saveAvatar(getContext(), BitmapFactory.decodeByteArray(opsResponse.getData().getPicture(), 0, opsResponse.getData().getPicture().length));
                }
                // The view is loaded from the cached file, not the decoded bitmap. It therefore
                // shows exactly what bindViews will read next time.
                Glide.with(Main.context).load(AvatarUtil.getAvatarFile(getContext())).placeholder(R.drawable.ic_user_place_holder).into(avatarImageView);
            }

            // On failure, the cached image or the placeholder shown by bindViews remains.
            @Override
            public void onFailure(Call<OPSResponse<ProfilePicture>> call, Throwable t) {
            }
        });
    }

    /**
     * Adds the subscription query to the base class's fetch, keyed by the college id stored in
     * Main.dataManager.
     */
    @Override
    public void fetchRemote() {
        super.fetchRemote();
        loadSubscriptionStatus(Main.dataManager.getCollegeId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.setting);
    }

    @Override
    public void onDestroyView() {
        // Both answers need this screen's context. bindViews asks for the avatar again when the
        // view is made again, and shows the placeholder status.
        avatarRequest.cancel();
        // request stays null until loadSubscriptionStatus has run, which is why it is checked
        // first.
        if (request != null) request.cancel();
        // Retrofit reports a cancelled call through onFailure. Both onFailure bodies here are
        // empty, so cancelling shows nothing.
        super.onDestroyView();
    }

    /**
     * The profile rows come straight from Main.dataManager with no network call. Only the avatar
     * and the subscription line are refreshed from the server.
     */
    @Override
    protected void bindViews() {
        detailLayout = rootView.findViewById(R.id.detail);
        sessionLayout = rootView.findViewById(R.id.session);
        purchaseLayout = rootView.findViewById(R.id.purchase_subscribe);
        purchaseStatusText = rootView.findViewById(R.id.purchase_subscribe_and_remained_day);
        blogLayout = rootView.findViewById(R.id.blog);
        contactUsLayout = rootView.findViewById(R.id.contact_us);
        termsLayout = rootView.findViewById(R.id.terms_of_service);
        aboutUsLayout = rootView.findViewById(R.id.about_us);
        signOutLayout = rootView.findViewById(R.id.sign_out);
        CircleImageView avatarImageView = rootView.findViewById(R.id.avatar_image_view);
        TextView fullNameTextView = rootView.findViewById(R.id.full_name);
        TextView totalAverageTextView = rootView.findViewById(R.id.total_average);
        TextView studentNumberTextView = rootView.findViewById(R.id.student_number);
        TextView universityNameTextView = rootView.findViewById(R.id.university_name);
        TextView gradeNameTextView = rootView.findViewById(R.id.grade_name);
        TextView fieldNameTextView = rootView.findViewById(R.id.field_name);
        fullNameTextView.setText(Main.dataManager.getStudentFullName());
        totalAverageTextView.setText(Main.dataManager.getStudentFullAverage());
        studentNumberTextView.setText(Main.dataManager.getStudentId());
        universityNameTextView.setText(Main.dataManager.getCollegeName());
        gradeNameTextView.setText(Main.dataManager.getStudentSectionName());
        fieldNameTextView.setText(Main.dataManager.getStudentFieldName());
        // Shows the file saved by an earlier loadAvatar right away, or the placeholder if there is
        // none, while the fresh copy downloads.
        Glide.with(Main.context).load(AvatarUtil.getAvatarFile(getContext())).placeholder(R.drawable.ic_user_place_holder).into(avatarImageView);
        loadAvatar(avatarImageView);
        // Until loadSubscriptionStatus answers, the line shows the same label filled with the
        // need-network text.
        String string = getString(R.string.purchase_subscribe_and_remained_day);
        String temp = getString(R.string.purchase_subscribe_need_network);
        string = String.format(string, temp);
        Spannable spannable = new SpannableString(string);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.md_red_500)), 12, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        purchaseStatusText.setText(spannable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The detail and session rows both push a new fragment onto DashboardActivity's current
        // tab through showFragment.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EducationDetailFragment educationDetailFragment = new EducationDetailFragment();
                ((DashboardActivity) getContext()).showFragment(((DashboardActivity) getContext()).getCurrentTab(), educationDetailFragment, true, true);
            }
        });
        sessionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActiveSessionFragment activeSessionFragment = new ActiveSessionFragment();
                ((DashboardActivity) getContext()).showFragment(((DashboardActivity) getContext()).getCurrentTab(), activeSessionFragment, true, true);
            }
        });
        purchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PurchaseActivity as a separate screen on top of the dashboard.
                Intent intent = new Intent(
                        getActivity(),
                        PurchaseActivity.class);
                startActivity(intent);
            }
        });
        blogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the next three each open a fixed web page with ACTION_VIEW, which
                // the device hands to a browser app.
                Uri uri = Uri.parse("https://vendor.example/blog/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://vendor.example/contact-us/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://vendor.example/terms-of-service/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://vendor.example/about-us/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Signing out takes two steps: a VerifyDialog asks for confirmation, and only its Yes
        // button sends the logout call.
        signOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final VerifyDialog verifyDialog = new VerifyDialog(getActivity());
                verifyDialog.setMessage(R.string.alert_message);
                verifyDialog.setNoListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyDialog.dismiss();
                    }
                });
                verifyDialog.setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyDialog.dismiss();
                        ApiService service = ServiceFactory.createService(ApiService.class);
                        // The session id is read from the payload of the JWT kept in
                        // AppSettings.sessionId. The server then ends that session.
                        String sessionId = StringFormatUtils.decodeJwtPayload(AppSettings.sessionId).getSessionId();
                        final Call<Boolean> call = service.logout(sessionId);
                        // The waiting dialog's cancel button cancels the call. Retrofit then
                        // delivers the cancellation to onFailure, which closes the dialog.
                        final WaitingDialog waitingDialog = new WaitingDialog(getActivity()) {
                            @Override
                            public void onCancel() {
                                call.cancel();
                            }
                        };
                        waitingDialog.setCancelVisibility(View.VISIBLE);
                        waitingDialog.show();
                        call.enqueue(new Callback<Boolean>() {
                            @Override
                            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                Boolean isOK = response.body();
                                waitingDialog.dismiss();
                                // Local data is cleared only when the server answers true. False,
                                // a null body or an error status keep the student signed in, and
                                // no message is shown.
                                if (isOK != null && isOK) {
                                    DataManager.signOut();
                                    // After the local sign-out, finishing the hosting activity
                                    // leaves the dashboard.
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<Boolean> call, Throwable t) {
                                waitingDialog.dismiss();
                                // Any error, including a cancel from the waiting dialog, goes to
                                // showFailureIfNeeded after the dialog closes.
                                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
                            }
                        });
                    }
                });
                verifyDialog.show();
            }
        });
    }
}
