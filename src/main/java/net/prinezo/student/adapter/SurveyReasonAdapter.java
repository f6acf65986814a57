/*
 * Lists selectable survey reasons, one toggle holder per item in list order. A single inflater
 * built in the constructor is used for every row.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.SelectableItem;
import net.prinezo.student.view.card.ToggleHolder;

public class SurveyReasonAdapter extends RecyclerView.Adapter <ToggleHolder> {

    private ArrayList<SelectableItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public SurveyReasonAdapter(Context context) {
        this.context = context;
        // Built once from the context and reused for every row that is created.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list by reference and sends no change notification; an empty list yields no rows.
     */
    public SurveyReasonAdapter setItems(ArrayList<SelectableItem> items) {
        this.items = items;
        return this;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ToggleHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @NonNull
    @Override
    public ToggleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToggleHolder(context, inflater.inflate(R.layout.view_holder_survey_reason, parent, false));
    }
}
