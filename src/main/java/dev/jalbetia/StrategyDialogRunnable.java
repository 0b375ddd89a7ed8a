package dev.jalbetia;

/**
 * Posted to the UI thread by the loading thread (StrategyDialogLoader) once the saved teams are
 * read; builds and shows the new-strategy dialog (StrategyDialogLoader.build) with this
 * Runnable's listeners.
 */
class StrategyDialogRunnable implements Runnable
{
    final StrategyDialogLoader holder;

    StrategyDialogRunnable( final StrategyDialogLoader holder )
    {
        this.holder = holder;
    }

    public void run()
    {
        holder.build( this );
    }
}
