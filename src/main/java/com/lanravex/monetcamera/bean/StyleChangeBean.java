package com.lanravex.monetcamera.bean;

/**
 * The image API's answer: the changed picture as base64, null on an error.
 */
public class StyleChangeBean {
    public String image;

    public String getImage() {
        return image;
    }
}
