// Stand-in for the ParsiButton of the io.github.farhad.widget library, which no registry here
// serves: a plain button under the name the payment screens use.
package io.github.farhad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ParsiButton extends AppCompatButton {

    public ParsiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
