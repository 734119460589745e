/*
 * Casts a successful result to StyleChangeBean and hands it to onSelfieAnimeResult on the
 * presenter's view. Loading and error display come from BaseObserver on the constructor's view.
 */
package app.style.presenter;

import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;
import app.style.net.BaseObserver;

public class SelfieCallback extends BaseObserver {

    public final StylePresenter presenter;
    public  SelfieCallback(StylePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // A result of the wrong type throws ClassCastException here, which BaseObserver.onResult
        // catches and prints.
        StyleChangeBean styleChangeBean = (StyleChangeBean)data;
        presenter.view.onSelfieAnimeResult(styleChangeBean);
    }
}
