/*
 * Runnable that, when run, calls e() on the interstitialAd held by the given InterstitialManager.
 */
package app.ads;

public class DelayedShowTask implements Runnable 
{
    public final InterstitialManager manager;
    
    @Override
    public void run() 
    {
        manager.interstitialAd.e();
    }
    
    public DelayedShowTask(final InterstitialManager manager) 
    {
        this.manager = manager;
    }
}
