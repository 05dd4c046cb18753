/*
 * Inflates a list header and finds its background image, head image and name views through a
 * holder. Clicks on both images go to the given listener. The views are filled from the user when
 * one is passed.
 */
package com.weldano.sunmobile.base.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.utils.ViewUtils;

/**
 * 列表头部: 用户背景图、头像和名字; 头像和背景的点击交给listener
 */
public class ListHeadView {

    private View mHeadView;
    private HeadViewHolder mHeadViewHolder;

    public ListHeadView(Activity activity, View.OnClickListener listener, UserEntity user) {
        // The view is inflated with a null parent, so the root's layout params are not applied
        // until the header is added to a list.
        mHeadView = LayoutInflater.from(activity).inflate(R.layout.include_list_head, null);
        mHeadViewHolder = new HeadViewHolder(mHeadView);
        mHeadViewHolder.ivSchoolmateBj.setOnClickListener(listener);
        mHeadViewHolder.civHeadImg.setOnClickListener(listener);
        // With a null user the listeners are still set, but the views keep whatever the layout
        // shows.
        if (user != null) {
            ImageLoad.getInstance().displayImage(activity, mHeadViewHolder.ivSchoolmateBj, user.getBgImg(), R.drawable.mine_bj, R.drawable.mine_bj);
            ViewUtils.setHeadImg(mHeadViewHolder.civHeadImg, user.getUserImg());
            mHeadViewHolder.tvUserName.setText(user.getUserName());
        }
    }

    public View getHeadView() {
        return mHeadView;
    }

    public HeadViewHolder getHeadViewHolder() {
        return mHeadViewHolder;
    }

    /**
     * The fields are package-private, and only the background image has a public getter for code
     * outside this package.
     */
    public static class HeadViewHolder {
        ImageView ivSchoolmateBj;
        ImageView civHeadImg;
        TextView tvUserName;

        HeadViewHolder(View view) {
            ivSchoolmateBj = (ImageView) view.findViewById(R.id.iv_schoolmate_bj);
            civHeadImg = (ImageView) view.findViewById(R.id.civ_head_img);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_nickname);
        }

        public ImageView getIvSchoolmateBj() {
            return ivSchoolmateBj;
        }
    }
}
