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
        mediaPlayer.setVideoScalingMode(2);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
