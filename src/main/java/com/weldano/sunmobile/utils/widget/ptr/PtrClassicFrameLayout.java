/*
 * Extends the pull-to-refresh frame with text views as its header and footer, and registers a UI
 * handler that rewrites their hints at each step of a pull: pull, release, refreshing, done. The
 * time each refresh ends is kept in a static map shared by every instance in the process. The map
 * is keyed by the class name of the object given to setLastUpdateTimeRelateObject, and the header
 * adds the stored time to its hint.
 */
package com.weldano.sunmobile.utils.widget.ptr;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * Pull-to-refresh frame with a text header and footer that tell what releasing will do, and when the
 * screen it belongs to was last refreshed.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * Frames without a relate object all share one default key.
     */
    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();

    private final TextView mHeaderText;
    private final TextView mFooterText;
    private String mLastUpdateKey = "";

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = createText(context);
        mFooterText = createText(context);
        setHeaderView(mHeaderText);
        setFooterView(mFooterText);
        addPtrUIHandler(new PtrUIHandler() {
            // Nothing changes on reset; the text stays until the next pull rewrites it.
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                showText(R.string.ptr_pull_down, R.string.ptr_pull_up);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                showText(R.string.ptr_refreshing, R.string.ptr_loading);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Stored before showText, so the completion hint already shows this refresh's
                // time.
                LAST_UPDATE.put(mLastUpdateKey, System.currentTimeMillis());
                showText(R.string.ptr_complete, R.string.ptr_complete);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                // Acts only while the finger is down and before loading starts. The hint flips
                // between pull and release as the pull crosses the same line the base frame uses
                // to start loading.
                if (isUnderTouch && status == PTR_STATUS_PREPARE) {
                    if (overThreshold()) {
                        showText(R.string.ptr_release, R.string.ptr_release_load);
                    } else {
                        showText(R.string.ptr_pull_down, R.string.ptr_pull_up);
                    }
                }
            }
        });
    }

    private static TextView createText(Context context) {
        TextView text = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        return text;
    }

    private void showText(int header, int footer) {
        String text = getContext().getString(header);
        Long time = LAST_UPDATE.get(mLastUpdateKey);
        if (time != null) {
            // The time appears as month-day hours:minutes on a second header line, and only once a
            // refresh under this key has completed; the footer never shows it.
            text += "\n" + getContext().getString(R.string.ptr_last_update, DateFormat.format("MM-dd HH:mm", time));
        }
        mHeaderText.setText(text);
        mFooterText.setText(footer);
    }

    /**
     * The last refresh time is kept per screen class.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the class name, so all instances of one screen class share one time.
        mLastUpdateKey = object.getClass().getName();
    }

    /**
     * Lets the screen follow the pull too (besides the header text).
     */
    public void setPtrClassicUIHandler(PtrUIHandler handler) {
        // Added after the built-in handler, so each callback reaches it after the text has been
        // updated.
        addPtrUIHandler(handler);
    }
}
