/*
 * Hands the IBinder from onServiceConnected to one waiting caller through a queue of capacity one.
 * takeBinder blocks until the binder arrives and may be called only once.
 */
package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A {@link ServiceConnection} which provides access to the binder by
 * blocking.
 * 
 */
public final class ServiceBinder implements ServiceConnection 
{
    public final LinkedBlockingQueue<IBinder> binderQueue;
    /**
     * Set by the first takeBinder call; a second call throws IllegalStateException.
     */
    public boolean bound;

    public ServiceBinder(Placeholder placeholder) 
    {
        bound = false;
        binderQueue = new LinkedBlockingQueue<IBinder>(1);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) 
    {
        try 
        {
            // put blocks the callback thread if an earlier binder is still untaken.
            binderQueue.put(service);
        } 
        catch (InterruptedException e) 
        {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) 
    {

    }

    public IBinder takeBinder() throws InterruptedException 
    {
        if (bound) 
        {
            throw new IllegalStateException();
        }
        bound = true;
        return binderQueue.take();
    }
}
