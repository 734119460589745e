/*
 * Fetches an access token for a StyleTokenView. fetchToken builds the GET Observable from the
 * TokenModel's client api and hands it to NetworkRequester.request together with an inline
 * BaseObserver. On success, that observer casts the parsed body to BaiDuTokenBean and passes it to
 * the view's onTokenReceived.
 */
package app.style.presenter;

import android.content.Context;

import com.lanravex.monetcamera.bean.BaiDuTokenBean;

import app.style.base.BasePresenter;
import app.style.model.TokenModel;
import app.style.net.BaseObserver;
import app.style.view.StyleTokenView;

public class TokenPresenter extends BasePresenter<StyleTokenView> {

    public TokenModel tokenModel;

    public TokenPresenter(Context context, StyleTokenView view) {
        super(context, view);
        tokenModel = new TokenModel();
    }


    public void fetchToken(String grantType, String clientId, String clientSecret) {
        // The inline observer is built on the same view, so that view receives loading,
        // hideProgress and error messages as well as the token. A cast failure in onSuccess is
        // caught by BaseObserver.onResult.
        tokenModel.request(tokenModel.client.api.fetchToken(grantType, clientId,clientSecret), context, new BaseObserver(view) {
            @Override
            public void onSuccess(Object data) {
                BaiDuTokenBean baiDuTokenBean = (BaiDuTokenBean) data;
                TokenPresenter.this.view.onTokenReceived(baiDuTokenBean);
            }
        });
    }
}
