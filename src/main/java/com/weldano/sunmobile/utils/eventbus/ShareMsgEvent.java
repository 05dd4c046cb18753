/*
 * Carries a share type string, passed through unchanged, to subscribers.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 分享类型
 */
public class ShareMsgEvent {

    private String shareType;

    public ShareMsgEvent(String shareType) {
        this.shareType = shareType;
    }

    public String getShareType() {
        return shareType;
    }
}
