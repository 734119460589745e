package app.style.net;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    /**
     * This map is static and shared. CallbackObserver files each subscription's disposable here
     * under its tag, and a null tag works as a HashMap key.
     */
    public static Map<Object, CompositeDisposable> compositeDisposables = new HashMap<>();
    /**
     * Must end in "/" or the constructor throws. It is already set when the constructor reads it,
     * because field initializers run first. The system property monetcamera.baseUrl points it at
     * another server, such as the stand-in on this machine.
     */
    public String baseUrl = System.getProperty("monetcamera.baseUrl", "https://aip.baidubce.com/");
    public ApiService api;

    public static RetrofitClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 单例声称
     */
    public static class SingletonHolder {
        /**
         * The constructor ignores its argument, so passing null changes nothing.
         */
        public static RetrofitClient instance = new RetrofitClient(null);
    }

    /**
     * 主构造
     */
    public RetrofitClient(RetrofitLogger retrofitLogger) {
        //创建okhttp
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RetrofitLogger(this));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        //创建retrofit
        // Retrofit.Builder throws "baseUrl must end in /" when a base ending in "/rest" is given.
        // The Rx adapter goes ahead of the platform default, and Gson reads the answers.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        //创建接口代理
        // ApiService must stay a plain interface; adding an extends clause makes the singleton's
        // first creation throw.
        api = retrofit.create(ApiService.class);
    }


}
