package dev.jalbetia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.Effectiveness;
import model.Move;
import model.MyTextView;
import model.Pokemon;
import model.PokemonList;
import model.QrObject;
import model.Routes;
import model.Types;

import utils.Constants;
import utils.Localization;
import utils.Utils;

/**
 * The Pokédex detail screen: one scrolling column with the description, evolution, level-up,
 * TM and egg-move sections. The thread, runnable and listener classes beside it (such as
 * DexDetailsRunnable and MoveDetailThread) fill it through the static members below.
 */
public class PokedexActivity extends Activity {

    /** The intent extra carrying the id (an int) of the Pokémon to show. */
    public static final String EXTRA_POKEMON_ID = "pokemon_id";

    static Pokemon currentPokemon;
    static PokeDataSource database;
    static Activity activity;
    static Context activityContext, context;
    static Resources resources;
    static View descriptionRootView, learnsetRootView, machineRootView, eggRootView;
    static Dialog dialogMove;
    static HashMap<Integer, Move> movesMap;
    static HashMap<String, Integer> categoryMap;
    static ArrayList<Integer> spinnerColors, genColors;
    static Localization localization;
    static List<Routes> routes;
    static ImageView imgView;
    static boolean showShiny = false;
    static TextToSpeech tts;
    static Spinner genSpinner;
    static String[] generations;
    static int generation;
    private static int language;
    private static Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        activityContext = this;
        context = getApplicationContext();
        resources = getResources();
        getActionBar().setBackgroundDrawable(resources.getDrawable(R.drawable.header_background));

        // Values of 0 or less become 1; 1 is English, 2 Spanish.
        language = getIntent().getIntExtra("language", Localization.getLanguage());
        PokeDataSource.DATABASE_LOCALE = getLanguage();
        // The database is opened once here and closed in onDestroy; the worker threads use it.
        database = new PokeDataSource(this);
        database.open();
        new Effectiveness(database.getEffectiveness());
        // An evolution tap finds the tapped Pokémon by name in this list.
        PokemonList.setList(database.getPokemon());
        localization = new Localization(getLanguage(), this);
        movesMap = database.getMovesMap(getLanguage());

        /** Type specific background spinner colors for Pokemon and Moves **/
        spinnerColors = new ArrayList<Integer>();
        spinnerColors.add(R.drawable.button_background);
        spinnerColors.add(R.drawable.button_background_normal);
        spinnerColors.add(R.drawable.button_background_fire);
        spinnerColors.add(R.drawable.button_background_fighting);
        spinnerColors.add(R.drawable.button_background_water);
        spinnerColors.add(R.drawable.button_background_flying);
        spinnerColors.add(R.drawable.button_background_grass);
        spinnerColors.add(R.drawable.button_background_poison);
        spinnerColors.add(R.drawable.button_background_electric);
        spinnerColors.add(R.drawable.button_background_ground);
        spinnerColors.add(R.drawable.button_background_psychic);
        spinnerColors.add(R.drawable.button_background_rock);
        spinnerColors.add(R.drawable.button_background_ice);
        spinnerColors.add(R.drawable.button_background_bug);
        spinnerColors.add(R.drawable.button_background_dragon);
        spinnerColors.add(R.drawable.button_background_ghost);
        spinnerColors.add(R.drawable.button_background_dark);
        spinnerColors.add(R.drawable.button_background_steel);
        spinnerColors.add(R.drawable.button_background_fairy);

        categoryMap = new HashMap<String, Integer>();
        categoryMap.put("Physical", R.drawable.qphysical);
        categoryMap.put("Special", R.drawable.qspecial);
        categoryMap.put("Status", R.drawable.qstatus);
        categoryMap.put("-", R.drawable.qzmove);

        // One spinner entry per generation, then one for all of them, each with its own colour.
        generations = resources.getStringArray(getLanguage() == 1 ? R.array.dex_generations : R.array.dex_generations_es);
        genColors = new ArrayList<Integer>(spinnerColors.subList(1, generations.length + 1));
        generation = getIntent().getIntExtra("generation", generations.length - 1);

        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) tts.setLanguage(getLanguage() == 1 ? Locale.US : new Locale("es", "ES"));
        });

        currentPokemon = database.getPokemonById(getIntent().getIntExtra(EXTRA_POKEMON_ID, 0));
        setContentView(R.layout.activity_pokedex);
        descriptionRootView = findViewById(R.id.dexSectionDescription);
        learnsetRootView = findViewById(R.id.dexSectionLearnset);
        machineRootView = findViewById(R.id.dexSectionMachines);
        eggRootView = findViewById(R.id.dexSectionEgg);
        findViewById(R.id.dexZoomButton).setOnClickListener(v -> new ZoomListener(
                Utils.getBass(context, (showShiny ? "s" : "z") + currentPokemon.getIdString())).onClick(v));

        updatePokedex(currentPokemon.getName());
        initializeDescription();
        new EvolutionThread(findViewById(R.id.dexSectionEvolution)).start();
        initializeMoves();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tts.shutdown();
        database.close();
    }

    static int getLanguage() {
        language = language > 0 ? language : 1;
        return language;
    }

    static void showToast(String msg) {
        // Any earlier toast is cancelled, so messages replace each other instead of queuing.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Springs the view back from the given scale. */
    static void bounce(View v, float amount) {
        ScaleAnimation anim = new ScaleAnimation(amount, 1f, amount, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setInterpolator(new BounceInterpolator());
        v.startAnimation(anim);
    }

    /** Draws the line across from its left end, over the given milliseconds. */
    static void lineAcross(View v, int millis) {
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 1f, 1f);
        anim.setDuration(millis);
        v.startAnimation(anim);
    }

    /** The screen's title follows the Pokémon shown; name is the one about to be shown. */
    static void updatePokedex(String name) {
        activity.setTitle(name);
    }

    static void initializeDescription() {
        new DexDetailsThread().start();
    }

    /**
     * Reloads the level-up, TM and egg-move tables for currentPokemon. The tables are reused, so
     * the TM and egg rows of the previous Pokémon go and the power and accuracy icons, which an
     * empty table hides, come back.
     */
    static void initializeMoves() {
        for (View root : new View[] { learnsetRootView, machineRootView, eggRootView }) {
            root.findViewById(R.id.learnPwr).setVisibility(View.VISIBLE);
            root.findViewById(R.id.learnAcc).setVisibility(View.VISIBLE);
            TableLayout table = (TableLayout) root.findViewById(R.id.tableLearnset);
            if (root != learnsetRootView) table.removeViews(3, table.getChildCount() - 3);
        }
        // Long ids outside 80000-89999 are looked up by their last three digits, as for TMs.
        String id = currentPokemon.getIdString();
        int idInt = Integer.parseInt(id);
        new LearnsetThread(id.length() > 3 && (idInt < 80000 || idInt >= 90000) ? id.substring(id.length() - 3) : id).start();
        new MachineThread().start();
        new EggMoveThread().start();
    }

    /** Opens the details of the move whose id is the view's tag, in a fresh dialog. */
    static void showMove(View v) {
        dialogMove = new Dialog(activityContext, R.style.NoTitleDialog);
        dialogMove.setContentView(R.layout.dialog_move);
        new MoveDetailThread(v).start();
    }

    /** Shows which attacking types hit a Pokémon of these types harder, not at all or less. */
    static void openTypeDialog(int typeA, int typeB) {
        final Dialog dialog = new Dialog(activityContext, R.style.NoTitleDialog);
        dialog.setContentView(R.layout.dialog_dex_type);
        MyTextView title = (MyTextView) dialog.findViewById(R.id.textTitle);
        title.setBackgroundColor(Constants.typeColors(typeA));
        title.setText(currentPokemon.getName() + "\n" + Types.getType(typeA) + (typeA == typeB ? "" : " / " + Types.getType(typeB)));
        ((MyTextView) dialog.findViewById(R.id.text_atk_super)).setText((getLanguage() == 1) ? "Super Effective!" : "Súper eficaz!");
        ((MyTextView) dialog.findViewById(R.id.text_atk_immune)).setText((getLanguage() == 1) ? "Immune:" : "Inmune");
        ((MyTextView) dialog.findViewById(R.id.text_atk_weak)).setText((getLanguage() == 1) ? "Not Very Effective:" : "No muy eficaz:");
        dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
        LinearLayout[] groups = { (LinearLayout) dialog.findViewById(R.id.layout_atk_super),
                (LinearLayout) dialog.findViewById(R.id.layout_atk_immune), (LinearLayout) dialog.findViewById(R.id.layout_atk_weak) };

        HashMap<String, Float> hashtypes = Effectiveness.getAllModifiers(typeA, typeB, typeA);
        int i = 0;
        for (String s : Types.getTypes()) {
            i++;
            float m = hashtypes.get(s);
            if (m == 1f) continue;
            // Above 1 is super effective and "**" marks above 2; 0 is immune; below 1 shows ½ or ¼
            // and "**" marks below 0.5.
            if (m > 1f) addTypeRow(groups[0], spinnerColors.get(i), "\t\t" + (int) m + "×   " + s + (m > 2 ? " **" : ""));
            else if (m == 0f) addTypeRow(groups[1], spinnerColors.get(i), "\t\t0×   " + s);
            else addTypeRow(groups[2], spinnerColors.get(i), "\t\t" + (m == 0.5f ? "½" : "¼") + "×   " + s + (m < 0.5f ? " **" : ""));
        }
        // An empty group gets a "Nothing" row, which also closes the dialog on tap.
        for (LinearLayout group : groups) {
            if (group.getChildCount() > 0) continue;
            addTypeRow(group, spinnerColors.get(0), (getLanguage() == 1) ? "Nothing" : "Nada");
            group.getChildAt(0).setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private static void addTypeRow(LinearLayout group, int background, String text) {
        MyTextView tv = new MyTextView(activityContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 2);
        tv.setLayoutParams(params);
        tv.setBackgroundResource(background);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16.0f);
        tv.setPadding(5, 5, 5, 5);
        tv.setShadowLayer(7.0f, 0.0f, 0.0f, Color.BLACK);
        tv.setGravity(Gravity.LEFT);
        tv.setText(text);
        group.addView(tv);
    }

    /** Lists the QR codes that qrmap.json holds for the Pokémon shown, one per form or colour. */
    static void showQrDialog() {
        QrObject qr = new QrObject(currentPokemon.getIdString(), context);
        final Dialog dialog = new Dialog(activityContext, R.style.NoTitleDialog);
        dialog.setContentView(R.layout.dialog_qr);
        MyTextView title = (MyTextView) dialog.findViewById(R.id.textTitle);
        title.setBackgroundColor(Constants.typeColors(currentPokemon.getTypeA()));
        title.setText(currentPokemon.getName() + "\n" + (getLanguage() == 1 ? "QR Codes" : "Códigos QR"));
        dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.layout_qr);
        for (String code : qr.getCodes()) {
            MyTextView tv = new MyTextView(activityContext);
            tv.setText(qr.translateCodeName(code, getLanguage()));
            tv.setGravity(Gravity.CENTER);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.qr, 0, 0);
            list.addView(tv);
        }
        dialog.show();
    }
}
