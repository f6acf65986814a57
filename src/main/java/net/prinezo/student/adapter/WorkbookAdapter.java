/*
 * Shows courses one per row on the workbook layout, each bound by a term holder. setItems replaces
 * the list and returns the adapter for chaining, and row p binds list index p.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.Course;
import net.prinezo.student.view.card.TermHolder;

public class WorkbookAdapter extends RecyclerView.Adapter <TermHolder> {

    private ArrayList<Course> items = new ArrayList<>();
    private Context context;

    public WorkbookAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and sends no change notification; an empty list yields no rows.
     */
    public WorkbookAdapter setItems(ArrayList<Course> items) {
        this.items = items;
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TermHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public TermHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TermHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_workbook, parent, false));
    }
}
