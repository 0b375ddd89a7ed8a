/*
 * Fills the TM table in PokedexActivity.machineRootView on the UI thread from the sorted machine
 * moves that MachineThread loaded. Each Move becomes a clickable row tagged with its id and
 * handled by MachineRowListener, followed by a move_row_view row. An empty list shows a no-TMs
 * message instead. New rows are appended to whatever the table already holds.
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

import model.Move;
import model.MyTextView;
import model.Types;

import utils.Constants;

class MachineRunnable implements Runnable {
    private final ArrayList machineset;
    final MachineThread thread;

    MachineRunnable(MachineThread thread, ArrayList list) {
        this.thread = thread;
        this.machineset = list;
    }

    @Override
    public void run() {
        TableLayout tableLayout = (TableLayout) PokedexActivity.machineRootView.findViewById(R.id.tableLearnset);
        // If the table is not found in machineRootView, nothing is drawn and the list is dropped.
        if (tableLayout == null) {
            System.out.println("nulllllllll");
            return;
        }
        MyTextView levelHeader = (MyTextView) tableLayout.findViewById(R.id.learnLevel);
        MyTextView moveHeader = (MyTextView) tableLayout.findViewById(R.id.learnMove);
        MyTextView typeHeader = (MyTextView) tableLayout.findViewById(R.id.learnType);
        if (this.machineset.size() != 0) {
            // The header row takes the background color mapped to the current Pokémon's single
            // type.
            PokedexActivity.machineRootView.findViewById(R.id.moveHeaderRow).setBackgroundResource(PokedexActivity.spinnerColors.get(PokedexActivity.currentPokemon.getSingleType()));
            PokedexActivity.machineRootView.findViewById(R.id.moveHeaderRow).setPadding(5, 5, 5, 5);
            levelHeader.setText(PokedexActivity.getLanguage() == 1 ? "TM" : "MT");
            moveHeader.setText("");
            typeHeader.setText("");
            ((MyTextView) tableLayout.findViewById(R.id.learnCategory)).setText("");
            Iterator it = this.machineset.iterator();
            while (it.hasNext()) {
                Move move = (Move) it.next();
                TableRow tableRow = (TableRow) LayoutInflater.from(PokedexActivity.context).inflate(R.layout.move_row, null);
                tableRow.setTag(Integer.valueOf(move.id));
                tableRow.setOnClickListener(new MachineRowListener(this));
                // Outside English the prefixes are translated: "TM05" becomes "MT05", "TR12"
                // becomes "DT12" and "HM03" becomes "MO03".
                String movetm = PokedexActivity.getLanguage() == 1 ? move.tm : move.tm.replace("TM", "MT").replace("TR", "DT").replace("HM", "MO");
                // Labels of five or more characters put "100" on its own line, so "TM100" becomes
                // "TM" over "100", while "MT05" has four characters and is unchanged.
                if (movetm.length() >= 5) {
                    movetm = movetm.replace("100", "\n100");
                }
                ((MyTextView) tableRow.findViewById(R.id.moveLevel)).setText(movetm);
                ((MyTextView) tableRow.findViewById(R.id.moveLevel)).setShadowLayer(10.0f, 0.0f, 0.0f, Constants.textColors(move.type));
                MyTextView moveView = (MyTextView) tableRow.findViewById(R.id.moveMove);
                String tempMove = move.move;
                // Names of 11 or more characters wrap at every space.
                if (tempMove.length() >= 11) {
                    tempMove = tempMove.replace(" ", "\n");
                }
                moveView.setText(tempMove);
                MyTextView typeView = (MyTextView) tableRow.findViewById(R.id.moveType);
                typeView.setText(Types.getShortType(move.type));
                typeView.setBackgroundResource(PokedexActivity.spinnerColors.get(move.type));
                typeView.setPadding(5, 8, 5, 8);
                String tempCategory = move.category;
                // Categories other than Special (6) and Status (4) keep 2, which shows "~" for
                // power 0, while the other two show "—". Nonzero power prints as the number, such
                // as 90.
                int catColor = tempCategory.equals("Special") ? 6 : tempCategory.equals("Status") ? 4 : 2;
                String powerText = move.power + "";
                String movePower = powerText.equals("0") ? catColor == 2 ? "~" : "—" : powerText;
                Picasso.with(PokedexActivity.context).load(PokedexActivity.categoryMap.get(move.category)).into((ImageView) tableRow.findViewById(R.id.moveCategory));
                ((MyTextView) tableRow.findViewById(R.id.movePwr)).setText(movePower);
                ((MyTextView) tableRow.findViewById(R.id.moveAcc)).setText(move.accuracy == 0 ? "—" : move.accuracy + "%");
                // Accuracy 0 was shown as "—" above. Each move's own row is followed by a
                // move_row_view row.
                tableLayout.addView(tableRow);
                tableLayout.addView((TableRow) LayoutInflater.from(PokedexActivity.context).inflate(R.layout.move_row_view, null));
            }
        } else {
            // For an empty list the header becomes the message, and the power and accuracy header
            // cells are hidden.
            levelHeader.setText("");
            moveHeader.setText(PokedexActivity.getLanguage() == 1 ? "No TMs found for this Pokémon." : "No se encontraron MTs para este Pokémon.");
            typeHeader.setText("");
            tableLayout.findViewById(R.id.learnPwr).setVisibility(View.GONE);
            tableLayout.findViewById(R.id.learnAcc).setVisibility(View.GONE);
        }
    }
}
