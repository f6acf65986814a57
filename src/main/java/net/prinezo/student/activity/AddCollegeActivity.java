/*
 * Links a student to a college account. It loads the colleges, grouped by type, into two spinners
 * where the second depends on the first, and checks a captcha drawn on the device. It then logs in
 * against the selected college's agent URL and chains three requests: student record, then contact
 * info, then current term. Each request starts from the previous one's callback, and the last one
 * saves the College and current term and opens InformationVerificationActivity. With the
 * CHANGE_PASSWORD extra, the selectors are hidden and the URL comes from the intent. A successful
 * login then saves the stored college again with the new credentials and opens the dashboard.
 */
package net.prinezo.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.settings.ApiConfig;
import app.model.ErrorType;
import app.model.ValidationResult;
import app.network.ApiClient;
import app.network.ServiceFactory;
import app.network.model.response.CollegeListResponse;
import academic.records.ContactInfo;
import academic.records.StudentRecord;
import academic.records.TermInfo;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.platform.AppConfig;
import net.prinezo.student.model.College;
import net.prinezo.student.model.Setting;
import net.prinezo.student.db.SettingRepository;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AppUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseEditText;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.captcha.CaptchaBase;
import net.prinezo.student.view.captcha.CaptchaImage;
import net.prinezo.student.view.dialog.BaseDialog;
import net.prinezo.student.view.dialog.MessageDialog;
import net.prinezo.student.view.dialog.WaitingDialog;
import net.prinezo.student.view.searchablespinner.SearchableSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCollegeActivity extends BaseActivity {
    /**
     * Position 0 is a prompt item; position n maps to colleges.get(n - 1), an offset that every
     * lookup in this class repeats.
     */
    private Spinner typeSpinner;
    private BaseTextView collegeNameView;
    private RelativeLayout collegeLayout;
    private SearchableSpinner collegesSpinner;
    private BaseEditText usernameField;
    private BaseEditText passwordField;
    private BaseEditText captchaField;
    private BaseImageView captchaImage;
    private RelativeLayout captchaRefresh;
    private BaseButton submitButton;
    /**
     * Kept so that loadData can dismiss the offline dialog that showOfflineState opened.
     */
    private MessageDialog offlineDialog;

    /**
     * Replaced on every refreshCaptcha call, so only the captcha currently shown can match the
     * typed value.
     */
    private CaptchaBase captchaGenerator;

    /**
     * Stays null until the list request succeeds, then holds the response sorted in place by type;
     * the type spinner's items are built in that same order.
     */
    private List<CollegeListResponse> colleges = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_college);

        // Draws the first captcha so captchaGenerator is non-null when the submit handler compares
        // input against it.
        refreshCaptcha();
    }

    @Override
    protected void initViews() {
        typeSpinner = findViewById(R.id.colleges_type);
        collegeNameView = findViewById(R.id.college_name);
        collegeLayout = findViewById(R.id.college_layout);
        collegesSpinner = findViewById(R.id.colleges);
        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password);
        captchaField = findViewById(R.id.captcha_value);
        captchaImage = findViewById(R.id.captcha);
        captchaRefresh = findViewById(R.id.captcha_refresh);
        submitButton = findViewById(R.id.submit);

        collegesSpinner.setTitle(getString(R.string.choose_your_college));
        collegesSpinner.setPositiveButton(getString(R.string.choose));

        // In change-password mode the username is fixed to the STUDENT_ID extra and made
        // read-only, and the college name from the intent replaces both spinners.
        if(getIntent().getBooleanExtra("CHANGE_PASSWORD", false)) {
            Toast.makeText(this, R.string.change_password, Toast.LENGTH_LONG).show();

            usernameField.setText(getIntent().getExtras().getString("STUDENT_ID"));
            usernameField.setEnabled(false);
            typeSpinner.setVisibility(View.GONE);
            collegeLayout.setVisibility(View.GONE);
            collegeNameView.setVisibility(View.VISIBLE);
            collegeNameView.setText(getIntent().getStringExtra("COLLEGE_NAME"));
        }
    }

    @Override
    protected void onViewsReady() {
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt item hides the college selector.
                if (position == 0) {
                    collegeLayout.setVisibility(View.GONE);
                } else {
                    // Example: type position 2 reads colleges.get(1), which is the second type
                    // after sorting.
                    CollegeListResponse collegeListResponse = colleges.get(position - 1);

                    // ArrayAdapter reports position as the item id, so the id check repeats the
                    // position != 0 test. A type with no colleges falls to the else branch.
                    if (collegeListResponse.getColleges() != null && collegeListResponse.getColleges().size() > 0 && typeSpinner.getSelectedItemId() != 0) {
                        collegeLayout.setVisibility(View.VISIBLE);

                        // Item i of the college spinner is built from getColleges().get(i), so
                        // submitCredentials and saveCollegeAndVerify can use the college spinner
                        // position directly as an index.
                        String[] items = new String[colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().size()];

                        for (int i = 0; i < colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().size(); i++) {
                            items[i] = colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(i).getTitle();
                        }

                        ArrayAdapter<String> collegeAdapter = new ArrayAdapter<String>(AddCollegeActivity.this, R.layout.spinner_item, items);

                        collegeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Apply the adapter to the spinner
                        collegesSpinner.setAdapter(collegeAdapter);
                    } else {
                        // Clearing the adapter leaves no selected college, so the submit handler
                        // refuses to continue until the user picks another type.
                        collegeLayout.setVisibility(View.GONE);
                        collegesSpinner.setAdapter(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        captchaField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // Selects the whole captcha text when the field gains focus, so typing
                    // replaces the old answer.
                    captchaField.setSelection(0, captchaField.length());
                }
            }
        });

        captchaRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshCaptcha();
            }
        });

        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshCaptcha();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continues when a real type and a college are selected, or at any time in
                // change-password mode, where both spinners are hidden.
                if ((typeSpinner.getSelectedItem() != null && typeSpinner.getSelectedItemPosition() > 0 && collegesSpinner.getSelectedItem() != null) || getIntent().getBooleanExtra("CHANGE_PASSWORD", false)) {
                    submitCredentials();
                } else {
                    DialogUtil.showDialogWithResource(AddCollegeActivity.this, R.string.choose_your_college);
                }
                // Runs after submitCredentials has already compared the captcha synchronously, so
                // each captcha allows one attempt whatever the outcome.
                refreshCaptcha();
            }
        });
    }

    @Override
    public void loadData() {
        // Dismisses the offline dialog from showOfflineState before loading again.
        if (offlineDialog != null) {
            offlineDialog.dismiss();
            offlineDialog = null;
        }

        // The college list is fetched only outside change-password mode, because in that mode the
        // URL comes from the intent.
        if(!getIntent().getBooleanExtra("CHANGE_PASSWORD", false)) {
            // The request identifies the app by package name, platform name and signature hash.
            final Call<List<CollegeListResponse>> call = ServiceFactory.createService(ApiService.class).getColleges(AppUtil.getAppPackageName(Main.context), AppConfig.getPlatformName(),
                    AppUtil.getSignatureHash(Main.context));

            // The user cannot dismiss this dialog, because onCancel does nothing and the cancel
            // control is hidden; only the two callbacks close it.
            final WaitingDialog waitingDialog = new WaitingDialog(AddCollegeActivity.this) {
                @Override
                public void onCancel() {
                }
            };
            waitingDialog.setCancelVisibility(View.GONE);
            waitingDialog.show();
            call.enqueue(new Callback<List<CollegeListResponse>>() {
                @Override
                public void onResponse(Call<List<CollegeListResponse>> call, Response<List<CollegeListResponse>> response) {
                    // Retrofit gives a null body for unsuccessful responses, and that case shows
                    // NULL_POINTER instead of building spinners.
                    colleges = response.body();

                    if (colleges == null) {
                        waitingDialog.dismiss();
                        DialogUtil.showErrorDialog(AddCollegeActivity.this, ErrorType.NULL_POINTER);
                        return;
                    }

                    // getType returns an enum, as the switch below shows, so the list is sorted in
                    // the enum's declaration order. The sort is done in place so that colleges
                    // index i lines up with spinner item i + 1.
                    Collections.sort(colleges, new Comparator<CollegeListResponse>() {
                        @Override
                        public int compare(CollegeListResponse first, CollegeListResponse second) {
                            return first.getType().compareTo(second.getType());
                        }
                    });

                    // One extra slot holds the prompt; for example, three types produce four
                    // items, with the types at indices 1 to 3.
                    String[] items = new String[colleges.size() + 1];

                    items[0] = getString(R.string.choose_your_college_type);

                    for (int i = 0; i < colleges.size(); i++) {
                        switch (colleges.get(i).getType()) {
                            case PAYAMNOOR:
                                items[i + 1] = getString(R.string.mol);
                                break;
                            case GHAIR_ENTEFAI:
                                items[i + 1] = getString(R.string.ngo);
                                break;
                            case PEZESHKI:
                                items[i + 1] = getString(R.string.med);
                                break;
                            case OLOM:
                                items[i + 1] = getString(R.string.sci);
                                break;
                            case ELMI_KARBORDI:
                                items[i + 1] = getString(R.string.aas);
                                break;
                            case FANI_HERFEI:
                                items[i + 1] = getString(R.string.taf);
                                break;
                        }
                    }

                    ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(AddCollegeActivity.this, R.layout.spinner_item, items);

                    // Specify the layout to use when the list of choices appears
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // Apply the adapter to the spinner
                    typeSpinner.setAdapter(typeAdapter);

                    // Dismissed only after the adapter is set, so the spinner is filled before the
                    // user can interact.
                    waitingDialog.dismiss();
                }

                @Override
                public void onFailure(Call<List<CollegeListResponse>> call, Throwable t) {
                    waitingDialog.dismiss();
                    ApiEntityMapper.showFailureIfNeeded(AddCollegeActivity.this, t);
                }
            });
        }
    }

    @Override
    protected void showOfflineState() {
        // Shows a dialog with no buttons that the user cannot cancel, so it stays open until
        // loadData dismisses it.
        offlineDialog = DialogUtil.showErrorDialog(AddCollegeActivity.this, ErrorType.INTERNET_CONNECTION_FAILED);
        offlineDialog.setButtonVisibility(View.GONE);
        offlineDialog.setCancelable(false);
    }

    private void submitCredentials() {
        if(getIntent().getBooleanExtra("CHANGE_PASSWORD", false)) {
            ApiConfig.setCollegeUrl(getIntent().getStringExtra("COLLEGE_WEB_SERVICE_URL"));
        } else {
            // Two-level lookup: the type position minus one picks the group, and the college
            // spinner position picks the college inside it.
            ApiConfig.setCollegeUrl(colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(collegesSpinner.getSelectedItemPosition()).getAgentUrl());
        }

        // The captcha is checked on the device first, and a wrong answer shows invalid_captcha
        // without sending any request.
        if (captchaGenerator.matches(captchaField.getText().toString())) {
            // Builds the form body by hand with URL-encoded username and password and a fixed
            // userType of 3.
            final Call<OPSResponse<Boolean>> call = ApiClient.createService(ApiService.class).login("username=" + Uri.encode(usernameField.getText().toString()) + "&password=" + Uri.encode(passwordField.getText().toString()) + "&userType=3");
            // Cancelling stops the login call and closes the dialog.
            final WaitingDialog waitingDialog = new WaitingDialog(AddCollegeActivity.this) {
                @Override
                public void onCancel() {
                    call.cancel();

                    dismiss();
                }
            };
            waitingDialog.show();

            call.enqueue(new Callback<OPSResponse<Boolean>>() {
                @Override
                public void onResponse(Call<OPSResponse<Boolean>> call, Response<OPSResponse<Boolean>> response) {
                    // Only a VALID result continues; any server message is shown in a dialog, and
                    // every other outcome just closes the waiting dialog.
                    if (ApiEntityMapper.handleResponse(AddCollegeActivity.this, response, new ApiEntityMapper.MessageCallback() {
                        @Override
                        public void onMessage(String message) {
                            DialogUtil.showDialog(AddCollegeActivity.this, message);
                        }
                    }) == ValidationResult.VALID) {
                        // A false result means the server rejected the credentials, which shows
                        // invalid_username_or_password.
                        if (response.body().getResult()) {
                            if(getIntent().getBooleanExtra("CHANGE_PASSWORD", false)) {
                                final College college = StudentRepository.getInstance().get();
                                // Save the stored college again with the new credentials once it has loaded
                                college.addChangeListener(new RealmChangeListener<RealmModel>() {
                                    @Override
                                    public void onChange(RealmModel realmEvent) {
                                        college.removeAllChangeListeners();

                                        // Copies every stored field and replaces only the
                                        // credentials. The student id slot takes the username
                                        // field, which in this mode holds the STUDENT_ID extra and
                                        // cannot be edited.
                                        StudentRepository.getInstance().save(new College(college.getId(), college.getName(), college.isStatus(), college.getDescription(), college.getLogoAddress(),
                                                college.getServiceSubAddress(), usernameField.getText().toString(), college.getGUID(), college.getFullName(), college.getFieldName(), college.getSectionName(), college.getFullAverage(),
                                                usernameField.getText().toString(),
                                                passwordField.getText().toString()));
                                    }
                                });

                                // The dashboard opens without waiting for the listener; the save
                                // happens whenever the stored college finishes loading.
                                waitingDialog.dismiss();
                                startActivity(new Intent(AddCollegeActivity.this, DashboardActivity.class));
                                finish();
                            } else {
                                // The same waiting dialog stays open through the rest of the
                                // chain, and each step dismisses it on failure.
                                checkNationalCode(waitingDialog);
                            }
                        } else {
                            waitingDialog.dismiss();
                            DialogUtil.showDialogWithResource(AddCollegeActivity.this, R.string.invalid_username_or_password);
                        }
                    } else {
                        waitingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<OPSResponse<Boolean>> call, Throwable t) {
                    waitingDialog.dismiss();
                    ApiEntityMapper.showFailureIfNeeded(AddCollegeActivity.this, t);
                }
            });
        } else {
            DialogUtil.showDialogWithResource(AddCollegeActivity.this, R.string.invalid_captcha);
        }
    }

    private void checkNationalCode(final BaseDialog dialog) {
        ((BaseTextView) dialog.findViewById(R.id.message)).setText(getString(R.string.we_are_getting_a_few_things_ready));

        final Call<OPSResponse<StudentRecord>> call = ApiClient.createService(ApiService.class).getStudentInfo("username=" + usernameField.getText().toString());
        call.enqueue(new Callback<OPSResponse<StudentRecord>>() {
            @Override
            public void onResponse(Call<OPSResponse<StudentRecord>> call, Response<OPSResponse<StudentRecord>> response) {
                if (ApiEntityMapper.handleResponse(AddCollegeActivity.this, response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        DialogUtil.showDialog(AddCollegeActivity.this, message);
                    }
                }) == ValidationResult.VALID) {
                    // Only the length is checked: the trimmed code must be exactly 10 characters,
                    // so a 10-character code with surrounding spaces passes and a 9-character one
                    // fails.
                    if (response.body().getResult().getPerson().getNationalCode() != null && response.body().getResult().getPerson().getNationalCode().trim().length() == 10) {
                        // The record is passed forward because the final step builds the College
                        // from it.
                        checkMobileNumber(dialog, response.body().getResult());
                    } else {
                        dialog.dismiss();
                        DialogUtil.showDialogWithResource(AddCollegeActivity.this, R.string.invalid_national_code);
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OPSResponse<StudentRecord>> call, Throwable t) {
                dialog.dismiss();
                ApiEntityMapper.showFailureIfNeeded(AddCollegeActivity.this, t);
            }
        });
    }

    private void checkMobileNumber(final BaseDialog dialog, final StudentRecord studentInfo) {
        final Call<OPSResponse<ContactInfo>> call = ApiClient.createService(ApiService.class).getContactInfo("username=" + usernameField.getText().toString());
        call.enqueue(new Callback<OPSResponse<ContactInfo>>() {
            @Override
            public void onResponse(Call<OPSResponse<ContactInfo>> call, Response<OPSResponse<ContactInfo>> response) {
                if (ApiEntityMapper.handleResponse(AddCollegeActivity.this, response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        DialogUtil.showDialog(AddCollegeActivity.this, message);
                    }
                }) == ValidationResult.VALID) {
                    // The mobile number is trimmed before StringFormatUtils.isMobileNumber checks
                    // it; a null or rejected number ends the chain with invalid_phone_number.
                    if (response.body().getResult().getMobile() != null && StringFormatUtils.isMobileNumber(response.body().getResult().getMobile().trim())) {
                        saveCollegeAndVerify(dialog, studentInfo, response.body().getResult());
                    } else {
                        dialog.dismiss();
                        DialogUtil.showDialogWithResource(AddCollegeActivity.this, R.string.invalid_phone_number);
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OPSResponse<ContactInfo>> call, Throwable t) {
                dialog.dismiss();
                ApiEntityMapper.showFailureIfNeeded(AddCollegeActivity.this, t);
            }
        });
    }

    private void saveCollegeAndVerify(final BaseDialog dialog, final StudentRecord studentInfo, final ContactInfo contactInfo) {
        final Call<OPSResponse<TermInfo>> call = ApiClient.createService(ApiService.class).getCurrentTerm();

        call.enqueue(new Callback<OPSResponse<TermInfo>>() {
            @Override
            public void onResponse(Call<OPSResponse<TermInfo>> call, Response<OPSResponse<TermInfo>> response) {
                if (ApiEntityMapper.handleResponse(AddCollegeActivity.this, response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        DialogUtil.showDialog(AddCollegeActivity.this, message);
                    }
                }) == ValidationResult.VALID) {
                    // The selection is read from the current spinner positions when the term
                    // response arrives, not when the user pressed submit.
                    final String collegeId = colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(collegesSpinner.getSelectedItemPosition()).getId();
                    // The saved name is the visible type label, a space, then the college title.
                    final String collegeTitle = typeSpinner.getSelectedItem() + " "
                            + colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(collegesSpinner.getSelectedItemPosition()).getTitle();
                    final boolean status = colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(collegesSpinner.getSelectedItemPosition()).isStatus();
                    final String description = colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(collegesSpinner.getSelectedItemPosition()).getDescription();
                    final String logoAddress = colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(collegesSpinner.getSelectedItemPosition()).getLogoAddress();
                    final String hostAgent = colleges.get(typeSpinner.getSelectedItemPosition() - 1).getColleges().get(collegesSpinner.getSelectedItemPosition()).getAgentUrl();
                    final String studentId = studentInfo.getStudentNumber();
                    // The current term is stored as a Setting made of the term code and its title.
                    final Setting currentTerm = new Setting(response.body().getResult().getTermCode(), response.body().getResult().getTitle());

                    // The arguments are, in order: college fields, agent URL, student number, user
                    // id, full name, course title, study level title, total average, then the
                    // username and password typed into the form.
                    final College college = new College(collegeId, collegeTitle, status, description, logoAddress, hostAgent, studentId,
                            studentInfo.getPerson().getUserId(),
                            studentInfo.getPerson().getFullName(), studentInfo.getCourseStudy().getTitle(),
                            studentInfo.getStudyLevel().getTitle(),
                            studentInfo.getTotalAverage(), usernameField.getText().toString(), passwordField.getText().toString());

                    // Both the college and the term are saved before the next screen opens, so
                    // they are already stored when it starts.
                    StudentRepository.getInstance().save(college);
                    SettingRepository.getInstance().save(currentTerm);

                    Bundle apiBundle = new Bundle();
                    apiBundle.putString("value", "COLLEGE_ALREADY_ADDED");
                    // Logs an analytics event whose name and "value" parameter are both
                    // COLLEGE_ALREADY_ADDED.
                    Main.getAnalytics().logEvent("COLLEGE_ALREADY_ADDED", apiBundle);

                    dialog.dismiss();
                    Intent intent = new Intent(AddCollegeActivity.this, InformationVerificationActivity.class);
                    intent.putExtra(InformationVerificationActivity.EXTRA_UNIVERSITY_ID, collegeId);
                    intent.putExtra(InformationVerificationActivity.EXTRA_COLLEGE_HOST, hostAgent);
                    intent.putExtra(InformationVerificationActivity.EXTRA_NATIONAL_CODE, studentInfo.getPerson().getNationalCode());
                    // The mobile number is converted by toInternationalPhone before it is passed
                    // to the verification screen.
                    intent.putExtra(InformationVerificationActivity.EXTRA_PHONE_NUMBER, StringFormatUtils.toInternationalPhone(contactInfo.getMobile()));
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back does not return
                    // to the form.
                    finish();
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OPSResponse<TermInfo>> call, Throwable t) {
                dialog.dismiss();
                ApiEntityMapper.showFailureIfNeeded(AddCollegeActivity.this, t);
            }
        });
    }

    private void refreshCaptcha() {
        // A new generator replaces the old one, so the previous answer stops matching, and its
        // bitmap is shown in captchaImage.
        captchaGenerator = new CaptchaImage(5, 300, 100);
        captchaImage.setImageBitmap(captchaGenerator.getBitmap());
    }
}
