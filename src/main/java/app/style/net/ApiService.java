/*
 * Declares the image-processing and token HTTP endpoints as a Retrofit interface. Retrofit
 * resolves each relative path against RetrofitClient's baseUrl, and the Rx adapter there makes
 * each call return an Observable that sends the request only when it is subscribed. Gson parses
 * the response body into StyleChangeBean for the image calls and into BaiDuTokenBean for the token
 * call. Presenters pass these Observables to NetworkRequester.request along with a BaseObserver
 * subclass that receives the parsed result.
 */
package app.style.net;

import com.lanravex.monetcamera.bean.BaiDuTokenBean;
import com.lanravex.monetcamera.bean.StyleChangeBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * Each image operation form-encodes the map entries as the POST body and sends the token as the
 * access_token query parameter. styleTransfer also sends its option as a query parameter.
 * fetchToken is a GET whose three arguments all go in the query string.
 */
public interface ApiService {

    /**
     * 图像去雾
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/2.0/image-process/v1/dehaze")
    Observable<StyleChangeBean> dehaze(@FieldMap Map<String, String> body, @Query("access_token") String token);

    /**
     * 人像动漫化
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/2.0/image-process/v1/selfie_anime")
    Observable<StyleChangeBean> selfieAnime(@FieldMap Map<String, String> body, @Query("access_token") String token);

    /**
     * 图像色彩增强
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/2.0/image-process/v1/color_enhance")
    Observable<StyleChangeBean> colorEnhance(@FieldMap Map<String, String> body, @Query("access_token") String token);


    /**
     * 图像风格转换
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/2.0/image-process/v1/style_trans")
    Observable<StyleChangeBean> styleTransfer(@FieldMap Map<String, String> body,
                                       @Query("option") String option,
                                       @Query("access_token") String token
    );

    /**
     * 对比度提升
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/2.0/image-process/v1/contrast_enhance")
    Observable<StyleChangeBean> contrastEnhance(@FieldMap Map<String, String> body, @Query("access_token") String token);

    /**
     * 清晰度提升
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/2.0/image-process/v1/image_definition_enhance")
    Observable<StyleChangeBean> imageDefinitionEnhance(@FieldMap Map<String, String> body, @Query("access_token") String token);


    /**
     * 获取百度token
     */
    @GET("oauth/2.0/token")
    Observable<BaiDuTokenBean> fetchToken(@Query("grant_type") String grantType,
                                   @Query("client_id") String clientId,
                                   @Query("client_secret") String clientSecret
    );

}
