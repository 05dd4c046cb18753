/*
 * Shows one mall item: it reads the goods id from the launching intent, fetches the item's details
 * once, and fills the banner, name, credits, quantity picker, comment preview, HTML description,
 * follow button and cart badge from the result. Click handlers are registered only after a
 * non-null result arrives, and onWidgetClick also ignores clicks while no details are held.
 * Following and adding to the cart each send a request behind a progress dialog, then update the
 * entity or the cart count and redraw only that view. The cart count is the static
 * AppConstants.MALL_GOODS_CAR_NUM, which is shared across screens and reread on each restart.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.main.adapter.HomeBannerHolderView;
import com.weldano.sunmobile.mall.adapter.MallCommentAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsInfoApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodDetailsEntity;
import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.AmountView;
import com.weldano.sunmobile.utils.widget.MerchantWebView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;
import com.weldano.sunmobile.utils.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : MallGoodsInfoActivity
 * Class Description : 商品详情
 */
public class MallGoodsInfoActivity extends BaseActivityWithTop {

    // 商品详情轮播
    @Bind(R.id.cb_goods_banner)
    ConvenientBanner mCbGoodsBanner;
    // 商品名称
    @Bind(R.id.tv_goods_name)
    TextView mTvGoodsName;
    // 运费
    @Bind(R.id.tv_goods_freight)
    TextView mTvGoodsFreight;
    // 积分
    @Bind(R.id.tv_goods_credits)
    TextView mTvGoodsCredits;
    // 数量加减控件
    @Bind(R.id.av_goods_num)
    AmountView mAvGoodsNum;
    // 评论数量
    @Bind(R.id.tv_comment_num)
    TextView mTvCommentNum;
    // 全部评论
    @Bind(R.id.tv_comment_more)
    TextView mTvCommentMore;
    // 评论列表
    @Bind(R.id.lv_goods_comment)
    NoScrollListView mLvGoodsComment;
    // 商品详情网页
    @Bind(R.id.cwv_goods_info)
    MerchantWebView mCwvGoodsInfo;
    // 关注
    @Bind(R.id.tv_goods_attention)
    TextView mTvGoodsAttention;
    // 购物车数量
    @Bind(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    // 进入购物车
    @Bind(R.id.ll_goods_shopping)
    RelativeLayout mLlGoodsShopping;
    // 加入购物车
    @Bind(R.id.tv_goods_add)
    TextView mTvGoodsAdd;

    // Action
    private MallActionImpl mActionImpl;

    // 商品ID
    private int mGoodsId;

    // 商品详情数据
    private GoodDetailsEntity mGoodDetailsEntity;

    // banner列表
    private ArrayList<String> mBannerUrlList;

    // 评论Adapter
    private MallCommentAdapter mCommentAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_info;
    }

    /**
     * Nothing is set up here; all widget work waits for data, first in initData and then in the
     * request callback.
     */
    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mall_info_title);

        // A missing extra yields 0, which requestData treats as no item, so the screen stays
        // unfilled and has no click handlers.
        mGoodsId = getIntent().getIntExtra("goodsId", 0);
        mActionImpl = new MallActionImpl(this);
        // Created before the request so that initBannerView and onRestart can use a non-null list
        // even when no banners arrive.
        mBannerUrlList = new ArrayList<>();

        requestData();
    }

    private void requestData() {
        if (mGoodsId != 0) {
            mActionImpl.getGoodsInfo(mGoodsId, new IActionCallbackListener<MallGoodsInfoApiResponse>() {
                @Override
                public void onSuccess(MallGoodsInfoApiResponse response, Object... args) {
                    // Kept in a field because later clicks and the follow toggle read and change
                    // it.
                    mGoodDetailsEntity = response.getGoodDetailsEntity();
                    if (mGoodDetailsEntity != null) {
                        // 更新购物车数量
                        AppConstants.MALL_GOODS_CAR_NUM = response.getGoodDetailsEntity().getCartGoodsNum();

                        // Listeners are attached only here, so until data arrives the clickable
                        // views do nothing.
                        onBindOnClick();
                        initBannerView(mGoodDetailsEntity.getGoodsBanner());

                        updateUI();
                    }
                }

                // Failures are not reported, and the screen keeps its empty layout.
                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Fills every view from mGoodDetailsEntity; it runs once per successful fetch and builds a new
     * comment adapter each time.
     */
    private void updateUI() {
        if (mGoodDetailsEntity != null) {
            // 商品名称
            mTvGoodsName.setText(mGoodDetailsEntity.getGoodsName());
            // 积分
            mTvGoodsCredits.setText(String.valueOf(mGoodDetailsEntity.getGoodsCredits()));
            // 加减控件商品数量
            mAvGoodsNum.setGoodsStorage(mGoodDetailsEntity.getGoodsInventory(), 1);

            // 评论数量
            int commentsNum = mGoodDetailsEntity.getCommentsNumber();
            // INVISIBLE, unlike GONE, keeps the badge's space so the layout does not shift; the
            // text is still set, for example to "(0)" when there are no comments.
            if (commentsNum <= 0) {
                mTvCommentNum.setVisibility(View.INVISIBLE);
            } else {
                mTvCommentNum.setVisibility(View.VISIBLE);
            }
            mTvCommentNum.setText("(" + mGoodDetailsEntity.getCommentsNumber() + ")");
            // 评论数据
            List<GoodsCommentsEntity> commentsList = mGoodDetailsEntity.getGoodsComments();
            // A null or empty comment list hides the list entirely; otherwise a new adapter wraps
            // the list taken from the entity.
            if (commentsList == null || commentsList.size() <= 0) {
                mLvGoodsComment.setVisibility(View.GONE);
            } else {
                // 设置评论数据
                mCommentAdapter = new MallCommentAdapter(this, commentsList);
                // 显示listView
                mLvGoodsComment.setVisibility(View.VISIBLE);
                mLvGoodsComment.setAdapter(mCommentAdapter);
            }

            // 设置文内购物车数量
            initShoppingCar();

            // 设置关注
            initAttentionGoods();

            // 商品详情网页
            String goodsDetails = mGoodDetailsEntity.getGoodsDetails();
            if (!StrUtil.isEmpty(goodsDetails)) {
                // Relative paths inside the HTML resolve against ApiConstants.API_URL; an empty
                // description loads nothing.
                mCwvGoodsInfo.loadDataWithBaseURL(ApiConstants.API_URL, mGoodDetailsEntity.getGoodsDetails(), "text/html", "UTF-8", "");
            }
        }
    }

    /**
     * 设置文内购物车数量
     */
    private void initShoppingCar() {
        // Called from updateUI, from the add-to-cart callback and from onRestart, and it reads the
        // shared static count on every call: 0 hides the badge, 4 shows "4".
        if (mTvGoodsNum != null) {
            if (AppConstants.MALL_GOODS_CAR_NUM > 0) {
                mTvGoodsNum.setVisibility(View.VISIBLE);
                mTvGoodsNum.setText(String.valueOf(AppConstants.MALL_GOODS_CAR_NUM));
            } else {
                mTvGoodsNum.setVisibility(View.GONE);
            }
        }
    }

    private void initAttentionGoods() {
        if (mGoodDetailsEntity != null) {
            // Only the value 1 counts as followed, which shows the cancel text in color_46BC62 and
            // marks the view selected; 0 or any other value shows the plain follow text in
            // color_666666.
            int result = mGoodDetailsEntity.getAttention();
            if (result == 1) {
                mTvGoodsAttention.setText(R.string.mall_attention_cancel);
                mTvGoodsAttention.setTextColor(getResources().getColor(R.color.color_46BC62));
                mTvGoodsAttention.setSelected(true);
            } else {
                mTvGoodsAttention.setText(R.string.mall_attention);
                mTvGoodsAttention.setTextColor(getResources().getColor(R.color.color_666666));
                mTvGoodsAttention.setSelected(false);
            }
        }
    }

    /**
     * 注册事件
     */
    private void onBindOnClick() {
        mTvCommentMore.setOnClickListener(this);
        mTvGoodsAttention.setOnClickListener(this);
        mLlGoodsShopping.setOnClickListener(this);
        mTvGoodsAdd.setOnClickListener(this);
        mTvCommentMore.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        // Clicks are dropped while no details are held, which also keeps the follow case from
        // reading a null entity.
        if (mGoodDetailsEntity != null) {
            switch (view.getId()) {
                case R.id.tv_goods_attention:
                    // The current follow flag is passed so the callback can flip it without
                    // another fetch.
                    attentionGoods(mGoodDetailsEntity.getAttention());
                    break;

                case R.id.ll_goods_shopping:
                    startActivity(new Intent(getApplicationContext(), MallGoodsCartActivity.class));
                    break;

                case R.id.tv_goods_add:
                    int goodsNum = mAvGoodsNum.getGoodsAmount();
                    addGoodsCar(goodsNum);
                    break;

                case R.id.tv_comment_more:
                    Intent commentIntent = new Intent(getApplicationContext(), MallCommentActivity.class);
                    // The id is forwarded under the same "goodsId" key that this activity reads.
                    commentIntent.putExtra("goodsId", mGoodsId);
                    startActivity(commentIntent);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 加入购物车
     *
     * @param amount 数量
     */
    private void addGoodsCar(final int amount) {
        // A zero or negative amount sends nothing and shows no dialog.
        if (amount > 0) {
            showProgressDialog(R.string.loading);

            mActionImpl.addGoods(mGoodsId, amount, new IActionCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response, Object... objects) {
                    String codeDesc = response.getCodeDesc();
                    if (!StrUtil.isEmpty(codeDesc)) {
                        ToastUtil.showToast(getApplicationContext(), codeDesc);
                    }
                    dismissDialog();

                    // 全局购物车商品数量增加
                    AppConstants.MALL_GOODS_CAR_NUM += amount;
                    // Redraws from the shared count just raised by amount, without refetching:
                    // with 2 in the cart and 3 added, the badge shows 5.
                    initShoppingCar();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // On failure the count and the badge stay unchanged and no message is shown.
                    dismissDialog();
                }
            });
        }
    }

    /**
     * 关注商品
     *
     * @param result 当前关注状态
     */
    private void attentionGoods(final int result) {
        // The request carries only the goods id and not the desired state; result is the flag as
        // it was at click time.
        showProgressDialog(R.string.loading);

        mActionImpl.attentionGoods(mGoodsId, new IActionCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response, Object... args) {
                dismissDialog();
                // 处理提示信息
                String codeDesc = response.getCodeDesc();
                if (!StrUtil.isEmpty(codeDesc)) {
                    ToastUtil.showToast(getApplicationContext(), codeDesc);
                }

                if (mGoodDetailsEntity != null) {
                    // The local flag is flipped from the captured value: 0 becomes 1, while 1 or
                    // any other value becomes 0, and then the button is redrawn.
                    if (result == 0) {
                        mGoodDetailsEntity.setAttention(1);
                    } else {
                        mGoodDetailsEntity.setAttention(0);
                    }
                    initAttentionGoods();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    /**
     * banner列表
     */
    private void initBannerView(List<GoodDetailsEntity.GoodsBannerEntity> bannerEntityList) {
        // An absent or empty list leaves the banner unconfigured and mBannerUrlList empty, and
        // onRestart checks that before restarting rotation.
        if (bannerEntityList != null && bannerEntityList.size() > 0) {
            for (GoodDetailsEntity.GoodsBannerEntity bannerEntity : bannerEntityList) {
                // Only image URLs are kept, and the same list feeds both the banner pages and the
                // photo preview.
                mBannerUrlList.add(bannerEntity.getImg());
            }

            // setPages returns the banner, so the indicator, rotation and click listener are
            // chained onto the same widget; 3000 matches the value that onRestart passes.
            mCbGoodsBanner.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
                @Override
                public HomeBannerHolderView createHolder() {
                    return new HomeBannerHolderView();
                }
            }, mBannerUrlList).setPageIndicator(new int[]{R.drawable.home_banner_indicator, R.drawable.home_banner_indicator_focused})
                    .startTurning(3000L).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the preview over the full URL list at the tapped position, with
                    // deletion turned off.
                    PhotoPreview.builder()
                            .setShowDeleteButton(false)
                            .setPhotos(mBannerUrlList)
                            .setCurrentItem(position)
                            .start(MallGoodsInfoActivity.this);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rotation is stopped here and again in onStop, and only onRestart starts it again.
        if (mCbGoodsBanner != null) {
            mCbGoodsBanner.stopTurning();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An empty list means setPages was never called, so there is nothing to rotate; the badge
        // is redrawn below because the static count can change while this screen is stopped.
        if (!mBannerUrlList.isEmpty()) {
            mCbGoodsBanner.startTurning(3000L);
        }
        // 设置文内购物车数量
        initShoppingCar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCbGoodsBanner != null) {
            mCbGoodsBanner.stopTurning();
        }
    }
}
