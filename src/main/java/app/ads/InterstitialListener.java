/*
 * Feeds events for InterstitialManager's i_2 back into the manager. a() reports success and
 * reloads. b(int) retries up to maxRetries. e() resets the count and, while showOnClose is set,
 * calls interstitialAd.e() no sooner than minIntervalMs after lastShownTime.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import d.d.b.c.a.b_2;

public class InterstitialListener extends b_2
{
    public final InterstitialManager manager;
    
    @Override
    public void a() 
    {
        if (manager.listener != null) 
        {
            manager.listener.onAdClosed(true);
        }
        
        manager.loadAd();
    }
    
    @Override
    public void b(int errorCode) 
    {
        // Pre-increment: with maxRetries 3, failures 1 and 2 reload and the third reports false.
        if (++manager.retryCount < manager.maxRetries) 
        {
            manager.loadAd();
        } 
        else 
        {
            if (manager.showOnClose)
            {
                manager.loadingDialog.dismissSafely();
            }
            
            if (manager.listener != null) 
            {
                manager.listener.onAdClosed(false);
            }
        }
    }
    
    @Override
    public void e() 
    {
        manager.retryCount = 0;
        if (manager.showOnClose) 
        {
            manager.loadingDialog.dismissSafely();
            manager.showOnClose = false;
            
            long now = System.currentTimeMillis();
            // For example, with a 30000 ms interval and the last show 10000 ms ago, the delay is
            // 20000 ms; with both fields at 0 the delay is negative and the call is immediate.
            long delay = manager.minIntervalMs - (now - manager.lastShownTime);
            
            if (delay <= 0) 
            {
                manager.interstitialAd.e();
            } 
            else 
            {
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedShowTask(manager), delay);
            }
        }
    }
    
    public InterstitialListener(final InterstitialManager manager) 
    {
        this.manager = manager;
    }
}
