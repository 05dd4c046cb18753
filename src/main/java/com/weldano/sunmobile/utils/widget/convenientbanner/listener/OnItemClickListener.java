package com.weldano.sunmobile.utils.widget.convenientbanner.listener;

/**
 * A tap on a banner page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
