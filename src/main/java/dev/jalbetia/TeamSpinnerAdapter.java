/*
 * Drop-down adapter for the team selector that restyles each row with left alignment, 16-size
 * text, 20 padding on every side and a background colour chosen by position.
 */
package dev.jalbetia;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import model.MyTextView;

import utils.Constants;

class TeamSpinnerAdapter extends ArrayAdapter<String>
{
    final StrategyDialogRunnable runnable;

    TeamSpinnerAdapter( final StrategyDialogRunnable runnable, final Context context, final int resource )
    {
        super( context, resource );
        this.runnable = runnable;
    }

    @Override
    public View getDropDownView( int position, final View convertView, final ViewGroup parent )
    {
        // The row is cast to MyTextView, so the adapter's resource must produce one.
        final View view = super.getDropDownView( position, convertView, parent );

        ( (MyTextView) view ).setGravity( Gravity.LEFT );
        ( (MyTextView) view ).setTextSize( 16.0F );
        ( (MyTextView) view ).setPadding( 20, 20, 20, 20 );

        ( (MyTextView)view ).setBackgroundColor( Constants.colors( position % Constants.colorsLength() ) );

        // Colours cycle with position modulo colorsLength, so with five colours row 5 reuses row
        // 0's colour; TeamSpinnerListener uses the same formula for the selected text.
        return view;
    }
}
