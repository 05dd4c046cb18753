/*
 * Shows the user's notes in a paged, pull-to-refresh swipe list with a search button, a field that
 * opens the note editor, swipe-to-delete and a tap that opens the detail page. requestData loads
 * the page held in mActionImpl.page: onRefresh resets it to 1, onLoadMore increases it, and a
 * failed load steps it back. A result from the editor inserts a new note at the top. A result from
 * the detail page updates the row at the position it was opened from. notifyDataSetChanged
 * switches between the empty view and the list, depending on whether any rows remain.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.mine.adapter.MineNoteAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 *描述:笔记列表页面
 **/
public class MineNoteListActivity extends BaseActivityWithTop implements SwipeListView.OnItemClickListener, ILoadMoreListener {
    @Bind(R.id.include_loadmore_ptr)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.lv_loadmore_swipe)
    SwipeListView mLoadMoreListView;
    private List<MineNoteEntity> mList;
    private MineNoteAdapter mAdapter;
    private IMineActionImpl mActionImpl;
    @Bind(R.id.et_new_note)
    EditText mEtNewNote;
    private AppPopupWindow mAppPopupWindow;
    //当前待删除笔记的位置
    private int mDeletePosition;

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // The search page is opened with the note search type, so it searches notes.
                startActivity(new Intent(MineNoteListActivity.this, SearchModuleActivity.class).putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_NOTE));
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_note;
    }

    @Override
    protected void initContentView() {
        initTopBar();
        if (getLayoutId() != 0) {
            initRootView();
            //补充空视图
            initEmptyView();
            // A height of 0 with weight 1 lets the empty view take the space left over in its
            // parent; index 0 puts it before the layout's own children.
            mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            ((ViewGroup) mRootView).addView(mEmptyView, 0);
            mTopContentView.addView(mRootView);
        }
    }

    @Override
    public void showLoading() {
        mEmptyView.setVisibility(View.VISIBLE);
        mPtrFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mPtrFrameLayout.setVisibility(View.VISIBLE);
    }

    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, Object getItem, int position) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(MineNoteListActivity.this.getApplicationContext());
                // 88 dp is converted to pixels for the width of the delete button.
                deleteItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 88));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem, new ColorDrawable(Color.argb(255, 255, 59, 48)));
            }
        };
        mLoadMoreListView.setSwipeEnable(true);
        mLoadMoreListView.setMenuCreator(creator);
        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, Object getItem, int index) {
                // The position is stored on every swipe click, because the popup below is built
                // only once and reads the field when confirmed.
                mDeletePosition = position;
                if (mAppPopupWindow == null) {
                    mAppPopupWindow = new AppPopupWindow();
                    mAppPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View view) {
                            mAppPopupWindow.dismiss();
                        }

                        @Override
                        public void onSureClick(View view, String... content) {
                            // This reads the field, not the parameter, so the row deleted is the
                            // one from the latest swipe.
                            deleteNote(mDeletePosition);
                        }
                    });
                }
                mAppPopupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_note);
            }
        });
    }

    private void deleteNote(final int position) {
        showProgressDialog(R.string.alert_load_ing);
        // The server delete uses the note id of the row; the local row is removed only when the
        // response code is 0.
        mActionImpl.deleteNote(mList.get(position).getNoteId(), new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse o) {
                if (o.getCode() == 0) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
                // The progress dialog closes whatever code the server returns.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        initPtrFrameLayout(mPtrFrameLayout);
        setILoadMoreListener(this);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // The empty view shows until the first load fills the list.
        showLoading();
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_note_title);
        setTopRight1Img(R.drawable.main_search_gray, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        initSwipeMenu();
        mLoadMoreListView.setDividerHeight(0);
        mLoadMoreListView.setBackgroundColor(getResources().getColor(R.color.color_F6F6F6));
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mList = new ArrayList<>();
        mAdapter = new MineNoteAdapter(getApplicationContext(), mList);
        mLoadMoreListView.setAdapter(mAdapter);
        requestData();
        // Not focusable, so a tap acts like a button and opens the editor instead of the keyboard.
        mEtNewNote.setFocusable(false);

        mEtNewNote.setOnClickListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getNoteList("", new IApiCallbackListener<MineNoteApiResponse>() {
            @Override
            public void onSuccess(MineNoteApiResponse o) {
                refreshComplete();
                if (o.getCode() == 0) {
                    // Page 1 replaces the list, which is how a refresh drops old rows; later pages
                    // append.
                    if (mActionImpl.page == 1) {
                        mList.clear();
                    }
                    List<MineNoteEntity> list = o.getNoteList();
                    // An empty or null page adds nothing but still refreshes the view, so an empty
                    // list shows the empty view.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                    }
                    notifyDataSetChanged();
                } else if (mActionImpl.page > 1) {
                    // The page that failed is asked for again on the next load-more.
                    mActionImpl.page--;
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // For example, if page 3 fails, page goes back to 2, so the next load-more asks
                // for page 3 again; page 1 is never decreased.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.et_new_note:
                // noteId 0 and null text open a blank new note of type ESSAY; the editor returns
                // EDIT_ESSAY_NEW_NOTE_CODE as the result code, which onActivityResult matches.
                MineNoteEditActivity.jumpNoteEdit(this, 0, null, null, 0, "ESSAY", MineNoteEditActivity.EDIT_ESSAY_NEW_NOTE_CODE,
                        getString(R.string.mine_new_note_title));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The result code is matched, not the request code, because both the editor and the
            // detail page report their case this way.
            if (resultCode == MineNoteEditActivity.EDIT_ESSAY_NEW_NOTE_CODE) {
                MineNoteEntity noteEntity = new MineNoteEntity();
                updateUiResult(noteEntity,data);
                // A new note is stamped locally; an opened note keeps its date.
                noteEntity.setCreateDate(DateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                mList.add(0, noteEntity);
                notifyDataSetChanged();
            }else if (resultCode == MineNoteDetailActivity.RESULT_STATE_CODE){
                // A missing position falls back to -1, which the bounds check rejects, so nothing
                // is updated.
                int position = data.getIntExtra("position", -1);
                if (position<mList.size()&&position>=0){
                    MineNoteEntity noteEntity = mList.get(position);
                    updateUiResult(noteEntity, data);
                    notifyDataSetChanged();
                }
            }
        }
    }

    private void updateUiResult(MineNoteEntity noteEntity, Intent data) {
        noteEntity.setNoteId(data.getIntExtra("noteId",0));
        noteEntity.setTitle(data.getStringExtra("noteTitle"));
        noteEntity.setContent(data.getStringExtra("noteContent"));
        noteEntity.setNoteType(data.getStringExtra("noteType"));
        // The editor does not send zanTotal, so a new note gets 0 here.
        noteEntity.setZanTotal(data.getIntExtra("zanTotal", 0));
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes a successful requestData clear the list before adding the
        // rows.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard skips clicks while the adapter has no rows.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            Intent intent = new Intent(getApplicationContext(), MineNoteDetailActivity.class);
            // position indexes mList directly because the adapter was built on the same list.
            intent.putExtra("noteId", mList.get(position).getNoteId());
            intent.putExtra("position", position);
            // isAuthor is always true for notes opened from this list.
            intent.putExtra("isAuthor", true);
            startActivityForResult(intent, MineNoteDetailActivity.RESULT_STATE_CODE);
        }
    }

    /**
     * With rows, the list shows and the adapter refreshes; with none, the empty view shows and the
     * adapter is not told about the change.
     */
    private void notifyDataSetChanged() {
        if (mAdapter != null) {
            if (mAdapter.getCount() > 0) {
                showContent();
                mAdapter.notifyDataSetChanged();
            } else {
                showLoading();
            }
        }
    }
}
