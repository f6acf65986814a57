package net.prinezo.student.view.row;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.datetime.DateFormatter;
import net.prinezo.student.R;
import net.prinezo.student.model.Announcement;

public class EntranceCardView extends LinearLayout {

    private Context context;
    private Announcement entrance;

    public EntranceCardView(Context context, Announcement entrance) {
        super(context);
        this.context = context;
        this.entrance = entrance;
        populateViews();
    }

    private void populateViews() {
        LinearLayout.inflate(context, R.layout.row_entrance_card, this);

        TextView course_name = findViewById(R.id.course_name);
        TextView exam_date = findViewById(R.id.exam_date);
        TextView start = findViewById(R.id.start);
        TextView class_name = findViewById(R.id.class_name);

        course_name.setText(entrance.getCourseName());
        exam_date.setText(DateFormatter.formatDate(entrance.getExamDate()));
        start.setText(DateFormatter.formatTime(entrance.getExamDate()));
        class_name.setText(entrance.getClassName());
    }
}
