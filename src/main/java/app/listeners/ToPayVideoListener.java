/*
 * Sets up the pay screen's background video once it is prepared, with crop-to-fill scaling,
 * endless looping and muted playback.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.lanravex.monetcamera.ToPayActivity;

public class ToPayVideoListener implements MediaPlayer.OnPreparedListener {
    public final ToPayActivity activity;

    public ToPayVideoListener(ToPayActivity toPayActivity) {
        this.activity = toPayActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Scaling and looping are set before start, so the first pass already plays that way; the
        // volume is zeroed right after start.
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
