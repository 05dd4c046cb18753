/*
 * Reports a praise result with the text view to update and the row position.
 */
package com.weldano.sunmobile.base;

import android.widget.TextView;

/**
 * 点赞成功回调, zanId 为0表示已取消
 */
public interface OnPraiseClickListener {

    void zanSuccess(TextView tvPraise, int zanId, int position);
}
