/*
 * Platform SearchView that finds its inner query text field through the framework id name
 * search_src_text. It then applies the typeface attribute from its own XML attributes to that
 * field.
 */
package net.prinezo.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;
import android.widget.TextView;

import net.prinezo.student.util.TypefaceUtils;

/**
 * create search view with predefined typeface as attribute
 * */

public class BaseSearchView extends SearchView{

    public BaseSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int id_search_edit_text = getContext().getResources().
                getIdentifier("android:id/search_src_text", null, null);

        TextView textView = findViewById(id_search_edit_text);
        TypefaceUtils.applyTextViewTypeface(textView, attrs);
    }
}
