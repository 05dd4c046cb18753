/*
 * Lists mall goods page by page for the current type and search name, and reloads from page 1
 * whenever a tab or the search button is tapped. Both adapters wrap one shared list. Each response
 * picks which adapter to use: the tab adapter when no search name is set, the goods adapter
 * otherwise. The page number lives in the action object's page field, which onRefresh resets and
 * onLoadMore increments before requestData runs. Tapping a row opens the goods detail screen, and
 * the top-right button opens the cart.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallGoodsAdapter;
import com.weldano.sunmobile.mall.adapter.MallTabAdapter;
import com.weldano.sunmobile.model.api.MallGoodsApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Points mall: goods by tab (all / exchangeable) or by name, paged; the top right opens the cart.
 */
public class MallActivity extends BaseActivityWithTopList {
    /** Goods list types sent as "type": every goods item, or those the user's credits cover. */
    public static final String TYPE_ALL = "ALL";
    public static final String TYPE_EXCHANGE = "EXCHANGE";

    private EditText mEtSearch;
    private TextView mTvTabAll;
    private TextView mTvTabExchange;

    private MallActionImpl mActionImpl;
    /**
     * Both adapters share this list, so clearing or filling it changes whichever adapter is on
     * screen once it is notified or set.
     */
    private List<GoodsEntity> mGoodsList;
    private MallTabAdapter mTabAdapter;
    private MallGoodsAdapter mSearchAdapter;
    /**
     * The type and search name start in the all-goods, no-search state that the first request
     * uses.
     */
    private String mType = TYPE_ALL;
    /**
     * An empty name selects the tab adapter in requestData; a non-empty one switches to the search
     * adapter.
     */
    private String mSearchName = "";

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_main;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                startActivity(new Intent(getApplicationContext(), MallGoodsCartActivity.class));
            }
        };
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mall_title);
        setTopRight1Text(R.string.mall_cart_title);
        mEtSearch = (EditText) findViewById(R.id.et_mall_search);
        mTvTabAll = (TextView) findViewById(R.id.tv_mall_tab_all);
        mTvTabExchange = (TextView) findViewById(R.id.tv_mall_tab_exchange);
        findViewById(R.id.tv_mall_search).setOnClickListener(this);
        mTvTabAll.setOnClickListener(this);
        mTvTabExchange.setOnClickListener(this);
        mTvTabAll.setSelected(true);

        mActionImpl = new MallActionImpl(this);
        mGoodsList = new ArrayList<>();
        mTabAdapter = new MallTabAdapter(this, mGoodsList);
        mSearchAdapter = new MallGoodsAdapter(this, mGoodsList);
        // Only the search adapter gets setShowNum(false); the tab adapter is never given that call
        // here.
        mSearchAdapter.setShowNum(false);
        // The tab adapter goes on first, which matches mSearchName being empty at start.
        setAdapter(mTabAdapter);
        // The search row and tabs stay on screen, so an empty result is just an empty list.
        showContent();
        requestData();
    }

    private void requestData() {
        mActionImpl.getGoodsList(mType, mSearchName, new IActionCallbackListener<MallGoodsApiResponse>() {
            @Override
            public void onSuccess(MallGoodsApiResponse response, Object... args) {
                refreshComplete();
                // Page 1 means a fresh load, so the old rows are cleared first; later pages are
                // appended. For example, after onLoadMore moves page from 1 to 2, the new goods
                // are added after the first page's rows.
                if (mActionImpl.page == 1) {
                    mGoodsList.clear();
                }
                List<GoodsEntity> list = response.getGoodsList();
                // A null goods list adds nothing, but the adapter below is still refreshed.
                if (list != null) {
                    mGoodsList.addAll(list);
                }
                // A search shows plain goods rows; the tabs show the exchange state too.
                BaseAdapter adapter = StrUtil.isEmpty(mSearchName) ? mTabAdapter : mSearchAdapter;
                // setAdapter is called only when the wanted adapter differs from the one on the
                // list; otherwise notifyDataSetChanged redraws from the shared list.
                if (mLoadMoreListView.getAdapter() != adapter) {
                    setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure only the refresh state is ended, and the rows stay as they were.
                refreshComplete();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mall_search:
                // The search box is read only on this tap, and text typed without tapping is not
                // used. An empty box clears the search, so the next response goes back to the tab
                // adapter.
                mSearchName = mEtSearch.getText().toString().trim();
                break;
            case R.id.tv_mall_tab_all:
                mType = TYPE_ALL;
                break;
            case R.id.tv_mall_tab_exchange:
                mType = TYPE_EXCHANGE;
                break;
        }
        // The highlight follows mType, so a search tap keeps the current tab highlighted.
        mTvTabAll.setSelected(TYPE_ALL.equals(mType));
        mTvTabExchange.setSelected(TYPE_EXCHANGE.equals(mType));
        // Every click here reloads from page 1, including a tap on the tab that is already
        // selected.
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), MallGoodsInfoActivity.class);
        // The detail screen receives the tapped row's goodsId under the goodsId extra.
        intent.putExtra("goodsId", mGoodsList.get(position).getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request, so the success callback clears the old rows.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so requestData asks for the next page, for
        // example page 2 after the first load.
        mActionImpl.page++;
        requestData();
    }
}
