/*
 * Delivers a successful result, cast to StyleChangeBean, to onContrastResult on the presenter's
 * view. Loading and error messages are handled by BaseObserver on the constructor's view.
 */
package app.style.presenter;

import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;
import app.style.net.BaseObserver;

public class ContrastCallback extends BaseObserver {

    public final StylePresenter presenter;
    public  ContrastCallback(StylePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // A wrongly typed result throws ClassCastException here; BaseObserver.onResult catches and
        // prints it.
        StyleChangeBean styleChangeBean = (StyleChangeBean)data;
        presenter.view.onContrastResult(styleChangeBean);
    }
}
