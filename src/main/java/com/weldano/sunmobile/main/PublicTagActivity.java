/*
 * Lets the user attach a tag to one collected item, whose id arrives as ACTIVITY_ID in the intent.
 * initData sets up the top bar and the length-limited text box. getData then loads the existing
 * tags into mTagList, and updateTagLayout shows them in a flow layout. Tapping a tag copies its
 * name into the box, and a long press shows a delete icon that removes the tag on the server and
 * then from the list. The top-right button saves the typed name for the collected item and closes
 * the page on success.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.TagApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.tagflow.FlowLayout;
import com.weldano.sunmobile.utils.widget.tagflow.TagAdapter;
import com.weldano.sunmobile.utils.widget.tagflow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PublicTagActivity extends BaseActivityWithTop {

    private AppActionImpl mActionImpl;
    /**
     * -1 means no collected item was given, and the save button then does nothing.
     */
    private int mCollectId = -1; // 收藏Id

    @Bind(R.id.tv_tab_text)
    EditText mEvTabText;
    @Bind(R.id.tfl_tag_main)
    TagFlowLayout mTagFlowLayout;
    private List<TagEntity> mTagList;
    private TagAdapter<TagEntity> mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_tag;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mCollectId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        setTopBarTitle(R.string.main_tag_collect);
        setTopRight1Text(R.string.main_sure);
        setTopRight1Visible(true);
        mActionImpl = new AppActionImpl(getApplicationContext());
        mTagList = new ArrayList<>();

        // The watcher takes its limit from R.integer.input_length_6 and shows the
        // hint_collect_tag_beyond text.
        StringTextWatcher watcher = new StringTextWatcher(mEvTabText, getResources().getInteger(R.integer.input_length_6));
        watcher.setHint(getResources().getString(R.string.hint_collect_tag_beyond));
        mEvTabText.addTextChangedListener(watcher);
        getData();
    }

    private void getData() {
        mActionImpl.getTagList(new IApiCallbackListener<TagApiResponse>() {
            @Override
            public void onSuccess(TagApiResponse response) {
                // Only a code 0 answer replaces the list. The layout is rebuilt only when tags
                // came back, and failures leave the list untouched.
                if (response.getCode() == 0) {
                    mTagList.clear();
                    List<TagEntity> tagList = response.getTagList();
                    if (tagList != null && tagList.size() > 0) {
                        mTagList.addAll(tagList);
                        updateTagLayout();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    private void updateTagLayout() {
        final LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        // Each call makes a new adapter over the shared mTagList. It builds one view per tag from
        // main_item_tag.
        mAdapter = new TagAdapter<TagEntity>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, final TagEntity tagEntity) {
                View view = mInflater.inflate(R.layout.main_item_tag, mTagFlowLayout, false);
                final ViewHolder viewHolder = new ViewHolder(view);
                // INVISIBLE rather than GONE keeps the delete icon's space, so tags do not shift
                // when it appears.
                viewHolder.ivSelectTag.setVisibility(View.INVISIBLE);
                viewHolder.tvTextTag.setText(tagEntity.getTagName().trim());
                // Returning false leaves the long press unconsumed. The click listener below then
                // also runs on release and copies the tag's name into the box.
                viewHolder.rlTagRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        viewHolder.ivSelectTag.setVisibility(View.VISIBLE);
                        viewHolder.ivSelectTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete runs only after a tap on the shown icon. The tag
                                // leaves mTagList only when the server answers with code 0, and
                                // notifyDataChanged redraws the layout.
                                mActionImpl.deleteTag(tagEntity.getTagId(), new IApiCallbackListener<ApiResponse>() {
                                    @Override
                                    public void onSuccess(ApiResponse response) {
                                        if (response.getCode() == 0) {
                                            mTagList.remove(tagEntity);
                                            mAdapter.notifyDataChanged();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {

                                    }
                                });
                            }
                        });
                        return false;
                    }
                });
                viewHolder.rlTagRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEvTabText.setText(tagEntity.getTagName().trim());
                    }
                });
                return view;
            }
        };
        mTagFlowLayout.setAdapter(mAdapter);
    }


    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {

            // Set while a save is under way, so repeated taps send no second request.
            private boolean isSaving = false;

            @Override
            public void onTopClickListener() {

                // Taps are ignored when there is no collected item id or a save is pending. An
                // empty or whitespace-only name sends nothing.
                if (mCollectId != -1 && !isSaving) {
                    final String tagName = mEvTabText.getText().toString().trim();
                    if (!StrUtil.isEmpty(tagName)) {
                        isSaving = true;
                        mActionImpl.saveTag(tagName, mCollectId, new IApiCallbackListener<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                // On code 0 a toast with the tag name is shown and the page
                                // closes. Any other code only allows another try.
                                if (response.getCode() == 0) {
                                    String successMessage = getResources().getString(R.string.hint_collect_tag_success, tagName);
                                    ToastUtil.showToast(getApplicationContext(), successMessage);
                                    finish();
                                }
                                isSaving = false;
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                // Clearing the flag on failure lets the user tap again.
                                isSaving = false;
                            }
                        });

                    }
                }

            }
        };
    }


    /**
     * Holds the three views of one tag item, bound by ButterKnife from the inflated view.
     */
    static class ViewHolder {

        @Bind(R.id.iv_select_tag)
        ImageView ivSelectTag;
        @Bind(R.id.tv_text_tag)
        TextView tvTextTag;
        @Bind(R.id.rl_tag_root)
        RelativeLayout rlTagRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
