/*
 * Loads the module's regular and bold typefaces from asset paths. The two setters record the paths
 * and return the manager for chaining; apply must then run with the application to create both
 * typefaces, which the getters return.
 */
package font.loader.util.config;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The payment module's two typefaces, read from the app's assets by apply().
 */
public class FontManager {

    private static FontManager instance;
    private String regularFont;
    private String boldFont;
    private Typeface regularTypeface;
    private Typeface boldTypeface;

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public FontManager setRegularFont(String assetPath) {
        regularFont = assetPath;
        return this;
    }

    public FontManager setBoldFont(String assetPath) {
        boldFont = assetPath;
        return this;
    }

    /**
     * Both paths must be set first; the getters return null until this has run, and a second call
     * replaces both typefaces.
     */
    public void apply(Application application) {
        regularTypeface = Typeface.createFromAsset(application.getAssets(), regularFont);
        boldTypeface = Typeface.createFromAsset(application.getAssets(), boldFont);
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }
}
