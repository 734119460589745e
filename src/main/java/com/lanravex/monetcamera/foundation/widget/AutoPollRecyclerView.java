/*
 * Scrolls the list by 2 pixels on each axis every 16 ms after start(), through a task that reposts
 * itself while running is true; detaching clears the flag and the queued task.
 */
package com.lanravex.monetcamera.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A carousel that, once started, scrolls on by itself a few pixels every frame.
 */
public class AutoPollRecyclerView extends RecyclerView {
    public boolean running;

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(2, 2);
                postDelayed(this, 16);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        // Removing any queued task first keeps a second start() from running two loops at once,
        // which would double the speed.
        removeCallbacks(pollTask);
        postDelayed(pollTask, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(pollTask);
        super.onDetachedFromWindow();
    }
}
