/*
 * Renders a view into a PNG in the cache directory, exposes it through a FileProvider content URI
 * and opens the system share chooser with the image and the reference text. The listener gets
 * onConfirm once the chooser is started and onCancel if any step throws. The file name is fixed,
 * so each share overwrites the previous picture.
 */
package ir.dorrora.sdk724.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares the receipt as a picture of its view, with the reference as text. The picture goes
 * through Sdk724FileProvider (authority: the package name + ".sdk724.fileprovider").
 */
public class ShareHelper {

    private static ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /** onConfirm once the share sheet is open, onCancel when it cannot be. */
    public void showShareDialog(Activity activity, View view, String title, String reference, ShareListener listener) {
        try {
            // The view must already be laid out: a zero width or height makes createBitmap throw,
            // and that ends in onCancel.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(activity.getCacheDir(), "sdk724/receipt.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".sdk724.fileprovider", file);
            // The read-grant flag lets the receiving app open the content URI without holding any
            // storage permission.
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_TEXT, reference)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, title));
            listener.onConfirm();
        } catch (Exception e) {
            listener.onCancel();
        }
    }

    public interface ShareListener {
        void onConfirm();

        void onCancel();
    }
}
