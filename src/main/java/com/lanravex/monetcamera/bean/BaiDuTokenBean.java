package com.lanravex.monetcamera.bean;

/**
 * The image API's token answer.
 */
public class BaiDuTokenBean {
    public String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
