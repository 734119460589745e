package app.style.base;

import android.content.Context;

import app.style.net.CallbackObserver;
import app.style.net.ResultCallback;
import app.style.net.RetrofitClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a request on a background scheduler and delivers its result on the main thread. The
 * subscription is filed under the context, so the screen can dispose it when it is destroyed.
 */
public class NetworkRequester {
    public RetrofitClient client = RetrofitClient.getInstance();

    public <T> void request(Observable<T> observable, Context context, ResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<T>(context, callback));
    }
}
