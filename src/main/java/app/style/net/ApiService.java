package app.style.net;

import com.lanravex.monetcamera.bean.BaiDuTokenBean;
import com.lanravex.monetcamera.bean.StyleChangeBean;

import h.v.i_2;
import h.v.l;
import h.v.q;

import java.util.Map;

/**
 * Paths have no leading slash so they resolve under baseUrl, which must end in "/". Image methods
 * declare a urlencoded Content-Type for body and take the token as access_token, and styleTransfer
 * also takes option. fetchToken takes grant_type, client_id and client_secret, and its
 * BaiDuTokenBean reaches views through onTokenReceived.
 */
public interface ApiService {

    /**
     * 图像去雾
     */
    @h.v.d_2
    @i_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @l("rest/2.0/image-process/v1/dehaze")
    e.b.d_2<StyleChangeBean> dehaze(@h.v.c_2 Map<String, String> body, @q("access_token") String token);

    /**
     * 人像动漫化
     */
    @h.v.d_2
    @i_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @l("rest/2.0/image-process/v1/selfie_anime")
    e.b.d_2<StyleChangeBean> selfieAnime(@h.v.c_2 Map<String, String> body, @q("access_token") String token);

    /**
     * 图像色彩增强
     */
    @h.v.d_2
    @i_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @l("rest/2.0/image-process/v1/color_enhance")
    e.b.d_2<StyleChangeBean> colorEnhance(@h.v.c_2 Map<String, String> body, @q("access_token") String token);


    /**
     * 图像风格转换
     */
    @h.v.d_2
    @i_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @l("rest/2.0/image-process/v1/style_trans")
    e.b.d_2<StyleChangeBean> styleTransfer(@h.v.c_2 Map<String, String> body,
                                       @q("option") String option,
                                       @q("access_token") String token
    );

    /**
     * 对比度提升
     */
    @h.v.d_2
    @i_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @l("rest/2.0/image-process/v1/contrast_enhance")
    e.b.d_2<StyleChangeBean> contrastEnhance(@h.v.c_2 Map<String, String> body, @q("access_token") String token);

    /**
     * 清晰度提升
     */
    @h.v.d_2
    @i_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @l("rest/2.0/image-process/v1/image_definition_enhance")
    e.b.d_2<StyleChangeBean> imageDefinitionEnhance(@h.v.c_2 Map<String, String> body, @q("access_token") String token);


    /**
     * 获取百度token
     */
    @h.v.e_2("oauth/2.0/token")
    e.b.d_2<BaiDuTokenBean> fetchToken(@q("grant_type") String grantType,
                                   @q("client_id") String clientId,
                                   @q("client_secret") String clientSecret
    );

}
