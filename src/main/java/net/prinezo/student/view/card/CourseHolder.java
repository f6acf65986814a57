/*
 * Shows one taken course as a card: bindData fills in the course name and rebuilds a list of time
 * rows, and a tap on the detail area opens a course feature screen in the dashboard's current tab.
 * findViews looks up the child views that the other two methods then use.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.fragment.CourseFeatureFragment;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.row.TimeRow;

public class CourseHolder extends BaseViewHolder {

    private BaseTextView courseNameView;
    private LinearLayout timeBox;
    private RelativeLayout detailLayout;

    private CourseTaken course;

    public CourseHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        cardView = view.findViewById(R.id.card_view);
        detailLayout = view.findViewById(R.id.detail);
        courseNameView = view.findViewById(R.id.course_name);
        timeBox = view.findViewById(R.id.time_box);
    }

    @Override
    public void setListeners(View view) {
        // The null check skips wiring when the layout has no view with the detail id; the cast
        // below requires the holder's context to be a DashboardActivity.
        if (detailLayout != null) {
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseFeatureFragment fragment = new CourseFeatureFragment();
                    ((DashboardActivity) context).showFragment(((DashboardActivity) context).getCurrentTab(), fragment, true, true);
                }
            });
        }
    }

    public void bindData(Object object) {
        if (!(object instanceof CourseTaken)) return;

        course = (CourseTaken) object;
        courseNameView.setText(course.getCourseEntity().getCourseName());

        // Clearing first stops a reused holder from keeping the previous course's rows; one
        // TimeRow is then added per time entity, in list order, so an empty list leaves the box
        // empty.
        timeBox.removeAllViews();
        for (int i = 0; i < course.getTimeEntities().size(); i++) {
            TimeEntity entity = course.getTimeEntities().get(i);
            TimeRow timeRow = new TimeRow(context, entity);
            timeBox.addView(timeRow);
        }
    }
}
