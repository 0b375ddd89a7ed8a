/*
 * Fills the level-up learnset table on the UI thread from the list that LearnsetThread loaded. It
 * first clears the rows left by an earlier Pokémon. For each Learnset entry it then looks up the
 * move in PokedexActivity.movesMap and appends a clickable move row plus a move_row_view row.
 * Clicks go to LearnsetRowListener, with the move id as the row's tag. An empty list replaces the
 * header with a message pointing to the Moves version setting.
 */
package dev.jalbetia;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import model.Learnset;
import model.MyTextView;
import model.Types;

import utils.Constants;

class LearnsetRunnable implements Runnable {
    private final ArrayList learnset;
    final LearnsetThread thread;

    LearnsetRunnable(LearnsetThread thread, ArrayList list) {
        this.thread = thread;
        this.learnset = list;
    }

    @Override
    public void run() {
        // The three header cells are fetched once because both the filled branch and the empty
        // branch rewrite them.
        TableLayout tableLayout = (TableLayout) PokedexActivity.learnsetRootView.findViewById(R.id.tableLearnset);
        MyTextView levelHeader = (MyTextView) tableLayout.findViewById(R.id.learnLevel);
        MyTextView moveHeader = (MyTextView) tableLayout.findViewById(R.id.learnMove);
        MyTextView typeHeader = (MyTextView) tableLayout.findViewById(R.id.learnType);
        System.out.println("ChildCount" + tableLayout.getChildCount());
        // Keep the first three header rows, drop the rows of the previous Pokémon
        tableLayout.removeViewsInLayout(3, tableLayout.getChildCount() - 3);
        if (this.learnset.size() != 0) {
            // The header row takes the background color mapped to the current Pokémon's single
            // type.
            PokedexActivity.learnsetRootView.findViewById(R.id.moveHeaderRow).setBackgroundResource(PokedexActivity.spinnerColors.get(PokedexActivity.currentPokemon.getSingleType()));
            PokedexActivity.learnsetRootView.findViewById(R.id.moveHeaderRow).setPadding(5, 5, 5, 5);
            levelHeader.setText(PokedexActivity.getLanguage() == 1 ? "Level" : "Nivel");
            moveHeader.setText("");
            typeHeader.setText("");
            ((MyTextView) tableLayout.findViewById(R.id.learnCategory)).setText("");
            String start = PokedexActivity.getLanguage() == 1 ? "Start" : "Origen";
            String pre = PokedexActivity.getLanguage() == 1 ? "Pre" : "Ante";
            // The tutor label is the same in both languages.
            String tutor = PokedexActivity.getLanguage() == 1 ? "Tutor" : "Tutor";
            Iterator it = this.learnset.iterator();
            while (it.hasNext()) {
                Learnset learnset = (Learnset) it.next();
                // A move id missing from movesMap makes get return null and throws before either
                // addView call, so that entry is skipped with a stack trace and the loop
                // continues.
                try {
                    TableRow tableRow = (TableRow) LayoutInflater.from(PokedexActivity.context).inflate(R.layout.move_row, null);
                    tableRow.setTag(Integer.valueOf(learnset.moveid));
                    tableRow.setOnClickListener(new LearnsetRowListener(this));
                    int type = PokedexActivity.movesMap.get(learnset.moveid).type;
                    // Levels above 1 print as the number, so 36 gives "36". The level cell's
                    // shadow takes the type's color from Constants.textColors.
                    MyTextView levelView = (MyTextView) tableRow.findViewById(R.id.moveLevel);
                    // -1 marks tutor moves, 0 pre-evolution moves, 1 moves known from the start
                    levelView.setText(learnset.level == -1 ? tutor : learnset.level == 0 ? pre : learnset.level == 1 ? start : new StringBuilder(String.valueOf(learnset.level)).toString());
                    ((MyTextView) tableRow.findViewById(R.id.moveLevel)).setShadowLayer(10.0f, 0.0f, 0.0f, Constants.textColors(type));
                    MyTextView moveView = (MyTextView) tableRow.findViewById(R.id.moveMove);
                    String tempMove = PokedexActivity.movesMap.get(learnset.moveid).move;
                    // Names of 11 or more characters wrap at spaces, so "Fire Punch" (10
                    // characters) stays whole but "Thunder Punch" (13) splits.
                    if (tempMove.length() >= 11) {
                        tempMove = tempMove.replace(" ", "\n");
                    }
                    moveView.setText(tempMove);
                    MyTextView typeView = (MyTextView) tableRow.findViewById(R.id.moveType);
                    typeView.setText(Types.getShortType(type));
                    typeView.setBackgroundResource(PokedexActivity.spinnerColors.get(type));
                    typeView.setPadding(5, 8, 5, 8);
                    String tempCategory = PokedexActivity.movesMap.get(learnset.moveid).category;
                    // catColor only feeds the zero-power placeholder below. Any category other
                    // than Special or Status keeps 2, which gives "~"; Special (6) and Status (4)
                    // give "—".
                    int catColor = 2;
                    if (tempCategory.equals("Special")) {
                        catColor = 6;
                    } else if (tempCategory.equals("Status")) {
                        catColor = 4;
                    }
                    Picasso.with(PokedexActivity.context).load(PokedexActivity.categoryMap.get(PokedexActivity.movesMap.get(learnset.moveid).category)).into((ImageView) tableRow.findViewById(R.id.moveCategory));
                    int power = PokedexActivity.movesMap.get(learnset.moveid).power;
                    String movePower = new StringBuilder(String.valueOf(power)).toString();
                    if (movePower.equals("0")) {
                        movePower = catColor == 2 ? "~" : "—";
                    }
                    ((MyTextView) tableRow.findViewById(R.id.movePwr)).setText(movePower);
                    MyTextView accView = (MyTextView) tableRow.findViewById(R.id.moveAcc);
                    int accuracy = PokedexActivity.movesMap.get(learnset.moveid).accuracy;
                    String accText;
                    // Accuracy 0 prints "—", and 100 prints "100%".
                    if (accuracy == 0) {
                        accText = "—";
                    } else {
                        accText = new StringBuilder(String.valueOf(PokedexActivity.movesMap.get(learnset.moveid).accuracy)).append("%").toString();
                    }
                    accView.setText(accText);
                    // Each entry adds two rows, the move row first.
                    tableLayout.addView(tableRow);
                    tableLayout.addView((TableRow) LayoutInflater.from(PokedexActivity.context).inflate(R.layout.move_row_view, null));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Returning here keeps the empty-list message below from running after rows were
            // added.
            return;
        }
        levelHeader.setText("");
        moveHeader.setText(PokedexActivity.getLanguage() == 1 ? "This Pokémon did not exist in the current game mode.\nChange the Moves version in Settings." : "Este Pokémon no existía en el modo de juego actual.\nCambiar la versión de movimientos en Configuración");
        typeHeader.setText("");
        // Hiding the power and accuracy header cells leaves only the message visible in the
        // header.
        tableLayout.findViewById(R.id.learnPwr).setVisibility(View.GONE);
        tableLayout.findViewById(R.id.learnAcc).setVisibility(View.GONE);
    }
}
