/*
 * Receives results for a TokenPresenter: the fetched token, and the StyleChangeBean that
 * DehazeCallback delivers.
 */
package app.style.view;

import com.lanravex.monetcamera.bean.BaiDuTokenBean;
import com.lanravex.monetcamera.bean.StyleChangeBean;

import app.style.base.BaseView;

public interface StyleTokenView extends BaseView {
    void onTokenReceived(BaiDuTokenBean baiDuTokenBean);
    void onDehazeResult(StyleChangeBean styleChangeBean);
}
