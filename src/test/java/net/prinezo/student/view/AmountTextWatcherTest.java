/*
 * Checks AmountTextWatcher on a plain EditText: every change regroups the digits with commas by
 * thousands, Persian digits become ASCII, and the cursor stays at the end; normalize turns grouped
 * text back into bare digits.
 */
package net.prinezo.student.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmountTextWatcherTest {

    @Test
    public void groupsTypedDigitsByThousandsAndReadsThemBack() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.addTextChangedListener(new AmountTextWatcher(amount));

        amount.setText("1250000");
        assertEquals("1,250,000", amount.getText().toString());
        assertEquals(amount.length(), amount.getSelectionEnd());

        // a digit typed into a grouped amount regroups it
        amount.getText().append("5");
        // "1,250,000" with "5" appended is regrouped from its eight digits, 12500005, into
        // "12,500,005".
        assertEquals("12,500,005", amount.getText().toString());

        // Persian keyboard digits
        amount.setText("۲۵۰۰");
        assertEquals("2,500", amount.getText().toString());

        amount.setText("750");
        assertEquals("750", amount.getText().toString());

        assertEquals("12500005", AmountTextWatcher.normalize("12,500,005"));
        // Persian digits with their own group separator normalize to ASCII digits, and empty input
        // stays empty.
        assertEquals("1250", AmountTextWatcher.normalize("۱٬۲۵۰"));
        assertEquals("", AmountTextWatcher.normalize(""));
    }
}
