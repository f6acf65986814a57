/*
 * Loads a URL into an ImageView through Glide, using one shared set of request options that caches
 * every resource on disk and skips animation. A single lazily created instance serves all calls.
 */
package ir.dorrora.sdk724.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    private static ImageLoader instance;
    private RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }

        return instance;
    }

    /**
     * An empty URL or a null view does nothing and fires no callback. onFailure runs only when the
     * Glide call throws on this thread; errors that Glide reports later through its own request
     * lifecycle are not routed here.
     */
    public void loadImage(String url, ImageView imageView, ImageLoadCallback imageLoadCallback) {

        try {

            if (!TextUtils.isEmpty(url) && imageView != null) {

                Glide.with(imageView).load(url).apply(requestOptions).into(imageView);

            }

        } catch (Exception e) {

            if (imageLoadCallback != null) {
                imageLoadCallback.onFailure();
            }

        }

    }

    /**
     * Clears the static reference only, so the next getInstance builds a new loader.
     */
    public void clearInstance() {
        instance = null;
    }

    public interface ImageLoadCallback {
        void onFailure();
    }

}
