/*
 * Shows a share panel at the bottom of the screen. From it the user can send a WeChat webpage
 * message to a chat or to the moments feed, or pass the share to the app through an event. Callers
 * start it with one of the two jumpIntentShare overloads, which pack the title, link, content and
 * either an image address or PNG bytes into the intent. onCreate turns that image into mBitmap,
 * either directly or through the Glide target, and passes it with the text to WechatShareManager.
 * The WeChat buttons later read the prepared content back from that manager, so one of those
 * preparation calls has to have run first.
 */
package com.weldano.sunmobile.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.utils.eventbus.ShareMsgEvent;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 调用第三方分享.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    /**
     * 分享类型 课程
     */
    public static final String SHARE_TYP_COURSE = "share_course";

    @Bind(R.id.btn_share_exit)
    Button btnShareExit;
    @Bind(R.id.btn_share_class)
    Button btnShareClass;
    @Bind(R.id.btn_share_wechart)
    Button btnShareWechart;
    @Bind(R.id.btn_share_friend)
    Button btnShareFriend;

    /**
     * 分享类型
     */
    private String mShareType;

    /**
     * 分享图片地址
     */
    private String imageUrl;

    /**
     * 分享标题
     */
    private String title;

    /**
     * 分享内容地址
     */
    private String url;

    /**
     * 分享内容
     */
    private String content;

    /**
     * 位图对象
     */
    private Bitmap mBitmap;

    /**
     * 微信分享
     */
    private WechatShareManager mWechatShareManager;

    /**
     * Reads the extras written by jumpIntentShare, sizes the window and starts preparing the share
     * content. Listeners are attached only after ButterKnife has filled the bound button fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with AppManager here and removed in onDestroy, so the two calls stay paired.
        AppManager.getAppManager().addActivity(this);


        setContentView(R.layout.share_board);
        ButterKnife.bind(this);

        // Anchors the panel to the bottom edge and makes it span the full display width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        //设置当前Activity的高度
        window.setLayout(width, AutoUtils.getPercentWidthSize(410));

        // Must be set before the image branch below, because both the byte path and the Glide
        // callbacks call it.
        mWechatShareManager = WechatShareManager.getInstance(getApplicationContext());

        // shareType is only written by the second jumpIntentShare overload. After the first
        // overload it is null, and that null is what btn_share_class posts.
        mShareType = getIntent().getStringExtra("shareType");
        imageUrl = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");

        // With no image address, the bitmap comes from the bitmapByte extra. If that extra is
        // absent or cannot be decoded, mBitmap stays null and no content is prepared here.
        if (StrUtil.isEmpty(imageUrl)) {
            byte[] bitmapByte = getIntent().getByteArrayExtra("bitmapByte");
            if (bitmapByte != null) {
                mBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
            }
            if (mBitmap != null) {
                mWechatShareManager.getShareContentWebpag(title, content, url, mBitmap);
            }
        } else {
            // An address not starting with "http" is treated as a server path and prefixed with
            // ApiConstants.API_URL, so "img/a.png" is loaded from API_URL + "img/a.png". The
            // bitmap arrives later in simpleTarget.
            if (imageUrl.startsWith("http")) {
                ImageLoad.getInstance().displayThumbnailImage(this, simpleTarget, imageUrl);
            } else {
                ImageLoad.getInstance().displayThumbnailImage(this, simpleTarget, ApiConstants.API_URL + imageUrl);
            }
        }


        btnShareExit.setOnClickListener(this);
        btnShareFriend.setOnClickListener(this);
        btnShareWechart.setOnClickListener(this);
        btnShareClass.setOnClickListener(this);
    }



    /**
     * The two WeChat buttons differ only in the flag they pass to webchatShare. btn_share_class
     * and btn_share_exit close the panel without contacting WeChat.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_wechart:
                webchatShare(true, mBitmap);
                break;
            case R.id.btn_share_friend:
                webchatShare(false, mBitmap);
                break;
            // Posts the share type on the default EventBus so a subscriber can handle the in-app
            // share, then closes the panel.
            case R.id.btn_share_class:
                EventBus.getDefault().post(new ShareMsgEvent(mShareType));
                finish();
                break;
            case R.id.btn_share_exit:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the content last prepared in the manager. isFriend true passes scene 0 to
     * shareByWebchat and false passes scene 1. Without WeChat installed, only the share_cue toast
     * appears, and System.gc() runs in the finally block whatever the outcome.
     */
    private void webchatShare(boolean isFriend, Bitmap bitmap) {
        try {
            if (mWechatShareManager.getWXApi().isWXAppInstalled()) {
                if (!isFriend) {
                    mWechatShareManager.shareByWebchat(mWechatShareManager.getShareContentWebpag(), 1);
                } else {
                    mWechatShareManager.shareByWebchat(mWechatShareManager.getShareContentWebpag(), 0);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.share_cue);
            }
        } catch (Exception e) {

        }finally {
            System.gc();
        }
    }


    /**
     * Undoes the ButterKnife binding and the AppManager registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Glide target for a remote image. On success the loaded bitmap becomes mBitmap; on failure
     * the app_logo resource does. Either way it is passed with the text to the manager, so a
     * failed download still gives shareable content.
     */
    private SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            if (bitmap != null) {
                mBitmap = bitmap;
                mWechatShareManager.getShareContentWebpag(title, content, url, mBitmap);
            }

        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            if (mBitmap != null) {
                mWechatShareManager.getShareContentWebpag(title, content, url, mBitmap);
            }
        }
    };


    /**
     * 跳转分享页面
     *
     * @param mContext     上下文对象
     * @param imageUrl     分享图片
     * @param title        分享标题
     * @param url          分享地址
     * @param content      分享内容
     * @param mBitmap      不带参数的图片
     */
    public static void jumpIntentShare(Context mContext, String imageUrl, String title, String url, String content, Bitmap mBitmap) {
        // Encodes the bitmap as PNG so it can travel as a byte-array extra. If this throws, as it
        // would on a null mBitmap, bitmapByte stays null and onCreate skips the byte path. This
        // overload puts no shareType in the intent.
        byte[] bitmapByte = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bitmapByte = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("image", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("bitmapByte", bitmapByte);
        mContext.startActivity(intent);
    }

    /**
     * Passes the image as an address only. FLAG_ACTIVITY_NEW_TASK lets mContext be a non-activity
     * context such as the application.
     */
    public static void jumpIntentShare(Context mContext, String shareType, String imageUrl, String title, String url, String content) {
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("shareType", shareType);
        intent.putExtra("image", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
