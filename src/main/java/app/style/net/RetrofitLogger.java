/*
 * Writes each OkHttp logging line to the Android log under the tag retrofit-log; the constructor
 * argument is not stored.
 */
package app.style.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitLogger implements HttpLoggingInterceptor.Logger {
    public RetrofitLogger(RetrofitClient retrofitClient) {
    }

    @Override
    public void log(String message) {

        Log.i("retrofit-log", "请求结果 = " + message);

    }
}
