/*
 * Casts a successful result to StyleChangeBean and passes it to onStyleTransResult on the
 * presenter's view. The view given to the constructor shows progress and errors through
 * BaseObserver.
 */
package app.style.presenter;

import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;
import app.style.net.BaseObserver;

public class StyleTransCallback extends BaseObserver {

    public final StylePresenter presenter;
    public  StyleTransCallback(StylePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // BaseObserver.onResult catches and prints the ClassCastException thrown here on a
        // mismatched type.
        StyleChangeBean styleChangeBean = (StyleChangeBean)data;
        presenter.view.onStyleTransResult(styleChangeBean);
    }
}
