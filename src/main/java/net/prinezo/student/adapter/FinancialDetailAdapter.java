/*
 * Shows debts one per row on the financial detail layout, each bound by a debt view holder.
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
import net.prinezo.student.model.Debt;
import net.prinezo.student.view.card.DebtViewHolder;

public class FinancialDetailAdapter extends RecyclerView.Adapter <DebtViewHolder> {

    private ArrayList<Debt> items = new ArrayList<>();
    private Context context;

    public FinancialDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and sends no change notification; an empty list yields no rows.
     */
    public FinancialDetailAdapter setItems(ArrayList<Debt> items) {
        this.items = items;
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DebtViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public DebtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DebtViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_financial_detail, parent, false));
    }
}
