/*
 * Checks that every app layout file and every layout alias declared in values/layouts.xml inflates
 * inside an AppCompatActivity themed with AppTheme. The names come from the source tree on disk,
 * each is mapped to its R.layout id by reflection, and every inflation failure is collected so one
 * run reports them all.
 */
package net.prinezo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Every layout of the app (the payment module's sdk_* aside), and every layout alias, inflates
     * with the app's theme: views, styles, attrs and drawables all resolve.
     */
    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup runs onCreate, where AppCompatActivity requires an
        // AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        List<String> names = new ArrayList<>();
        // The path is relative to the tests' working directory; if the folder is missing,
        // listFiles returns null and the loop throws.
        for (File file : new File("src/main/res/layout").listFiles())
            if (!file.getName().startsWith("sdk_"))
                names.add(file.getName().replace(".xml", ""));
        String aliases = new String(Files.readAllBytes(new File("src/main/res/values/layouts.xml").toPath()), StandardCharsets.UTF_8);
        // Only items written with exactly this attribute order and quoting are picked up.
        Matcher alias = Pattern.compile("<item name=\"(\\w+)\" type=\"layout\">").matcher(aliases);
        while (alias.find())
            names.add(alias.group(1));
        // Guards against a scan that silently finds almost nothing.
        assertTrue(names.size() > 60);

        List<String> failed = new ArrayList<>();
        for (String name : names) {
            // A name with no R.layout field throws here, outside the try, and fails the test at
            // once instead of being collected.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // include_* layouts are <merge> roots, which need a parent to attach to
                LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), name.startsWith("include_"));
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing with an empty list puts every failure into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
