/*
 * Shows how many of the 1000 allowed characters remain in the strategy description, updating a
 * counter label after every edit; the other two TextWatcher callbacks do nothing.
 */
package dev.jalbetia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class DescriptionCountWatcher implements TextWatcher
{
    final StrategyDialogRunnable runnable;
    private final TextView textCount;

    DescriptionCountWatcher( final StrategyDialogRunnable runnable, final TextView textCount )
    {
        this.runnable = runnable;
        this.textCount = textCount;
    }

    @Override
    public void afterTextChanged( final Editable arg0 )
    {
        // The length is read from the fragment's editDescription, not from the Editable passed in.
        // Language 1 picks the English suffix, e.g. 940 characters show "60 remaining"; past 1000
        // the count goes negative.
        textCount.setText( ( 1000 - runnable.loader.fragment.editDescription.getText().toString().length() ) + ( VoteActivity.getLanguage() == 1 ? " remaining" : " restante" ) );
    } //afterTextChanged

    @Override
    public void beforeTextChanged( final CharSequence arg0, final int arg1, final int arg2, final int arg3 )
    {

    } //beforeTextChanged

    @Override
    public void onTextChanged( final CharSequence arg0, final int arg1, final int arg2, final int arg3 )
    {

    } //onTextChanged

}
