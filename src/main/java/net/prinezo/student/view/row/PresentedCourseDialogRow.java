/*
 * Shows one meeting time of a course as a dialog row. It holds the professor's full name, one
 * combined line with the day name and the start-end range, and the class name, all filled in
 * bindViews during construction.
 */
package net.prinezo.student.view.row;

import android.content.Context;
import android.widget.LinearLayout;

import app.util.datetime.DateFormatter;
import net.prinezo.student.R;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.view.BaseTextView;

public class PresentedCourseDialogRow extends LinearLayout {

    private Context context;
    private TimeEntity entity;
    private BaseTextView professorNameView, timeView, classNameView;

    public PresentedCourseDialogRow(Context context, TimeEntity entity) {
        super(context);
        this.context = context;
        this.entity = entity;
        bindViews();
        initialize();
    }

    private void bindViews() {
        LinearLayout.inflate(context, R.layout.row_dialog_presented_courses_professor, this);

        professorNameView = findViewById(R.id.professor_full_name);
        timeView = findViewById(R.id.time_box);
        classNameView = findViewById(R.id.class_name);

        professorNameView.setText(entity.getProfessorEntity().getProfessorFullName());
        // The day value is turned into a name by a DateFormatter built on this context, and start
        // and end are joined as returned; the result reads as "dayName | start - end".
        timeView.setText(new DateFormatter(context).getDayName(entity.getDay()) + " | " + entity.getStart() + " - " + entity.getEnd());
        classNameView.setText(entity.getClassName());
    }

    private void initialize() {

    }

}
