package app.style.base;

import android.content.Context;

/**
 * Holds the screen (context and view) and the requester that sends its network calls.
 */
public class BasePresenter<V extends BaseView> {
    public Context context;
    public V view;
    public NetworkRequester requester;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
        this.requester = new NetworkRequester();
    }
}
