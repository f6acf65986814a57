/*
 * Adds a fixed platform name, "ANDROID", on top of AppSettings.
 */
package net.prinezo.student.platform;

import app.settings.AppSettings;

public class AppConfig extends AppSettings {
    public static String getPlatformName() {
        return "ANDROID";
    }
}
