/*
 * Shows a financial summary as a header row followed by terms. Row 0 is laid out from the status
 * layout and bound with the status value, and rows 1 onward show terms at list index p - 1.
 * setData sets the terms and the status in one call. getItemViewType marks row 0 as type 1, so
 * onCreateViewHolder picks the status layout for it.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.Term;
import net.prinezo.student.view.card.TermViewHolder;

public class FinancialAdapter extends RecyclerView.Adapter <TermViewHolder> {

    private ArrayList<Term> items = new ArrayList<>();
    private Context context;
    /**
     * Passed to the header row through bindTotalDebt; 0 until setData runs.
     */
    private int status = 0;

    public FinancialAdapter(Context context) {
        this.context = context;
    }

    public FinancialAdapter setData(ArrayList<Term> items, int status) {
        this.items = items;
        this.status = status;
        return this;
    }

    @Override
    public int getItemCount() {
        // The header row is counted even with no terms, so an empty list gives 1.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull TermViewHolder holder, int position) {
        // Row 2 binds term index 1; row 0 gets the status value instead of a term.
        if (position != 0)
            holder.bind(items.get(position - 1));
        else holder.bindTotalDebt(status);
    }

    @NonNull
    @Override
    public TermViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 come from getItemViewType; the default branch gives type 2's layout to any
        // other value.
        switch (viewType) {
            case 1: // top item
                return new TermViewHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_financial_status, parent, false));

            case 2: // other items
                return new TermViewHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_financial, parent, false));

            default: // other items
                return new TermViewHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_financial, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        else return 2;
    }
}
