/*
 * Shows a term's tuition figures and links to its financial detail and to payment, while
 * bindTotalDebt fills a separate total-balance card. Both links open fragments in the
 * DashboardActivity's current tab.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.model.Term;
import net.prinezo.student.fragment.FinancialDetailFragment;
import net.prinezo.student.fragment.PaymentFragment;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;

public class TermViewHolder extends BaseViewHolder {

    private RelativeLayout detailLayout;
    private BaseTextView termTitleView;
    private BaseTextView fixTuitionView;
    private BaseTextView variableTuitionView;
    private BaseTextView paymentSumView;
    private LinearLayout paymentLayout;

    private Term term;

    public TermViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        // Fills the base class's cardView field.
        cardView = view.findViewById(R.id.card_view);
        detailLayout = view.findViewById(R.id.detail);
        termTitleView = view.findViewById(R.id.term_title);
        fixTuitionView = view.findViewById(R.id.fix_tuition_amount);
        variableTuitionView = view.findViewById(R.id.variable_tuition_amount);
        paymentSumView = view.findViewById(R.id.payment_sum);
        paymentLayout = view.findViewById(R.id.payment);
    }

    @Override
    public void setListeners(View view) {
        // Each link is wired only when its view exists in the layout.
        if (detailLayout != null) {
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail fragment gets the term code of the last bound term, read at tap
                    // time.
                    Fragment fragment = new FinancialDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("TERM_CODE", term.getTermCode());
                    fragment.setArguments(bundle);
                    ((DashboardActivity) context).showFragment(((DashboardActivity) context).getCurrentTab(), fragment, true, true);
                }
            });
        }
        if (paymentLayout != null) {
            paymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment fragment opens with no arguments, so it does not learn which
                    // term was tapped.
                    Fragment fragment = new PaymentFragment();
                    ((DashboardActivity) context).showFragment(((DashboardActivity) context).getCurrentTab(), fragment, true, true);
                }
            });
        }
    }

    /**
     * Keeps the term for the two link listeners.
     */
    public void bind(Object object) {
        // Other types are ignored.
        if (!(object instanceof Term))
            return;
        term = (Term) object;
        // The title is derived from the term code by StringFormatUtils, not taken from the term.
        termTitleView.setText(StringFormatUtils.getTermName(term.getTermCode()));
        // The tuition and payment figures are shown formatted, as given.
        fixTuitionView.setText(StringFormatUtils.formatNumber(term.getFixTuitionAmount()));
        variableTuitionView.setText(StringFormatUtils.formatNumber(term.getVariableTuitionAmount()));
        paymentSumView.setText(StringFormatUtils.formatNumber(term.getPaymentSum()));
    }

    /**
     * Picks the card by the sign of the balance and shows its absolute value: -2500 shows the
     * debtor card with 2500, and 2500 shows the creditor card with 2500. Zero touches neither
     * card, so both keep their previous visibility; unlike DebtViewHolder, zero is not treated as
     * debt.
     */
    public void bindTotalDebt(int amount) {
        if (amount < 0) {
            // Each branch sets both cards, so only one is visible.
            itemView.findViewById(R.id.card_view_debtor).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.card_view_creditor).setVisibility(View.GONE);
            ((BaseTextView) itemView.findViewById(R.id.total_debt)).setText(StringFormatUtils.formatNumber(Math.abs(amount)));
        } else if (amount > 0) {
            itemView.findViewById(R.id.card_view_creditor).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.card_view_debtor).setVisibility(View.GONE);
            ((BaseTextView) itemView.findViewById(R.id.total_credit)).setText(StringFormatUtils.formatNumber(Math.abs(amount)));
        }
    }

}
