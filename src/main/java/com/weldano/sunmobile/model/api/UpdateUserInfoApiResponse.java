/*
 * Response type returning two image strings, img and backgroundimg, with getters only.
 */
package com.weldano.sunmobile.model.api;

public class UpdateUserInfoApiResponse extends ApiResponse {
    private String img;
    private String backgroundimg;

    public String getImg() {
        return img;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }
}
