/*
 * Fills the detail screen for the current Pokémon, using data worked out beforehand and passed in
 * through the constructor. It sets the picture, name, types, stat table, a generation spinner that
 * rebuilds the route table, and the training, breeding and ability sections, in English or Spanish
 * depending on getLanguage(). It also attaches click listeners for the shiny toggle, text to
 * speech, the type dialog and the QR dialog. All views and most state (descriptionRootView,
 * currentPokemon, showShiny, genSpinner, routes, context) are static members imported from
 * PokedexActivity. Because run() touches views, it has to run on the thread that owns them.
 */
package dev.jalbetia;

import static dev.jalbetia.PokedexActivity.*;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.MyTextView;
import model.PokeAbilities;
import model.Pokedex;
import model.Routes;
import model.Types;

import utils.Constants;
import utils.DaBass;
import utils.Utils;

/**
 * Carries precomputed detail data into run(), which binds it to the shared description views in
 * one pass; the constructor only stores references.
 */
class DexDetailsRunnable implements Runnable {
    /**
     * Chooses whether the favourites image gets the lit or the unlit ball drawable.
     */
    private final boolean isFavourite;
    /**
     * Display strings for the stat values; run() reads indexes 0 to 6, so it needs at least seven
     * entries.
     */
    private final String[] statList;
    private final Pokedex pokedex;
    /**
     * Its first, second, hidden_one and hidden_two strings all have length() called on them, so
     * none may be null.
     */
    private final PokeAbilities abilities;
    /**
     * Ability descriptions, copied as they are into the ability1, ability2, hidden1 and hidden2
     * views.
     */
    private final String abilityTextFirst, abilityTextSecond, abilityTextHiddenOne, abilityTextHiddenTwo;

    DexDetailsRunnable(boolean isFavourite, String[] statList, Pokedex pokedex, PokeAbilities abilities, String abilityTextFirst, String abilityTextSecond, String abilityTextHiddenOne, String abilityTextHiddenTwo) {
        this.isFavourite = isFavourite;
        this.statList = statList;
        this.pokedex = pokedex;
        this.abilities = abilities;
        this.abilityTextFirst = abilityTextFirst;
        this.abilityTextSecond = abilityTextSecond;
        this.abilityTextHiddenOne = abilityTextHiddenOne;
        this.abilityTextHiddenTwo = abilityTextHiddenTwo;
    }

    @Override
    public void run() {
        // Gets and sets the current pokemon's image and its click listener
        imgView = (ImageView) descriptionRootView.findViewById(R.id.dexImagePokemon);
        // The key is "s" or "z" plus the id string, depending on showShiny; the click handler
        // below builds the same key, so the two expressions must stay in step.
        String b = Utils.getBass(context, (showShiny ? "s":"z") + currentPokemon.getIdString());
        imgView.setImageBitmap(DaBass.decodeBitmap(b));
        imgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showShiny is a shared static field, so the chosen variant also applies to the
                // next Pokémon shown.
                if (!showShiny) { showShiny = true;
                } else { showShiny = false; }
                String b = Utils.getBass(context, (showShiny ? "s":"z") + currentPokemon.getIdString());
                imgView.setImageBitmap(DaBass.decodeBitmap(b));
                // Gives a short bounce after the bitmap is swapped, so the tap visibly registers.
                bounce(imgView, 0.95f);
            }
        });

        // Sets up the name and types of the pokemon
        MyTextView name = (MyTextView) descriptionRootView.findViewById(R.id.dexPokemonName);
        MyTextView typea =  (MyTextView) descriptionRootView.findViewById(R.id.dexTextTypeA);
        MyTextView typeb =  (MyTextView) descriptionRootView.findViewById(R.id.dexTextTypeB);
        String strid = currentPokemon.getIdString();
        // Keeps only the last three characters of the id string; an id string of "0025" would
        // display as "#025 " plus the name. Ids shorter than three characters make substring
        // throw.
        name.setText("#" + strid.substring(strid.length() - 3) + " " + currentPokemon.getName());
        name.setShadowLayer(10, 0, 0, Constants.textColors(currentPokemon.getTypeA()));
        typea.setBackgroundResource(spinnerColors.get(currentPokemon.getTypeA()));
        // A second type of 0 means there is none; the else branch sets typeb back to VISIBLE
        // because a previous Pokémon may have hidden it.
        if (currentPokemon.getTypeB() == 0) {
            typeb.setVisibility(View.GONE);
            typea.setText(""+ Types.getType(currentPokemon.getTypeA()));
        } else {
            typea.setText(""+ Types.getType(currentPokemon.getTypeA()));
            typeb.setText(Types.getType(currentPokemon.getTypeB()));
            typeb.setBackgroundResource(spinnerColors.get(currentPokemon.getTypeB()));
            typeb.setVisibility(View.VISIBLE);
        }
        // Padding is set after the backgrounds because setBackgroundResource can replace a view's
        // padding with that of the drawable.
        typea.setPadding(15,10,15,10);
        typeb.setPadding(15,10,15,10);

        // Sets the text to speech listener and button
        ((ImageView)descriptionRootView.findViewById(R.id.dexTTSButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // A tap while speech is playing stops it. If tts is null, the condition is
                    // false, the else branch calls tts.speak, and the resulting
                    // NullPointerException ends in the toast below.
                    if (tts != null && tts.isSpeaking()) {
                        tts.stop();
                    } else {
                        String speech;
                        // Language 1 is English; the species and description are respelled so the
                        // engine pronounces the word the intended way.
                        if (getLanguage() == 1) {
                            speech = currentPokemon.getName() + ", the " +
                                    pokedex.species.replace("Pokemon", "Poekay-mon").replace("Pokémon", "Poekay-mon") + ".";
                            speech += pokedex.description.replace("Pokemon", "Poekay-mon").replace("Pokémon", "Poekay-mon");
                        } else {
                            // The article follows the last letter of the species' first word: a
                            // first word ending in "a" gets ", la ", and any other ending, such as
                            // "Pokémon", gets ", el ". An empty species makes substring throw
                            // StringIndexOutOfBoundsException, which the catch does not handle.
                            String[] parts = pokedex.species.split(" ");
                            String article = ", el ";
                            if (parts[0].substring(parts[0].length() - 1).equals("a")) { article = ", la "; }
                            speech = currentPokemon.getName() + article +
                                    pokedex.species.replace("Pokemon", "Pokemawn").replace("Pokémon", "Pokemawn") + ". " + pokedex.description;
                        }
                        // QUEUE_ADD appends to anything already queued rather than interrupting
                        // it.
                        tts.speak(speech, TextToSpeech.QUEUE_ADD, null);
                    }
                } catch (NullPointerException e) { showToast("Text to Speech isn't working properly .. :("); }
            }
        });

        // Opens the type dialog for the pokemon's types
        ((LinearLayout)descriptionRootView.findViewById(R.id.dexTypeLayout)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A single-type Pokémon passes its first type twice, so the dialog always gets two
                // valid types.
                openTypeDialog(currentPokemon.getTypeA(), (currentPokemon.getTypeB() == 0) ? currentPokemon.getTypeA() : currentPokemon.getTypeB() );
            }
        });

        // Sets whether the favourites button is lit
        if (isFavourite) {
            // Loads the drawable through Picasso into the favourites image view.
            Picasso.with(context).load(R.drawable.ball_on).into((ImageView) descriptionRootView.findViewById(R.id.image_favourites));
        } else { Picasso.with(context).load(R.drawable.ball_off).into((ImageView) descriptionRootView.findViewById(R.id.image_favourites)); }

        // Opens the QR code dialog
        ((ImageView)descriptionRootView.findViewById(R.id.qrButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showQrDialog();
            }
        });

        // Does all the stats for the pokemon
        ArrayList<String[]> headerNames = new ArrayList<>();
        ArrayList<MyTextView> statHeaders = new ArrayList<>();
        ArrayList<MyTextView> statValues = new ArrayList<>();
        // The colours and both name rows have eight entries each, while the loop below reads only
        // the first num_stats (7) of them.
        int[] headerColors = new int[] { R.drawable.button_background_fighting, R.drawable.button_background_fire,
                R.drawable.button_background_electric, R.drawable.button_background_dragon, R.drawable.button_background_grass,
                R.drawable.button_background_psychic, R.drawable.button_background_dark, R.drawable.button_background_steel };
        headerNames.add(new String[] { "HP","ATK","DEF","S.ATK","S.DEF","SPEED","TOTAL","AVG" });
        headerNames.add(new String[] { "PS","ATQ","DEF","A.ESP","D.ESP","VEL","TOTAL","PROM" });
        int tempH, tempV, num_stats = 7;
        for (int i = 0; i < num_stats; i ++) {
            // Views are looked up by name at runtime: dexHeader1..dexHeader7 and
            // dexValue1..dexValue7 in package "dev.jalbetia". Renaming an id or the package makes
            // getIdentifier return 0 and the lookup fail.
            tempH = resources.getIdentifier("dexHeader" + (i+1), "id", "dev.jalbetia");
            tempV = resources.getIdentifier("dexValue" + (i+1), "id", "dev.jalbetia");
            statHeaders.add((MyTextView)descriptionRootView.findViewById(tempH));
            statValues.add((MyTextView)descriptionRootView.findViewById(tempV));
            // getLanguage() - 1 selects the row: 1 gives the English names and 2 the Spanish ones.
            // Any other value would index outside headerNames.
            statHeaders.get(i).setText(headerNames.get(getLanguage() - 1)[i]);
            // The background is set before the padding so that the padding set afterwards is what
            // stays on the view.
            statHeaders.get(i).setBackgroundResource(headerColors[i]);
            statHeaders.get(i).setPadding(10,10,10,10);
            statValues.get(i).setText(statList[i]);
            statValues.get(i).setPadding(5,5,5,5);
        }

        // Sets up the spinner for the game tables
        ((MyTextView)descriptionRootView.findViewById(R.id.textGameLocations)).setText((getLanguage() == 1 ? "Game Locations" :  "Ubicaciones en Juego"));
        genSpinner = (Spinner) descriptionRootView.findViewById(R.id.spinnerRoutes);
        genSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The spinner position is 0-based, while each route's generation, compared below,
                // is compared as position + 1.
                int position = genSpinner.getSelectedItemPosition();
                // genColors needs one entry for each item in generations, because both this line
                // and the drop-down view index it by position.
                genSpinner.setBackgroundResource(genColors.get(position));
                genSpinner.setPadding(15, 10, 15, 10);
                TableLayout routeTable = (TableLayout) descriptionRootView.findViewById(R.id.layout_routes);
                // Old rows are removed first; otherwise each new selection would pile its rows
                // onto the previous ones.
                routeTable.removeAllViews();
                for (int i = 0; i < routes.size(); i++) {
                    // The last spinner entry acts as "show all". With eight generations, position
                    // 7 lists every route, while position 2 lists only the routes whose generation
                    // is 3.
                    if (routes.get(i).getgen() == (position+1) || position == generations.length-1) {
                        // Each matching route gets its own freshly inflated row, filled with the
                        // game name, a shadow in the type colour, and the route text after
                        // translation.
                        TableRow row= (TableRow)LayoutInflater.from(context).inflate(R.layout.route_row, null);
                        ((MyTextView)row.findViewById(R.id.attrib_gen)).setText(routes.get(i).getgame());
                        ((MyTextView)row.findViewById(R.id.attrib_gen)).setShadowLayer(10, 0, 0, Constants.textColors(currentPokemon.getTypeA()));
                        ((MyTextView)row.findViewById(R.id.attrib_route)).setText(localization.translateshit(routes.get(i).getroutes()));
                        routeTable.addView(row);
                    }
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        // The adapter subclass colours each drop-down entry by its generation and shows it
        // left-aligned at text size 20.
        ArrayAdapter<String> adapterGens = new ArrayAdapter<String>(context, R.layout.spinner_item_text_left) {
            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                View view = super.getDropDownView(position, cnvtView, prnt);
                view.setBackgroundResource(genColors.get(position));
                ((MyTextView)view).setGravity(Gravity.LEFT);
                ((MyTextView)view).setTextSize(20);
                return view; } };
        for (int i = 0; i < generations.length; i++) { adapterGens.add(generations[i]); }
        // The listener is attached before the adapter and the selection, so the initial
        // setSelection reaches onItemSelected and fills the route table.
        genSpinner.setAdapter(adapterGens);
        // generation is used directly as a 0-based spinner position, so it must be less than
        // generations.length.
        genSpinner.setSelection(generation);

        // All the training/breeding/abilities headers and colors
        ((MyTextView)descriptionRootView.findViewById(R.id.trainTitle)).setText((getLanguage() == 1 ? "Training" :  "Formación"));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainTitle)).setShadowLayer(10, 0, 0, Constants.textColors(currentPokemon.getTypeA()));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainTitleCatch)).setText((getLanguage() == 1 ? "Catch\nRate" :  "Tasa de\nCaptura"));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainTitleEV)).setText((getLanguage() == 1 ? "EV Yield" :  "Puntos"));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainTitleHappy)).setText((getLanguage() == 1 ? "Happy" :  "Amistad"));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainTitleEXP)).setText((getLanguage() == 1 ? "Exp." :  "Exp."));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainTitleGrowth)).setText((getLanguage() == 1 ? "Growth" :  "Aumento"));

        ((MyTextView)descriptionRootView.findViewById(R.id.breedTitle)).setText((getLanguage() == 1 ? "Breeding" :  "Cría"));
        ((MyTextView)descriptionRootView.findViewById(R.id.breedTitle)).setShadowLayer(10, 0, 0, Constants.textColors(currentPokemon.getTypeA()));
        ((MyTextView)descriptionRootView.findViewById(R.id.breedTitleEgg)).setText((getLanguage() == 1 ? "Egg\nGroups" :  "Grupos de\nHuevo"));
        ((MyTextView)descriptionRootView.findViewById(R.id.breedTitleGender)).setText((getLanguage() == 1 ? "Gender" :  "Género"));
        ((MyTextView)descriptionRootView.findViewById(R.id.breedTitleCycle)).setText((getLanguage() == 1 ? "Egg\nCycles" :  "Ciclos de\nHuevo"));

        // Everything else
        ((MyTextView)descriptionRootView.findViewById(R.id.trainValueCatch)).setText(localization.translateshit(pokedex.catchrate));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainValueEV)).setText(localization.translateshit(pokedex.ev));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainValueHappy)).setText(localization.translateshit(pokedex.happy));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainValueEXP)).setText(localization.translateshit(pokedex.exp));
        ((MyTextView)descriptionRootView.findViewById(R.id.trainValueGrowth)).setText(localization.translateshit(pokedex.growth));

        ((MyTextView)descriptionRootView.findViewById(R.id.breedValueEgg)).setText(localization.translateEggGroup(pokedex.egggroup));
        ((MyTextView)descriptionRootView.findViewById(R.id.breedValueGender)).setText(localization.translateshit(pokedex.gender));
        ((MyTextView)descriptionRootView.findViewById(R.id.breedValueCycle)).setText(localization.translateshit(pokedex.cycle));

        ((MyTextView)descriptionRootView.findViewById(R.id.dexTextSpecies)).setText(pokedex.species);
        ((MyTextView)descriptionRootView.findViewById(R.id.dexTextHeight)).setText((getLanguage() == 1 ? "Height" :  "Altura") + ": " + pokedex.height.replace("ft", "'").replace("in", "\""));
        ((MyTextView)descriptionRootView.findViewById(R.id.dexTextWeight)).setText((getLanguage() == 1 ? "Weight" :  "Peso") + ": " + pokedex.weight);
        ((MyTextView)descriptionRootView.findViewById(R.id.dexDescription)).setText(pokedex.description);
        ((MyTextView)descriptionRootView.findViewById(R.id.abilityTitle)).setText((getLanguage() == 1 ? "Abilities" :  "Habilidades"));
        ((MyTextView)descriptionRootView.findViewById(R.id.abilityTitle)).setShadowLayer(10, 0, 0, Constants.textColors(currentPokemon.getTypeA()));

        ((MyTextView)descriptionRootView.findViewById(R.id.abilityTitle1)).setText((abilities.first.length() == 0 ? "—" : abilities.first));
        ((MyTextView)descriptionRootView.findViewById(R.id.abilityTitle2)).setText((abilities.second.length() == 0 ? "—" : abilities.second));

        ((MyTextView)descriptionRootView.findViewById(R.id.abilityTitle2)).setVisibility(abilities.second.length() < 3 ? View.GONE : View.VISIBLE);
        ((MyTextView)descriptionRootView.findViewById(R.id.ability2)).setVisibility(abilities.second.length() < 3 ? View.GONE : View.VISIBLE);
        // A second ability shorter than three characters hides its title, its text and its row
        // together. The "—" set above therefore appears only on the first title.
        descriptionRootView.findViewById(R.id.abilityView2).setVisibility(abilities.second.length() < 3 ? View.GONE : View.VISIBLE);

        String hiddenSuffix;
        // The suffix starts with a newline, so the hidden marker appears on its own line under the
        // ability name.
        hiddenSuffix = (getLanguage() == 1) ? "\n(hidden)" :  "\n(oculto)";
        ((MyTextView)descriptionRootView.findViewById(R.id.hiddenTitle1)).setText(abilities.hidden_one.length() == 0 ? "—" : abilities.hidden_one + hiddenSuffix);
        ((MyTextView)descriptionRootView.findViewById(R.id.hiddenTitle2)).setText(abilities.hidden_two.length() == 0 ? "—" : abilities.hidden_two + ( abilities.hidden_two.contains("(") ? "" : hiddenSuffix));

        ((MyTextView)descriptionRootView.findViewById(R.id.hiddenTitle2)).setVisibility(abilities.hidden_two.length() < 3 ? View.GONE : View.VISIBLE);
        ((MyTextView)descriptionRootView.findViewById(R.id.hidden2)).setVisibility(abilities.hidden_two.length() < 3 ? View.GONE : View.VISIBLE);
        // The second hidden ability keeps its text unchanged when it already contains "(", and it
        // follows the same under-three-characters rule for hiding its row.
        descriptionRootView.findViewById(R.id.hiddenView2).setVisibility(abilities.hidden_two.length() < 3 ? View.GONE : View.VISIBLE);

        ((MyTextView)descriptionRootView.findViewById(R.id.ability1)).setText(abilityTextFirst);
        ((MyTextView)descriptionRootView.findViewById(R.id.ability2)).setText(abilityTextSecond);
        ((MyTextView)descriptionRootView.findViewById(R.id.hidden1)).setText(abilityTextHiddenOne);
        ((MyTextView)descriptionRootView.findViewById(R.id.hidden2)).setText(abilityTextHiddenTwo);

        // These three views are tinted with the colour of getSingleType() and then animated as the
        // section divider lines.
        View viewAbilities = descriptionRootView.findViewById(R.id.viewAbilityTitle);
        View viewTraining = descriptionRootView.findViewById(R.id.viewTraining);
        View viewBreeding = descriptionRootView.findViewById(R.id.viewBreeding);

        viewAbilities.setBackgroundColor(Constants.textColors(currentPokemon.getSingleType()));
        viewTraining.setBackgroundColor(Constants.textColors(currentPokemon.getSingleType()));
        viewBreeding.setBackgroundColor(Constants.textColors(currentPokemon.getSingleType()));

        // Calls the animation for the abilities, training, and breeding lines
        lineAcross(viewAbilities, 100);
        lineAcross(viewTraining, 100);
        lineAcross(viewBreeding, 100);
    }
}
