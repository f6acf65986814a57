/*
 * Shows the categories of one evaluation form, one row each, bound by a category view holder. Rows
 * come straight from the form's category list on every count and bind, so row p is category p.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.prinezo.student.R;
import net.prinezo.student.model.EvaluationForm;
import net.prinezo.student.view.card.EvaluationCategoryViewHolder;

public class EvaluationFormAdapter extends RecyclerView.Adapter <EvaluationCategoryViewHolder> {

    /**
     * Null until setEvaluation is called.
     */
    private EvaluationForm evaluation;
    private Context context;

    public EvaluationFormAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the form is kept. The count and each bind read its category list on every call, so
     * setEvaluation has to run before the adapter is first asked for a count.
     */
    public EvaluationFormAdapter setEvaluation(EvaluationForm evaluation, String token) {
        this.evaluation = evaluation;
        return this;
    }

    @Override
    public int getItemCount() {
        return evaluation.getEvaluationCategoryEntities().size();
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationCategoryViewHolder holder, int position) {
        holder.bind(evaluation.getEvaluationCategoryEntities().get(position));
    }

    @NonNull
    @Override
    public EvaluationCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EvaluationCategoryViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_evaluation_form, parent, false));
    }
}
