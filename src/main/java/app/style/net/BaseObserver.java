package app.style.net;

import utils.ScreenUtils;

import app.style.base.BaseView;

public abstract class BaseObserver<T> implements ResultCallback<T> {
    /**
     * Set to false to skip showProgress; hideProgress is still called on completion and on error.
     */
    public boolean showLoadingDialog = true;
    public BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable throwable) {
        try {

            // Loading is hidden before the message is built. If hideProgress itself throws, no
            // error is shown.
            view.hideProgress();
            String message;
            if (throwable instanceof ApiException) {
                ApiException apiException = ScreenUtils.toApiException(throwable);
                message=apiException.errorMessage;
            } else if (throwable instanceof ServerException) {
                ServerException serverException = (ServerException) throwable;
                message=serverException.errorMessage;

            } else {
                ApiException apiException = ScreenUtils.toApiException(throwable);
                message=apiException.errorMessage;

            }

            // Any exception in this block, such as from a null view, is printed and no message
            // appears.
            view.showMessage(message);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // Not caught here; CallbackObserver.onComplete catches and prints.
        view.hideProgress();
    }

    @Override
    public void showLoading() {
        try {
            if (showLoadingDialog) {
                view.showProgress("Loading...","");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public abstract void onSuccess(T t);


    @Override
    public final void onResult(T t) {
        // Exceptions from onSuccess, including a failed cast in a subclass, are printed and
        // swallowed.
        try {
            onSuccess(t);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
