/*
 * Shows a selectable item as a tappable row with a check icon. bindItem stores the item and styles
 * the row from its checked flag. A tap on the row flips that flag on the stored item itself and
 * restyles the row the same way, so the selection lives in the SelectableItem and survives
 * rebinding.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import net.prinezo.student.R;
import net.prinezo.student.model.SelectableItem;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;

public class ToggleHolder extends BaseViewHolder {

    private RelativeLayout reasonLayout;
    private RelativeLayout iconCircle;
    private BaseImageView iconView;
    private BaseTextView titleView;

    /**
     * Shared with the caller's data, so toggles made here are visible to whoever holds the list;
     * it must be bound before the row is tapped.
     */
    private SelectableItem item;

    public ToggleHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews(View view) {
        reasonLayout = view.findViewById(R.id.reason);
        iconCircle = view.findViewById(R.id.icon_circle);
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
    }

    @Override
    public void setListeners(View view) {
        if (reasonLayout != null) {
            reasonLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The flag is flipped before it is read, so a checked item turns unchecked and
                    // gets the milky circle, disabled icon and grey title.
                    item.setChecked(!item.isChecked());
                    if (item.isChecked()) {
                        iconCircle.setBackgroundResource(R.drawable.shape_circle_solid_white);
                        iconView.setImageResource(R.drawable.ic_done);
                        titleView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                    } else {
                        iconCircle.setBackgroundResource(R.drawable.shape_circle_solid_milky);
                        iconView.setImageResource(R.drawable.ic_remove_disable);
                        titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
                    }
                }
            });
        }
    }

    public void bindItem(Object object) {
        if (!(object instanceof SelectableItem)) return;

        item = (SelectableItem) object;
        titleView.setText(item.getTitle());
        // Uses the same styles as the click handler, so a rebound row matches what the last tap
        // showed.
        if (item.isChecked()) {
            iconCircle.setBackgroundResource(R.drawable.shape_circle_solid_white);
            iconView.setImageResource(R.drawable.ic_done);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
        } else {
            iconCircle.setBackgroundResource(R.drawable.shape_circle_solid_milky);
            iconView.setImageResource(R.drawable.ic_remove_disable);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
        }
    }
}
