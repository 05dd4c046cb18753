/*
 * Lets the user write a new note or revise an existing one, then hands the saved title, content,
 * id and type back to the page that opened it. jumpNoteEdit packs the arguments into extras and
 * starts the page for a result; initData reads them back through getIntentParam and prefills the
 * fields. The confirm button checks that both fields are non-empty, saves through
 * IMineActionImpl.saveNote and, on code 0, resultBack returns the values and finishes. A noteId of
 * 0 marks a new note, and the id from the server replaces it.
 */
package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 *描述:新增或编辑笔记页面
 **/
public class MineNoteEditActivity extends BaseActivityWithTop {
    @Bind(R.id.et_title_note)
    EditText mEtTitleNote;
    @Bind(R.id.et_content_note)
    EditText mEtContentNote;
    public static final int EDIT_ESSAY_NEW_NOTE_CODE = 206;//直接写文章代码
    public static final int EDIT_COURSE_NEW_CODE = 207;//某个具体课程新写的笔记
    public static final int EDIT_MODIFIED_NOTE_CODE = 208;//编辑我的发布的笔记
    /**
     * mNoteTitle and mNoteContent first hold the incoming text and are overwritten with the
     * trimmed field text when the user confirms, so resultBack returns what was saved.
     */
    private String mNoteTitle, mTopTitle, mNoteType, mNoteContent;
    private int mRequestCode, mTargetId, mNoteId;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Trimming first means text made only of spaces counts as empty and is rejected
                // below.
                mNoteTitle = mEtTitleNote.getText().toString().trim();
                mNoteContent = mEtContentNote.getText().toString().trim();
                if (StrUtil.isEmpty(mNoteTitle)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_note_title_null);
                } else if (StrUtil.isEmpty(mNoteContent)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_note_content_null);
                } else {
                    new IMineActionImpl(getApplicationContext()).saveNote(mNoteId, mNoteTitle, mNoteContent, mNoteType, mTargetId, new IApiCallbackListener<MineNoteApiResponse>() {
                        @Override
                        public void onSuccess(MineNoteApiResponse o) {
                            if (o.getCode() == 0) {
                                // Only a new note, with id 0, takes the id from the server; an
                                // edited note keeps the id it was opened with.
                                if (mNoteId == 0) {
                                    mNoteId = o.getNoteId();
                                }
                                // The request code is returned as the result code, so the caller
                                // tells cases apart by resultCode; the list page checks it against
                                // EDIT_ESSAY_NEW_NOTE_CODE.
                                resultBack(mRequestCode);
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                        }
                    });
                }

            }
        };
    }

    private void resultBack(int code) {
        // The extra keys match those jumpNoteEdit writes, so a caller reads the same names it
        // sent.
        Intent intent = new Intent();
        intent.putExtra("noteTitle", mNoteTitle);
        intent.putExtra("noteId", mNoteId);
        intent.putExtra("noteContent", mNoteContent);
        intent.putExtra("noteType",mNoteType);
        setResult(code, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_note_edit;
    }


    @Override
    public void initWidget() {
        // Each box gets its own watcher, built from an integer length resource and the hint text
        // for input that goes beyond it.
        StringTextWatcher textWatcher = new StringTextWatcher(mEtContentNote, getResources().getInteger(R.integer.input_length_500));
        textWatcher.setHint(getResources().getString(R.string.hint_note_content_beyond));
        mEtContentNote.addTextChangedListener(textWatcher);

        StringTextWatcher titleTextWatcher = new StringTextWatcher(mEtTitleNote, getResources().getInteger(R.integer.input_length_18));
        titleTextWatcher.setHint(getResources().getString(R.string.hint_note_title_beyond));
        mEtTitleNote.addTextChangedListener(titleTextWatcher);
    }

    @Override
    public void initData() {
        getIntentParam();
        if (!StrUtil.isEmpty(mTopTitle)) {
            setTopBarTitle(mTopTitle);
            // The confirm button is only labelled and made visible here, so this code sets it up
            // only when a topTitle was passed.
            setTopRight1Text(R.string.main_sure);
            setTopRight1Visible(true);
        }
        if (!StrUtil.isEmpty(mNoteTitle)) {
            mEtTitleNote.setText(mNoteTitle);
        }
        if (!StrUtil.isEmpty(mNoteContent)) {
            mEtContentNote.setText(mNoteContent);
        }
        // Calling equals on the literal keeps a null noteType from throwing.
        if ("COURSE".equals(mNoteType)){//课程笔记不能编辑标题
            mEtTitleNote.setFocusable(false);
            mEtTitleNote.setOnKeyListener(null);
        }
    }

    private void getIntentParam() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 or null; a null title or content simply skips the prefill
        // in initData.
        mRequestCode = intent.getIntExtra("requestCode", 0);
        mTargetId = intent.getIntExtra("targetId", 0);
        mNoteId= intent.getIntExtra("noteId", 0);
        mNoteTitle=intent.getStringExtra("noteTitle");
        mNoteContent=intent.getStringExtra("noteContent");
        mTopTitle = intent.getStringExtra("topTitle");
        mNoteType=intent.getStringExtra("noteType");
    }

    /**
     * requestCode goes both into the extras and to startActivityForResult, because the page later
     * echoes it back as its result code.
     */
    public static void jumpNoteEdit(Activity activity, int noteId, String noteTitle, String noteContent, int targetId, String noteType, int requestCode, String topTitle) {
        Intent intent = new Intent(activity.getApplicationContext(), MineNoteEditActivity.class);
        intent.putExtra("noteTitle", noteTitle);
        intent.putExtra("noteId", noteId);
        intent.putExtra("noteContent", noteContent);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("topTitle", topTitle);
        intent.putExtra("targetId", targetId);
        intent.putExtra("noteType",noteType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onWidgetClick(View v) {

    }

}
