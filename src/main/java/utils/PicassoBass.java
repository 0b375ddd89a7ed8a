/*
 * Picasso Downloader that produces images by local decoding rather than network fetches: the
 * request URI's path, minus its leading slash, is passed to DaBass.decodeBitmap and the bitmap is
 * wrapped in a Response marked as not loaded from cache.
 */
package utils;

import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.IOException;

public class PicassoBass implements Downloader {
    @Override
    public void shutdown() {

    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        Response r = null;
        try {
            // Any exception here is swallowed, leaving r null, and that null is what load returns.
            r = new Response(DaBass.decodeBitmap(uri.getPath().substring(1)), false);
        } catch (Exception e) {
        }
        return r;
    }
}
