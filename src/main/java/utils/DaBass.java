/*
 * Turns encoded strings into images in two ways. It strips two characters from each end and
 * Base64-decodes the rest into a Bitmap, or it loads an image by code from a fixed URL prefix
 * through a cached Picasso instance.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DaBass {

    private static Picasso picasso = null;
    private static Context prevContext = null;

    public static int numBass() {
        return 118;
    }

    /**
     * Strings shorter than four characters make substring throw StringIndexOutOfBoundsException.
     */
    public static String trimPadding(String code) {
        return code.substring(2, code.length() - 2);
    }

    public static Bitmap decodeBitmap(String code) {
        code = code.substring(2, code.length() - 2);

        byte[] bytes = Base64.decode(code.getBytes(), Base64.DEFAULT);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;

        // BitmapFactory returns null when the decoded bytes are not a readable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static void loadImage(String code, ImageView imageView, Context context) {
        // The cached Picasso is replaced whenever a different Context object is passed, compared
        // by reference.
        if (picasso == null || context != prevContext) {
            //Single instance only
            prevContext = context;
            picasso = new Picasso.Builder(context).downloader(new PicassoBass()).build();
        }
        picasso.load("http://images.example/" + code).into(imageView);
    }

}
