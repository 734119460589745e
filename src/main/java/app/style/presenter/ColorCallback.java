/*
 * Casts a successful result to StyleChangeBean and passes it to onColorResult on the presenter's
 * view. Progress and errors go to the view given to the constructor.
 */
package app.style.presenter;

import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;
import app.style.net.BaseObserver;

public class ColorCallback extends BaseObserver {

    public final StylePresenter presenter;
    public  ColorCallback(StylePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // A result of any other type throws ClassCastException here, which BaseObserver.onResult
        // catches and prints.
        StyleChangeBean styleChangeBean = (StyleChangeBean)data;
        presenter.view.onColorResult(styleChangeBean);
    }
}
