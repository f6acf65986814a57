/*
 * Binds one offered course, an Attendance, into a card. bindOffering fills the name, unit, exam
 * date and capacity texts, rebuilds one PresentedCourseProfessorRow per time entry, and hides the
 * add button for the NOTHING and WITHDRAW statuses. Clicking the add button opens a
 * PresentedCoursesDialog for whichever offering was bound last. findViews must run before
 * setListeners, or no listener is attached.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.datetime.DateFormatter;

import net.prinezo.student.R;
import net.prinezo.student.model.Attendance;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.PresentedCoursesDialog;
import net.prinezo.student.view.row.PresentedCourseProfessorRow;

public class AddCourseCard extends BaseViewHolder {
    private BaseTextView courseNameText;
    private BaseTextView unitText;
    private BaseTextView examDateText;
    private BaseTextView capacityText;

    /**
     * Set only by bindOffering and read when the add button is clicked, so the dialog gets the
     * offering current at click time, or null if nothing has been bound yet.
     */
    private Attendance offering;
    private LinearLayout professorBox;
    private RelativeLayout addCourseButton;

    public AddCourseCard(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View itemView) {
        cardView = itemView.findViewById(R.id.card_view);
        courseNameText = itemView.findViewById(R.id.course_name);
        professorBox = itemView.findViewById(R.id.professor_box);
        addCourseButton = itemView.findViewById(R.id.add_course);
        unitText = itemView.findViewById(R.id.course_unit);
        examDateText = itemView.findViewById(R.id.course_exam_date);
        capacityText = itemView.findViewById(R.id.course_capacity);
    }

    @Override
    public void setListeners(View itemView) {
        if (addCourseButton != null)
            addCourseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PresentedCoursesDialog presentedCoursesDialog = new PresentedCoursesDialog(context, offering);
                    presentedCoursesDialog.show();
                }
            });
    }

    public void bindOffering(Object object) {
        // Any other object is ignored, and the card keeps its earlier content and offering.
        if (!(object instanceof Attendance)) return;
        offering = (Attendance) object;
        courseNameText.setText(offering.getCourseEntity().getCourseName());
        unitText.setText(offering.getCourseEntity().getUnitSum() + "");
        examDateText.setText(DateFormatter.formatDate(offering.getExamDate()));
        capacityText.setText(offering.getCapacity() + "");
        // Made visible first because the switch below only hides it. Without this, a card that
        // once showed a NOTHING or WITHDRAW offering would keep the button hidden for every later
        // status.
        addCourseButton.setVisibility(View.VISIBLE);

        switch (offering.getStatus()) {
            case NOTHING:
                addCourseButton.setVisibility(View.GONE);
                break;
            case WITHDRAW:
                addCourseButton.setVisibility(View.GONE);
                break;
        }

        // Cleared first so that binding again replaces the rows instead of adding to them.
        professorBox.removeAllViews();
        for (int i = 0; i < offering.getTimeEntities().size(); i++) {
            TimeEntity timeEntity = offering.getTimeEntities().get(i);
            PresentedCourseProfessorRow timeRow = new PresentedCourseProfessorRow(context, timeEntity);
            professorBox.addView(timeRow);
        }
    }
}
