/*
 * Shows a paged feed of schoolmate posts, with a profile header and a bottom reply bar for
 * commenting on them. requestData fetches the page held in the action object's page counter:
 * onRefresh resets that counter to 1, and onLoadMore increases it. A page-1 result clears the list
 * and, the first time, builds the adapter and header. The adapter calls back into updateUI, which
 * opens the reply bar and records which post, parent reply and user the next reply targets;
 * saveCommentReply then sends it and appends the result to that post locally. EventBus events add
 * a newly published post at the top or remove one by index.
 */
package com.weldano.sunmobile.schoolmate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.ListHeadView;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateListApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.schoolmate.adapter.SchoolmateListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.SchoolPositionMsgEvent;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolmateListActivity extends BaseRelativeListActivity implements OnClickReplyCallback{
    @Bind(R.id.ll_reply)
    LinearLayout mLlReply;
    @Bind(R.id.et_content_reply)
    EditText mEtContentReply;
    @Bind(R.id.tv_publish_reply)
    TextView mTvPublishReply;
    @Bind(R.id.v_line_reply)
    View mVLineReply;
    private List<SchoolmateDynamicEntity> mDynamicList;
    /**
     * Share id of the post being replied to, taken from mDynamicList in updateUI; saveCommentReply
     * sends nothing while it is -1.
     */
    private int mTargetId;
    /**
     * 0 for a plain comment on the post, otherwise the id of the reply being answered.
     */
    private int parentId = 0;
    /**
     * Id of the user being answered, read from the logged-in user when the activity is
     * constructed; updateUI stores 0 when the user answers themselves.
     */
    private int parentUserId = AppConstants.loginUserEntity.getUserId();
    private ISchoolmateActionImpl mIActionImpl;
    private SchoolmateListAdapter mAdapter;
    /**
     * 结果码
     */
    public static final int RESULT_STATE_CODE = 401;
    private ListHeadView mHeadView;
    /**
     * Paths of header background images saved on this screen; onDestroy deletes them.
     */
    private List<String> mFilePath;
    private AppPopupWindow mCameraPopup;
    /**
     * Index in mDynamicList of the post the reply bar is open for.
     */
    private int position=0;
    /**
     * User written as the one replied to in the locally appended reply; updateUI replaces it.
     */
    private UserEntity mBeiReplyUser=AppConstants.loginUserEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Resize mode lets the bottom reply bar sit above the keyboard, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitleView() {
        mTVTitleBack.setText(getResources().getString(R.string.main_back));
        mTVTitleName.setText(getResources().getString(R.string.schoolmate));
        mIVTitleImg.setVisibility(View.VISIBLE);
        mIVTitleImg.setImageResource(R.drawable.schoolmate_add_pic);
    }

    @Override
    protected void initEvent() {
        mTVTitleBack.setOnClickListener(this);
        mIVTitleImg.setOnClickListener(this);
        mTvPublishReply.setOnClickListener(this);
        mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the list holds no posts.
                if (SchoolmateListActivity.this.mDynamicList.size()>0) {
                    // Header rows count in the list position, so they are subtracted to index
                    // mDynamicList; with one header, row 1 maps to entry 0.
                    int i = position-mLoadMoreListView.getHeaderViewsCount();
                    Intent intent = new Intent(SchoolmateListActivity.this, SchoolmateDetailActivity.class);
                    SchoolmateDynamicEntity schoolmateDynamicEntity = SchoolmateListActivity.this.mDynamicList.get(i);
                    intent.putExtra(AppConstants.ACTIVITY_CONTENT, schoolmateDynamicEntity);
                    intent.putExtra("position", i);
                    startActivityForResult(intent, RESULT_STATE_CODE);
                }
            }
        });

    }

    @Override
    public void initData() {
        mDynamicList=new ArrayList<>();
        // Holds the page counter that requestData reads and that onRefresh and onLoadMore change.
        mIActionImpl =new ISchoolmateActionImpl(getApplicationContext());
        requestData();
        StringTextWatcher stringTextWatcher = new StringTextWatcher(mEtContentReply, getResources().getInteger(R.integer.input_length_200));
        stringTextWatcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
        mEtContentReply.addTextChangedListener(stringTextWatcher);
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mIActionImpl.getSchoolmateList(new IApiCallbackListener<SchoolmateListApiResponse>() {
            @Override
            public void onSuccess(SchoolmateListApiResponse response) {
                // Runs on every response, so the refresh or load-more indicator stops even when an
                // error code comes back.
                refreshComplete();
                if (response.getCode() == 0) {
                    if (mIActionImpl.page==1){
                        mDynamicList.clear();
                        // The reply bar's position indexed the old list, so a refresh closes it.
                        mLlReply.setVisibility(View.GONE);
                        mVLineReply.setVisibility(View.GONE);
                        // The adapter and header are built once, and only when the response
                        // carries a non-zero user id; until then notifyChanged does nothing.
                        if (mAdapter==null&&response.getUserEntity().getUserId()!=0){
                            mAdapter=new SchoolmateListAdapter(SchoolmateListActivity.this,mDynamicList,mIActionImpl);
                            mAdapter.setReplyCallback(SchoolmateListActivity.this);
                            mHeadView=new ListHeadView(SchoolmateListActivity.this,SchoolmateListActivity.this,response.getUserEntity());
                            // The empty-state list gets its own header; a view can have one parent.
                            addHeadViewWithList(new ListHeadView(SchoolmateListActivity.this,SchoolmateListActivity.this,response.getUserEntity()).getHeadView(),mAdapter);
                            mLoadMoreListView.addHeaderView(mHeadView.getHeadView(),null, false);
                            mLoadMoreListView.setAdapter(mAdapter);
                        }
                    }
                    // Results are appended, so page 2 follows page 1's entries.
                    List<SchoolmateDynamicEntity> dynamicList = response.getDynamicList();
                    if (dynamicList!=null&&dynamicList.size()>0){
                        mDynamicList.addAll(dynamicList);
                    }
                    notifyChanged();
                } else if (mIActionImpl.page>1){
                    // A page that failed to load is asked for again by the next load-more.
                    mIActionImpl.page--;
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
                dismissDialog();
                if (mIActionImpl.page>1){
                    mIActionImpl.page--;
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_back:
                finish();
                break;
            case R.id.civ_head_img:
                // Opens the share list of the logged-in user.
                Intent intent1 = new Intent(getApplicationContext(), SchoolmateShareActivity.class);
                intent1.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.schoolmate_share));
                intent1.putExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());
                startActivity(intent1);
                break;
            case R.id.include_title_iv:
                Intent intent = new Intent(getApplicationContext(), SchoolmatePublishDynamicActivity.class);
                startActivityForResult(intent, RESULT_STATE_CODE);
                break;
            // Opens the picture popup for the header background; the chosen image is handled in
            // onActivityResult.
            case R.id.iv_schoolmate_bj:
                if (mCameraPopup == null) {
                    mCameraPopup = new AppPopupWindow();
                }
                mCameraPopup.showCameraPopup(this);
                break;
            case R.id.tv_publish_reply:
                String content =mEtContentReply.getText().toString().trim();
                // Blank or whitespace-only text sends nothing; the reply goes to the post at the
                // position last set by updateUI.
                if (!StrUtil.isEmpty(content)){
                    saveCommentReply(content,position);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            // Any OK result goes through SelectPicUtil with a 16:9 ratio; only a non-null bitmap,
            // and only once the header exists, changes the background.
            Bitmap bitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data,"16:9");
            if (bitmap!=null&&mHeadView!=null){
                if (mFilePath==null){
                    mFilePath=new ArrayList<>();
                }
                // The path is read from SelectPicUtil's static field and kept so that onDestroy
                // can delete the file.
                String filePath = SelectPicUtil.filePath;
                mFilePath.add(filePath);
                ViewUtils.saveBackgroundImg(mHeadView.getHeadViewHolder().getIvSchoolmateBj(),filePath,bitmap);
            }
        }
    }


    /**
     * 保存回复
     * @param content
     * @param position
     */
    private void saveCommentReply(final String content, final int position) {
        // The reply bar is hidden and the input cleared before the request returns; a failure
        // brings the bar and the typed text back.
        if (mTargetId!=-1&&!StrUtil.isEmpty(content)&&parentUserId!=-1){
            mLlReply.setVisibility(View.GONE);
            mVLineReply.setVisibility(View.GONE);
            mEtContentReply.setText("");
            mEtContentReply.clearFocus();
            KeyBoardUtils.closeKeybord(mEtContentReply,getApplication());
            AppActionImpl appActionImpl=new AppActionImpl(getApplicationContext());
            // Sends the post id, parent reply id and answered user that updateUI captured.
            appActionImpl.saveCommentReply(mTargetId,0, parentId, parentUserId,"D",content, new IApiCallbackListener<CommentApiResponse>() {
                @Override
                public void onSuccess(CommentApiResponse response) {
                    // A zero comment id counts as failure, so a reply is appended only when the
                    // server assigned an id.
                    if (response.getCode() == 0 && response.getCommentId()!=0) {
                        //更新数据
                        SchoolmateDynamicEntity schoolmateDynamicEntity = mDynamicList.get(position);
                        List<CommentReplyEntity> replyList = schoolmateDynamicEntity.getReplyList();
                        // A post with no replies yet gets a new list, which setReplyList attaches
                        // back to it.
                        if (replyList==null){
                            replyList=new ArrayList<>();
                        }
                        CommentReplyEntity commentEntity = new CommentReplyEntity();
                        int commentTotal = schoolmateDynamicEntity.getCommentTotal();
                        // The comment count rises by one, e.g. from 4 to 5.
                        commentTotal++;
                        schoolmateDynamicEntity.setCommentTotal(commentTotal);
                        commentEntity.setReplyUserName(AppConstants.loginUserEntity.getUserName());
                        commentEntity.setReplyContent(content);
                        commentEntity.setIsAuthor(1);
                        commentEntity.setCreateDate(response.getCommentTime());
                        // mBeiReplyUser is read when the response arrives, not when the reply was
                        // sent.
                        commentEntity.setBeReplyUserName(mBeiReplyUser.getUserName());
                        commentEntity.setBeReplyUserId(mBeiReplyUser.getUserId());
                        commentEntity.setReplyId(response.getCommentId());
                        replyList.add(commentEntity);
                        schoolmateDynamicEntity.setReplyList(replyList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An error code takes the same path as a network failure, reopening the
                        // bar with the typed text.
                        onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    mLlReply.setVisibility(View.VISIBLE);
                    mVLineReply.setVisibility(View.VISIBLE);
                    mEtContentReply.setText(content);
                }
            });
        }
    }

    @Override
    public void updateUI(String replyHint,int position,int replyId, UserEntity userEntity, CommentType type ) {
        mLlReply.setVisibility(View.VISIBLE);
        mVLineReply.setVisibility(View.VISIBLE);
        mEtContentReply.setHint(replyHint);
        mEtContentReply.requestFocus();//设置光标
        KeyBoardUtils.openKeybord(mEtContentReply,getApplication());
        // Reset first, so a plain comment never keeps the previous reply's parent; both reply
        // types use replyId as the parent.
        parentId=0;
        switch (type){
            case COMMENT_REPLY:
                parentId=replyId;
                break;
            case REPLY:
                parentId=replyId;
                break;
            default:
                break;
        }

        int userId = userEntity.getUserId();
        // Answering oneself is sent with user id 0.
        if (userId==AppConstants.loginUserEntity.getUserId()){
            userId=0;
        }


        parentUserId=userId;
        // position indexes mDynamicList directly, with no header offset.
        mTargetId=mDynamicList.get(position).getShareId();
        this.position=position;
        mBeiReplyUser=userEntity;
    }
    //新增的留言和删除动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDynamic(SchoolmateDynamicEntity dynamicEntity){
        // Ignored until initData has created the list; new posts go on top.
        if (mDynamicList!=null){
            mDynamicList.add(0,dynamicEntity);
            notifyChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeDynamic(SchoolPositionMsgEvent positionMsgEvent){
        // The index is checked against the list size, so an out-of-range position removes nothing.
        if (mDynamicList!=null&&mDynamicList.size()>0&&mDynamicList.size()>positionMsgEvent.getPosition()){
            mDynamicList.remove(positionMsgEvent.getPosition());
            notifyChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFilePath!=null){
            for (String  path:mFilePath) {
                FileUtils.delFile(path,getApplicationContext());
            }
        }
    }

    private void notifyChanged() {
        if (mAdapter!=null){
            // An empty adapter shows the loading state instead of the content.
            if (mAdapter.getCount()>0){
                showContent();
                mAdapter.notifyDataSetChanged();
            }else{
                showLoading();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so the success handler clears the list before adding.
        mIActionImpl.page =1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; the failure paths step it back.
        mIActionImpl.page+=1;
        requestData();
    }
}
