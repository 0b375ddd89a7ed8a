/*
 * Toggles a fathers cell between the prompt set by EggMoveRunnable and the full list of compatible
 * fathers, using the view's String tag as the state.
 */
package dev.jalbetia;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import model.MyTextView;

class FathersListener implements View.OnClickListener {
    private final ArrayList fathers;
    private final Spanned showFathers;
    final EggMoveRunnable runnable;

    FathersListener(EggMoveRunnable runnable, ArrayList list, Spanned spanned) {
        this.runnable = runnable;
        this.fathers = list;
        this.showFathers = spanned;
    }

    @Override
    public void onClick(View view) {
        // Tag "0": collapsed, showing the prompt; tag "1": expanded, showing the fathers
        if (((String) view.getTag()).equals("0")) {
            view.setTag("1");
            String fathersString = "";
            try {
                for (int i = 0; i < this.fathers.size(); i++) {
                    // Entries that contain neither a comma nor "<" get ", " appended, and other
                    // entries are used as they are, so ["Ditto","Eevee"] gives "Ditto, Eevee, ".
                    fathersString = new StringBuilder(String.valueOf(fathersString)).append((String) this.fathers.get(i)).append(!((String) this.fathers.get(i)).contains(",") && !((String) this.fathers.get(i)).contains("<") ? ", " : "").toString();
                }
                ((MyTextView) view).setText(Html.fromHtml(fathersString));
                return;
            } catch (IndexOutOfBoundsException e) {
                // The tag is already "1" at this point, so the next click restores the prompt.
                Log.w("fathers index out of range:\n", e.toString());
                return;
            }
        }
        // Any tag other than "0" collapses the cell back to the stored prompt.
        view.setTag("0");
        ((MyTextView) view).setText(this.showFathers);
    }
}
