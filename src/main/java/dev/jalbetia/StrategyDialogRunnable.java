package dev.jalbetia;

/**
 * Posted to the UI thread by the loading thread (StrategyDialogLoader) once the saved teams are
 * read; builds and shows the new-strategy dialog (StrategyDialogLoader.build) with this
 * Runnable's listeners.
 */
class StrategyDialogRunnable implements Runnable
{
    final StrategyDialogLoader loader;

    StrategyDialogRunnable( final StrategyDialogLoader loader )
    {
        this.loader = loader;
    }

    public void run()
    {
        loader.build( this );
    }
}
