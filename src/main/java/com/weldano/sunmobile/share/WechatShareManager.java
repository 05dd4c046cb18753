/*
 * Wraps the WeChat SDK API object as a process-wide singleton, registered with
 * WXEntryActivity.APP_WECHAT_ID when first created. Sharing takes two calls. First, the
 * four-argument getShareContentWebpag builds a web page message with a title, description and
 * square thumbnail, and remembers it. Then shareByWebchat sends that message, or the one returned
 * by the no-argument overload, as a request to a chat or to moments.
 */
package com.weldano.sunmobile.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat share: prepare a web page, then send it to a chat (0) or to moments (1).
 */
public class WechatShareManager {

    /** Thumbnail side; WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_SIZE = 150;

    /**
     * Created on the first getInstance call from the application context. Later calls return the
     * same instance and ignore their context.
     */
    private static WechatShareManager mInstance;

    private IWXAPI mWXApi;

    /** The content prepared last. */
    private WXMediaMessage mShareContent;

    private WechatShareManager(Context context) {
        // Receives the application context from getInstance, so the long-lived API object holds no
        // activity.
        mWXApi = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_WECHAT_ID, true);
        mWXApi.registerApp(WXEntryActivity.APP_WECHAT_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    /**
     * Prepares the web page content that the no-argument overload returns.
     */
    public WXMediaMessage getShareContentWebpag(String title, String content, String url, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = content;
        // The bitmap is scaled to exactly 150 by 150 with filtering, whatever its shape; for
        // example, a 300 by 200 picture is squeezed into a square.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        mShareContent = msg;
        return msg;
    }

    /**
     * Returns null until the four-argument overload has run once. shareByWebchat returns without
     * sending when given that null.
     */
    public WXMediaMessage getShareContentWebpag() {
        return mShareContent;
    }

    /**
     * @param scene 0 chat, 1 moments
     */
    public void shareByWebchat(WXMediaMessage content, int scene) {
        if (content == null) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes the transaction id differ between calls.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = content;
        // Only 1 selects moments; 0 or any other value sends to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
