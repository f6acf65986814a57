/*
 * Shows one course the student has taken and lets them drop, restore or withdraw it. bindCourse
 * draws the name and units, strikes through and greys a deleted course, and picks the delete
 * button's icon from the course status. updateCountdown starts a countdown for the course's
 * remaining time, and showTotals colours and fills the payment summary. A click on the delete
 * button asks for confirmation, then sends an addCourse or removeCourse request while a cancelable
 * waiting dialog shows. The returned status id either removes the card through MyCoursesAdapter or
 * flips the deleted flag, redraws the card and asks the adapter to save. Every path reads the
 * course field, so bindCourse must run before any click or updateCountdown.
 */
package net.prinezo.student.view.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import app.model.CourseAction;
import app.model.ValidationResult;
import app.network.ApiClient;

import academic.records.EnrollmentRequest;
import academic.records.PaymentResponse;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.adapter.MyCoursesAdapter;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.fragment.PaymentFragment;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.VerifyDialog;
import net.prinezo.student.view.dialog.WaitingDialog;
import net.prinezo.student.view.row.PresentedCourseProfessorRow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisteredCourseCard extends BaseViewHolder {
    private CourseTaken course;
    private BaseTextView courseNameText;
    private BaseImageView deleteButton;
    private BaseTextView unitText;
    private LinearLayout professorBox;
    private RelativeLayout paymentLayout;
    private RelativeLayout countdownLayout;
    private CountdownView countdownView;
    private BaseTextView unitTitleText;
    /**
     * Adapter told this card's position when a course is removed or its deleted flag changes after
     * a request.
     */
    private MyCoursesAdapter actionListener;

    public RegisteredCourseCard(Context context, View itemView, MyCoursesAdapter courseInterface) {
        super(context, itemView);
        actionListener = courseInterface;
    }

    @Override
    public void findViews(View itemView) {
        cardView = itemView.findViewById(R.id.card_view);
        professorBox = itemView.findViewById(R.id.professor_box);
        countdownLayout = itemView.findViewById(R.id.count_down_layout);
        countdownView = itemView.findViewById(R.id.count_down);
        courseNameText = itemView.findViewById(R.id.course_name);
        unitText = itemView.findViewById(R.id.course_unit);
        unitTitleText = itemView.findViewById(R.id.course_unit_title);
        deleteButton = itemView.findViewById(R.id.delete);
        paymentLayout = itemView.findViewById(R.id.payment);
    }

    @Override
    public void setListeners(View itemView) {
        // Read once when the listeners are set, then sent with every add or remove request made
        // from this card.
        final String phoneNumber = new AuthenticatorUtil(context).getPhoneNumber();
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens for a withdrawn course that is already deleted, or for
                    // status NOTHING, whose button bindCourse hides anyway.
                    if (course.isDeleted() && course.getStatus() == CourseAction.WITHDRAW)
                        return;
                    if (course.getStatus() == CourseAction.NOTHING) return;

                    final VerifyDialog verifyDialog = new VerifyDialog(context);
                    // The wording follows the flag: a deleted course gets the add message and any
                    // other course the remove message.
                    if (course.isDeleted())
                        verifyDialog.setMessage(
                                String.format(getString(R.string.alert_message_add_course), course.getCourseEntity().getCourseName()));
                    else
                        verifyDialog.setMessage(
                                String.format(getString(R.string.alert_message_remove_course), course.getCourseEntity().getCourseName()));

                    // Choosing no only closes the confirmation; no request is sent.
                    verifyDialog.setNoListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyDialog.dismiss();
                        }
                    });

                    verifyDialog.setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApiService apiService = ApiClient.createService(ApiService.class);
                            // addCourse is sent only for a deleted course under MODIFICATION;
                            // every other case, deleted or not, sends removeCourse. Both requests
                            // carry the student id, the course id and group, the current term code
                            // as text, and the phone number.
                            Call<OPSResponse<PaymentResponse>> call = course.isDeleted() && course.getStatus() == CourseAction.MODIFICATION ?
                                    apiService.addCourse(new EnrollmentRequest(Main.dataManager.getStudentId(), course.getCourseEntity().getCourseId(), course.getCourseEntity().getCourseGroup(), Main.dataManager.getCollegeCurrentTermCode() + "", phoneNumber))
                                    :
                                    apiService.removeCourse(new EnrollmentRequest(Main.dataManager.getStudentId(), course.getCourseEntity().getCourseId(), course.getCourseEntity().getCourseGroup(), Main.dataManager.getCollegeCurrentTermCode() + "", phoneNumber));

                            // Cancelling the waiting dialog also cancels the request, which then
                            // ends in onFailure.
                            final WaitingDialog waitingDialog = new WaitingDialog(context) {
                                @Override
                                public void onCancel() {
                                    call.cancel();
                                    dismiss();
                                }
                            };
                            waitingDialog.show();

                            call.enqueue(new Callback<OPSResponse<PaymentResponse>>() {
                                @Override
                                public void onResponse(Call<OPSResponse<PaymentResponse>> call, Response<OPSResponse<PaymentResponse>> response) {
                                    // Both dialogs close before the result is checked, so they are
                                    // gone even when handleResponse rejects it.
                                    verifyDialog.dismiss();
                                    waitingDialog.dismiss();
                                    // Any result other than VALID stops here; messages that
                                    // handleResponse reports are shown in a dialog.
                                    if (ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                                        @Override
                                        public void onMessage(String message) {
                                            DialogUtil.showDialog(context, message);
                                        }
                                    }) != ValidationResult.VALID)
                                        return;
                                    OPSResponse<PaymentResponse> opsResponse = response.body();
                                    // Each branch maps the returned status id to an action and
                                    // shows the server's description for any id it does not
                                    // handle. NOTHING has no branch, because its click never sends
                                    // a request.
                                    switch (course.getStatus()) {
                                        case REGISTRATION:
                                            // Id 1 drops the card from the adapter's list at this
                                            // holder's current position.
                                            if (opsResponse.getData().getStatusId() == 1)
                                                actionListener.removeCourse(getPosition());
                                            else
                                                DialogUtil.showDialog(context, opsResponse.getData().getDescription());
                                            break;

                                        case MODIFICATION:
                                            if (opsResponse.getData().getStatusId() == 1)
                                                actionListener.removeCourse(getPosition());
                                            else if (opsResponse.getData().getStatusId() == 2) {
                                                // Id 2 marks the course deleted and id 3 restores
                                                // it. Either way the card is redrawn and the adapter
                                                // saves at this position.
                                                course.setDeleted(true);
                                                bindCourse(course);
                                                actionListener.saveCourses(getPosition());
                                            } else if (opsResponse.getData().getStatusId() == 3) {
                                                course.setDeleted(false);
                                                bindCourse(course);
                                                actionListener.saveCourses(getPosition());
                                            } else
                                                DialogUtil.showDialog(context, opsResponse.getData().getDescription());
                                            break;

                                        case WITHDRAW:
                                            // Only id 4 is acted on here: the course is marked
                                            // deleted, redrawn with the withdrawn icon and saved.
                                            if (opsResponse.getData().getStatusId() == 4) {
                                                course.setDeleted(true);
                                                bindCourse(course);
                                                actionListener.saveCourses(getPosition());
                                            } else
                                                DialogUtil.showDialog(context, opsResponse.getData().getDescription());
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(Call<OPSResponse<PaymentResponse>> call, Throwable t) {
                                    // Runs on a network error and also after a cancel from the
                                    // waiting dialog. Both dialogs close and the throwable goes to
                                    // ApiEntityMapper.
                                    waitingDialog.dismiss();
                                    verifyDialog.dismiss();
                                    ApiEntityMapper.showFailureIfNeeded(context, t);
                                }
                            });
                        }
                    });
                    verifyDialog.show();
                }
            });
        }
        if (paymentLayout != null)
            paymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be a DashboardActivity, or the casts below throw
                    // ClassCastException. The payment fragment opens in that activity's current
                    // tab.
                    PaymentFragment paymentFragment = new PaymentFragment();
                    ((DashboardActivity) context).showFragment(((DashboardActivity) context).getCurrentTab(), paymentFragment, true, true);
                }
            });
        if (countdownView != null) {
            // Registered once here and fired each time a countdown started by updateCountdown
            // reaches zero.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // Fades the countdown out four times over 3000 ms (alpha 1, 0, 1, 0, 1, 0, 1,
                    // 0), so the layout ends fully transparent.
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator obAnimator = ObjectAnimator.ofFloat(
                            countdownLayout, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f, 0f);
                    animatorSet.playTogether(obAnimator);
                    animatorSet.setDuration(3000);

                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Hidden only after the flashes finish; updateCountdown sets alpha
                            // back to 1 before showing it again.
                            countdownLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animatorSet.start();
                }
            });
        }
    }

    public void bindCourse(Object object) {
        // Any other object is ignored, and the previous course stays bound.
        if (!(object instanceof CourseTaken)) return;
        course = (CourseTaken) object;
        courseNameText.setText(course.getCourseEntity().getCourseName());
        unitText.setText(StringFormatUtils.formatGrade(course.getCourseEntity().getUnitSum()));
        // Visible by default; only the NOTHING branch below hides it.
        deleteButton.setVisibility(View.VISIBLE);

        // Resets to the plain style first, clearing only the strike-through bit and keeping the
        // other paint flags. This matters when the card is rebound after the flag turns false (id
        // 3 in the click handler): the strike and grey are removed.
        courseNameText.setPaintFlags(courseNameText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        courseNameText.setTextColor(ContextCompat.getColor(context, R.color.black_light));
        unitText.setTextColor(ContextCompat.getColor(context, R.color.black_light));
        unitTitleText.setTextColor(ContextCompat.getColor(context, R.color.black_light));
        deleteButton.setImageResource(R.drawable.ic_cancel);

        // A deleted course gets the strike-through and grey text on top of the reset style.
        if (course.isDeleted()) {
            courseNameText.setPaintFlags(courseNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            courseNameText.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
            unitText.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
            unitTitleText.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
        }

        // For a deleted course the icon depends on status: reget for MODIFICATION and
        // REGISTRATION, report for WITHDRAW. A course that is not deleted keeps the cancel icon
        // set above.
        switch (course.getStatus()) {
            case NOTHING:
                deleteButton.setVisibility(View.GONE);
                break;
            case MODIFICATION:
                if (course.isDeleted())
                    deleteButton.setImageResource(R.drawable.ic_reget);
                break;
            case REGISTRATION:
                if (course.isDeleted())
                    deleteButton.setImageResource(R.drawable.ic_reget);
                break;
            case WITHDRAW:
                if (course.isDeleted())
                    deleteButton.setImageResource(R.drawable.ic_report);
                break;
        }

        // Cleared so that each bind rebuilds the time rows rather than appending to them.
        professorBox.removeAllViews();
        for (int i = 0; i < course.getTimeEntities().size(); i++) {
            TimeEntity timeEntity = course.getTimeEntities().get(i);
            PresentedCourseProfessorRow timeRow = new PresentedCourseProfessorRow(context, timeEntity);
            professorBox.addView(timeRow);
        }
    }

    public CountdownView getCountdownView() {
        return countdownView;
    }

    /**
     * Needs a bound course. When the remaining time reaches zero or below, the countdown layout is
     * hidden and no countdown starts.
     */
    public void updateCountdown(long elapsedTime) {
        // Milliseconds left of the course's stored time once elapsedTime has passed.
        long remainedTime = course.getRemainedTime() - elapsedTime;
        if (remainedTime <= 0)
            countdownLayout.setVisibility(View.GONE);
        else {
            // Shows the finest units that fit the remaining time. Under 60,000 ms it shows seconds
            // and milliseconds; under 3,600,000 minutes and seconds; under 86,400,000 hours,
            // minutes and seconds; otherwise days as well. For example, 90,000 ms shows minutes
            // and seconds.
            if (remainedTime < 60000)
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setShowDay(false)
                        .setShowHour(false)
                        .setShowMinute(false)
                        .setShowSecond(true)
                        .setShowMillisecond(true)
                        .build());
            else if (remainedTime < 3600000)
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setShowDay(false)
                        .setShowHour(false)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false)
                        .build());
            else if (remainedTime < 3600000 * 24)
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false)
                        .build());
            else countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setShowDay(true)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false)
                        .build());
            countdownLayout.setVisibility(View.VISIBLE);
            // Alpha is restored because the end animation leaves the layout at 0.
            countdownLayout.setAlpha(1f);
            // Counts down from remainedTime; at zero the end listener registered in setListeners
            // runs the flash and hides the layout.
            countdownView.start(remainedTime);
        }
    }

    /**
     * The background is green for a total of zero or more and red for a negative one. The tuition
     * text is the formatted absolute value with a leading "-" when negative, so -1500 becomes "-"
     * followed by formatNumber(1500). totalUnit appears as Java float text, for example 18.0.
     */
    public void showTotals(int totalSum, float totalUnit) {
        if (totalSum >= 0)
            paymentLayout.setBackgroundResource(R.drawable.shape_my_courses_payment_gradient_green);
        else
            paymentLayout.setBackgroundResource(R.drawable.shape_my_courses_payment_gradient_red);
        ((BaseTextView) itemView.findViewById(R.id.total_tuition)).setText(totalSum < 0 ? "-" + StringFormatUtils.formatNumber(Math.abs(totalSum)) : StringFormatUtils.formatNumber(Math.abs(totalSum)));
        ((BaseTextView) itemView.findViewById(R.id.total_unit)).setText(totalUnit + "");
    }
}
