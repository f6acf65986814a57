/*
 * Replaces the spinner's drop-down with a dialog built on each tap. The dialog copies the
 * adapter's items, shows them in a filterable list under a search field, and maps the chosen row
 * back to a position in the spinner. Title and button text must be set before the tap, because the
 * dialog reads them when it is built.
 */
package net.prinezo.student.view.searchablespinner;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner whose tap opens a dialog listing its items under a search field; typing narrows the list
 * to items with a word starting with the text, and tapping an item selects it.
 */
public class SearchableSpinner extends AppCompatSpinner {

    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Text of the button that closes the dialog without changing the selection.
     */
    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public boolean performClick() {
        final List<Object> items = new ArrayList<>();
        // The null check on the adapter sits in the loop condition, so a spinner without an
        // adapter opens an empty list.
        for (int i = 0; getAdapter() != null && i < getAdapter().getCount(); i++)
            items.add(getAdapter().getItem(i));
        // The filter works on a copy, so narrowing the shown list never changes items, and items
        // keeps the original positions for the lookup.
        final ArrayAdapter<Object> shownItems = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, new ArrayList<>(items));

        EditText searchField = new EditText(getContext());
        ListView listView = new ListView(getContext());
        listView.setAdapter(shownItems);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(searchField);
        content.addView(listView);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(content)
                .setPositiveButton(positiveButton, null)
                .show();

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter filters on a worker thread and then updates the list, so the rows
                // can briefly lag the text; matching uses each item's toString.
                shownItems.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // indexOf returns the first equal item, so when entries are duplicated the first of them
        // is selected.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the narrowed list are mapped back to the spinner's own items.
                setSelection(items.indexOf(shownItems.getItem(position)));
                dialog.dismiss();
            }
        });
        // Returning true without calling super stops the standard drop-down from opening as well.
        return true;
    }
}
