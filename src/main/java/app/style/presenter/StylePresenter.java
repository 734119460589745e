/*
 * Presenter for a StyleResultView. It passes the context and view to BasePresenter and creates its
 * own StyleModel for making requests.
 */
package app.style.presenter;

import android.content.Context;

import app.style.base.BasePresenter;
import app.style.model.StyleModel;
import app.style.view.StyleResultView;

public class StylePresenter extends BasePresenter<StyleResultView> {

    public StyleModel styleModel;

    public StylePresenter(Context context, StyleResultView view) {
        super(context, view);
        styleModel = new StyleModel();
    }

}
