/*
 * Shows a professor's meeting time for a presented course as a row with name, day name and
 * start-end range, filled once during construction. The TimeEntity field is public, so code
 * holding the row can read which time it displays.
 */
package net.prinezo.student.view.row;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.datetime.DateFormatter;
import net.prinezo.student.R;
import net.prinezo.student.model.TimeEntity;

public class PresentedCourseProfessorRow extends LinearLayout {

    private Context context;
    public TimeEntity entity;

    public PresentedCourseProfessorRow(Context context, TimeEntity entity) {
        super(context);
        this.context = context;
        this.entity = entity;
        bindViews();
        initialize();
    }

    private void bindViews() {
        LinearLayout.inflate(context, R.layout.row_presented_course_professor, this);

        TextView professorNameView = findViewById(R.id.professor_full_name);
        TextView dayView = findViewById(R.id.day);
        TextView timeView = findViewById(R.id.time);

        professorNameView.setText(entity.getProfessorEntity().getProfessorFullName());
        // append rather than setText keeps whatever text the layout already defines for these two
        // views, placing the value after it.
        dayView.append(new DateFormatter(context).getDayName(entity.getDay()));
        timeView.append(entity.getStart() + " - " + entity.getEnd());
    }

    private void initialize() {
    }
}
