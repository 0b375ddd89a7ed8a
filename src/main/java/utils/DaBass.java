package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DaBass {

    private static Picasso bass = null;
    private static Context prevContext = null;

    public static int numBass() {
        return 118;
    }

    /**
     * Drops two characters from each end, so "ab1234cd" gives "1234". Input shorter than four
     * characters throws.
     */
    public static String allAboutThatString(String bassHead) {
        bassHead = bassHead.substring(2, bassHead.length() - 2);

        return bassHead;
    }

    /**
     * Applies the same trimming and then Base64-decodes the rest. The result is null when the
     * bytes are not an image.
     */
    public static Bitmap allAboutThat(String bassHead) {
        bassHead = bassHead.substring(2, bassHead.length() - 2);

        byte[] dataThing = Base64.decode(bassHead.getBytes(), Base64.DEFAULT);

        BitmapFactory.Options optionThing = new BitmapFactory.Options();
        optionThing.inPurgeable = true;

        Bitmap decodeThing = BitmapFactory.decodeByteArray(dataThing, 0, dataThing.length, optionThing);

        return decodeThing;
    }

    public static void loadThatBass(String bassHead, ImageView headBass, Context jeanLucBass) {
        // A new Picasso instance is built whenever the Context differs by reference from the last
        // one.
        if (bass == null || jeanLucBass != prevContext) {
            //Single instance only
            prevContext = jeanLucBass;
            bass = new Picasso.Builder(jeanLucBass).downloader(new PicassoBass()).build();
        }
        bass.load("http://images.example/" + bassHead).into(headBass);
    }

}
