/*
 * Shows one academic term as a card: bindData writes the term's name, derived from its term code,
 * and its formatted average, then rebuilds the course list with one WorkbookCourseView per course
 * taken. The card has no click handling.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.prinezo.student.R;
import net.prinezo.student.model.Course;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.row.WorkbookCourseView;

public class TermHolder extends BaseViewHolder {

    private BaseTextView termTitleView;
    private BaseTextView termAverageView;
    private LinearLayout courseBox;

    private Course term;

    public TermHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        cardView = view.findViewById(R.id.card_view);
        termTitleView = view.findViewById(R.id.term_title);
        termAverageView = view.findViewById(R.id.term_average);
        courseBox = view.findViewById(R.id.course_box);
    }

    @Override
    public void setListeners(View view) {

    }

    public void bindData(Object object) {
        // Anything but a Course is ignored and leaves the previous binding on screen.
        if (!(object instanceof Course)) return;

        term = (Course) object;
        termTitleView.setText(StringFormatUtils.getTermName(term.getTermCode()));
        termAverageView.setText(StringFormatUtils.formatGrade(term.getAverage()));

        // Clearing the box first stops a reused holder from showing the previous term's courses;
        // each row also receives the term code.
        courseBox.removeAllViews();
        for (int i = 0; i < term.getCourseTakenEntities().size(); i++) {
            CourseTaken course = term.getCourseTakenEntities().get(i);
            WorkbookCourseView courseView = new WorkbookCourseView(context, course, term.getTermCode());
            courseBox.addView(courseView);
        }
    }
}
