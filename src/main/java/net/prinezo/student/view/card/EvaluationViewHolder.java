/*
 * Shows a course evaluation as a card with its title and professor. Tapping opens the evaluation
 * form for an unfinished evaluation, or a notice for a finished one, and finished evaluations are
 * drawn grey and struck through.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.model.Evaluation;
import net.prinezo.student.fragment.EvaluationFormFragment;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.BaseTextView;

public class EvaluationViewHolder extends BaseViewHolder {

    private RelativeLayout detailLayout;
    private BaseTextView titleView;
    private BaseTextView professorView;
    private Evaluation evaluation;

    public EvaluationViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        detailLayout = view.findViewById(R.id.detail);
        titleView = view.findViewById(R.id.course_name);
        professorView = view.findViewById(R.id.professor_full_name);
    }

    @Override
    public void setListeners(View view) {
        // The layout may lack the detail view, so the listener is only set when that view is
        // found.
        if (detailLayout != null) {
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads evaluation when tapped, so it acts on the last bound item
                    // even though it was set in the constructor before any bind.
                    if (!evaluation.isCompleted()) {
                        Fragment fragment = new EvaluationFormFragment();
                        Bundle bundle = new Bundle();
                        // The form gets the lesson id and the title as arguments under these keys.
                        bundle.putString("STUDENT_PROFESSOR_LESSON_ID", evaluation.getStudentProfessorLessonId());
                        bundle.putString("EVALUATION_TITLE", evaluation.getTitle());
                        // The arguments are attached before the fragment is shown in the
                        // DashboardActivity's current tab; any other context type fails the cast.
                        fragment.setArguments(bundle);
                        ((DashboardActivity) context).showFragment(((DashboardActivity) context).getCurrentTab(), fragment, true, true);
                    } else {
                        // A finished evaluation only shows a notice and cannot be reopened from
                        // here.
                        DialogUtil.showDialogWithResource(context, R.string.evaluation_completed);
                    }
                }
            });
        }
    }

    public void bind(Object object) {
        // Objects of other types are ignored, and the card keeps its earlier content.
        if (!(object instanceof Evaluation))
            return;
        evaluation = (Evaluation) object;
        // The title is the evaluation_from string, a space, then the evaluation's title.
        titleView.setText(getString(R.string.evaluation_from) + " " + evaluation.getTitle());
        professorView.setText(evaluation.getProfessorFullName());
        // Both branches set color and paint flags, so a recycled holder shows the right style.
        // Only the strike-through flag is cleared; the other paint flags stay.
        if (!evaluation.isCompleted()) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            professorView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
            professorView.setPaintFlags(professorView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            professorView.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
            professorView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
