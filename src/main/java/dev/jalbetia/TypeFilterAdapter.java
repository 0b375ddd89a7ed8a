/*
 * Drop-down adapter for the filter dialog's type spinner; each row gets the shared left-aligned
 * styling and a background colour for its team type.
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

class TypeFilterAdapter extends ArrayAdapter<String>
{
    final VoteActivity.VoteFragment fragment;

    TypeFilterAdapter( final VoteActivity.VoteFragment fragment, final Context context, final int resource )
    {
        super( context, resource );
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView( int position, final View convertView, final ViewGroup parent )
    {
        final View view = super.getDropDownView( position, convertView, parent );

        ( (MyTextView) view ).setGravity( Gravity.LEFT );
        ( (MyTextView) view ).setTextSize( 16.0F );
        ( (MyTextView) view ).setPadding( 20, 20, 20, 20 );

        // Positions are shifted down by one before mapping, so row 3 is coloured as
        // getRealType(2); TypeFilterListener applies the same shift when storing the choice.
        position = VoteItem.getRealType( position - 1 );

        ( (MyTextView) view ).setBackgroundColor( Constants.teamTypesColors( position ));

        return view;
    }

}
