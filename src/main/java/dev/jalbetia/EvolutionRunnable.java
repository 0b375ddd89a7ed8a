/*
 * Draws the evolution panel on the UI thread from the rows EvolutionThread fetched. It first
 * labels the stat header cells in the current language. It then groups the rows into one list per
 * run of equal pokeid, moves a breeding group to the front and nudges larger groups forward. Group
 * 0 becomes the root card in the first row, and each later group gets an inflated evolution_item
 * card filled from its first row and placed into one of four row layouts by a chain-or-branch
 * rule. Sprite taps go to EvolutionListener.
 */
package dev.jalbetia;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import model.Evolutions;
import model.MyTextView;
import model.Types;

import utils.Constants;
import utils.DaBass;
import utils.Utils;

class EvolutionRunnable
        implements Runnable {
    final EvolutionThread thread;
    private final View rootView;
    /**
     * Rows as loaded for the current entry; this may be empty, in which case run uses a self-only
     * list instead.
     */
    private final List<Evolutions> dbevosOG;

    EvolutionRunnable(EvolutionThread thread, View rootView, List<Evolutions> dbevosOG) {
        this.thread = thread;
        this.rootView = rootView;
        this.dbevosOG = dbevosOG;
    }

    @Override
    public void run() {
        ArrayList<String[]> headerNames = new ArrayList<String[]>();
        // Background drawables for the header cells, matched by position to the entries of each
        // header label array.
        int[] colors;
        (colors = new int[8])[0] = R.drawable.button_background_fighting;
        colors[1] = R.drawable.button_background_fire;
        colors[2] = R.drawable.button_background_electric;
        colors[3] = R.drawable.button_background_dragon;
        colors[4] = R.drawable.button_background_grass;
        colors[5] = R.drawable.button_background_psychic;
        colors[6] = R.drawable.button_background_dark;
        colors[7] = R.drawable.button_background_steel;
        headerNames.add(new String[]{"HP", "ATK", "DEF", "S.ATK", "S.DEF", "SPEED", "TOTAL", "AVG"});
        headerNames.add(new String[]{"PS", "ATQ", "DEF", "A.ESP", "D.ESP", "VEL", "TOTAL", "PROM"});
        // Fills the views named megaStatHeader1 to megaStatHeader7 by resource name; if an id is
        // missing, findViewById finds nothing and setText throws.
        for (int i = 0, sc = 7; i < sc; i++) {
            int tempH = rootView.getResources().getIdentifier("megaStatHeader" + (i + 1), "id", "dev.jalbetia");
            MyTextView tempHeader = (MyTextView) rootView.findViewById(tempH);
            // getLanguage() is used as 1-based: 1 picks the first label set and 2 the second, and
            // any other value indexes outside headerNames.
            tempHeader.setText(headerNames.get(PokedexActivity.getLanguage() - 1)[i]);
            tempHeader.setBackgroundResource(colors[i]);
            tempHeader.setPadding(9, 8, 9, 8);
        }

        int c, parent;
        // Exactly four row containers, evoRow1 to evoRow4, so every card's row index below must
        // stay within 0..3.
        LinearLayout[] evoRows = new LinearLayout[4];
        for (int i = 0; i < 4; i++) {
            int rowId = PokedexActivity.resources.getIdentifier("evoRow" + (i + 1), "id", "dev.jalbetia");
            evoRows[i] = (LinearLayout) rootView.findViewById(rowId);
        }

        List<Evolutions> dbevos = dbevosOG;


        // With no evolution rows, a list holding only the current entry is used, so the panel
        // still shows the species itself.
        if(dbevosOG.size() == 0){
            dbevos = PokedexActivity.database.addSelfEvolution(PokedexActivity.currentPokemon.getId());
            System.out.println("add yourself ya pathetic size=0" + PokedexActivity.currentPokemon.getName() + " " + PokedexActivity.currentPokemon.getId());
        }
        System.out.println("size=" + dbevos.size());
        ArrayList<List<Evolutions>> evos = new ArrayList<List<Evolutions>>();
        // sentinel that never matches a real id, so the first entry opens a new group
        String current = "none";

        // Starts at -1 so the first new pokeid raises it to group 0.
        int index = -1;

        int breedIndex = 0;
        // Groups consecutive rows that share a pokeid, so the input must already be ordered by it:
        // a pokeid that reappears later opens another group, and A, A, B, A gives [A, A], [B],
        // [A].
        for(Evolutions e : dbevos){
            if(!e.getpokeid().equals(current)){
                index++;
                current = e.getpokeid();
                evos.add(new ArrayList());
            }
            evos.get(index).add(e);
            // A row whose pokeid equals its evoid and whose method contains "breed" in any letter
            // case marks its group; if several rows match, the last one wins.
            if(e.getpokeid().equals(e.getevoid()) && e.getmethod().toLowerCase().indexOf("breed") != -1) {
                breedIndex = index;
            }
        }

        // Moves the marked group to index 0 so it is drawn as the root; index 0 means either no
        // marker or already in front, and nothing moves.
        if(breedIndex != 0){
            List<Evolutions> group = evos.remove(breedIndex );
            evos.add(0, group);
        }

        // One backward pass that moves a group ahead of its neighbour when it has more rows, never
        // touching index 0. Sizes [1, 1, 1, 2] become [1, 1, 2, 1] at r = 3 and [1, 2, 1, 1] at r
        // = 2. It is not a full sort: [1, 1, 2, 2] ends as [1, 2, 1, 2].
        for(int r = evos.size()-1; r > 1; r--){
            if(evos.get(r).size() > evos.get(r-1).size()){
                List<Evolutions> group = evos.remove(r);
                evos.add(r-1, group);
            }
        }

        // Reached only if the self-only list is empty too; the panel is then left unchanged.
        if(evos.size() == 0)
            return;
        int currentRow = 0;
        // Root card: name, types, sprite and stats come from the first row of group 0, and a " ("
        // in the name puts the form on its own line.
        LinearLayout evoItem = (LinearLayout) LayoutInflater.from(PokedexActivity.context).inflate(R.layout.evolution_item, null);
        ((MyTextView) evoItem.findViewById(R.id.evoName)).setText(evos.get(0).get(0).getname().replace(" (", "\n("));
        ((MyTextView) evoItem.findViewById(R.id.evoName)).setShadowLayer(
                7.0f, 0.0f, 0.0f,
                Constants.textColors(evos.get(0).get(0).gettypea()));
        // The method text comes from the first row in the group whose evoid equals the group's
        // pokeid, and the method view keeps its layout text if there is none. " - " separators
        // become line breaks before translation.
        for (c = 0; c < evos.get(0).size(); c++) {
            if (evos.get(0).get(c).getevoid().equals(evos.get(0).get(0).getpokeid())) {
                ((MyTextView)evoItem.findViewById(R.id.evoMethod)).setText(PokedexActivity.localization.translateshit(evos.get(0).get(c).getmethod().replaceAll(" - ", "\n")));
                break;
            }
        }

        MyTextView typea = evoItem.findViewById(R.id.evoTypeA);
        MyTextView typeb = evoItem.findViewById(R.id.evoTypeB);
        String tempType = Types.getType(evos.get(0).get(0).gettypea());
        // Type names longer than four characters are cut to their first four, so a seven-letter
        // name shows four letters.
        typea.setText(tempType.length() > 4 ? tempType.substring(0,4) : tempType);
        typea.setBackgroundResource(PokedexActivity.spinnerColors.get(evos.get(0).get(0).gettypea()));
        typea.setPadding(0, 5, 0, 5);
        // Equal first and second types mean a single-typed entry, so the second badge is hidden;
        // otherwise a null second type name shows as "-".
        if(evos.get(0).get(0).gettypea() == evos.get(0).get(0).gettypeb()){
            typeb.setVisibility(View.GONE);
        } else {
            tempType = Types.getType(evos.get(0).get(0).gettypeb());
            tempType = tempType == null ? "-" : tempType;
            typeb.setText(tempType.length() > 4 ? tempType.substring(0,4) : tempType);
            typeb.setBackgroundResource(PokedexActivity.spinnerColors.get(evos.get(0).get(0).gettypeb()));
            typeb.setPadding(0, 5, 0, 5);
            typeb.setVisibility(View.VISIBLE);
        }
        // The encoded sprite is looked up under "z" plus the id string and decoded with DaBass.
        String b = Utils.getBass(PokedexActivity.context, "z" + evos.get(0).get(0).getPokeIdString());
        ImageView image = (ImageView) evoItem.findViewById(R.id.evoImage);

        // The tag and click listener are set before decoding, so if decoding runs out of memory
        // the card keeps its tap handler, only the image is missing, and a toast explains why.
        try {
            image.setTag(evos.get(0).get(0).getname());
            image.setOnClickListener(new EvolutionListener(this));
            image.setImageBitmap(DaBass.decodeBitmap(b));
        }catch(OutOfMemoryError e){
            PokedexActivity.showToast("Device is low on memory, cannot load image!");
        }
        ((MyTextView) evoItem.findViewById(R.id.evoStat1)).setText(evos.get(0).get(0).gethp() + "");
        ((MyTextView) evoItem.findViewById(R.id.evoStat2)).setText(evos.get(0).get(0).getatk() + "");
        ((MyTextView) evoItem.findViewById(R.id.evoStat3)).setText(evos.get(0).get(0).getdef() + "");
        ((MyTextView) evoItem.findViewById(R.id.evoStat4)).setText(evos.get(0).get(0).getspatk() + "");
        ((MyTextView) evoItem.findViewById(R.id.evoStat5)).setText(evos.get(0).get(0).getspdef() + "");
        ((MyTextView) evoItem.findViewById(R.id.evoStat6)).setText(evos.get(0).get(0).getspeed() + "");
        ((MyTextView) evoItem.findViewById(R.id.evoStat7)).setText(evos.get(0).get(0).gettotal() + "");

        // The root card always goes in the first row.
        evoRows[0].addView(evoItem);

        // Placement state: amountInRow counts the branch cards in the current row, firstBranch
        // makes the first branch card open a new row, and parent is the group whose size marks the
        // next chain step.
        int amountInRow = 0;
        boolean firstBranch = true;
        parent = 0;
        int maxInRow;
        boolean pumpflag = false;
        int tempId = Integer.parseInt(PokedexActivity.currentPokemon.getId());
        // Two cards per row for ids 265 to 269 or for exactly six groups, three otherwise.
        if((tempId >= 265 && tempId <= 269) || evos.size() == 6){
            maxInRow = 2;
        } else {
            maxInRow = 3;
        }

        // Eight groups use a fixed grid. pumpflag turns off chain detection, and the counters
        // start as if one card already sat in row 0. Tracing i = 1..7 puts group 1 beside the
        // root, then groups 2-3, 4-5 and 6-7 in rows 1, 2 and 3.
        if(evos.size() == 8){
            maxInRow = 2;
            firstBranch = false;
            pumpflag = true;
            amountInRow = 1;
        }

        for (int i = 1; i < evos.size(); i++) {
            evoItem = (LinearLayout) LayoutInflater.from(PokedexActivity.context).inflate(R.layout.evolution_item, null);

            // A group the same size as the parent group counts as the next stage of a chain: it
            // opens a new row alone, and parent moves to the previous group. With sizes [1, 1, 1],
            // groups 1 and 2 land in rows 1 and 2.
            if(evos.get(parent).size() == evos.get(i).size() && !pumpflag){
                firstBranch = true;
                amountInRow = 0;
                parent = i-1;
                currentRow++;
            } else {
                // Otherwise the group is a branch. The first branch opens a new row, and later
                // ones fill it up to maxInRow and then wrap. With a root of size 3, four groups of
                // size 1 and maxInRow 3, groups 1 to 3 share row 1 and group 4 goes to row 2.
                if(firstBranch){
                    currentRow++;
                    firstBranch = false;
                }
                amountInRow++;
                if(amountInRow > maxInRow){
                    amountInRow = 1;
                    currentRow++;
                }
            }

            ((MyTextView) evoItem.findViewById(R.id.evoName)).setText(evos.get(i).get(0).getname().replace(" (", "\n("));
            ((MyTextView) evoItem.findViewById(R.id.evoName)).setShadowLayer(
                    7.0f, 0.0f, 0.0f,
                    Constants.textColors(evos.get(i).get(0).gettypea()));
            // Same method lookup as for the root card, applied to group i.
            for (c = 0; c < evos.get(i).size(); c++) {
                if (evos.get(i).get(c).getevoid().equals(evos.get(i).get(0).getpokeid())) {
                    ((MyTextView)evoItem.findViewById(R.id.evoMethod)).setText(PokedexActivity.localization.translateshit(evos.get(i).get(c).getmethod().replaceAll(" - ", "\n")));
                    int drawId = PokedexActivity.resources.getIdentifier("w" + evos.get(i).get(c).getsprite().toLowerCase(), "drawable", "dev.jalbetia");
                    break;
                }
            }

            typea = evoItem.findViewById(R.id.evoTypeA);
            typeb = evoItem.findViewById(R.id.evoTypeB);
            tempType = Types.getType(evos.get(i).get(0).gettypea());
            typea.setText(tempType.length() > 4 ? tempType.substring(0,4) : tempType);
            typea.setBackgroundResource(PokedexActivity.spinnerColors.get(evos.get(i).get(0).gettypea()));
            typea.setPadding(0, 5, 0, 5);
            if(evos.get(i).get(0).gettypea() == evos.get(i).get(0).gettypeb()){
                typeb.setVisibility(View.GONE);
            } else {
                tempType = Types.getType(evos.get(i).get(0).gettypeb());
                typeb.setText(tempType.length() > 4 ? tempType.substring(0,4) : tempType);
                typeb.setBackgroundResource(PokedexActivity.spinnerColors.get(evos.get(i).get(0).gettypeb()));
                typeb.setPadding(0, 5, 0, 5);
                typeb.setVisibility(View.VISIBLE);
            }
            
            // Unlike the root card, a failed decode here is skipped without a toast, and the card
            // is still added without an image.
            try {
                b = Utils.getBass(PokedexActivity.context, "z" + evos.get(i).get(0).getPokeIdString());
                image = (ImageView) evoItem.findViewById(R.id.evoImage);
                image.setTag(evos.get(i).get(0).getname());
                image.setOnClickListener(new EvolutionListener(this));
                image.setImageBitmap(DaBass.decodeBitmap(b));
            }catch(OutOfMemoryError e){

            }
            // A currentRow above 3 would throw here, which caps how many rows the placement rules
            // above may open.
            evoRows[currentRow].addView(evoItem);

            ((MyTextView) evoItem.findViewById(R.id.evoStat1)).setText(evos.get(i).get(0).gethp() + "");
            ((MyTextView) evoItem.findViewById(R.id.evoStat2)).setText(evos.get(i).get(0).getatk() + "");
            ((MyTextView) evoItem.findViewById(R.id.evoStat3)).setText(evos.get(i).get(0).getdef() + "");
            ((MyTextView) evoItem.findViewById(R.id.evoStat4)).setText(evos.get(i).get(0).getspatk() + "");
            ((MyTextView) evoItem.findViewById(R.id.evoStat5)).setText(evos.get(i).get(0).getspdef() + "");
            ((MyTextView) evoItem.findViewById(R.id.evoStat6)).setText(evos.get(i).get(0).getspeed() + "");
            ((MyTextView) evoItem.findViewById(R.id.evoStat7)).setText(evos.get(i).get(0).gettotal() + "");
        }
    }
}
