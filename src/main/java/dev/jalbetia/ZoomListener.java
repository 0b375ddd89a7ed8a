/*
 * On each tap, opens a new untitled dialog that shows the stored encoded image string decoded by
 * DaBass. It attaches a ZoomDismissListener so that tapping the picture closes the dialog. After
 * the dialog is shown, its window background is set to transparent.
 */
package dev.jalbetia;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import utils.DaBass;

class ZoomListener
        implements View.OnClickListener {
    private final String bcode;

    ZoomListener(String bcode) {
        this.bcode = bcode;
    }

    @Override
    public void onClick(View v) {
       Dialog dialogZoom = new Dialog(PokedexActivity.activityContext, R.style.NoTitleDialog);
        dialogZoom.setContentView(R.layout.dialog_zoom);
        ImageView imgZoom = (ImageView) dialogZoom.findViewById(R.id.image_zoomed_in);
        imgZoom.setImageBitmap(DaBass.decodeBitmap(this.bcode));
        imgZoom.setOnClickListener(new ZoomDismissListener(this, dialogZoom));
        dialogZoom.show();
        dialogZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
