/*
 * Shows the signed-in user's credit total and rank in a list header, with a paged ranking list
 * below it. A pull-to-refresh resets the page counter on mActionImpl to 1, and a load-more raises
 * it by one; both then call requestData. Page-one results replace mList and later pages are
 * appended to it. The list object is shared with the adapter, so each change is followed by
 * notifyDataSetChanged. When a later page fails, the counter steps back so the next load-more asks
 * for that page again.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineIntegralAdapter;
import com.weldano.sunmobile.model.api.IntegralApiResponse;
import com.weldano.sunmobile.model.app.mine.RankListEntity;
import com.weldano.sunmobile.model.app.mine.TotalIntegralEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的积分排行榜
 */
public class MineIntegralActivity extends BaseActivityWithTopList {

    /**
     * Holds the shared page counter that onRefresh, onLoadMore and both request callbacks read and
     * change.
     */
    private IMineActionImpl mActionImpl;
    private MineIntegralAdapter mAdapter;

    /**
     * The adapter is given this same list object, so clearing it or adding to it here and then
     * calling notifyDataSetChanged is how the rows change.
     */
    private List<RankListEntity> mList;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_integral_rank);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mLoadMoreListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_E5E5E5)));
        mLoadMoreListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.common_measure_1dp));
        // Must exist before requestData runs, because the success callback clears and fills it.
        mList = new ArrayList<RankListEntity>();
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getIntegralList(new IApiCallbackListener<IntegralApiResponse>() {
            @Override
            public void onSuccess(IntegralApiResponse entity) {
                // The pull indicator is stopped before the result code is checked, so it also ends
                // when the server returns an error code.
                mPtrFrameLayout.refreshComplete();
                if (entity.getCode() != 0) {
                    // The page that failed is asked for again on the next load-more.
                    if (mActionImpl.page > 1) {
                        mActionImpl.page--;
                    }
                    dismissDialog();
                    return;
                }
                // Page 1 means a first load or a refresh, so the old rows are dropped instead of
                // kept.
                if (mActionImpl.page == 1) {
                    mList.clear();
                    // The adapter is null only until the first successful page-one result, so the
                    // header and adapter are set up once; later refreshes only replace the rows.
                    if (mAdapter == null) {
                        //添加头部积分汇总
                        mLoadMoreListView.addHeaderView(getHeadView(entity.getTotalIntegral()));
                        mAdapter = new MineIntegralAdapter(MineIntegralActivity.this, mList);
                        mLoadMoreListView.setAdapter(mAdapter);
                        showContent();
                    }
                }
                // For example, if a load-more moves the counter from 2 to 3, page 3's rows land
                // after the 2 pages already shown.
                mList.addAll(entity.getRankingList());
                mAdapter.notifyDataSetChanged();
                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the list is left as it was; the pull indicator and progress dialog
                // are stopped, and a failed load-more page is asked for again next time.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    // 积分榜头部
    private View getHeadView(TotalIntegralEntity totalIntegral) {
        // Fills the header from the logged-in user held in AppConstants and from the totals in the
        // first page-one response.
        View view = getLayoutInflater().inflate(R.layout.mine_integral_head, null);
        IntegralHeadView headView = new IntegralHeadView(view);
        // 设置头像
        ViewUtils.setHeadImg(headView.civHeadImg, AppConstants.loginUserEntity.getUserImg());
        headView.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(), AppConstants.loginUserEntity.getUserId());
            }
        });
        // Both numbers are shown as plain text through String.valueOf.
        headView.tvSumIntegral.setText(String.valueOf(totalIntegral.getCreditPoint()));
        headView.tvRankIntegral.setText(String.valueOf(totalIntegral.getCreditRank()));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_back:
                finish();
                break;
            case R.id.civ_head_img:
                Intent intent = new Intent(getApplicationContext(), MineInfoActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.mine_person_info));
                startActivity(intent);
                break;
        }
    }

    // 头部积分View
    static class IntegralHeadView {
        @Bind(R.id.view_integral_line)
        View viewIntegralLine;
        @Bind(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @Bind(R.id.tv_sum_integral)
        TextView tvSumIntegral;
        @Bind(R.id.tv_rank_integral)
        TextView tvRankIntegral;

        /**
         * Binds the four fields from the inflated header view; until this runs, they are null.
         */
        IntegralHeadView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear mList before adding the new rows.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; if it fails, the callbacks lower it again.
        mActionImpl.page++;
        requestData();
    }
}
