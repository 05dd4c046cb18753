package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.weldano.sunmobile.api.utils.ApiConstants;

/**
 * Web view for rich text from the server (goods details, question texts); pictures fit its width.
 */
public class MerchantWebView extends WebView {

    public MerchantWebView(Context context) {
        this(context, null);
    }

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(ApiConstants.API_URL, "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>" + html + "</body></html>",
                "text/html", "UTF-8", null);
    }
}
