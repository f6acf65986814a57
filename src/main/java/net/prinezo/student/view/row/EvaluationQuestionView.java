/*
 * Renders one evaluation question as a row whose seek bar picks among the question's answer
 * choices. The constructor sorts the question's own answer list in place by order, then inflates
 * the layout and sizes the seek bar to that list, then attaches the listener. Each progress
 * position indexes into the sorted list and writes the chosen title and id back onto the question
 * object.
 */
package net.prinezo.student.view.row;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Collections;
import java.util.Comparator;

import net.prinezo.student.R;
import net.prinezo.student.model.AnswerChoiceEntity;
import net.prinezo.student.model.EvaluationQuestion;
import net.prinezo.student.view.BaseTextView;

public class EvaluationQuestionView extends LinearLayout {

    private Context context;
    private EvaluationQuestion question;
    private View lineView;
    private BaseTextView titleView;
    private BaseTextView answerTitleView;
    private AppCompatSeekBar answerSeekBar;

    public EvaluationQuestionView(Context context, EvaluationQuestion question) {
        super(context);
        this.context = context;
        this.question = question;

        // Answers are ordered by their order value, compared as numbers
        Collections.sort(question.getEvaluationAvailableAnswerEntities(), new Comparator<AnswerChoiceEntity>() {
            public int compare(AnswerChoiceEntity o1, AnswerChoiceEntity o2) {
                return Integer.compare(o1.getOrder(), o2.getOrder());
            }
        });

        // Order matters here. The sort must finish before bindViews sizes the bar and before the
        // listener indexes by progress. bindViews must also run before setupSeekBar, because
        // answerSeekBar is only assigned in bindViews.
        bindViews();
        setupSeekBar();
    }

    private void bindViews() {
        LinearLayout.inflate(context, R.layout.row_evaluation_question, this);

        lineView = findViewById(R.id.line_dash);
        titleView = findViewById(R.id.title);
        answerTitleView = findViewById(R.id.answer_title);
        answerSeekBar = findViewById(R.id.answer_seek_bar);

        titleView.setText(question.getTitle());
        // The max is the last valid index, so each progress value maps to exactly one sorted
        // answer; with three answers the max is 2, giving positions 0, 1 and 2.
        answerSeekBar.setMax(question.getEvaluationAvailableAnswerEntities()
                .size() - 1);
    }

    private void setupSeekBar() {
        answerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The bar starts at its initial position before this listener exists, so nothing
                // is stored on the question until the progress changes. Title and id are read from
                // the same sorted entry, so the stored value always matches the label shown.
                question.setAnswerTitle(question.getEvaluationAvailableAnswerEntities()
                        .get(answerSeekBar.getProgress())
                        .getTitle());
                question.setAnswerValue(question.getEvaluationAvailableAnswerEntities()
                        .get(answerSeekBar.getProgress())
                        .getId());
                answerTitleView.setText(question.getAnswerTitle());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the separator also stops taking space in the row.
     */
    public void hideLine() {
        lineView.setVisibility(View.GONE);
    }
}
