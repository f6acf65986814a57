/*
 * Shows one meeting of a course in a professor's timetable. The course name comes from the
 * CourseEntity, and the day name, start, end and class name come from the TimeEntity. The row is
 * filled once, in the constructor.
 */
package net.prinezo.student.view.row;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.datetime.DateFormatter;
import net.prinezo.student.R;
import net.prinezo.student.model.CourseEntity;
import net.prinezo.student.model.ProfessorEntity;
import net.prinezo.student.model.TimeEntity;

public class TimetableProfessorTimeRow extends LinearLayout {

    private Context context;
    private CourseEntity course;
    private TimeEntity entity;

    public TimetableProfessorTimeRow(Context context, CourseEntity course, ProfessorEntity professor, TimeEntity time) {
        super(context);

        this.context = context;
        this.course = course;
        // The time argument is kept in the field named entity, which bindViews reads for the day,
        // start, end and class name.
        this.entity = time;

        bindViews();
    }

    private void bindViews() {
        LinearLayout.inflate(context, R.layout.row_timetable_professor_time, this);

        TextView courseNameView = findViewById(R.id.course_name);
        TextView dayView = findViewById(R.id.day);
        TextView startView = findViewById(R.id.start);
        TextView endView = findViewById(R.id.end);
        TextView classNameView = findViewById(R.id.class_name);

        // The course name comes from the separate course object, not the time entry, so both must
        // be non-null before bindViews runs.
        courseNameView.setText(course.getCourseName());
        dayView.setText(new DateFormatter(context).getDayName(entity.getDay()));
        startView.setText(entity.getStart());
        endView.setText(entity.getEnd());
        classNameView.setText(entity.getClassName());
    }
}
