/*
 * Lays out one timetable entry as a row showing day name, start, end, class name and professor
 * name, all read from a single TimeEntity when the row is built. Nothing refreshes the row later,
 * so a changed entity needs a new row.
 */
package net.prinezo.student.view.row;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.datetime.DateFormatter;
import net.prinezo.student.R;
import net.prinezo.student.model.TimeEntity;

public class TimeRow extends LinearLayout {


    private Context context;
    private TimeEntity entity;

    public TimeRow(Context context, TimeEntity entity) {
        super(context);
        this.context = context;
        this.entity = entity;
        bindViews();
    }

    private void bindViews() {
        LinearLayout.inflate(context, R.layout.row_time, this);

        TextView day, startView, endView, className, professorName;

        day = findViewById(R.id.day);
        startView = findViewById(R.id.start);
        endView = findViewById(R.id.end);
        className = findViewById(R.id.class_name);
        professorName = findViewById(R.id.professor_full_name);

        // The day value is mapped to a name through a DateFormatter tied to this context, while
        // start and end are shown exactly as the entity returns them.
        day.setText(new DateFormatter(context).getDayName(entity.getDay()));
        startView.setText(entity.getStart());
        endView.setText(entity.getEnd());
        className.setText(entity.getClassName());
        professorName.setText(entity.getProfessorEntity().getProfessorFullName());
    }
}
