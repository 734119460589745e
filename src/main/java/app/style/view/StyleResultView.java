/*
 * Receives results for a StylePresenter: one method for a fetched token, and five more that each
 * receive the parsed StyleChangeBean of one image operation. Progress and messages come from
 * BaseView.
 */
package app.style.view;

import com.lanravex.monetcamera.bean.BaiDuTokenBean;
import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;

public interface StyleResultView extends BaseView{

    void onTokenReceived(BaiDuTokenBean baiDuTokenBean);
    void onStyleTransResult(StyleChangeBean styleChangeBean);
    void onContrastResult(StyleChangeBean styleChangeBean);
    void onDefinitionResult(StyleChangeBean styleChangeBean);
    void onColorResult(StyleChangeBean styleChangeBean);
    void onSelfieAnimeResult(StyleChangeBean styleChangeBean);

}
