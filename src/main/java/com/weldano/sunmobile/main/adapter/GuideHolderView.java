/*
 * Supplies guide pages to a banner widget: createView inflates one page layout and keeps its
 * holder, and UpdateUI fills that holder with the image resource for a position. Only the latest
 * holder is kept, so UpdateUI writes into the view from the most recent createView call. Each
 * createView must therefore be followed by its own UpdateUI. On the page whose position equals
 * lastPage, the button posts a GuideMsgEvent on the default EventBus.
 */
package com.weldano.sunmobile.main.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.eventbus.GuideMsgEvent;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.Holder;

import org.greenrobot.eventbus.EventBus;

public class GuideHolderView implements Holder<Integer> {

    private int lastPage;
    private ViewHolder viewHolder;


    /**
     * lastPage is compared directly with the position passed to UpdateUI.
     */
    public GuideHolderView(int lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.main_adp_guide, null);
        // Overwrites the holder from any earlier createView call.
        viewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, @DrawableRes Integer data) {

        viewHolder.ivImgGuide.setImageResource(data);
        // Only the last page shows the try button; it leaves the guide as the skip button does.
        viewHolder.btnTryGuide.setVisibility(position == lastPage ? View.VISIBLE : View.GONE);
        viewHolder.btnTryGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GuideMsgEvent());
            }
        });
    }


    static class ViewHolder {
        @Bind(R.id.iv_img_guide)
        ImageView ivImgGuide;
        @Bind(R.id.btn_try_guide)
        ImageButton btnTryGuide;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
