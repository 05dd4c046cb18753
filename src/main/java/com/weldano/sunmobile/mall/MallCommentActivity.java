/*
 * Shows a paged list of comments for one goods item. initData reads the goods id, builds the
 * MallActionImpl and an adapter over mCommentList, then makes the first request. Refresh and load
 * more only move mActionImpl.page and call requestData again. Every reply works on the list object
 * the adapter already holds: it clears that list for page 1, appends rows, and redraws.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallCommentAdapter;
import com.weldano.sunmobile.model.api.MallGoodsCommentApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of the goods item given as "goodsId", paged.
 */
public class MallCommentActivity extends BaseActivityWithTopList {
    private MallActionImpl mActionImpl;
    private List<GoodsCommentsEntity> mCommentList;
    private int mGoodsId;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mall_comment_title);
        // A missing extra gives goods id 0, and that 0 is sent to the server unchanged.
        mGoodsId = getIntent().getIntExtra("goodsId", 0);
        mActionImpl = new MallActionImpl(this);
        mCommentList = new ArrayList<>();
        // The adapter keeps this same list, so mCommentList must only be cleared and refilled,
        // never replaced by a new object.
        setAdapter(new MallCommentAdapter(this, mCommentList));
        requestData();
    }

    private void requestData() {
        mActionImpl.getGoodsCommentList(mGoodsId, new IActionCallbackListener<MallGoodsCommentApiResponse>() {
            @Override
            public void onSuccess(MallGoodsCommentApiResponse response, Object... args) {
                refreshComplete();
                // Page 1 means a fresh load, so the old rows are dropped. Any later page is
                // appended; for example, page 3 adds its rows after those of pages 1 and 2.
                if (mActionImpl.page == 1) {
                    mCommentList.clear();
                }
                List<GoodsCommentsEntity> list = response.getGoodsComments();
                // A null comment list leaves the rows unchanged, but the refresh still ends and
                // the list still redraws.
                if (list != null) {
                    mCommentList.addAll(list);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onWidgetClick(View view) {
    }
}
