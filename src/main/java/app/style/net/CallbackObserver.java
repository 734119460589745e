/*
 * Adapts RxJava Observer events to a ResultCallback. On subscription it shows loading and files
 * the Disposable under the tag in RetrofitClient's shared map, so every request with the same tag
 * shares one CompositeDisposable. Exceptions thrown by the callback in onError and onComplete are
 * caught and printed here. onNext forwards without a catch.
 */
package app.style.net;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CallbackObserver<T> implements Observer<T> {
    public ResultCallback callback;
    /**
     * Map key for grouping this request's Disposable; tags that are equal by equals() share one
     * group.
     */
    public Object tag;

    public CallbackObserver(Object tag, ResultCallback<T> callback) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onError(Throwable e) {
        try {
            callback.onError(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        try {
            callback.onComplete();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onNext(T baseModel) {
        // Not wrapped here; BaseObserver.onResult catches exceptions from onSuccess itself.
        callback.onResult(baseModel);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        callback.showLoading();
        RetrofitClient netClient = RetrofitClient.getInstance();
        Object tag = this.tag;
        // The first subscription for a tag creates its CompositeDisposable, and later
        // subscriptions with that tag add to it.
        if (netClient.compositeDisposables.containsKey(tag)) {
            CompositeDisposable compositeDisposable = netClient.compositeDisposables.get(tag);
            compositeDisposable.add(disposable);
        } else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            netClient.compositeDisposables.put(tag, compositeDisposable);
        }
    }
}
