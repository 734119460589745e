/*
 * Casts a successful result to BaiDuTokenBean and passes it to onTokenReceived on the view of a
 * StylePresenter. Progress and errors go to the constructor's view.
 */
package app.style.presenter;

import com.lanravex.monetcamera.bean.BaiDuTokenBean;

import app.style.base.BaseView;
import app.style.net.BaseObserver;

public class TokenCallback extends BaseObserver {

    public final StylePresenter presenter;
    public  TokenCallback(StylePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // A StyleChangeBean or any other type fails this cast; BaseObserver.onResult catches and
        // prints the error.
        BaiDuTokenBean baiDuTokenBean = (BaiDuTokenBean)data;
        presenter.view.onTokenReceived(baiDuTokenBean);
    }
}
