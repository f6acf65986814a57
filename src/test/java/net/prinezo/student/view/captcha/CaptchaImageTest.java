/*
 * Checks that a CaptchaImage made for 5 digits at 300 by 100 pixels reports a five-digit text
 * without zeros and a bitmap of that size, and that it accepts only that exact text.
 */
package net.prinezo.student.view.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptchaImageTest {

    @Test
    public void acceptsOnlyExactlyTheDigitsDrawn() {
        // as the add-college screen makes it
        CaptchaImage captcha = new CaptchaImage(5, 300, 100);
        String drawn = captcha.text;

        assertTrue(drawn.matches("[1-9]{5}"));
        assertEquals(300, captcha.getBitmap().getWidth());
        assertEquals(100, captcha.getBitmap().getHeight());

        assertTrue(captcha.matches(drawn));
        // Shorter, longer, padded and empty input are all refused, so matches compares the whole
        // string rather than a prefix or a trimmed value.
        assertFalse(captcha.matches(drawn.substring(0, 4)));
        assertFalse(captcha.matches(drawn + "1"));
        assertFalse(captcha.matches(" " + drawn));
        assertFalse(captcha.matches(""));
    }
}
