package app.style.net;

import d.d.c.j;

import f.t;
import f.x;

import h.m;
import h.p;
import h.q;
import h.s;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    /**
     * This map is static and shared. CallbackObserver files each subscription's disposable here
     * under its tag, and a null tag works as a HashMap key.
     */
    public static Map<Object, e.b.j.a_2> compositeDisposables = new HashMap<>();
    /**
     * Must end in "/" or the constructor throws. It is already set when the constructor reads it,
     * because field initializers run first.
     */
    public String baseUrl = "https://aip.baidubce.com/";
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
        f.k0.a_2 httpLoggingInterceptor = new f.k0.a_2(new RetrofitLogger(this));
        httpLoggingInterceptor.b = f.k0.a_2.a_3.NONE;
        x.b_2 clientBuilder = new x.b_2();
        clientBuilder.d_4.add(httpLoggingInterceptor);
        clientBuilder.s = x.b_2.a("timeout", 30L, TimeUnit.SECONDS);
        clientBuilder.t = x.b_2.a("timeout", 30L, TimeUnit.SECONDS);
        x client = new x(clientBuilder);

        //创建retrofit
        m platform = m.a;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        converterFactories.add(new h.a_2());
        s.b(client, "client == null");
        s.b(client, "factory == null");
        String url = baseUrl;
        s.b(url, "baseUrl == null");
        t.a_2 urlBuilder = new t.a_2();
        t httpUrl;
        // Any result other than SUCCESS leaves httpUrl null, which leads to the "Illegal URL"
        // exception.
        if (urlBuilder.e(null, url) == t.a_2.a_3.SUCCESS) {
            httpUrl = urlBuilder.a();
        } else {
            httpUrl = null;
        }
        if (httpUrl == null) {
            throw new IllegalArgumentException(d.a.c.a.a_2.c("Illegal URL: ", url));
        }
        s.b(httpUrl, "baseUrl == null");
        List<String> pathSegments = httpUrl.f_3;
        // A trailing "/" leaves an empty last segment. A base ending in "/rest" would end in
        // "rest" and throw.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        j gson = new j();
        h.u.a.a_2 gsonConverterFactory = new h.u.a.a_2(gson);
        s.b(gsonConverterFactory, "factory == null");
        converterFactories.add(gsonConverterFactory);
        h.t.a.h_2 rxCallAdapterFactory = new h.t.a.h_2(null, false);
        s.b(rxCallAdapterFactory, "factory == null");
        callAdapterFactories.add(rxCallAdapterFactory);
        Executor callbackExecutor = platform.b();
        // The copy keeps order, so rxCallAdapterFactory stays ahead of the platform default
        // appended next.
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        allCallAdapterFactories.add(platform.a(callbackExecutor));
        ArrayList allConverterFactories = new ArrayList<>(converterFactories);
        q retrofit = new q(client, httpUrl, allConverterFactories, allCallAdapterFactories, callbackExecutor, false);

        //创建接口代理
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // ApiService must stay a plain interface; adding an extends clause makes the singleton's
        // first creation throw.
        if (ApiService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        if (retrofit.f) {
            m currentPlatform = m.a;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!currentPlatform.d(method)) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on api goes through p, built for this retrofit and ApiService.
        api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new p(retrofit, ApiService.class));
    }


}
