/*
 * Saves and locates the profile picture as a PNG at one fixed path in internal storage, so every
 * save writes the same file.
 */
package net.prinezo.student.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the student's profile picture in one file of the app's private storage, so the settings
 * screen can show it offline.
 */
public class AvatarUtil {

    private static final String AVATAR_FILE_NAME = "avatar.png";

    public static File getAvatarFile(Context context) {
        return new File(context.getFilesDir(), AVATAR_FILE_NAME);
    }

    /**
     * Replaces any earlier picture.
     */
    public static void saveAvatar(Context context, Bitmap avatar) {
        try (FileOutputStream out = new FileOutputStream(getAvatarFile(context))) {
            // PNG is lossless, so the quality of 100 has no effect. An IOException is printed and
            // not rethrown, so the method returns normally either way.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
