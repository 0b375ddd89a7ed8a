/*
 * Fills the shared move dialog in PokedexActivity.dialogMove with one move's details and then
 * shows it. MoveDetailThread does the lookup and Z-move HTML work in the background and posts this
 * Runnable to the UI thread, so every view change here happens on that thread. Labels are English
 * when the language code is 1 and Spanish otherwise. The move's target description selects which
 * of the six foe and ally cells get the highlight background. The dialog is shown only after every
 * field has been set.
 */
package dev.jalbetia;

import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import model.Move;
import model.MyTextView;
import model.Types;

import utils.Constants;

class MoveDetailTask implements Runnable {
    private final String zMoveHTML;
    private final Move currentMove;
    /**
     * Kept so the close listener, which gets this task, can reach the thread that posted it.
     */
    final MoveDetailThread moveDetailThread;

    MoveDetailTask(MoveDetailThread moveDetailThread, Move currentMove, String zMoveHTML) {
        this.moveDetailThread = moveDetailThread;
        this.currentMove = currentMove; this.zMoveHTML = zMoveHTML;
    }

    /**
     * Each call resets the title, texts and labels, because the same dialog instance is reused for
     * every move.
     */
    @Override()
    public void run() {
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.textTitle)).setBackgroundColor(Constants.typeColors(currentMove.type));
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.textTitle)).setText(new StringBuilder(String.valueOf(currentMove.move.toUpperCase(PokeDataSource.getLocale()))).append("\n").append(Types.getType(currentMove.type)).toString());
        ((ImageView) PokedexActivity.dialogMove.findViewById(R.id.close)).setOnClickListener(new MoveDialogCloseListener(this));
        // Shows the longer of the two effect texts, and a tie goes to effect_long. For example,
        // with effect at 40 chars and effect_long at 25, effect is used.
        String effect;
        if(currentMove.effect_long.length() < currentMove.effect.length()) {
            effect = currentMove.effect;
        } else effect = currentMove.effect_long;
        // The Z-move HTML is joined after the effect text before parsing, so markup in either part
        // is rendered as styled text in one Spanned.
        Spanned effectHTML = Html.fromHtml(new StringBuilder(String.valueOf(effect)).append(zMoveHTML).toString());
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveDescription)).setText(effectHTML);
        ((ImageView) PokedexActivity.dialogMove.findViewById(R.id.movePowTitle)).setImageResource(PokedexActivity.categoryMap.get(currentMove.category));
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.movePPTitle)).setText((PokedexActivity.getLanguage() == 1) ? " PP " : " P.P.");
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveProbTitle)).setText((PokedexActivity.getLanguage() == 1) ? "Effect Chance" : "Prob. de Efecto");
        // A power of 0 shows "~" for Physical moves and "—" for any other category. A non-zero
        // power such as 90 shows as "90".
        String tempPower = currentMove.power + "";
        if(currentMove.power == 0) {
            if(currentMove.category.equals("Physical"))
                tempPower = "~";
            else tempPower = "—";
        }
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.movePowValue)).setText(tempPower);
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveAccValue)).setText((currentMove.accuracy == 0) ? "—" : currentMove.accuracy + "%");
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.movePPValue)).setText(currentMove.pp + "");
        ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveProbValue)).setText((currentMove.probability == 0) ? "—" : currentMove.probability + "%");
        // Language 1 shows the target text as stored. Otherwise the text is matched exactly
        // against known English sentences, case and trailing period included. Text with no match
        // stays in English.
        if(PokedexActivity.getLanguage() == 1) {
            ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveAdj)).setText(currentMove.adj);
        } else {
            String text = currentMove.adj;
            if(text.equals("Targets a single adjacent Pokemon."))
                text = "Se dirige a un único Pokémon adyacente";
            else if(text.equals("Targets all Pokemon on the opposing field."))
                text = "Objetivos todos los Pokémon en el campo contrario";
            else if(text.equals("Targets all Pokemon on the users team."))
                text = "Objetivos todos los Pokémon en el equipo de los usuarios";
            else if(text.equals("Targets all adjacent Pokemon."))
                text = "Objetivos todos los Pokémon adyacentes";
            else if(text.equals("Targets all adjacent foes."))
                text = "Objetivos todos los enemigos adyacentes";
            else if(text.equals("Targets an adjacent Pokemon on the user's team."))
                text = "Se orienta a un Pokémon adyacente en el equipo del usuario";
            else if(text.equals("Targets any single Pokemon on the field including non-adjacent ones."))
                text = "Metas cualquier Pokémon solo en el campo, incluyendo los no adyacentes";
            else if(text.equals("Targets either the user or an adjacent Pokemon on the user's team."))
                text = "Objetivos el usuario o un Pokémon adyacente en el equipo del usuario";
            else if(text.equals("Targets the entire field."))
                text = "Metas todo el campo";
            else if(text.equals("Targets the user, but hits a random adjacent opponent."))
                text = "Metas del usuario, pero realiza un oponente adyacente al azar";
            else if(text.equals("Targets the user."))
                text = "Metas del usuario";
            ((MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveAdj)).setText(text);
        }

        // These six cells form the target grid: three foes on one row, and the user (a1) with two
        // allies on the other.
        MyTextView f1 = (MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveFoe1);
        MyTextView f2 = (MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveFoe2);
        MyTextView f3 = (MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveFoe3);
        MyTextView a1 = (MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveAlly1);
        MyTextView a2 = (MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveAlly2);
        MyTextView a3 = (MyTextView) PokedexActivity.dialogMove.findViewById(R.id.moveAlly3);

        // The labels are set on every run, so switching language between openings of the dialog
        // takes effect.
        f1.setText((PokedexActivity.getLanguage() == 1) ? "Enemy" : "Enemigo");
        f2.setText((PokedexActivity.getLanguage() == 1) ? "Enemy" : "Enemigo");
        f3.setText((PokedexActivity.getLanguage() == 1) ? "Enemy" : "Enemigo");
        a1.setText((PokedexActivity.getLanguage() == 1) ? "‹ You ›" : "‹ Usted ›");
        a2.setText((PokedexActivity.getLanguage() == 1) ? "Ally" : "Aliado");
        a3.setText((PokedexActivity.getLanguage() == 1) ? "Ally" : "Aliado");

        // Lower-case phrases matched against the lower-cased target description
        String[] adjs = {
                "targets a single adjacent pokemon",
                "targets all pokemon on the opposing field",
                "targets all pokemon on the user",
                "targets all adjacent pokemon",
                "targets all adjacent foes",
                "targets an adjacent pokemon on the user",
                "targets any single pokemon",
                "targets either the user",
                "targets the entire",
                "targets the user, but hits a random",
                "targets the user."
        };
        // adjType starts at 0, so a description that matches no phrase gets the layout of case 0.
        // count follows the loop's position in adjs, so each case number below is an index into
        // that array.
        int adjType = 0;
        int count = -1;
        for(String adjPhrase: adjs) {
            count++;
            // The first phrase found anywhere in the lower-cased description wins, so array order
            // decides any overlap. For example, "Targets all adjacent foes." contains only index
            // 4, which highlights f1 and f2. "targets all pokemon on the user" covers both the
            // "users team" and the "user's team" wordings.
            if(currentMove.adj.toLowerCase().indexOf(adjPhrase) != -1) {
                adjType = count;
                break;
            }
        }
        // This switch only adds the highlight background. Cells it does not name keep whatever
        // background they already have. Cases 6 and 8 highlight all six cells, and case 10
        // highlights only the user cell a1.
        switch(adjType) {
            case 0:
                f1.setBackgroundResource(R.drawable.button_background_ground);
                f2.setBackgroundResource(R.drawable.button_background_ground);
                a2.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 1:
                f1.setBackgroundResource(R.drawable.button_background_ground);
                f2.setBackgroundResource(R.drawable.button_background_ground);
                f3.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 2:
                a1.setBackgroundResource(R.drawable.button_background_ground);
                a2.setBackgroundResource(R.drawable.button_background_ground);
                a3.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 3:
                f1.setBackgroundResource(R.drawable.button_background_ground);
                f2.setBackgroundResource(R.drawable.button_background_ground);
                a2.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 4:
                f1.setBackgroundResource(R.drawable.button_background_ground);
                f2.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 5:
                a2.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 6:
                f1.setBackgroundResource(R.drawable.button_background_ground);
                f2.setBackgroundResource(R.drawable.button_background_ground);
                f3.setBackgroundResource(R.drawable.button_background_ground);
                a1.setBackgroundResource(R.drawable.button_background_ground);
                a2.setBackgroundResource(R.drawable.button_background_ground);
                a3.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 7:
                a1.setBackgroundResource(R.drawable.button_background_ground);
                a2.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 8:
                f1.setBackgroundResource(R.drawable.button_background_ground);
                f2.setBackgroundResource(R.drawable.button_background_ground);
                f3.setBackgroundResource(R.drawable.button_background_ground);
                a1.setBackgroundResource(R.drawable.button_background_ground);
                a2.setBackgroundResource(R.drawable.button_background_ground);
                a3.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 9:
                f1.setBackgroundResource(R.drawable.button_background_ground);
                f2.setBackgroundResource(R.drawable.button_background_ground);
                a1.setBackgroundResource(R.drawable.button_background_ground);
                break;
            case 10:
                a1.setBackgroundResource(R.drawable.button_background_ground);
                break;
        }
        
        // Padding is applied after the backgrounds because setBackgroundResource can replace a
        // view's padding with the drawable's own. Moving these calls above the switch could lose
        // the 15-pixel top and bottom spacing.
        f1.setPadding(0, 15, 0, 15);
        f2.setPadding(0, 15, 0, 15);
        f3.setPadding(0, 15, 0, 15);
        a1.setPadding(0, 15, 0, 15);
        a2.setPadding(0, 15, 0, 15);
        a3.setPadding(0, 15, 0, 15);

        // Showing the dialog last means it never appears half-filled.
        PokedexActivity.dialogMove.show();
    }

    }
