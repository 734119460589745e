/*
 * Sends a successful result, cast to StyleChangeBean, to onDehazeResult on the view held by a
 * TokenPresenter. The view passed to the constructor gets progress and error messages.
 */
package app.style.presenter;

import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;
import app.style.net.BaseObserver;

public class DehazeCallback extends BaseObserver {

    public final TokenPresenter presenter;
    public DehazeCallback(TokenPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // If the result is another type, the ClassCastException thrown here is caught and printed
        // by BaseObserver.onResult.
        StyleChangeBean styleChangeBean = (StyleChangeBean)data;
        presenter.view.onDehazeResult(styleChangeBean);
    }
}
