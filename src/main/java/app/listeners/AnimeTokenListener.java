/*
 * Handles a purchase result for the anime screen: only a successful result makes the screen's
 * presenter request a token with the client-credentials grant.
 */
package app.listeners;

import app.style.presenter.TokenPresenter;

import com.lanravex.monetcamera.AnimeActivity;

import d.a.a.a.h_2;
import app.camera.core.common.task.ResultTask;

import java.util.List;

public class AnimeTokenListener implements ResultTask.ResultCallback<List<h_2>> {
    public final AnimeActivity activity;

    public AnimeTokenListener(AnimeActivity animeActivity) {
        this.activity = animeActivity;
    }

    @Override
    public void onResult(ResultTask<List<h_2>> result) {
        // A failed result is dropped without notice; the cast requires the activity's presenter to
        // be a TokenPresenter, or a ClassCastException is thrown.
        if (result.isSuccess()) {
            ((TokenPresenter) this.activity.presenter).fetchToken("client_credentials", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        }
    }
}
