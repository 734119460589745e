package app.style.net;

import android.util.Log;

public class RetrofitLogger implements f.k0.a_2.b_2 {
    /**
     * The argument is ignored; RetrofitClient passes itself.
     */
    public RetrofitLogger(RetrofitClient retrofitClient) {
    }

    @Override
    public void a(String message) {

        // Logged at info level under the tag retrofit-log.
        Log.i("retrofit-log", "请求结果 = " + message);

    }
}
