/*
 * Lists purchasable plans under a status row: row 0 shows the remaining time from a timestamp, and
 * rows 1 onward show plans at index p - 1. Every holder, the status row included, gets the same
 * item callback. setData sets the timestamp and the plans together.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.view.ItemCallback;
import net.prinezo.student.view.card.PurchaseHolder;

import app.network.model.response.PlanInfo;

public class PurchaseAdapter extends RecyclerView.Adapter <PurchaseHolder> {

    private ArrayList<PlanInfo> items = new ArrayList<>();
    private Context context;
    private ItemCallback listener;
    /**
     * Passed to the status row's showRemainingTime; 0 until setData runs.
     */
    private long timestamp;

    public PurchaseAdapter(Context context, ItemCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public PurchaseAdapter setData(long timestamp, ArrayList<PlanInfo> items) {
        this.timestamp = timestamp;
        this.items = items;
        return this;
    }

    @Override
    public int getItemCount() {
        // The status row is counted even with no plans, so an empty list gives 1.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseHolder holder, int position) {
        // Row 1 binds the first plan; row 0 gets only the timestamp.
        if (position != 0)
            holder.bindItem(items.get(position - 1));
        else holder.showRemainingTime(timestamp);
    }

    @NonNull
    @Override
    public PurchaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1, which getItemViewType gives only to row 0, gets the status layout; every other
        // type gets the plan layout.
        switch (viewType) {
            case 1: // top item
                return new PurchaseHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_purchase_status, parent, false), listener);

            case 2: // other items
                return new PurchaseHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_purchase, parent, false), listener);

            default: // other items
                return new PurchaseHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_purchase, parent, false), listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        else return 2;
    }
}
