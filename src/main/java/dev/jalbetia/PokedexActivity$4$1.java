package dev.jalbetia;

import android.app.Dialog;
import android.view.View;

class PokedexActivity$4$1
        implements View.OnClickListener {
    final PokedexActivity$4 outer;
    private final Dialog dialogZoom;

    PokedexActivity$4$1(PokedexActivity$4 outer, Dialog dialogZoom) {
        this.outer = outer;
        this.dialogZoom = dialogZoom;
    }

    /**
     * Tapping the zoomed image is the only way this listener closes the dialog.
     */
    @Override
    public void onClick(View v) {
        this.dialogZoom.dismiss();
    }
}
