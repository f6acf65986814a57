/*
 * Shows one taken course in a workbook list as a collapsible card. The header holds name, units,
 * score, group and course id, and the body holds one WorkbookProfessorView per time entry. Tapping
 * the detail area animates the content view's height between a collapsed 50dp and a height
 * computed from the number of time entries. Whether the card counts as collapsed is decided by
 * comparing this view's current height with 50dp, so that check depends on the height the layout
 * starts with.
 */
package net.prinezo.student.view.row;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.AssignmentType;
import net.prinezo.student.R;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.ProfessorEntity;
import net.prinezo.student.util.DimenUtils;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;

public class WorkbookCourseView extends LinearLayout {

    private RelativeLayout detailLayout;

    private Context context;
    private CourseTaken course;
    /**
     * The term code is only passed through to each professor row, which uses it in its protest
     * requests.
     */
    private int termCode;

    public WorkbookCourseView(Context context, CourseTaken course, int termCode) {
        super(context);
        this.context = context;
        this.course = course;
        this.termCode = termCode;

        // setupClick needs detailLayout, which bindViews assigns, so this order must stay.
        bindViews();
        setupClick();
    }

    private void bindViews() {

        LinearLayout.inflate(context, R.layout.row_workbook_course, this);

        detailLayout = findViewById(R.id.detail);
        BaseTextView courseNameView = findViewById(R.id.course_name),
                courseUnitView = findViewById(R.id.course_unit),
                courseScoreView = findViewById(R.id.course_score),
                groupIdView = findViewById(R.id.group_id),
                courseIdView = findViewById(R.id.course_id);

        LinearLayout professorBox = findViewById(R.id.professor_box);

        courseNameView.setText(course.getCourseEntity().getCourseName());
        courseUnitView.setText(StringFormatUtils.formatGrade(course.getCourseEntity().getUnitSum()));

        // A score sum of -1 marks a missing numeric score; in that case the score type's title is
        // shown instead of a number.
        if (course.getScoreSum() != -1)
            courseScoreView.setText(StringFormatUtils.formatGrade(course.getScoreSum()));
        else
            courseScoreView.setText(course.getScoreTypeTitle());

        // Temporary professor scores get the localized temporary word appended after a space,
        // whether the field holds a number or the title.
        if (course.getScoreType() == AssignmentType.PROFESSOR_TEMPORARY) courseScoreView.append(" " + context.getString(R.string.temporary));

        groupIdView.setText(course.getCourseEntity().getCourseGroup());
        courseIdView.setText(course.getCourseEntity().getCourseId());

        // The box is cleared before one professor row is added per time entry, so a course with
        // three time entries shows exactly three rows, even when the same professor appears in
        // several entries.
        professorBox.removeAllViews();
        for (int i = 0; i < course.getTimeEntities().size(); i++) {
            ProfessorEntity professorEntity = course.getTimeEntities().get(i).getProfessorEntity();
            WorkbookProfessorView professorView = new WorkbookProfessorView(context, professorEntity, course.getCourseEntity(), termCode, course.getScoreType());
            professorBox.addView(professorView);
        }
    }

    private void setupClick() {
        detailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDetails();
            }
        });
    }

    // Expands the content to fit the professor rows while collapsed, otherwise collapses it to the header height
    private void toggleDetails() {
        // The collapsed test is an exact pixel comparison with 50dp converted to pixels. Any other
        // height, including a height partway through an animation, counts as expanded, so the tap
        // collapses the card.
        if (getHeight() == DimenUtils.dpToPx(50.0f, context)) {
            // The expanded height in dp is 48 per time entry plus 84; with two entries that is 2 *
            // 48 + 84 = 180dp, converted to pixels. The animation starts from the content view's
            // current height.
            ValueAnimator anim = ValueAnimator.ofInt(findViewById(R.id.content).getHeight(), DimenUtils.dpToPx(course.getTimeEntities().size() * 48 + 84, context));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    // Each frame writes the new height into the content view's layout params and
                    // sets them again, so the new height is laid out.
                    ViewGroup.LayoutParams layoutParams = findViewById(R.id.content).getLayoutParams();
                    layoutParams.height = val;
                    findViewById(R.id.content).setLayoutParams(layoutParams);
                }
            });
            anim.start();

        } else {
            // Collapsing animates the content back to 50dp from whatever height it has now.
            ValueAnimator anim = ValueAnimator.ofInt(findViewById(R.id.content).getHeight(), DimenUtils.dpToPx(50.0f, context));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = findViewById(R.id.content).getLayoutParams();
                    layoutParams.height = val;
                    findViewById(R.id.content).setLayoutParams(layoutParams);
                }
            });
            anim.start();
        }
    }
}
