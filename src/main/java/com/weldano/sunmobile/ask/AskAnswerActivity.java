/*
 * Screen for answering a question with text and up to nine photos. The question id arrives as the
 * "knwnQuestionId" intent extra. mListData holds the chosen photo paths and backs a horizontal
 * RecyclerView through PublishDynamicAdapter. Tapping the slot just past the last photo opens a
 * popup whose sure button opens the gallery picker and whose cancel button opens the camera;
 * tapping a photo opens a preview where it can be deleted. onActivityResult merges picker, preview
 * and camera results into the list, and submitting sends the text and files, posts a refresh event
 * and closes.
 */
package com.weldano.sunmobile.ask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.core.ask.IAskAction;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.PublishDynamicAdapter;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.eventbus.AskInfoRefreshMsgEvent;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AskAnswerActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener{

    @Bind(R.id.include_edit_desc)
    EditText includeEditDesc;
    @Bind(R.id.rv_image_include)
    RecyclerView rvImageInclude;

    /**
     * Paths of the photos picked so far; its size also decides where the add slot sits and how
     * many more photos the picker may return.
     */
    private ArrayList<String> mListData;
    /**图片的Adapter*/
    private PublishDynamicAdapter mAdapter;
    /**图片列表的LayoutManager*/
    private LinearLayoutManager mLlManager;
    /**添加图片的提示框*/
    private AppPopupWindow mPopupWindow;

    private int knwnQuestionId;

    private IAskAction mIAskAction;

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                String content = includeEditDesc.getText().toString();
                if (StrUtil.isEmpty(content)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_include_null);
                } else {
                    showProgressDialog(R.string.alert_submit_ing);
                    // FileUtils.getListFile turns the path list into files at click time, so the
                    // current selection, possibly empty, is sent with the text.
                    mIAskAction.saveAnswer(knwnQuestionId, content, FileUtils.getListFile(mListData), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse obj, Object... args) {
                            EventBus.getDefault().post(new AskInfoRefreshMsgEvent());
                            finish();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            showErrorDialog(R.string.alert_answer_faile);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_answer;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.ask_answer_title);
        setTopRight1Text(R.string.ask_quesiton_submit);
        includeEditDesc.setHint(R.string.hint_ask_answer_input);
        mLlManager = new LinearLayoutManager(this);
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置 recyclerview 布局方式为横向布局
        int spacingInPixels = this.getResources().getDimensionPixelSize(R.dimen.common_measure_5dp);
        rvImageInclude.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        rvImageInclude.setLayoutManager(mLlManager);
        rvImageInclude.addOnItemTouchListener(new OnRecyclerItemClickListener(this, new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A position equal to the list size is the slot after the last photo. With 3
                // photos a tap at position 3 opens the add popup, while taps at 0 to 2 open the
                // preview. Adding is offered only while fewer than 9 photos are held.
                if (postion == mListData.size() && mListData.size() < 9) {
                    // The popup is built on first use and then reused, with this activity as its
                    // click listener.
                    if (mPopupWindow == null) {
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(AskAnswerActivity.this);
                    }
                    mPopupWindow.showSelectPopup(AskAnswerActivity.this);
                } else {
                    // The preview starts on the tapped photo with delete enabled and returns under
                    // request code 666, which onActivityResult handles.
                    PhotoPreview.builder()
                            .setShowDeleteButton(true)
                            .setPhotos(mListData)
                            .setCurrentItem(postion)
                            .start(AskAnswerActivity.this, 666);
                }

            }
        }));
        StringTextWatcher textWatcher = new StringTextWatcher(includeEditDesc, getResources().getInteger(R.integer.input_length_500));
        textWatcher.setHint(getString(R.string.hint_ask_answer_beyond));
        includeEditDesc.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {
        knwnQuestionId = getIntent().getIntExtra("knwnQuestionId", 0);
        mListData = new ArrayList<>();
        mAdapter = new PublishDynamicAdapter(mListData, this);
        rvImageInclude.setAdapter(mAdapter);
        mIAskAction = new AskActionImpl(this);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: 相册选择, 666: 预览返回, 102: 拍照
        if (resultCode == Activity.RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE
                || requestCode == 666)) {
            // A preview result carries the whole list that remains after deletions, so the old
            // list is cleared first; a picker result is appended instead.
            if (requestCode == 666) {
                mListData.clear();
            }
            List<String> photos = null;
            if (data != null) {
                photos = data
                        .getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (photos != null) {
                mListData.addAll(photos);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 102) {
            // The camera path depends on the file at SelectPicUtil.filePath existing, and that
            // path is added only when it does.
            String filePath = SelectPicUtil.filePath;
            File file = new File(filePath);
            if (file.exists()) {
                mListData.add(filePath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCancelClick(View view) {
        // The popup's cancel button is wired to the camera.
        SelectPicUtil.getByCamera(this);
    }

    @Override
    public void onSureClick(View view, String... data) {
        // The picker limit is the remaining room, e.g. 4 photos held allows 9 - 4 = 5 more.
        int imgCount = mListData.size();
        PhotoPicker.builder()
                .setPhotoCount(9 - imgCount)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields of this activity to their views.
        ButterKnife.bind(this);
    }

    /**
     * RecyclerView分割线
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Right-hand gap in pixels, taken from the common_measure_5dp dimension.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Only photo items, positions 0 to size - 1, get the right gap, and the trailing slot
            // after the last photo gets none. With 2 photos, positions 0 and 1 are spaced and
            // position 2 is not.
            if (parent.getChildPosition(view) <= mListData.size() - 1) {
                outRect.right = space;
            }
        }
    }
}
