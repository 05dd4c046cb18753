/*
 * Loads one note by the id passed in the Intent and shows its title, content, type, praise count,
 * and share and collect state. Each praise, collect or share action calls a helper; on success,
 * the matching flag in mNoteDetailEntity is flipped and the views are redrawn from that object.
 * The server's isAuthor flag picks the top-bar layout: an author gets share as button one, collect
 * as button two and an edit link, while anyone else gets only collect as button one. Edits come
 * back through onActivityResult. When the screen was opened with a list position, finish hands the
 * current fields back to the caller.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.MineNoteDetailApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;

public class MineNoteDetailActivity extends BaseActivityWithTop {

    @Bind(R.id.tv_note_title)
    TextView mTvNoteTitle;
    @Bind(R.id.tv_note_type)
    TextView mTvNoteType;
    @Bind(R.id.tv_note_content)
    TextView mTvNoteContent;
    @Bind(R.id.mine_note_praise_tv)
    TextView mTvNotePraise;
    @Bind(R.id.mine_note_edit_tv)
    TextView mTvNoteEdit;
    @Bind(R.id.mine_note_title_ll)
    LinearLayout mLlNoteTitle;

    private AppActionImpl mActionImpl;
    private IMineActionImpl mIMineActionImpl;
    private MineNoteDetailApiResponse mNoteDetailEntity;
    /**
     * Starts from the Intent extra, which defaults to true, and is then replaced by the server's
     * value once the note loads; the top-bar listeners read it on each tap.
     */
    private boolean isAuthor;
    /**
     * -1 means the caller passed no list position, and finish then sends no result back.
     */
    private int mPosition;
    /**
     * 0 means no note id was given, and requestData then does nothing.
     */
    private int mNoteId;
    /**
     * Result code that finish sets when it returns the note's fields to the caller.
     */
    public static final int RESULT_STATE_CODE = 209;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_note_detail;
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_note_info_title);
        Intent intent = getIntent();
        mNoteId = intent.getIntExtra("noteId", 0);
        mPosition = intent.getIntExtra("position", -1);
        isAuthor = intent.getBooleanExtra("isAuthor", true);
        mActionImpl = new AppActionImpl(getApplicationContext());
        mIMineActionImpl = new IMineActionImpl(getApplicationContext());

        // Only the praise view is wired here; the title-row and edit listeners are attached after
        // the note loads, since their handlers use mNoteDetailEntity.
        mTvNotePraise.setOnClickListener(this);
        requestData();
    }

    private void requestData() {
        // Without an id no request is sent, so the entity stays null, every action below is
        // skipped, and finish returns no data.
        if (mNoteId != 0) {
            mIMineActionImpl.getNoteDetail(mNoteId, new IApiCallbackListener<MineNoteDetailApiResponse>() {
                @Override
                public void onSuccess(MineNoteDetailApiResponse entity) {
                    if (entity.getCode() == 0) {
                        mNoteDetailEntity = entity;
                        // The server's answer overrides the Intent value before updateTitleUI
                        // reads it, so the buttons match the real author state.
                        isAuthor = mNoteDetailEntity.getIsAuthor() == 1;
                        updateTitleUI();
                        setUiData();
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            });
        }
    }

    private void setUiData() {
        if (mNoteDetailEntity != null) {
            //设置笔记类型
            if ("COURSE".equals(mNoteDetailEntity.getNoteType())) {
                mTvNoteType.setVisibility(View.VISIBLE);
                mLlNoteTitle.setOnClickListener(this);
            } else {
                mTvNoteType.setVisibility(View.GONE);
            }

            //设置笔记点赞数和点赞状态
            mTvNotePraise.setText(String.valueOf(mNoteDetailEntity.getZanTotal()));
            // The second argument is the current praise state, which decides how the praise view
            // is drawn.
            ViewUtils.updateTopPraiseUI(mTvNotePraise, (mNoteDetailEntity.getAlreadyZan() == 1));

            //设置笔记的标题和内容
            mTvNoteTitle.setText(mNoteDetailEntity.getTitle());
            mTvNoteContent.setText(mNoteDetailEntity.getContent());
        }
    }

    //更新标题栏的UI显示
    private void updateTitleUI() {
        if (mNoteDetailEntity != null) {
            // Top-right icons use the "_s" drawable when the matching flag is 1 and the plain one
            // otherwise, at 21dp square.
            if (isAuthor) {
                //如果为作者本人还得设置主栏收藏、分享和编辑图标
                mTvNoteEdit.setOnClickListener(this);
                if (mNoteDetailEntity.getAlreadyShare() == 1) {
                    setTopRight1Img(R.drawable.include_share_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
                } else {
                    setTopRight1Img(R.drawable.include_share, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
                }
                if (mNoteDetailEntity.getAlreadyCollect() == 1) {
                    setTopRight2Img(R.drawable.include_collect_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
                } else {
                    setTopRight2Img(R.drawable.include_collect, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
                }
            } else {
                //如果不是作者本人，则只设置收藏图标
                mTvNoteEdit.setVisibility(View.GONE);
                if (mNoteDetailEntity.getAlreadyCollect() == 1) {
                    setTopRight1Img(R.drawable.include_collect_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
                } else {
                    setTopRight1Img(R.drawable.include_collect, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
                }
            }
        }
    }

    /**
     * 右侧第一排按钮的点击事件
     * 如果是作者本人，右侧第一排按钮是分享按钮
     * 如果不是作者本人，右侧第一排按钮是收藏按钮
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // This dispatch mirrors updateTitleUI: button one is share for the author and
                // collect for anyone else.
                if (isAuthor) {
                    //如果是作者本人 分享点击事件
                    share();
                } else {
                    //如果不是作者本人 收藏点击事件
                    collect();
                }
            }
        };
    }

    /**
     * 分享操作
     */
    private void share() {
        if (mNoteDetailEntity != null) {
            // One callback serves both cancel and share; it flips the share flag, stores the
            // returned id for a later cancel, and redraws the icons.
            IResultBackListener iResultBackListener = new IResultBackListener() {
                @Override
                public void resultBack(int id) {
                    //分享结果回调操作
                    if (mNoteDetailEntity.getAlreadyShare() == 1) {
                        mNoteDetailEntity.setAlreadyShare(0);
                    } else {
                        mNoteDetailEntity.setAlreadyShare(1);
                    }
                    mNoteDetailEntity.setShareId(id);
                    updateTitleUI();
                }
            };

            // An existing share is cancelled by its stored share id; otherwise the share window
            // opens for this note with type "N".
            if (mNoteDetailEntity.getAlreadyShare() == 1) {
                int shareId = mNoteDetailEntity.getShareId();
                //删除分享
                ViewUtils.shareOperateCancel(getApplicationContext(), shareId, iResultBackListener);
            } else {
                //分享笔记
                int id = 0;
                ViewUtils.showShareWindow(getWindow(), mNoteDetailEntity.getNoteId(), id, "N", mNoteDetailEntity.getTitle(), null, iResultBackListener);
            }
        }
    }

    /**
     * 右侧第二排按钮的点击事件
     * 如果是作者本人，右侧第二排按钮是收藏按钮
     */
    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Non-authors have no second button, so nothing is done for them.
                if (isAuthor) {
                    //如果是作者本人 才有第二排按钮 收藏点击事件
                    collect();
                }
            }
        };
    }

    /**
     * 收藏操作
     */
    private void collect() {
        if (mNoteDetailEntity != null) {
            // A collected note is uncollected by its collect id, and any other note is collected
            // by note id with type "N"; both calls report to the same listener.
            if (mNoteDetailEntity.getAlreadyCollect() == 1) {
                mActionImpl.collectCancel(mNoteDetailEntity.getCollectId(), listener);
            } else {
                mActionImpl.collect("N", mNoteDetailEntity.getNoteId(), listener);
            }
        }
    }

    /**
     * Works out which action just succeeded from the current flag, so the flag must not change
     * while a request is in flight. For example, if the note is not collected and the call
     * succeeds, the flag becomes 1, the collect window shows, the new collect id is stored and the
     * icon switches to its "_s" form.
     */
    private IActionCallbackListener listener = new IActionCallbackListener<CollectApiResponse>() {
        @Override
        public void onSuccess(CollectApiResponse entity, Object... args) {
            int code = entity.getCode();
            if (code == 0) {
                //收藏操作成功
                if (mNoteDetailEntity.getAlreadyCollect() == 1) {
                    //取消收藏
                    mNoteDetailEntity.setAlreadyCollect(0);
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_collect_cancel);
                } else {
                    //收藏
                    mNoteDetailEntity.setAlreadyCollect(1);
                    ViewUtils.showCollectWindow(getWindow(), entity.getCollectId());
                }
                // Keeps the server's collect id so that the next tap can cancel this collect.
                mNoteDetailEntity.setCollectId(entity.getCollectId());
                updateTitleUI();
            }
        }

        @Override
        public void onFailure(String code, String msg) {

        }
    };

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            // Builds a course from the note's target id and flags, then opens the course page only
            // if the permission check allows it.
            case R.id.mine_note_title_ll:
                //跳转到课程详情页
                CourseEntity course = new CourseEntity();
                course.setCourseId(mNoteDetailEntity.getTargetId());
                course.setCourseName(mNoteDetailEntity.getTitle());
                course.setIsDelete(mNoteDetailEntity.getIsDelete());
                course.setIsPublic(mNoteDetailEntity.getIsPublic());
                course.setIsAllowLearn(mNoteDetailEntity.getIsAllowLearn());
                if (JumpPermissionUtil.getCoursePermission(this, course)) {
                    Intent intent = new Intent(getApplicationContext(), StudyInfoActivity.class);
                    intent.putExtra("Course", course);
                    startActivity(intent);
                }
                break;
            case R.id.mine_note_praise_tv:
                //点赞
                praiseOperate();
                break;
            case R.id.mine_note_edit_tv:
                // Opens the editor with the current fields and the edit request code; the edited
                // text returns through onActivityResult.
                if (mNoteDetailEntity != null) {
                    //编辑笔记
                    MineNoteEditActivity.jumpNoteEdit(this, mNoteDetailEntity.getNoteId(), mNoteDetailEntity.getTitle(), mNoteDetailEntity.getContent(),
                            mNoteDetailEntity.getTargetId(), mNoteDetailEntity.getNoteType(), MineNoteEditActivity.EDIT_MODIFIED_NOTE_CODE, getString(R.string.mine_edit_note_title));
                }
                break;
        }
    }

    /**
     * 重写finish方法 finish的时候返回数据给上个页面刷新页面
     */
    @Override
    public void finish() {
        // setResult is called before super.finish so that the caller receives the data; the title,
        // content, type, praise count and position let the caller's row show later edits and
        // praises.
        if (mPosition!=-1 && mNoteDetailEntity != null) {
            Intent intent = new Intent();
            intent.putExtra("noteTitle", mNoteDetailEntity.getTitle());
            intent.putExtra("noteId", mNoteDetailEntity.getNoteId());
            intent.putExtra("noteContent", mNoteDetailEntity.getContent());
            intent.putExtra("noteType", mNoteDetailEntity.getNoteType());
            intent.putExtra("zanTotal", mNoteDetailEntity.getZanTotal());
            intent.putExtra("position", mPosition);
            setResult(RESULT_STATE_CODE, intent);
        }
        super.finish();
    }

    private void praiseOperate() {
        if (mNoteDetailEntity != null) {
            // Sends a praise toggle for this note with type "N"; on success, the count and flag
            // change only here. For example, a count of 5 that is not yet praised becomes 6 with
            // the flag at 1, and a second tap brings it back to 5.
            ViewUtils.praiseOperate(mTvNotePraise, mNoteDetailEntity.getNoteId(), 0, "N", new OnPraiseClickListener() {
                @Override
                public void zanSuccess(TextView textView, int zanId, int position) {
                    int zanTotal = mNoteDetailEntity.getZanTotal();
                    if (mNoteDetailEntity.getAlreadyZan() == 1) {
                        //取消点赞
                        mNoteDetailEntity.setAlreadyZan(0);
                        mNoteDetailEntity.setZanTotal(zanTotal-1);
                    } else {
                        //点赞
                        mNoteDetailEntity.setAlreadyZan(1);
                        mNoteDetailEntity.setZanTotal(zanTotal + 1);
                    }
                    mNoteDetailEntity.setZanId(zanId);
                    mTvNotePraise.setText(String.valueOf(mNoteDetailEntity.getZanTotal()));
                    ViewUtils.updateTopPraiseUI(mTvNotePraise, (mNoteDetailEntity.getAlreadyZan() == 1));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor reports a saved change with EDIT_MODIFIED_NOTE_CODE as the result code; only
        // the title and content are replaced before the views are redrawn.
        if (resultCode == MineNoteEditActivity.EDIT_MODIFIED_NOTE_CODE && data != null) {
            mNoteDetailEntity.setTitle(data.getStringExtra("noteTitle"));
            mNoteDetailEntity.setContent(data.getStringExtra("noteContent"));
            setUiData();
        }
    }
}
