/*
 * Looks up the left, title and two right text views of a top bar once from a given view and
 * exposes them as public fields. A caller checks each for null before use, as the title picker
 * fragment does with the title.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;

/**
 * TopBar控件, 布局中没有的控件为null
 */
public class TopViewHolder {

    public TextView topbarTvLeft;
    public TextView topbarTvRight1;
    public TextView topbarTvRight2;
    public TextView topbarTvTitle;

    public TopViewHolder(View view) {
        topbarTvLeft = (TextView) view.findViewById(R.id.topbar_tv_left);
        topbarTvRight1 = (TextView) view.findViewById(R.id.topbar_tv_right1);
        topbarTvRight2 = (TextView) view.findViewById(R.id.topbar_tv_right2);
        topbarTvTitle = (TextView) view.findViewById(R.id.topbar_tv_title);
    }
}
