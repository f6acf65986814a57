/*
 * Fills an exam card from an Announcement, putting the unknown string in place of any field the
 * data marks as missing.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;

import net.prinezo.student.R;
import net.prinezo.student.model.Announcement;
import net.prinezo.student.view.BaseTextView;
import app.util.datetime.DateFormatter;

public class ExamViewHolder extends BaseViewHolder {

    private BaseTextView courseNameView;
    private BaseTextView examDateView;
    private BaseTextView classNameView;
    private BaseTextView seatNumberView;
    private BaseTextView professorView;
    private BaseTextView examTimeView;
    private Announcement exam;

    public ExamViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        courseNameView = view.findViewById(R.id.course_name);
        examDateView = view.findViewById(R.id.exam_date);
        classNameView = view.findViewById(R.id.class_name);
        seatNumberView = view.findViewById(R.id.seat_number);
        professorView = view.findViewById(R.id.professor_full_name);
        examTimeView = view.findViewById(R.id.exam_time);
    }

    @Override
    public void setListeners(View view) {

    }

    /**
     * Objects that are not Announcements are skipped, and the card stays as before.
     */
    public void bind(Object object) {
        if (!(object instanceof Announcement))
            return;
        exam = (Announcement) object;
        courseNameView.setText(exam.getCourseName());
        // A date of -1 shows unknown; otherwise the same timestamp feeds both the date here and
        // the time below.
        examDateView.setText((exam.getExamDate() == -1) ? getString(R.string.unknown) : DateFormatter.formatDate(exam.getExamDate()));
        // A class name of "0" shows unknown; equals is called on the name, so the name must not be
        // null.
        classNameView.setText((exam.getClassName().equals("0")) ? getString(R.string.unknown) : exam.getClassName());
        // A seat of 0 shows unknown; any other number is concatenated into a string.
        seatNumberView.setText((exam.getSeatNumber() == 0) ? getString(R.string.unknown) : exam.getSeatNumber() + "");
        professorView.setText(exam.getProfessorsSeparatedBySpace());
        examTimeView.setText((exam.getExamDate() == -1) ? getString(R.string.unknown) : DateFormatter.formatTime(exam.getExamDate()));
    }

}
