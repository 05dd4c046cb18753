/*
 * Shows one paged list of questions whose source is chosen by the "type" argument, and keeps that
 * list current through event-bus messages. initData reads the arguments, binds the adapter to
 * mKnowQuestionList and makes the first request. onRefresh and onLoadMore set or step the page
 * counter held on mAskAction, and requestData then sends the call for the current type. The single
 * callback merges each page into the shared list, so the list, the adapter and mAskAction.page
 * must stay in step. Search, save and delete events reload the list or drop a row from it.
 */
package com.weldano.sunmobile.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.ask.adapter.AskListAdapter;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.model.api.AskQuestionListApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.eventbus.AskDelMsgEvent;
import com.weldano.sunmobile.utils.eventbus.AskSaveMsgEvent;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskListFragment extends BaseFragmentWithList {

    private AskListAdapter mAskListAdapter;
    private List<KnowQuestionEntity> mKnowQuestionList;

    private String type;
    private String searchContent;
    private AskActionImpl mAskAction;

    /**
     * A type matched by none of requestData's branches sends no request, so the list stays in the
     * loading state set by initWidget.
     */
    public static AskListFragment newInstance(String type) {
        AskListFragment fragment = new AskListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The search text is read once in initData; MainSearchMsgEvent replaces it later. requestData
     * uses it only for the "ASK_TYPE_SEARCH" type.
     */
    public static AskListFragment newInstance(String type,String searchContent) {
        AskListFragment fragment = new AskListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("searchContent", searchContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        showLoading();
    }

    @Override
    public void initData() {
        // Paired with unregisterEventBus in onDestroy, so the event handlers below stop once the
        // fragment is destroyed.
        registerEventBus();
        type = getArguments().getString("type");
        searchContent = getArguments().getString("searchContent");
        mKnowQuestionList = new ArrayList<>();
        mAskListAdapter = new AskListAdapter(getContext(), mKnowQuestionList);
        setAdapter(mAskListAdapter);
        mAskAction = new AskActionImpl(getContext());
        requestData();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * No page number is passed here; the page state lives in mAskAction.page, which onRefresh and
     * onLoadMore set before calling this.
     */
    private void requestData() {
        if ("ALL".equals(type)) {
            mAskAction.getKnowQuestionListForAll(mActionCallbackListener);
        } else if ("MYPROVIDE".equals(type)) {
            mAskAction.getKnowQuestionListForMyProvide(mActionCallbackListener);
        } else if ("MYANSWER".equals(type)) {
            mAskAction.getKnowQuestionListForMyAnswer(mActionCallbackListener);
        } else if ("SOLVED".equals(type)) {
            mAskAction.getKnowQuestionListForSolved(mActionCallbackListener);
        } else if ("PENDING".equals(type)) {
            mAskAction.getKnowQuestionListForPending(mActionCallbackListener);
        } else if ("ASK_TYPE_SEARCH".equals(type)) {
            mAskAction.getKnowQuestionListForSearch(searchContent, mActionCallbackListener);
        }
    }

    private IActionCallbackListener<AskQuestionListApiResponse> mActionCallbackListener = new IActionCallbackListener<AskQuestionListApiResponse>() {
        @Override
        public void onSuccess(AskQuestionListApiResponse o, Object... objects) {
            // Page 1 replaces the rows and later pages append. A refresh that returns 5 rows after
            // 20 were shown leaves 5, while a load more adds its rows after the existing 20.
            if(mAskAction.page == 1){
                mKnowQuestionList.clear();
            }
            mKnowQuestionList.addAll(o.getKnowQuestionList());
            // An empty result keeps the loading view up rather than showing an empty content view.
            if(mKnowQuestionList.size() > 0) {
                showContent();
            }else{
                showLoading();
            }
            mAskListAdapter.notifyDataSetChanged();
            refreshComplete();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            // A failure stops the refresh indicator and leaves the shown rows as they are; a
            // failed load more asks for the same page again next time.
            if (mAskAction.page > 1) {
                mAskAction.page--;
            }
            refreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mKnowQuestionList.size()) {
            KnowQuestionEntity knowQuestion = mKnowQuestionList.get(position);
            IntentJumpUtil.jumpAskInfoIntent(getContext(),knowQuestion);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next successful response clear the list before adding.
        mAskAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mAskAction.page ++;
        requestData();
    }

    /**
     * Stores the new text and reloads from page 1. For types other than ASK_TYPE_SEARCH the reload
     * still uses that type's own query, so the text has no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        searchContent = event.getSearchContent();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * A saved question reloads the list from page 1 whatever the type. Being sticky, the handler
     * also runs at registration if such an event is stored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAskSaveMsgEventMain(AskSaveMsgEvent event) {
       onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAskDelMsgEventMain(AskDelMsgEvent event) {
        // Removes only the first row whose id matches. The break right after the remove is
        // required, because continuing a for-each over the ArrayList after removing would throw
        // ConcurrentModificationException.
        if(mKnowQuestionList != null) {
            for (KnowQuestionEntity e : mKnowQuestionList) {
                if (e.getKnowQuestionId() == event.getAskId()) {
                    mKnowQuestionList.remove(e);
                    mAskListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
