package app.style.net;

public class CallbackObserver<T> implements e.b.f_2<T> {
    public ResultCallback callback;
    public Object tag;

    public CallbackObserver(Object tag, ResultCallback<T> callback) {
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * Exceptions from the callback are printed, not rethrown.
     */
    @Override
    public void a(Throwable e) {
        try {
            callback.onError(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void b() {
        try {
            callback.onComplete();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void e(T baseModel) {
        // There is no try block here; BaseObserver.onResult does the catching.
        callback.onResult(baseModel);
    }

    /**
     * Runs on subscription. It shows loading, then adds the disposable to the group for tag,
     * creating the group on first use; this class never removes entries.
     */
    @Override
    public void c(e.b.j.b_2 disposable) {
        callback.showLoading();
        RetrofitClient netClient = RetrofitClient.getInstance();
        Object tag = this.tag;
        if (netClient.compositeDisposables.containsKey(tag)) {
            e.b.j.a_2 compositeDisposable = netClient.compositeDisposables.get(tag);
            compositeDisposable.c(disposable);
        } else {
            e.b.j.a_2 compositeDisposable = new e.b.j.a_2();
            compositeDisposable.c(disposable);
            netClient.compositeDisposables.put(tag, compositeDisposable);
        }
    }
}
