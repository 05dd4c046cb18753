/*
 * Lets the user drill down a tree of question catalogs fetched level by level from
 * AskActionImpl.getQuestionCatalog, starting at id 0. Tapping a row requests that catalog's
 * children; if none come back, the tapped catalog becomes the pick, which is posted on the default
 * EventBus as an AskCatalogMsgEvent before the screen closes. mParent remembers the level on
 * screen so pull-to-refresh reloads it, and mSelectedId from the intent keeps the earlier choice
 * checked.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.model.api.AskCatalogApiResponse;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.utils.eventbus.AskCatalogMsgEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提问分类选择：点开有子分类的分类进入下一级，选中没有子分类的分类后发送 AskCatalogMsgEvent 并关闭
 */
public class AskCatalogActivity extends BaseActivityWithTopList {

    private AskActionImpl mAskAction;
    /**
     * mCatalogList and mNameList are kept index-aligned, so a list position maps to the same
     * catalog in both.
     */
    private List<CatalogEntity> mCatalogList = new ArrayList<>();
    private List<String> mNameList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /** 当前显示的上级分类，0 为根 */
    private CatalogEntity mParent;
    /** 提问页当前已选的分类 */
    private int mSelectedId;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.ask_catalog_title);
        // A missing extra gives 0, which then only checks a row whose catalog id is 0.
        mSelectedId = getIntent().getIntExtra("catalogId", 0);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mNameList);
        mLoadMoreListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setAdapter(mAdapter);
        mAskAction = new AskActionImpl(this);
        requestData(null);
    }

    /**
     * Loads the children of the given catalog (null for the root). A catalog without children is
     * the pick.
     */
    private void requestData(final CatalogEntity parent) {
        showProgressDialog(R.string.alert_load_ing);
        mAskAction.getQuestionCatalog(parent == null ? 0 : parent.getCatalogId(), new IActionCallbackListener<AskCatalogApiResponse>() {
            @Override
            public void onSuccess(AskCatalogApiResponse response, Object... objects) {
                dismissDialog();
                refreshComplete();
                List<CatalogEntity> list = response.getCatalogList();
                // The root level never counts as a pick, even when it comes back empty; a child
                // with no children ends the drill-down without touching the list on screen.
                if (parent != null && (list == null || list.isEmpty())) {
                    pick(parent);
                    return;
                }
                // mParent changes only when a new level is shown, so refresh reloads what the user
                // sees.
                mParent = parent;
                if (parent != null) {
                    setTopBarTitle(parent.getCatalogName());
                }
                mCatalogList.clear();
                mNameList.clear();
                if (list != null) {
                    mCatalogList.addAll(list);
                }
                for (CatalogEntity catalog : mCatalogList) {
                    mNameList.add(catalog.getCatalogName());
                }
                notifyDataSetChanged();
                // Choices are cleared first because the ListView keeps checked positions, not
                // catalogs; for example, row 2 checked on the previous level would otherwise stay
                // checked on the new one.
                mLoadMoreListView.clearChoices();
                for (int i = 0; i < mCatalogList.size(); i++) {
                    if (mCatalogList.get(i).getCatalogId() == mSelectedId) {
                        mLoadMoreListView.setItemChecked(i, true);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        });
    }

    private void pick(CatalogEntity catalog) {
        EventBus.getDefault().post(new AskCatalogMsgEvent(catalog.getCatalogId(), catalog.getCatalogName()));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the loaded catalogs are ignored.
        if (position < mCatalogList.size()) {
            requestData(mCatalogList.get(position));
        }
    }

    @Override
    public void onRefresh() {
        requestData(mParent);
    }

    @Override
    public void onLoadMore() {
        // Catalog levels are not paged, so load-more only ends the loading state.
        refreshComplete();
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
