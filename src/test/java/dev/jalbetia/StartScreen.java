package dev.jalbetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here: Robolectric, its host, starts the screen named by -Dscreen with the
 * extras its callers pass, runs the main looper, prints the texts on screen and saves a PNG of
 * its windows into the folder named by -Dout. -Dextras=name=value,... replaces the callers'
 * extras. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "BattleActivity");
        File out = new File(System.getProperty("out", "target/screens"));
        Intent intent = new Intent();
        for (String extra : System.getProperty("extras", callerExtras(screen)).split(",")) {
            // name=value pairs; a value that is a whole number is passed as an int
            if (!extra.contains("=")) continue;
            String[] kv = extra.split("=", 2);
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("dev.jalbetia." + screen);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        List<View> windows = new java.util.ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        View decor = activity.getWindow().getDecorView();
        // the activity first, so that a dialog it opened while starting is drawn over it
        if (windows.remove(decor)) windows.add(0, decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
            printTexts(window);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        out.mkdirs();
        File png = new File(out, screen + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /**
     * The extras that the screen's callers pass: the drawers of BattleActivity and VoteActivity
     * (language, limit, generation, and the list page as position), and the Pokémon list, which
     * passes the Pokémon's id to the Pokédex screen. BattleActivity is the launcher.
     */
    private static String callerExtras(String screen) {
        switch (screen) {
            case "PokedexActivity": return PokedexActivity.EXTRA_POKEMON_ID + "=6,language=1";
            case "InfoListActivity": return "language=1,limit=710,position=3,generation=5";
            case "CalculatorActivity": return "language=1,limit=710,generation=5";
            case "VoteActivity":
            case "TeamBuilderActivity": return "language=1,generation=5";
            default: return "";
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
