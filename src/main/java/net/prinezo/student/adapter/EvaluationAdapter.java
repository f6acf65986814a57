/*
 * Shows evaluations one per row on the evaluation layout, each bound by an evaluation view holder.
 * setItems replaces the list and returns the adapter for chaining, and row p binds list index p.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.Evaluation;
import net.prinezo.student.view.card.EvaluationViewHolder;

public class EvaluationAdapter extends RecyclerView.Adapter <EvaluationViewHolder> {

    private ArrayList<Evaluation> items = new ArrayList<>();
    private Context context;

    public EvaluationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and sends no change notification; an empty list yields no rows.
     */
    public EvaluationAdapter setItems(ArrayList<Evaluation> items) {
        this.items = items;
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public EvaluationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EvaluationViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_evaluation, parent, false));
    }
}
