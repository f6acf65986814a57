/*
 * Shows one debt entry as one of two cards, chosen by the sign of the amount: a debtor card with
 * amount and description, or a creditor card with amount, payment type and date.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import net.prinezo.student.R;
import net.prinezo.student.model.Debt;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;
import app.util.datetime.DateFormatter;

public class DebtViewHolder extends BaseViewHolder {

    private CardView debtorCard;
    private CardView creditorCard;

    private BaseTextView debtAmountView;
    private BaseTextView debtDescriptionView;
    private BaseTextView creditorAmountView;
    private BaseTextView paymentTypeView;
    private BaseTextView dateView;

    private Debt debt;

    public DebtViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        debtorCard = view.findViewById(R.id.card_view_debtor);
        creditorCard = view.findViewById(R.id.card_view_creditor);
        debtAmountView = view.findViewById(R.id.debt_amount);
        debtDescriptionView = view.findViewById(R.id.debt_description);
        creditorAmountView = view.findViewById(R.id.creditor_amount);
        paymentTypeView = view.findViewById(R.id.payment_type);
        dateView = view.findViewById(R.id.date_debt);
    }

    @Override
    public void setListeners(View view) {

    }

    /**
     * Anything that is not a Debt is ignored, so the views keep what an earlier bind put there.
     */
    public void bind(Object object) {
        if (!(object instanceof Debt))
            return;
        debt = (Debt) object;
        // Zero counts as a debt, so an amount of 0 or below shows the debtor card. For -1500 the
        // debtor card shows the formatted 1500; for 1500 the creditor card shows the same number.
        if (debt.getAmount() <= 0) {
            // Both cards are set on each bind, since a recycled holder may have shown the other
            // one.
            creditorCard.setVisibility(View.GONE);
            debtorCard.setVisibility(View.VISIBLE);
            debtAmountView.setText(StringFormatUtils.formatNumber(Math.abs(debt.getAmount())));
            debtDescriptionView.setText(debt.getDescription());
        } else {
            creditorCard.setVisibility(View.VISIBLE);
            debtorCard.setVisibility(View.GONE);
            creditorAmountView.setText(StringFormatUtils.formatNumber(Math.abs(debt.getAmount())));
            paymentTypeView.setText(debt.getPaymentType());
            dateView.setText(DateFormatter.formatDate(debt.getDate()));
        }
    }

}
