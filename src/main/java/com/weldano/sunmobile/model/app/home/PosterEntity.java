/*
 * Read-only serializable pair of a banner image string and a URL string, filled only by
 * deserialization.
 */
package com.weldano.sunmobile.model.app.home;

import java.io.Serializable;

public class PosterEntity implements Serializable {
    private String bannerImg;
    private String url;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getUrl() {
        return url;
    }
}
