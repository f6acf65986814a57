/*
 * Shows course offerings one per row on the presented-course layout, each bound through
 * bindOffering. Row p binds list index p.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.Attendance;
import net.prinezo.student.view.card.AddCourseCard;

public class PresentedCourseAdapter extends RecyclerView.Adapter <AddCourseCard> {

    private ArrayList<Attendance> items = new ArrayList<>();
    private Context context;

    public PresentedCourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference without a change notification and, unlike the chained setters,
     * returns nothing.
     */
    public void setItems(ArrayList<Attendance> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddCourseCard holder, int position) {
        holder.bindOffering(items.get(position));
    }

    @NonNull
    @Override
    public AddCourseCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddCourseCard(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_presented_course, parent, false));
    }
}
