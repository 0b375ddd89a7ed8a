/*
 * Drop-down adapter for the team type selector, styled like the team selector's rows but with a
 * background colour for the type that VoteItem.getRealType gives for the row position.
 */
package dev.jalbetia;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import model.MyTextView;
import model.VoteItem;

import utils.Constants;

class TeamTypeAdapter extends ArrayAdapter<String>
{
    final StrategyDialogRunnable runnable;

    TeamTypeAdapter( final StrategyDialogRunnable runnable, final Context context, final int resource )
    {
        super( context, resource );
        this.runnable = runnable;
    }

    @Override
    public View getDropDownView( int position, final View convertView, final ViewGroup parent )
    {
        // The row is cast to MyTextView, so the resource must create one.
        final View view = super.getDropDownView( position, convertView, parent );

        ( (MyTextView) view ).setGravity( Gravity.LEFT );
        ( (MyTextView) view ).setTextSize( 16.0F );
        ( (MyTextView) view ).setPadding( 20, 20, 20, 20 );

        ( (MyTextView) view ).setBackgroundColor( Constants.teamTypesColors( VoteItem.getRealType( position ) ) );

        // Positions are passed to getRealType without an offset, the same as TeamTypeListener, so
        // a row's colour matches the type stored when it is picked.
        return view;
    }
}
