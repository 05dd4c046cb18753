/*
 * Shows a group's members in an indexed sticky list, split into host, admin and plain member
 * sections, and lets a viewer whose role is ADMIN or HARMAST act on rows by swiping them. The
 * group id and viewer role come from the launching intent, and getData fills the three shared list
 * fields from GroupActionImpl. Each successful change (loading, promoting, demoting, deleting, or
 * returning from GroupDelMemberActivity) ends in bindData, which redraws the list from those
 * fields. The swipe menu depends on the viewer's role: ADMIN can only kick out plain members,
 * while HARMAST can also toggle admin status. A running count of deletions is handed back to the
 * caller when the activity finishes.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupMemberAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MemberApiResponse;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexHeaderEntity;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexableStickyListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员Activity<br>
 */
public class GroupMemberActivity extends BaseActivityWithTop {

    @Bind(R.id.lv_loadmore_member)
    IndexableStickyListView mLoadMoreListView;

    /**
     * Request code for GroupDelMemberActivity; onActivityResult only handles results that come
     * back under this code.
     */
    public static final int RESULT_STATE_CODE = 902;

    private GroupActionImpl mActionImpl;
    /**
     * Plain members. This list is passed straight to bindDatas, while the host and admin lists
     * reach the view only through their headers.
     */
    private ArrayList<ContactMemberEntity> mMemberList;

    private SwipeMenuCreator mMenuCreator;
    private GroupMemberAdapter mAdapter;

    /**
     * Each header pairs an index label and a section title with its list, and is rebuilt whenever
     * the list field it wraps is replaced.
     */
    private IndexHeaderEntity<ContactMemberEntity> mHostHeader;
    private IndexHeaderEntity<ContactMemberEntity> mAdminHeader;
    private ArrayList<ContactMemberEntity> mHostList;
    private ArrayList<ContactMemberEntity> mAdminList;

    /**
     * Stays -1 when no group id was passed, and getData then skips loading.
     */
    private int mGroupId = -1;
    private String mRole;
    private AppPopupWindow mPopupWindow;

    /**
     * Counts deletions made on this screen plus those reported back by GroupDelMemberActivity.
     */
    private int mDeleteMemberNumber = 0;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    public void initWidget() {
        Intent intent = this.getIntent();
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mRole = intent.getStringExtra(AppConstants.ACTIVITY_TYPE);

        setTopBarTitle(R.string.group_member);
        // Only ADMIN and HARMAST viewers get the top-right button to the member management screen.
        if ("ADMIN".equals(mRole) || "HARMAST".equals(mRole)) {
            setTopRight1Visible(true);
            setTopRight1Text(R.string.group_admin);
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // The lists travel under generic keys: ACTIVITY_TITLE holds hosts, ACTIVITY_TYPE
                // holds admins and ACTIVITY_CONTENT holds plain members. onActivityResult reads
                // the edited lists back under the same keys.
                Intent intent = new Intent(getApplicationContext(), GroupDelMemberActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, mHostList);
                intent.putExtra(AppConstants.ACTIVITY_TYPE, mAdminList);
                intent.putExtra("role", mRole);
                intent.putExtra(AppConstants.ACTIVITY_CONTENT, mMemberList);
                intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                startActivityForResult(intent, RESULT_STATE_CODE);
            }
        };
    }

    @Override
    public void initData() {
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mMemberList = new ArrayList<>();
        mHostList = new ArrayList<>();
        mAdminList = new ArrayList<>();

        mHostHeader = new IndexHeaderEntity<>("主", getString(R.string.group_host_member), mHostList);
        mAdminHeader = new IndexHeaderEntity<>("管", getString(R.string.group_admin_member), mAdminList);

        mAdapter = new GroupMemberAdapter(GroupMemberActivity.this);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setInterceptSpecial(true);
        getData();

        // createMenu reads mRole, which initWidget sets from the intent. For any role other than
        // ADMIN or HARMAST it leaves mMenuCreator null, so no swipe menu is installed.
        createMenu();
        if (mMenuCreator != null) {
            mLoadMoreListView.setMenuCreator(mMenuCreator);
        }

        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, Object item, int index) {
                if (item instanceof ContactMemberEntity) {
                    ContactMemberEntity contact = (ContactMemberEntity) item;
                    // Only the HARMAST menu has two items, with the admin toggle first. For
                    // example, size 2 with index 0 toggles admin status. Size 2 with index 1, or
                    // the ADMIN viewer's single item at index 0, opens the delete confirmation.
                    if (menu.getMenuItems().size() > 1 && index == 0) {
                        setAdmin(contact);
                    } else {
                        showOperatePopupWindow(contact);
                    }
                }
            }
        });
    }

    /**
     * 提示是否删除的pop
     *
     */
    private void showOperatePopupWindow(final ContactMemberEntity contactMemberEntity) {
        // The popup is created once and reused. A new listener is set on every call, so the sure
        // button deletes the row swiped this time and not an earlier one.
        if (mPopupWindow == null) {
            mPopupWindow = new AppPopupWindow();
        }

        mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View v) {
                mPopupWindow.dismiss();
            }

            @Override
            public void onSureClick(View v, String... params) {
                deleteMember(contactMemberEntity);
            }
        });
        mPopupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_member);
    }

    /**
     * 设置群管理员
     *
     */
    private void setAdmin(final ContactMemberEntity contactMemberEntity) {
        if (contactMemberEntity != null) {
            final MemberListEntity entity = contactMemberEntity.getMemberListEntity();

            mActionImpl.setGroupAdmin(mGroupId, entity.getUserId(), new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse o) {
                    // Code 0 means success. Any other code, or a failure callback, leaves the
                    // lists as they are.
                    if (o.getCode() == 0){
                        // A MEMBER is promoted and any other role is demoted. The role changes
                        // only when the entity was actually removed from its source list, so an
                        // entry missing from that list is never copied into the other one.
                        if ("MEMBER".equals(entity.getGroupRole())){
                            boolean isRemove = mMemberList.remove(contactMemberEntity);
                            if (isRemove){
                                entity.setGroupRole("ADMIN");
                                mAdminList.add(contactMemberEntity);
                            }
                        } else {
                            boolean isRemove = mAdminList.remove(contactMemberEntity);
                            if (isRemove){
                                entity.setGroupRole("MEMBER");
                                mMemberList.add(contactMemberEntity);
                            }
                        }
                        bindData();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * 删除群成员
     *
     */
    private void deleteMember(final ContactMemberEntity contactMemberEntity) {
        if (contactMemberEntity != null) {
            final MemberListEntity entity = contactMemberEntity.getMemberListEntity();

            // The user id goes in as a string here, while setGroupAdmin takes the int.
            mActionImpl.deleteGroupMember(mGroupId, Integer.toString(entity.getUserId()), new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse o) {
                    if (o.getCode() == 0){
                        // Any role other than MEMBER is taken to be on the admin list.
                        if ("MEMBER".equals(entity.getGroupRole())){
                            mMemberList.remove(contactMemberEntity);
                        } else {
                            mAdminList.remove(contactMemberEntity);
                        }
                        // Counted here so finish can report the total to the caller.
                        mDeleteMemberNumber++;
                        bindData();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {}
            });
        }
    }

    private void createMenu() {
        // ADMIN viewer: rows whose role is ADMIN or HARMAST get no items and cannot be swiped.
        // Every other row gets a single kick-out item.
        if ("ADMIN".equals(mRole)) {
            mMenuCreator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu, Object item, int position) {
                    if (item instanceof ContactMemberEntity) {
                        ContactMemberEntity entity = (ContactMemberEntity) item;
                        MemberListEntity memberEntity = entity.getMemberListEntity();

                        if ("ADMIN".equals(memberEntity.getGroupRole())
                                || "HARMAST".equals(memberEntity.getGroupRole())) {
                            return;
                        }
                    }

                    String deleteTitle = getString(R.string.group_kick_out);
                    createDeleteMenu(menu, deleteTitle);
                }
            };

        } else if ("HARMAST".equals(mRole)) {
            // HARMAST viewer: admin rows get a cancel-admin item and member rows a set-admin item,
            // each followed by kick-out. Rows with any other role get nothing. The order matters
            // because onMenuItemClick treats index 0 of a two-item menu as the admin toggle.
            mMenuCreator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu, Object item, int position) {
                    String adminTitle = "";
                    String deleteTitle = "";

                    if (item instanceof ContactMemberEntity) {
                        ContactMemberEntity entity = (ContactMemberEntity) item;
                        MemberListEntity memberEntity = entity.getMemberListEntity();

                        if ("ADMIN".equals(memberEntity.getGroupRole())) {
                            adminTitle = getString(R.string.group_cancel_admin);
                            deleteTitle = getString(R.string.group_kick_out);
                        } else if ("MEMBER".equals(memberEntity.getGroupRole())){
                            adminTitle = getString(R.string.group_set_admin);
                            deleteTitle =  getString(R.string.group_kick_out);
                        } else {
                            return;
                        }
                    }

                    SwipeMenuItem adminItem = new SwipeMenuItem(getApplicationContext());
                    // The admin item is 118dp wide, wider than the 88dp delete item, and uses a
                    // gray background where the delete item uses red.
                    adminItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 118));
                    adminItem.setTitle(adminTitle);
                    adminItem.setTitleSize(17);
                    adminItem.setTitleColor(Color.WHITE);
                    adminItem.setBackground(R.drawable.shape_swipe_gray);
                    menu.addMenuItem(adminItem , new ColorDrawable(ColorArgbConstants.COLOR_C7C7CC));

                    createDeleteMenu(menu, deleteTitle);
                }
            };
        }
    }

    /**
     * 创建删除菜单
     *
     */
    private void createDeleteMenu(SwipeMenu menu, String deleteTitle) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 88));
        deleteItem.setTitle(deleteTitle);
        deleteItem.setTitleSize(17);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setBackground(R.drawable.shape_swipe_gray);
        menu.addMenuItem(deleteItem, new ColorDrawable(ColorArgbConstants.COLOR_FF3B30));
    }

    private void getData() {
        // Without a group id nothing is requested and the list stays empty.
        if (mGroupId != -1) {
            mActionImpl.getMemberList(mGroupId, new IApiCallbackListener<MemberApiResponse>() {
                @Override
                public void onSuccess(MemberApiResponse o) {
                    // Each of the three response lists is skipped when null or empty. Entries are
                    // appended without clearing first, so repeated calls would duplicate rows.
                    // Each entry is wrapped in a ContactMemberEntity together with its user name.
                    List<MemberListEntity> list = o.getHarmastList();
                    if (list != null && list.size() > 0){
                        for (MemberListEntity member : list){
                            ContactMemberEntity contactMemberEntity = new ContactMemberEntity(member.getUserName(), member);
                            mHostList.add(contactMemberEntity);
                        }
                    }

                    list = o.getAdminList();
                    if (list != null && list.size() > 0){
                        for (MemberListEntity member : list){
                            ContactMemberEntity contactMemberEntity = new ContactMemberEntity(member.getUserName(), member);
                            mAdminList.add(contactMemberEntity);
                        }
                    }

                    list = o.getMemberList();
                    if (list != null && list.size() > 0){
                        for (MemberListEntity member : list){
                            ContactMemberEntity contactMemberEntity = new ContactMemberEntity(member.getUserName(), member);
                            mMemberList.add(contactMemberEntity);
                        }
                    }

                    // bindData runs once, after all three sections are filled.
                    bindData();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each list is replaced only when its extra is an ArrayList, so a missing extra keeps the
        // current list.
        if (requestCode == RESULT_STATE_CODE && data != null) {
            Serializable objMaster = data.getSerializableExtra(AppConstants.ACTIVITY_TITLE);
            if (objMaster instanceof ArrayList) {
                mHostList = (ArrayList<ContactMemberEntity>) objMaster;
            }

            Serializable objAdmin = data.getSerializableExtra(AppConstants.ACTIVITY_TYPE);
            if (objAdmin instanceof ArrayList) {
                mAdminList = (ArrayList<ContactMemberEntity>) objAdmin;
            }

            Serializable objMember = data.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
            if (objMember instanceof ArrayList) {
                mMemberList = (ArrayList<ContactMemberEntity>) objMember;
            }
            // Uses 0 when the extra is absent. For example, 2 deletions here plus deleteNum 3
            // gives 5.
            mDeleteMemberNumber += data.getIntExtra("deleteNum", 0);
            // The old headers were built from the previous list objects, so new headers are built
            // around the replacement lists before redrawing.
            mHostHeader = new IndexHeaderEntity<>("主", getString(R.string.group_host_member), mHostList);
            mAdminHeader = new IndexHeaderEntity<>("管", getString(R.string.group_admin_member), mAdminList);
            bindData();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The caller adds this to its member count, so deletions go back negative, under result
        // code 901, which differs from the 902 request code used here.
        intent.putExtra(AppConstants.ACTIVITY_CONTENT, -mDeleteMemberNumber);
        setResult(GroupInfoActivity.RESULT_STATE_CODE, intent);
        super.finish();
    }

    private void bindData() {
        // The admin section is left out when it is empty, while the host header is always passed.
        // For example, after the last admin is demoted, only hosts and members are shown.
        if (mAdminList.size() > 0){
            mLoadMoreListView.bindDatas(mMemberList, mHostHeader, mAdminHeader);
        } else {
            mLoadMoreListView.bindDatas(mMemberList, mHostHeader);
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }
}
