/*
 * Shows the user's groups as a sectioned list with pull-to-refresh and a swipe menu on each row.
 * initData registers for events, sets up the title bar, creates the shared mCategoryList and the
 * action object, then requestData fetches the groups and rebuilds the categories, admin first and
 * joined second. The adapter is created once from that list. Swipe items map to operation codes 1
 * to 4: exit and delete first ask for confirmation, then operateGroup calls the server and, on
 * success, changes the local categories. A GroupEditMsgEvent adds a newly created group without
 * refetching, and notifyChanged switches between the list and the empty/loading view.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupListAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.GroupListApiResponse;
import com.weldano.sunmobile.model.app.group.GroupCategory;
import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.eventbus.GroupEditMsgEvent;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子列表界面
 */

public class GroupListActivity extends BaseActivity implements ILoadMoreListener {

    @Bind(R.id.include_title_rl)
    RelativeLayout mRlTitle;
    @Bind(R.id.include_title_back)
    TextView mTvTitleBack;
    @Bind(R.id.include_title_name)
    TextView mTvTitleName;
    @Bind(R.id.include_title_iv)
    ImageView mIvTitleRight;
    @Bind(R.id.include_loadmore_ptr)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.lv_loadmore_swipe)
    SwipeListView mLoadMoreListView;

    /** 圈子类别列表 */
    private List<GroupCategory> mCategoryList;

    /** 圈子Adapter */
    private GroupListAdapter mListAdapter;

    /** 圈子业务操作实现类 */
    private GroupActionImpl mActionImpl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    /**
     * 初始化加载提示(添加插入到主界面)
     */
    @Override
    protected void initContentView() {
        // mEmptyView is added as one more child of the root, filling it, so that showLoading and
        // showContent can swap between it and mPtrFrameLayout; mRootView must be a ViewGroup for
        // the cast to work.
        initRootView();
        initEmptyView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(params);
        ((ViewGroup)mRootView).addView(mEmptyView);
        setContentView(mRootView);
    }

    @Override
    public void showLoading() {
        // Also used as the empty state: notifyChanged calls this whenever the adapter has no rows,
        // not only while the first request runs.
        mEmptyView.setVisibility(View.VISIBLE);
        mPtrFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mPtrFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initWidget() {
        initPtrFrameLayout(mPtrFrameLayout);
        setILoadMoreListener(this);
        // Keeping the header visible shows the refresh in progress, and ignoring horizontal moves
        // stops a sideways swipe that opens a row's menu from also starting a pull-to-refresh.
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        initSwipeMenu();
        // The screen starts on the empty/loading view and only switches to the list once
        // notifyChanged finds rows.
        showLoading();
    }

    /**
     * 设置滑动View
     */
    private void initSwipeMenu() {
        // Each row gets two items, a pin/unpin item and a delete/exit item, and their labels are
        // chosen from the row's entity. Rows whose object is not a MemberGroupListEntity still get
        // both items, with empty titles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu,Object object,int position) {
                String top = "";
                String delete = "";
                if (object instanceof MemberGroupListEntity) {
                    MemberGroupListEntity listEntity = (MemberGroupListEntity) object;

                    // An alreadyTop of 0 means the group is not pinned, so the offer is to pin it;
                    // any other value offers to unpin.
                    if (listEntity.getAlreadyTop() == 0) {
                        top = getString(R.string.group_top);
                    } else {
                        top = getString(R.string.group_cancel_top);
                    }
                    // The owner role HARMAST gets delete, while ADMIN and MEMBER get exit; any
                    // other role keeps an empty delete label.
                    if ("HARMAST".equals(listEntity.getGroupRole())) {
                        delete = getString(R.string.group_delete);
                    } else if ("ADMIN".equals(listEntity.getGroupRole())
                            || "MEMBER".equals(listEntity.getGroupRole())) {
                        delete = getString(R.string.group_exit);
                    }
                }
                // 创建置顶项
                SwipeMenuItem topItem = new SwipeMenuItem(getApplicationContext());
                topItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 108f));
                topItem.setTitle(top);
                topItem.setTitleSize(17);
                topItem.setTitleColor(Color.WHITE);
                topItem.setBackground(R.drawable.shape_swipe_gray);

                // 创建删除项
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 88f));
                deleteItem.setTitle(delete);
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(R.drawable.shape_swipe_gray);
                // Item order gives the indices: the pin item is index 0 and the delete/exit item
                // is index 1. The click handler decides by title, not by index.
                menu.addMenuItem(topItem, new ColorDrawable(ColorArgbConstants.COLOR_C7C7CC));

                menu.addMenuItem(deleteItem, new ColorDrawable(ColorArgbConstants.COLOR_FF3B30));
            }
        };
        mLoadMoreListView.setSwipeEnable(true);
        mLoadMoreListView.setMenuCreator(creator);
        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, Object object, int index) {
                if (object instanceof MemberGroupListEntity) {
                    MemberGroupListEntity listEntity = (MemberGroupListEntity) object;
                    // The operation code comes from comparing the clicked title with the same
                    // string resources used to build the menu, so labels and codes must stay in
                    // step. For example, a title equal to group_exit gives 3. An empty title gives
                    // 0, which showOperatePopupWindow passes straight to operateGroup, where the
                    // range check does nothing.
                    String title = menu.getMenuItem(index).getTitle();
                    int operateType = 0;
                    if (getString(R.string.group_top).equals(title)) {
                        operateType = 1;
                    }else if (getString(R.string.group_cancel_top).equals(title)) {
                        operateType = 2;
                    }else if (getString(R.string.group_exit).equals(title)) {
                        operateType = 3;
                    }else if (getString(R.string.group_delete).equals(title)) {
                        operateType = 4;
                    }
                    showOperatePopupWindow(listEntity,operateType,position);
                }
            }
        });
        mLoadMoreListView.setOnItemClickListener(new SwipeListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                // Only rows whose adapter item is a MemberGroupListEntity open the detail screen,
                // passing the group id and the role as extras.
                Object object = mListAdapter.getItem(position);
                if (object != null && object instanceof MemberGroupListEntity) {
                    MemberGroupListEntity listEntity = (MemberGroupListEntity) object;
                    Intent intent = new Intent(getApplicationContext(),GroupDetailActivity.class);
                    intent.putExtra(AppConstants.ACTIVITY_ID,listEntity.getGroupId());
                    intent.putExtra(AppConstants.ACTIVITY_TYPE,listEntity.getGroupRole());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * One confirmation popup is reused. Its listener is replaced on every call, so a confirm
     * always acts on the latest entity, code and position.
     */
    private AppPopupWindow mPopupWindow;

    /**
     * 显示操作popup
     *
     * @param listEntity 当前Item信息
     * @param operateType 操作类别(置顶、删除)
     * @param position 当前Item索引
     */
    private void showOperatePopupWindow(final MemberGroupListEntity listEntity,final int operateType,final int position) {
        if (mPopupWindow == null) {
            mPopupWindow = new AppPopupWindow();
        }
        mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View view) {
                mPopupWindow.dismiss();
            }

            @Override
            public void onSureClick(View view,String... data) {
                operateGroup(listEntity, operateType,position);
            }
        });
        // Exit (3) and delete (4) wait for the user to confirm; pin (1), unpin (2) and the
        // unmatched code 0 run at once.
        if (operateType == 3) {
            mPopupWindow.showJudgePopupContent(getWindow(),R.string.dialog_exit_group);
        }else if (operateType == 4) {
            mPopupWindow.showJudgePopupContent(getWindow(),R.string.dialog_delete_group);
        }else { // 置顶、取消置顶直接操作
            operateGroup(listEntity, operateType, position);
        }
    }

    /**
     * 操作圈子请求
     *
     * @param listEntity 当前Item信息
     * @param operateType 操作类别(置顶、删除)
     * @param position 当前Item索引
     */
    private void operateGroup(final MemberGroupListEntity listEntity, final int operateType, final int position) {
        // Only codes 1 to 4 are sent. The progress dialog opened here is closed in both the
        // success and failure callbacks.
        if (operateType > 0 && operateType < 5) {
            showProgressDialog(R.string.alert_load_ing);
            mActionImpl.operateGroup(listEntity.getGroupId(), operateType, new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    // A response code of 0 counts as success. Any other code only closes the
                    // dialog and leaves the local list unchanged.
                    if (response.getCode() == 0) {
                        if (operateType == 1) {
                            topHandler(listEntity,position);
                            ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_top);
                        }else if (operateType == 2) {
                            cancelTopHandler(listEntity,position);
                            ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_cancel_top);
                        }else if (operateType == 3 || operateType == 4) {

                            if (operateType == 3) {
                                ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_exit);
                            }else {
                                ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_delete);
                            }
                            // The adapter is notified directly here because notifyChanged skips
                            // notifyDataSetChanged when the count has dropped to 0. Without this,
                            // removing the last group would leave stale rows behind the empty
                            // view.
                            removeHandler(listEntity, position);
                            mListAdapter.notifyDataSetChanged();
                        }
                        notifyChanged();
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * 处理创建圈子返回事件
     *
     * @param event 创建圈子返回event
     */
    @Subscribe
    public void onEventMainThread(GroupEditMsgEvent event){
        if (event != null) {
            showContent();
            GroupCategory category;
            // Makes sure index 0 is the admin category by comparing its name. For example, a list
            // holding only the joined category becomes [new admin, joined]; an empty list gets a
            // single new admin category.
            if (mCategoryList.size() > 0) {
                category = mCategoryList.get(0);
                if (!getString(R.string.group_mine_admin).equals(category.getmCategoryName())) {
                    category = new GroupCategory(getString(R.string.group_mine_admin));
                    mCategoryList.add(0,category);
                }
            }else {
                category = new GroupCategory(getString(R.string.group_mine_admin));
                mCategoryList.add(0,category);
            }
            // The new group is unpinned and has the owner role, so its swipe menu offers pin and
            // delete. If the adapter does not exist yet, notifyChanged below does nothing.
            MemberGroupListEntity listEntity = new MemberGroupListEntity();
            listEntity.setAlreadyTop(0);
            listEntity.setGroupId(event.getGroupId());
            listEntity.setOpeningDegree(event.getOpeningDegree());
            listEntity.setGroupImg(event.getGroupImg());
            listEntity.setTitle(event.getTitle());
            listEntity.setGroupRole("HARMAST");
            category.addItem(listEntity);
            notifyChanged();
        }
    }

    /**
     * 处理置顶记录
     *
     * @param listEntity 圈子列表Item实体
     * @param position 当前Item索引
     */
    private void topHandler(MemberGroupListEntity listEntity,int position) {
        // getTypeCategoryItem maps a list position to an index in mCategoryList, and -1 means the
        // position belongs to no category. The pin change itself is done by GroupCategory.
        int index = mListAdapter.getTypeCategoryItem(position);
        if (mCategoryList != null && mListAdapter.getTypeCategoryItem(position) != -1) {
            GroupCategory category = mCategoryList.get(index);
            category.topHandler(listEntity);
        }
    }

    /**
     * 取消置顶记录
     *
     * @param listEntity 圈子列表Item实体
     * @param position 当前Item索引
     */
    private void cancelTopHandler(MemberGroupListEntity listEntity,int position) {
        // Same position-to-category lookup as topHandler, but the category unpins the entity.
        int index = mListAdapter.getTypeCategoryItem(position);
        if (mCategoryList != null && mListAdapter.getTypeCategoryItem(position) != - 1) {
            GroupCategory category = mCategoryList.get(index);
            category.cancelTopHandler(listEntity);
        }
    }

    /**
     * 删除记录
     *
     * @param listEntity 圈子列表Item实体
     * @param position 当前Item索引
     */
    private void removeHandler(MemberGroupListEntity listEntity,int position) {
        int index = mListAdapter.getTypeCategoryItem(position);
        if (mCategoryList != null && mListAdapter.getTypeCategoryItem(position) != - 1) {
            GroupCategory category = mCategoryList.get(index);
            if (category != null) {
                // A category reporting 2 or fewer items is removed from mCategoryList entirely,
                // which moves the later categories down one index. Otherwise only the entity is
                // removed from it.
                if (category.getItemCount() <= 2) {
                    mCategoryList.remove(index);
                }else {
                    category.removeHandler(listEntity);
                }
            }
        }
    }

    @Override
    public void initData() {
        // Registration comes before the first request so that created-group events are received.
        // It is paired with unregisterEventBus in onDestroy.
        registerEventBus();

        mTvTitleBack.setText(getString(R.string.main_back));
        mTvTitleName.setText(getString(R.string.group));
        mIvTitleRight.setVisibility(View.VISIBLE);
        mIvTitleRight.setImageResource(R.drawable.group_top_more);

        mTvTitleBack.setOnClickListener(this);
        mIvTitleRight.setOnClickListener(this);

        // requestData clears and refills this same list instance, and the adapter is built from it
        // only once.
        mCategoryList = new ArrayList<>();
        mActionImpl = new GroupActionImpl(getApplicationContext());
        requestData();
    }

    /**
     * 获取圈子请求
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getGroupList(new IApiCallbackListener<GroupListApiResponse>() {

            @Override
            public void onSuccess(GroupListApiResponse response) {
                dismissDialog();
                if (response.getCode() == 0) {
                    // The list is rebuilt from scratch: admin groups first, then joined groups,
                    // and a null or empty list adds no category. So index 0 is the admin category
                    // only when the user administers some group.
                    mCategoryList.clear();
                    List<MemberGroupListEntity> adminGroupList = response.getAdminGroupList();
                    if (adminGroupList != null && adminGroupList.size() > 0) {
                        GroupCategory adminCategory = new GroupCategory(getString(R.string.group_mine_admin));
                        adminCategory.addItem(adminGroupList);
                        mCategoryList.add(adminCategory);
                    }
                    List<MemberGroupListEntity> memberGroupList = response.getMemberGroupList();
                    if (memberGroupList != null && memberGroupList.size() > 0) {
                        GroupCategory memberCategory = new GroupCategory(getString(R.string.group_mine_join));
                        memberCategory.addItem(memberGroupList);
                        mCategoryList.add(memberCategory);
                    }
                    // The adapter is created on the first successful response; later refreshes
                    // reuse it and rely on notifyChanged.
                    if (mListAdapter == null) {
                        mListAdapter = new GroupListAdapter(GroupListActivity.this,mCategoryList);
                        mLoadMoreListView.setAdapter(mListAdapter);
                    }
                    notifyChanged();
                }

                // Reached after both success and a non-zero code, and also on failure, so the
                // pull-to-refresh header always stops.
                refreshComplete();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        // Handles both the title-bar ids and the ids of the create/discover/approve popup. Each
        // popup entry opens its screen and then closes the popup.
        switch (view.getId()) {
            case R.id.tv_popup_create://创建圈子
                Intent intent2 = new Intent(getApplicationContext(), GroupInfoEditActivity.class);
                startActivity(intent2);
                dismissPopup();
                break;
            case R.id.tv_popup_discover://发现圈子
                Intent intent = new Intent(getApplicationContext(),GroupDiscoverActivity.class);
                startActivity(intent);
                dismissPopup();
                break;
            case R.id.tv_popup_shenpi://圈子审批
                Intent intent1 = new Intent(getApplicationContext(),GroupApprovalActivity.class);
                startActivity(intent1);
                dismissPopup();
                break;
            case R.id.include_title_back://点击返回
                finish();
                break;
            case R.id.include_title_iv://显示Popup
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    /** 隐藏创建、发现、审批Popup */
    private void dismissPopup(){
        if (mGroupPopup != null && mGroupPopup.isShowing()) {
            mGroupPopup.dismiss();
        }
    }

    /** 弹出圈子创建、发现、审批Popup */
    private PopupWindow mGroupPopup;
    public static class ViewHolder{
        @Bind(R.id.tv_popup_create)
        TextView tvPopupCreate;
        @Bind(R.id.tv_popup_discover)
        TextView tvPopupDiscover;
        @Bind(R.id.tv_popup_shenpi)
        TextView tvPopupShenpi;
        @Bind(R.id.v_popup_line)
        View vPopupLine;

        /**
         * Binds the popup's views and sends the three entries' clicks to the given listener. The
         * holder is not kept, since wiring the clicks is its only job.
         */
        public ViewHolder(View view,View.OnClickListener listener){
            ButterKnife.bind(this, view);
            tvPopupCreate.setOnClickListener(listener);
            tvPopupDiscover.setOnClickListener(listener);
            tvPopupShenpi.setOnClickListener(listener);
        }
    }

    /** 显示操作列表Popup */
    private void showPopupWindow() {
        // The popup is inflated and built only once, on first use, and then reused.
        if (mGroupPopup == null) {
            View view = getLayoutInflater().inflate(R.layout.group_list_popup, null);
            new ViewHolder(view,this);
            mGroupPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mGroupPopup.setFocusable(true);
            mGroupPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // The y offset is the top of the visible display frame plus the title bar's height, which
        // puts the popup just under the title bar. For example, 72 px plus 144 px gives 216 px.
        // The x offset is 12dp measured from the end edge.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        mGroupPopup.showAtLocation(mIvTitleRight, Gravity.TOP | Gravity.END, getResources().getDimensionPixelOffset(R.dimen.common_measure_12dp), mRlTitle.getHeight() + top);
    }

    /** 下拉刷新 */
    @Override
    public void onRefresh() {
        // Pull-down refetches the whole group list; there is no partial update.
        requestData();
    }

    /** 上拉加载更多 */
    @Override
    public void onLoadMore() {
        // There is no paging, so load-more just ends the loading state at once.
        refreshComplete();
    }

    /** 取消Loading和刷新 */
    @Override
    public void refreshComplete() {
        // The null check guards the call to the layout if it has not been bound.
        super.refreshComplete();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in initData so this activity stops receiving group events once
        // it is destroyed.
        unregisterEventBus();
    }

    /** 刷新列表及是否显示Loading */
    private void notifyChanged() {
        // Does nothing until the adapter exists. With rows, it shows the list and refreshes it;
        // with zero rows, it shows the empty/loading view instead.
        if (mListAdapter != null) {
            if (mListAdapter.getCount() > 0) {
                showContent();
                mListAdapter.notifyDataSetChanged();
            }else {
                showLoading();
            }
        }
    }
}
