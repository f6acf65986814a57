/*
 * Checks that BaseTextView, BaseButton and BaseEditText take their font from the typeface
 * attribute. Each name maps to the matching shared font from Main, compared by identity. A missing
 * attribute, or the one-argument constructor, falls back to the regular font.
 */
package net.prinezo.student.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.prinezo.student.Main;
import net.prinezo.student.R;

@RunWith(RobolectricTestRunner.class)
public class BaseTextViewTypefaceTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds an AttributeSet holding only the typeface attr with the given name, as a layout would
     * pass it to the view's constructor.
     */
    private AttributeSet typeface(String name) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, name).build();
    }

    @Test
    public void textViewsTakeTheFontTheirTypefaceAttrNames() {
        Typeface[] fonts = {Main.getRegularFont(), Main.getLightFont(), Main.getMediumFont(), Main.getBoldFont()};
        // The fonts must be non-null first, or two nulls would make the assertSame checks pass
        // whatever the view chose.
        for (Typeface font : fonts)
            assertNotNull(font);

        assertSame(Main.getLightFont(), new BaseTextView(activity, typeface("light")).getTypeface());
        assertSame(Main.getMediumFont(), new BaseTextView(activity, typeface("medium")).getTypeface());
        assertSame(Main.getBoldFont(), new BaseButton(activity, typeface("bold")).getTypeface());
        assertSame(Main.getBoldFont(), new BaseEditText(activity, typeface("bold")).getTypeface());

        // no attr, or none given: regular
        assertSame(Main.getRegularFont(), new BaseTextView(activity, Robolectric.buildAttributeSet().build()).getTypeface());
        assertSame(Main.getRegularFont(), new BaseTextView(activity).getTypeface());
    }
}
