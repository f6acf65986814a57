/*
 * Displays one term's rank as a row. The term code is turned into a term name by
 * StringFormatUtils, the rank is shown as text, and both are set once while the row is
 * constructed.
 */
package net.prinezo.student.view.row;

import android.content.Context;
import android.widget.LinearLayout;

import net.prinezo.student.R;
import net.prinezo.student.model.TermRankEntity;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;

public class RankTermRow extends LinearLayout {

    private Context context;
    private TermRankEntity rank;

    public RankTermRow(Context context, TermRankEntity rank) {
        super(context);
        this.context = context;
        this.rank = rank;
        bindViews();
        initialize();
    }

    private void bindViews() {
        LinearLayout.inflate(context, R.layout.row_rank_term, this);

        BaseTextView termCodeView = findViewById(R.id.term_code);
        BaseTextView rankEntranceView = findViewById(R.id.rank_entrance);

        termCodeView.setText(StringFormatUtils.getTermName(rank.getTermCode()));
        // Concatenating with an empty string turns the rank into a String, so the CharSequence
        // overload of setText is used and not the int overload, which treats its argument as a
        // string resource id.
        rankEntranceView.setText("" + rank.getRankOfTerm());
    }

    private void initialize() {

    }
}
