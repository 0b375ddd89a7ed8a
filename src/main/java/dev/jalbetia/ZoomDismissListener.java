/*
 * Dismisses the zoom dialog it was built with when its view is tapped; ZoomListener attaches it to
 * the enlarged image, so tapping the picture closes the dialog.
 */
package dev.jalbetia;

import android.app.Dialog;
import android.view.View;

class ZoomDismissListener
        implements View.OnClickListener {
    final ZoomListener zoomListener;
    private final Dialog dialogZoom;

    ZoomDismissListener(ZoomListener zoomListener, Dialog dialogZoom) {
        this.zoomListener = zoomListener;
        this.dialogZoom = dialogZoom;
    }

    @Override
    public void onClick(View v) {
        this.dialogZoom.dismiss();
    }
}
