/*
 * Lets the user pick a month and a year from two three-column grids and hands the pair to a
 * DateSelectListener. newInstance stores the listener and the preselected values. onAttach keeps
 * the host activity, onCreateView inflates the layout, and every onResume rebuilds both grids
 * through setupViews. Tapping a cell writes its number into the dialog's month or year field and
 * moves the highlight, and the confirm button reports the current fields and dismisses.
 * onDestroyView clears the view and activity references, so setupViews can only work while a view
 * exists.
 */
package app.card.verification;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sdk.core.AppDrawable;
import sdk.core.app.AppId;
import sdk.core.app.LayoutIds;

import io.github.farhad.widget.ParsiAutoFitTextView;
import io.github.farhad.widget.ParsiButton;

import ir.dorrora.sdk724.utils.AppUtils;

import java.util.ArrayList;

public class DatePickerDialog extends DialogFragment {

    private RecyclerView monthList;
    private RecyclerView yearList;

    /**
     * First year offered in the year grid, which covers this year and the eleven after it.
     */
    private int startYear = AppUtils.currentYear();

    /**
     * Current selection: grid taps update it and the confirm button reads it. It defaults to the
     * current year and month unless newInstance overrides it.
     */
    private int year = AppUtils.currentYear();
    private int month = AppUtils.currentMonth();
    private Activity hostActivity;

    private View contentView;

    private DateSelectListener listener;

    /**
     * The given month and year become the initial selection. A cell is highlighted only when its
     * number equals them, so a year outside startYear to startYear+11 starts with no highlighted
     * year.
     */
    public static DatePickerDialog newInstance(int year, int month, DateSelectListener listener) {
        DatePickerDialog fragment = new DatePickerDialog();
        fragment.listener = listener;
        fragment.month = month;
        fragment.year = year;

        return fragment;
    }

    /**
     * Looks up views in contentView, so it must run between onCreateView and onDestroyView;
     * onResume meets this.
     */
    private void setupViews() {
        ParsiButton chooseButton = contentView.findViewById(AppId.datePickerConfirm);
        monthList = contentView.findViewById(AppId.monthList);
        yearList = contentView.findViewById(AppId.yearList);

        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the button just dismisses without reporting.
                if (listener != null) {
                    listener.onDateSelected(year, month);
                }
                dismiss();
            }
        });
        setupMonthList();
        setupYearList();
    }

    private void setupMonthList() {

        ArrayList<NumberItem> values = new ArrayList<>();

        // Values 1 to 12 are stored as strings; the adapter parses them back to ints for
        // highlighting and selection.
        for (int i = 1; i < 13; i++) {
            values.add(new NumberItem().setValue(String.valueOf(i)));
        }
        NumberAdapter adapter = new NumberAdapter(values, month, new ItemSelectListener() {
            @Override
            public void onItemSelected(NumberItem item) {
                // Only updates the field; the adapter moves the highlight itself after this
                // callback returns.
                month = Integer.parseInt(item.getValue());
            }
        });
        monthList.setHasFixedSize(true);
        monthList.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        // setupViews runs on every resume and reuses the same RecyclerView, so this guard keeps
        // the spacing from being added again on each resume.
        if (monthList.getItemDecorationCount() == 0) monthList.addItemDecoration(new SpacingDecoration(5));
        adapter.setHasStableIds(true);
        monthList.setAdapter(adapter);
    }

    private void setupYearList() {

        ArrayList<NumberItem> values = new ArrayList<>();

        // For a start year Y this yields Y to Y+11, twelve cells in four rows of three.
        for (int i = startYear; i < startYear + 12; i++) {
            values.add(new NumberItem().setValue(String.valueOf(i)));
        }
        NumberAdapter adapter = new NumberAdapter(values, year, new ItemSelectListener() {
            @Override
            public void onItemSelected(NumberItem item) {
                year = Integer.parseInt(item.getValue());
            }
        });
        yearList.setHasFixedSize(true);
        yearList.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        if (yearList.getItemDecorationCount() == 0) yearList.addItemDecoration(new SpacingDecoration(5));
        adapter.setHasStableIds(true);
        yearList.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; hostActivity supplies the grid layout managers and
        // the item inflater.
        hostActivity = (Activity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, which is why this precedes
        // the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = inflater.inflate(LayoutIds.datePickerDialog, container);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Once these are null, setupViews cannot run until a new view is created.
        hostActivity = null;
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {

            Window window = dialog.getWindow();

            // Stretches the dialog to full width while its height follows the content; done in
            // onStart, once the dialog's window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * Number Adapter for month and year lists
     */
    private class NumberAdapter extends RecyclerView.Adapter {
        private ArrayList<NumberItem> items;
        private ItemSelectListener listener;
        /**
         * Number whose cell is highlighted, compared with each item's parsed value while binding.
         */
        private int selectedValue = -1;

        NumberAdapter(ArrayList<NumberItem> items, int selectedValue, ItemSelectListener listener) {
            this.items = items;
            this.listener = listener;
            this.selectedValue = selectedValue;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void bindItem(ItemHolder holder, int position) {
            final NumberItem item = items.get(holder.getAdapterPosition());

            // setup label
            holder.label.setText(item.getValue());

            // The background is set on every bind, so a recycled holder loses a stale highlight.
            if (Integer.parseInt(item.getValue()) == selectedValue) {
                holder.container.setBackgroundResource(AppDrawable.selectedItemBackground);
            } else {
                holder.container.setBackgroundResource(0);
            }

            // The listener is told first; then selectedValue changes and notifyDataSetChanged
            // rebinds every cell, clearing the old highlight and drawing the new one.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notify listener
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                    selectedValue = Integer.parseInt(item.getValue());
                    notifyDataSetChanged();
                }
            });

        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates with hostActivity, so the adapter depends on the dialog still being
            // attached.
            View v = LayoutInflater.from(hostActivity).inflate(LayoutIds.numberItem, null);
            return new ItemHolder(v);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            ParsiAutoFitTextView label;

            ItemHolder(View view) {
                super(view);
                container = view.findViewById(AppId.numberItemContainer);
                label = view.findViewById(AppId.numberItemLabel);
            }
        }

    }

    /**
     * Holds a cell's number as text; setValue returns the item so it can be built in one
     * expression.
     */
    private class NumberItem {
        private String value;

        public NumberItem setValue(String value) {
            this.value = value;
            return this;
        }

        public String getValue() {
            return value;
        }
    }

    private interface ItemSelectListener {
        void onItemSelected(NumberItem item);
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets spacing on the bottom, left and right, and only adapter position 0
            // also gets it on top. With spacing 5, the first cell is offset by 5 pixels on all
            // four sides.
            outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

    /**
     * Receives the confirmed pair: the last tapped cells, or the initial values if untouched.
     */
    public interface DateSelectListener {
        void onDateSelected(int year, int month);
    }
}
