/*
 * Shows an evaluation category as a title over a stacked list of question rows, built afresh from
 * the category's questions on each bind.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.prinezo.student.R;
import net.prinezo.student.model.EvaluationCategory;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.row.EvaluationQuestionView;

public class EvaluationCategoryViewHolder extends BaseViewHolder {

    private BaseTextView titleView;
    private LinearLayout questionBox;
    private EvaluationCategory category;

    public EvaluationCategoryViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        titleView = view.findViewById(R.id.category_title);
        questionBox = view.findViewById(R.id.question_box);
    }

    @Override
    public void setListeners(View view) {

    }

    /**
     * Objects that are not categories are ignored, leaving the old rows.
     */
    public void bind(Object object) {
        if (!(object instanceof EvaluationCategory))
            return;
        category = (EvaluationCategory) object;
        titleView.setText(category.getTitle());
        // Clearing first keeps rows from an earlier bind of a recycled holder from piling up.
        questionBox.removeAllViews();
        for (int i = 0; i < category.getEvaluationQuestionEntities().size(); i++) {
            // Each question gets a new row view; none are reused.
            EvaluationQuestionView evaluationQuestionView = new EvaluationQuestionView(context, category.getEvaluationQuestionEntities().get(i));
            // Only the last row hides its divider: with 3 questions, i = 2 gives 3 >= 3.
            if (i + 1 >= category.getEvaluationQuestionEntities().size())
                evaluationQuestionView.hideLine();
            questionBox.addView(evaluationQuestionView);
        }
    }

}
