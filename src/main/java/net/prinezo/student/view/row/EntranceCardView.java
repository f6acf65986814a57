/*
 * Builds one card row for an Announcement. The constructor stores the context and announcement,
 * then inflates the card layout into this view and fills four text fields. The exam date feeds two
 * of those fields: one shows it as a date and the other as a time of day.
 */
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

        TextView courseNameView = findViewById(R.id.course_name);
        TextView examDateView = findViewById(R.id.exam_date);
        TextView startView = findViewById(R.id.start);
        TextView classNameView = findViewById(R.id.class_name);

        courseNameView.setText(entrance.getCourseName());
        examDateView.setText(DateFormatter.formatDate(entrance.getExamDate()));
        // The start field reuses the exam date rather than a separate start value, so it shows
        // only the time part of that same moment.
        startView.setText(DateFormatter.formatTime(entrance.getExamDate()));
        classNameView.setText(entrance.getClassName());
    }
}
