/*
 * Builds the egg-move table on the UI thread from the move list that EggMoveThread loaded in the
 * background. For each move it appends three rows to the table in PokedexActivity.eggRootView: a
 * clickable move row, a collapsible row of compatible fathers and a move_row_view row. Language,
 * colors, database and context come from PokedexActivity statics. Move-row clicks go to
 * EggMoveRowListener and clicks on the fathers text go to FathersListener. An empty list turns the
 * header into a no-egg-moves message instead.
 */
package dev.jalbetia;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import model.Move;
import model.MyTextView;
import model.Pokedex;
import model.Types;

class EggMoveRunnable implements Runnable {
    private final ArrayList eggMoves;
    private final Pokedex pokedex;
    /**
     * Id used for the egg-move query, already shortened by EggMoveThread, and passed again when
     * fetching fathers.
     */
    private final String lookupId;
    final EggMoveThread thread;

    EggMoveRunnable(EggMoveThread thread, ArrayList list, Pokedex pokedex, String id) {
        this.thread = thread;
        this.eggMoves = list;
        this.pokedex = pokedex;
        this.lookupId = id;
    }

    @Override
    public void run() {
        TableLayout tableLayout = (TableLayout) PokedexActivity.eggRootView.findViewById(R.id.tableLearnset);
        // New rows go after whatever the table already holds, because nothing is removed here.
        if (this.eggMoves.size() != 0) {
            // The header row takes the background color mapped to the current Pokémon's single
            // type.
            PokedexActivity.eggRootView.findViewById(R.id.moveHeaderRow).setBackgroundResource(PokedexActivity.spinnerColors.get(PokedexActivity.currentPokemon.getSingleType()));
            PokedexActivity.eggRootView.findViewById(R.id.moveHeaderRow).setPadding(5, 5, 5, 5);
            ((MyTextView) tableLayout.findViewById(R.id.learnLevel)).setText(PokedexActivity.getLanguage() == 1 ? "Name" : "Nombre");
            MyTextView headerView = (MyTextView) tableLayout.findViewById(R.id.learnMove);
            headerView.setText("");
            headerView = (MyTextView) tableLayout.findViewById(R.id.learnType);
            headerView.setText("");
            ((MyTextView) tableLayout.findViewById(R.id.learnCategory)).setText("");
            Iterator it = this.eggMoves.iterator();
            while (it.hasNext()) {
                Move move = (Move) it.next();
                LayoutInflater inflater = LayoutInflater.from(PokedexActivity.context);
                TableRow tableRow = (TableRow) inflater.inflate(R.layout.move_row, null);
                TableRow parentRow = (TableRow) inflater.inflate(R.layout.egg_parent_row, null);
                // The move id tag is how the click handler identifies the move from the view it
                // receives.
                tableRow.setTag(Integer.valueOf(move.id));
                tableRow.setOnClickListener(new EggMoveRowListener(this));
                // Fathers are fetched once per move, inside the loop, from the Pokémon's egg
                // group, the move id and the lookup id.
                ArrayList<String> fathers = PokedexActivity.database.getEggMoveFathers(this.pokedex.egggroup, move.id, this.lookupId);
                String fathersHtml = "<i>» " + (PokedexActivity.getLanguage() == 1 ? "Show compatible fathers" : "Mostrar los padres compatibles") + "</i><br />";
                // This prompt and the tag "0" set below must stay paired, because FathersListener
                // reads "0" as collapsed and restores this same Spanned when collapsing.
                Spanned showFathers = Html.fromHtml(fathersHtml);
                ((MyTextView) parentRow.findViewById(R.id.fathers)).setText(showFathers);
                ((MyTextView) parentRow.findViewById(R.id.fathers)).setTag("0");
                ((MyTextView) parentRow.findViewById(R.id.fathers)).setOnClickListener(new FathersListener(this, fathers, showFathers));
                ((MyTextView) tableRow.findViewById(R.id.moveLevel)).setText("");
                String tempMove = move.move;
                // Names of 11 or more characters wrap at every space, so "Thunder Punch" (13
                // characters) becomes "Thunder" over "Punch", while "Tackle" stays on one line.
                if (tempMove.length() >= 11) {
                    tempMove = tempMove.replace(" ", "\n");
                }
                ((MyTextView) tableRow.findViewById(R.id.moveMove)).setText(tempMove);
                MyTextView typeView = (MyTextView) tableRow.findViewById(R.id.moveType);
                typeView.setText(Types.getShortType(move.type));
                typeView.setBackgroundResource(PokedexActivity.spinnerColors.get(move.type));
                typeView.setPadding(5, 8, 5, 8);
                String tempCategory = move.category;
                // The values 6, 4 and 2 only separate Special, Status and every other category.
                // Their sole use is picking the zero-power placeholder: "~" for the default case
                // and "—" for Special or Status, so a Status move with power 0 shows "—".
                int catColor = tempCategory.equals("Special") ? 6 : tempCategory.equals("Status") ? 4 : 2;
                String powerText = move.power + "";
                String movePower = powerText.equals("0") ? catColor == 2 ? "~" : "—" : powerText;
                Picasso.with(PokedexActivity.context).load(PokedexActivity.categoryMap.get(move.category)).into((ImageView) tableRow.findViewById(R.id.moveCategory));
                ((MyTextView) tableRow.findViewById(R.id.movePwr)).setText(movePower);
                ((MyTextView) tableRow.findViewById(R.id.moveAcc)).setText(move.accuracy == 0 ? "—" : move.accuracy + "%");
                // Each move adds its three rows in this order. On the move row, accuracy 0 shows
                // "—" and 85 shows "85%".
                tableLayout.addView(tableRow);
                tableLayout.addView(parentRow);
                tableLayout.addView((TableRow) LayoutInflater.from(PokedexActivity.context).inflate(R.layout.move_row_view, null));
            }
        } else {
            ((MyTextView) tableLayout.findViewById(R.id.learnLevel)).setText("");
            ((MyTextView) tableLayout.findViewById(R.id.learnMove)).setText(PokedexActivity.getLanguage() == 1 ? "This Pokémon has no Egg Moves." : "Este Pokémon no tiene cualquier Movimientos Huevo.");
            ((MyTextView) tableLayout.findViewById(R.id.learnType)).setText("");
            // With no egg moves only the message remains, and the power and accuracy header cells
            // are hidden.
            tableLayout.findViewById(R.id.learnPwr).setVisibility(View.GONE);
            tableLayout.findViewById(R.id.learnAcc).setVisibility(View.GONE);
        }
    }
}
