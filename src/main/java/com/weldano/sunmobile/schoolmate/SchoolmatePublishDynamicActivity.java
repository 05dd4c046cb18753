/*
 * Lets the user write a text post, attach up to nine pictures, upload it and announce the new post
 * over EventBus. The chosen picture paths live in mListData, which the horizontal RecyclerView
 * adapter, the item decoration and the upload call all share. The slot just after the last picture
 * opens a popup that chooses between camera and album. Results from the album picker, the preview
 * screen and the camera arrive in onActivityResult and update mListData. The top-right action
 * uploads the text and files; on success it posts a locally built entity and closes the screen.
 */
package com.weldano.sunmobile.schoolmate;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ShareApiResponse;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.PublishDynamicAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolmatePublishDynamicActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {
    @Bind(R.id.et_publish_dynamic)
    EditText mEtPublishContent;
    @Bind(R.id.rv_image_include)
    RecyclerView mRecyclerView;
    private PublishDynamicAdapter mAdapter;
    /**
     * Local paths of the chosen pictures in display order; the adapter reads this same list, so
     * changes need notifyDataSetChanged.
     */
    private ArrayList<String> mListData;
    private LinearLayoutManager mLlManager;
    private AppPopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.schoolmate_act_publish_dynamic;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.schoolmate_dynamic_title);
        setTopRight1Visible(true);
        setTopRight1Text(R.string.schoolmate_publish);
        mLlManager = new LinearLayoutManager(this);
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        /**
         * 解决item的边距
         * */
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.common_measure_5dp);
        // Adds the right-side gap between items; see SpaceItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        //这里用线性显示 类似于listview
        mRecyclerView.setLayoutManager(mLlManager);

        StringTextWatcher stringTextWatcher = new StringTextWatcher(mEtPublishContent, getResources().getInteger(R.integer.input_length_200));
        stringTextWatcher.setHint(getString(R.string.hint_dynamic_beyond));
        mEtPublishContent.addTextChangedListener(stringTextWatcher);

    }
    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                final String content = mEtPublishContent.getText().toString().trim();
                // Whitespace-only text is rejected with a toast before any upload starts.
                if (StrUtil.isEmpty(content)){
                    ToastUtil.showToast(getApplicationContext(),getString(R.string.hint_include_null));
                    return;
                }
                    showProgressDialog(R.string.alert_load_upLoading);
                    AppActionImpl appActionImpl = new AppActionImpl(getApplicationContext());
                    // FileUtils turns the paths into files; "D" is also the target type set on the
                    // local entity.
                    appActionImpl.saveShare(content, "D", FileUtils.getListFile(mListData),0, new IApiCallbackListener<ShareApiResponse>() {

                        @Override
                        public void onSuccess(ShareApiResponse response) {
                            if (response.getCode() == 0) {
                                    // Built from local data plus the server's share id, with the
                                    // current time as its creation date, so the list screen can
                                    // show the post without reloading.
                                    SchoolmateDynamicEntity dynamicEntity=new SchoolmateDynamicEntity();
                                    dynamicEntity.setContent(content);
                                    dynamicEntity.setShareId(response.getShareId());
                                    dynamicEntity.setShareImgList(mListData);
                                    dynamicEntity.setTargetType("D");
                                    dynamicEntity.setIsAuthor(1);
                                    dynamicEntity.setCreateDate(DateUtil.getStringByFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
                                    dynamicEntity.setUserEntity(AppConstants.loginUserEntity);
                                    // SchoolmateListActivity's addDynamic receives this and
                                    // inserts the post at the top.
                                    EventBus.getDefault().post(dynamicEntity);
                                    finish();
                                }
                            // The dialog closes on every response; a non-zero code leaves the
                            // screen open so the user can retry.
                            dismissDialog();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            dismissDialog();
                        }
                        });
            }
        };
    }

    @Override
    public void initData() {
        mListData = new ArrayList<>();
        mAdapter = new PublishDynamicAdapter(mListData, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(this, new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The slot just past the last picture opens the add popup, but only while fewer
                // than nine are chosen; any other tap opens the preview at that index.
                if (position == mListData.size()&&mListData.size() < 9) {
                    if (mPopupWindow == null) {
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(SchoolmatePublishDynamicActivity.this);
                    }
                    mPopupWindow.showSelectPopup(SchoolmatePublishDynamicActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(mListData)
                            .setCurrentItem(position)
                            .start(SchoolmatePublishDynamicActivity.this, 666);
                }
            }
        }));
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            // A preview result replaces the list, while a picker result is appended to it.
            if (requestCode==666){
                mListData.clear();
            }
            List<String> photos=null;
            if (data!=null){
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (photos!=null){
                mListData.addAll(photos);
                mAdapter.notifyDataSetChanged();
            }
        }else if (requestCode==102){
            String filePath = SelectPicUtil.filePath;
            File file=new File(filePath);
            if (file.exists()){
                mListData.add(filePath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCancelClick(View v) {
        // The popup's cancel button starts the camera.
        SelectPicUtil.getByCamera(this);
    }

    @Override
    public void onSureClick(View v, String... str) {
        // The picker allows only the remaining slots; for example, 3 chosen pictures leave 6.
        int size = mListData.size();
        PhotoPicker.builder()
                .setPhotoCount(9 - size)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this);
    }

    /**
     * 图片列表项的间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Right margin in pixels, taken from the 5dp dimension.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // 只给图片项右侧留出间距，末尾的添加项不留
            int position = parent.getChildPosition(view);
            // Positions 0 to size-1 are pictures; with 2 pictures, only positions 0 and 1 get the
            // gap.
            if (position <= mListData.size()-1) {
                outRect.right = space;
            }
        }
    }
}
