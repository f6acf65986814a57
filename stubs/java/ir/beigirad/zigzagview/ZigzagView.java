// Stand-in for the ZigzagView library (ir.beigirad), which no registry here serves: a plain frame
// around the receipt; the receipt screen only shares it as a picture, so the torn edge is not drawn.
package ir.beigirad.zigzagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZigzagView extends FrameLayout {

    public ZigzagView(Context context, AttributeSet attrs) {
        // Zigzag attributes set in a layout, such as zigzagHeight, are not read here and change
        // nothing, unlike the library, which draws from them.
        super(context, attrs);
    }
}
