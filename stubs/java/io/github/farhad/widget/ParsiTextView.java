// Stand-in for the ParsiTextView of the io.github.farhad.widget library, which no registry here serves:
// a plain text view under the name the payment screens use.
package io.github.farhad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ParsiTextView extends AppCompatTextView {

    public ParsiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
