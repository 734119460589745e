package app.listeners;

import android.media.MediaPlayer;

import com.lanravex.monetcamera.NewStartPageActivity;

public class StartPageVideoListener implements MediaPlayer.OnPreparedListener {
    public final NewStartPageActivity activity;

    public StartPageVideoListener(NewStartPageActivity newStartPageActivity) {
        this.activity = newStartPageActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVideoScalingMode(2);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
