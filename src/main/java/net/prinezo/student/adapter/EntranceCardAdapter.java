/*
 * Shows announcements one per row on the entrance-card layout, each bound by an exam view holder.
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
import net.prinezo.student.model.Announcement;
import net.prinezo.student.view.card.ExamViewHolder;

public class EntranceCardAdapter extends RecyclerView.Adapter <ExamViewHolder> {

    private ArrayList<Announcement> items = new ArrayList<>();
    private Context context;

    public EntranceCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and sends no change notification; an empty list yields no rows.
     */
    public EntranceCardAdapter setItems(ArrayList<Announcement> items) {
        this.items = items;
        return this;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExamViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExamViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_entrance_card, parent, false));
    }
}
