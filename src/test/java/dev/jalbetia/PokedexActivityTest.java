package dev.jalbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Pokédex screen's jobs, each started from PokedexActivity on the shipped data as the
 * Pokémon list starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PokedexActivityTest {

    private PokedexActivity start(int id, int language) throws InterruptedException {
        PokedexActivity.showShiny = false;
        Intent intent = new Intent().putExtra(PokedexActivity.EXTRA_POKEMON_ID, id).putExtra("language", language);
        PokedexActivity activity = Robolectric.buildActivity(PokedexActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.dexValue7).length() > 0 && ((ViewGroup) activity.findViewById(R.id.evoRow1)).getChildCount() > 0
                && filled(activity, R.id.dexSectionLearnset) && filled(activity, R.id.dexSectionMachines) && filled(activity, R.id.dexSectionEgg));
        return activity;
    }

    /** A move table is filled once it has rows or its header says why it has none. */
    private static boolean filled(PokedexActivity a, int section) {
        View root = a.findViewById(section);
        return table(a, section).getChildCount() > 3 || ((TextView) root.findViewById(R.id.learnMove)).getText().length() > 0;
    }

    /** Runs the main looper until the condition holds, while the screen's threads work. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // the clock moves too, for the image loader's delayed batches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(PokedexActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewGroup table(PokedexActivity a, int section) {
        return (ViewGroup) a.findViewById(section).findViewById(R.id.tableLearnset);
    }

    /** The texts of the visible views under v, one per line. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static int pixel(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsDetailsInEnglishAndSpanish() throws Exception {
        PokedexActivity a = start(6, 1);
        assertEquals("Charizard", a.getTitle().toString());
        assertEquals("#006 Charizard", text(a, R.id.dexPokemonName));
        assertEquals("Fire Flying HP 78 TOTAL 534", text(a, R.id.dexTextTypeA) + " " + text(a, R.id.dexTextTypeB) + " "
                + text(a, R.id.dexHeader1) + " " + text(a, R.id.dexValue1) + " " + text(a, R.id.dexHeader7) + " " + text(a, R.id.dexValue7));
        String description = texts(a.findViewById(R.id.dexSectionDescription));
        assertTrue(description, description.contains("Flame Pokémon\n"));
        assertTrue(description, description.contains("Blaze\nPowers up Fire moves in a pinch.\n"));
        assertTrue(description, description.contains("Solar Power\n(hidden)\n"));
        assertTrue(description, description.contains("Catch\nRate\n45\n"));
        assertTrue(description, description.contains("Egg\nGroups\nMonster and Dragon\n"));

        a = start(6, 2);
        assertEquals("Fuego Volador PS", text(a, R.id.dexTextTypeA) + " " + text(a, R.id.dexTextTypeB) + " " + text(a, R.id.dexHeader1));
        description = texts(a.findViewById(R.id.dexSectionDescription));
        assertTrue(description, description.contains("Pokémon Flame\n"));
        assertTrue(description, description.contains("Formación\n"));
        assertTrue(description, description.contains("Mar Llamas\nPotencia ataques de fuego.\n"));
    }

    @Test
    public void tapShowsShinyAndZoomShowsItLarge() throws Exception {
        PokedexActivity a = start(6, 1);
        ImageView image = (ImageView) a.findViewById(R.id.dexImagePokemon);
        int normal = pixel(image);
        image.performClick();
        int shiny = pixel(image);
        assertEquals(normal & 0xFFFFFF, ~shiny & 0xFFFFFF);

        a.findViewById(R.id.dexZoomButton).performClick();
        Dialog zoom = latestDialog();
        ImageView large = (ImageView) zoom.findViewById(R.id.image_zoomed_in);
        assertEquals(shiny, pixel(large));
        large.performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void speaksTheEntry() throws Exception {
        PokedexActivity a = start(6, 1);
        a.findViewById(R.id.dexTTSButton).performClick();
        assertEquals("Charizard, the Flame Poekay-mon.It spits fire.", shadowOf(PokedexActivity.tts).getLastSpokenText());
    }

    @Test
    public void typeDialogShowsMatchups() throws Exception {
        PokedexActivity a = start(6, 1);
        a.findViewById(R.id.dexTypeLayout).performClick();
        Dialog dialog = latestDialog();
        assertEquals("Charizard\nFire / Flying", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        assertTrue(texts(dialog.findViewById(R.id.layout_atk_super)).contains("4×   Rock **"));
        assertEquals("\t\t0×   Ground\n", texts(dialog.findViewById(R.id.layout_atk_immune)));
        assertTrue(texts(dialog.findViewById(R.id.layout_atk_weak)).contains("¼×   Grass **"));
    }

    @Test
    public void qrDialogListsTheCodes() throws Exception {
        PokedexActivity a = start(6, 1);
        a.findViewById(R.id.qrButton).performClick();
        assertEquals("Normal \nShiny\nMega, \nMega, Shiny\n", texts(latestDialog().findViewById(R.id.layout_qr)));
    }

    @Test
    public void favouriteIsMarked() throws Exception {
        PokeDataSource db = new PokeDataSource(RuntimeEnvironment.getApplication());
        db.open();
        db.addFavourite(6, "");
        db.close();
        PokedexActivity a = start(4, 1);
        waitFor(() -> ((ImageView) a.findViewById(R.id.image_favourites)).getDrawable() != null);
        assertEquals(0xFFBDBDBD, pixel((ImageView) a.findViewById(R.id.image_favourites)));
        PokedexActivity b = start(6, 1);
        waitFor(() -> ((ImageView) b.findViewById(R.id.image_favourites)).getDrawable() != null);
        assertEquals(0xFFE53935, pixel((ImageView) b.findViewById(R.id.image_favourites)));
    }
}
