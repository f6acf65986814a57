/*
 * Shows bank entries one per row, each bound by a payment view holder on the bank layout. setItems
 * replaces the list and returns the adapter for chaining, and row p binds list index p.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.BankInfoEntity;
import net.prinezo.student.view.card.PaymentViewHolder;

public class BankAdapter extends RecyclerView.Adapter <PaymentViewHolder> {

    private ArrayList<BankInfoEntity> items = new ArrayList<>();
    private Context context;

    public BankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and sends no change notification, so the caller has to
     * refresh the view after setting new items.
     */
    public BankAdapter setItems(ArrayList<BankInfoEntity> items) {
        this.items = items;
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaymentViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_bank, parent, false));
    }
}
