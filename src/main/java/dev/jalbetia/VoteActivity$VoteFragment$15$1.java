package dev.jalbetia;

/**
 * Posted to the UI thread by the loading thread ($15) once the saved teams are read; builds and
 * shows the new-strategy dialog (VoteActivity$VoteFragment$15.build) with this Runnable's
 * listeners, $15$1$1 to $15$1$11.
 */
class VoteActivity$VoteFragment$15$1 implements Runnable
{
    final VoteActivity$VoteFragment$15 holder;

    VoteActivity$VoteFragment$15$1( final VoteActivity$VoteFragment$15 holder )
    {
        this.holder = holder;
    }

    public void run()
    {
        holder.build( this );
    }
}
