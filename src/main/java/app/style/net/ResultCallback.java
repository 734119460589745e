/*
 * The events an observer forwards for one request: loading, result, success, error and completion.
 */
package app.style.net;

public interface ResultCallback<T> {

    void onResult(T model);

    void onSuccess(T model);

    void onError(Throwable throwable);

    void onComplete();

    void showLoading();

}
