/*
 * Casts a successful result to StyleChangeBean and passes it to onDefinitionResult on the
 * presenter's view. BaseObserver shows progress and errors on the view given to the constructor.
 */
package app.style.presenter;

import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;
import app.style.net.BaseObserver;

public class DefinitionCallback extends BaseObserver {

    public final StylePresenter presenter;
    public  DefinitionCallback(StylePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // ClassCastException on an unexpected type is caught and printed by BaseObserver.onResult.
        StyleChangeBean styleChangeBean = (StyleChangeBean)data;
        presenter.view.onDefinitionResult(styleChangeBean);
    }
}
