package app.style.base;

/**
 * What every screen offers its presenter and the request callbacks: the shared progress dialog,
 * messages for the user, and onMessage, which each screen overrides.
 */
public interface BaseView {

    void showProgress(String title, String message);

    void hideProgress();

    void showMessage(String message);

    void onMessage(String message);
}
