/*
 * Binds the answer options of one exam question to list rows, picking the row layout and holder by
 * the question type code: S, M, N and J share an option row with an icon, and F uses a row with an
 * editable blank. While isEditAnswer is true, taps and typing write into the answer list taken
 * from the question entity, which getSaveUserAnswerList hands back. Single and judge taps leave
 * one chop id in that list, multi taps add or remove ids, and each blank keeps its text at its own
 * index. After setEditAnswer(false) and a rebind, rows show the stored checked state or answer
 * read-only, and survey questions also show a ratio bar.
 */
package com.weldano.sunmobile.examine.adapter;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineChopOptionEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：答案列表
 */
public class ExamineTestAnswerAdapter extends BaseListAdapter<ExamineChopOptionEntity> {
    /** 是否是调研试题 */
    private boolean isSurvey;
    /** 是否正在测试中 */
    private boolean isEditAnswer = true;
    /** 题目类型 */
    private String categoryType;
    /** 填空题 当前点击位置 */
    private int mTouchedPosition = 0;
    /** 所属Fragment */
    private Fragment mFragment;
    /** 选项题保存用户答案的地方 */
    private ArrayList<Object> mSaveUserAnswerList;

    /**
     * Stores the list returned by getUserAnswer as the answer store, so getSaveUserAnswerList
     * returns that same reference; the type code is read once here, so one adapter serves a single
     * question type for its whole life.
     */
    public ExamineTestAnswerAdapter(Fragment fragment, List<ExamineChopOptionEntity> dataList, ExamineQuestionEntity questionEntity, boolean isSurvey) {
        super(fragment.getContext(), dataList);
        categoryType = questionEntity.getQuestionType();
        mFragment = fragment;
        mSaveUserAnswerList = questionEntity.getUserAnswer();
        this.isSurvey = isSurvey;
    }

    @Override
    protected int getLayout() {
        // For a type code outside S, M, N, J and F the layout stays 0, and getViewHolder gives
        // null for the same codes.
        int layoutRes = 0;
        switch (categoryType) {
            case "S":
            case "M":
            case "N":
            case "J":
                layoutRes = R.layout.examine_exam_option;
                break;
            case "F":
                layoutRes = R.layout.examine_exam_f;
                break;
        }
        return layoutRes;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        ViewHolder viewHolder = null;
        switch (categoryType) {
            case "S":
            case "M":
            case "N":
            case "J":
                viewHolder = new OptionViewHolder(itemView);
                break;
            case "F":
                viewHolder = new FillBlankViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void initializeViews(ExamineChopOptionEntity data, ViewHolder holder, int position) {
        // S and J differ only in how the row text is built, M and N share multi-choice handling,
        // and F rows get no progress bar because showProgress needs the option holder.
        switch (categoryType) {
            case "S":
                initSingleOption((OptionViewHolder) holder, position, data);
                showProgress((OptionViewHolder)holder, data);
                break;
            case "M":
            case "N":
                initMultiOption((OptionViewHolder) holder, position, data);
                showProgress((OptionViewHolder)holder, data);
                break;
            case "F":
                initFillBlankOption((FillBlankViewHolder) holder, position, data);
                break;
            case "J":
                initJudgeOption((OptionViewHolder) holder, position, data);
                showProgress((OptionViewHolder)holder, data);
                break;
        }
    }

    /**
     * 单选题
     *
     * @param viewHolder 绑定控件
     * @param RealPosition 第几个选项
     * @param data 选项内容
     */
    private void initSingleOption(final OptionViewHolder viewHolder, int RealPosition, final ExamineChopOptionEntity data) {
        // The option string resource is formatted with the chop label and the chop text as its two
        // arguments.
        String option = context.getResources().getString(R.string.examine_option_item, data.getChopLabel(), data.getChopText());
        viewHolder.examineTvOption.setText(option);
        viewHolder.examineIvOption.setImageResource(R.drawable.examine_selector_single);

        // While answering, the icon follows isSelected() and the row is clickable. Otherwise the
        // row shows isChopChecked() and this bind drops any click listener of an earlier bind.
        if (isEditAnswer) {
            viewHolder.examineIvOption.setSelected(data.isSelected());
            viewHolder.examineLlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every option's selected flag and empties the answer list, so after
                    // the tap the list holds exactly this chop id; notifyDataSetChanged then
                    // rebinds all rows so the icons of the rows just cleared update too.
                    for (ExamineChopOptionEntity chop : mList) {
                        if (chop.isSelected()) {
                            chop.setSelected(false);
                        }
                    }
                    mSaveUserAnswerList.clear();
                    data.setSelected(true);
                    mSaveUserAnswerList.add(data.getChopId());
                    notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.examineLlOption.setOnClickListener(null);
            viewHolder.examineIvOption.setSelected(data.isChopChecked());
            viewHolder.examineTvOption.setSelected(data.isChopChecked());
        }
    }

    /**
     * 初始化多选项
     *
     * @param viewHolder 绑定控件
     * @param RealPosition 第几个选项
     * @param data 选项内容
     */
    private void initMultiOption(final OptionViewHolder viewHolder, int RealPosition, final ExamineChopOptionEntity data) {
        String option = context.getResources().getString(R.string.examine_option_item, data.getChopLabel(), data.getChopText());
        viewHolder.examineTvOption.setText(option);
        viewHolder.examineIvOption.setImageResource(R.drawable.examine_selector_multi);

        // Unlike single choice, a tap here changes only this option, so only this row's icon is
        // refreshed and no full rebind happens.
        if (isEditAnswer) {
            viewHolder.examineIvOption.setSelected(data.isSelected());
            viewHolder.examineLlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int chopId = data.getChopId();
                    // The id is boxed for contains, and the cast on remove picks remove(Object)
                    // over remove(int index), so chop id 3 removes the entry equal to 3 rather
                    // than the entry at index 3.
                    if (mSaveUserAnswerList.contains(chopId)) {
                        data.setSelected(false);
                        mSaveUserAnswerList.remove((Object)chopId);
                    } else {
                        data.setSelected(true);
                        mSaveUserAnswerList.add(data.getChopId());
                    }
                    viewHolder.examineIvOption.setSelected(data.isSelected());
                }
            });
        } else {
            // In review mode the listener from an earlier bind is dropped, and both the icon and
            // the text reflect isChopChecked instead of the in-progress selection.
            viewHolder.examineLlOption.setOnClickListener(null);
            viewHolder.examineIvOption.setSelected(data.isChopChecked());
            viewHolder.examineTvOption.setSelected(data.isChopChecked());
        }
    }


    /**
     * 初始化判断题
     *
     * @param viewHolder 绑定控件
     * @param RealPosition 第几个选项
     * @param data 选项内容
     */
    private void initJudgeOption(final OptionViewHolder viewHolder, int RealPosition, final ExamineChopOptionEntity data) {
        // Judge options show the chop text alone, with no label, and use the single-choice icon;
        // the tap handling below matches single choice.
        viewHolder.examineTvOption.setText(data.getChopText());
        viewHolder.examineIvOption.setImageResource(R.drawable.examine_selector_single);

        if (isEditAnswer) {
            viewHolder.examineIvOption.setSelected(data.isSelected());
            viewHolder.examineLlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ExamineChopOptionEntity chop : mList) {
                        if (chop.isSelected()) {
                            chop.setSelected(false);
                        }
                    }
                    mSaveUserAnswerList.clear();
                    data.setSelected(true);
                    mSaveUserAnswerList.add(data.getChopId());
                    notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.examineLlOption.setOnClickListener(null);
            viewHolder.examineIvOption.setSelected(data.isChopChecked());
            viewHolder.examineTvOption.setSelected(data.isChopChecked());
        }

    }

    /**
     * 初始化填空选项
     *
     * @param viewHolder 绑定控件
     * @param position 第几道题
     * @param data 选项内容
     */
    private void initFillBlankOption(final FillBlankViewHolder viewHolder, final int position, final ExamineChopOptionEntity data) {
        viewHolder.examineTvF.setText((data.getChopText()));
        viewHolder.examineEtF.setHint(data.getChopLabel());

        if (isEditAnswer) {
            // Blank wiring runs only while the fragment reports itself visible to the user;
            // otherwise the EditText keeps whatever state its last bind left.
            if (mFragment.getUserVisibleHint()) {
                // The watcher from an earlier bind of this recycled row is kept in the tag and
                // removed before setText below; without that, loading this blank's text would fire
                // the old watcher and write the text into the previous position's slot.
                if (viewHolder.examineEtF.getTag() instanceof TextWatcher) {
                    viewHolder.examineEtF.removeTextChangedListener((TextWatcher) viewHolder.examineEtF.getTag());
                }
                viewHolder.examineEtF.setCursorVisible(false);

                viewHolder.examineEtF.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            viewHolder.examineEtF.setCursorVisible(true);
                        } else {
                            viewHolder.examineEtF.setCursorVisible(false);
                        }
                    }
                });

                // Reads the answer by position, so the answer list must already hold one entry per
                // blank, index for index; a missing index throws IndexOutOfBoundsException.
                String textAnswer = mSaveUserAnswerList.get(position).toString();
                if (TextUtils.isEmpty(textAnswer)) {
                    viewHolder.examineEtF.setText("");
                } else {
                    viewHolder.examineEtF.setText(textAnswer);
                }
                // mTouchedPosition starts at 0, so on first display the first blank takes focus,
                // with the cursor at the end of its text; for example, text "abc" puts the
                // selection at 3.
                if (mTouchedPosition == position) {
                    if (!viewHolder.examineEtF.isFocused()) {
                        viewHolder.examineEtF.requestFocus();
                    }

                    Editable text = viewHolder.examineEtF.getText();
                    viewHolder.examineEtF.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
                    viewHolder.examineEtF.setCursorVisible(true);
                } else {
                    // Other blanks drop focus, so after a rebind only the last touched row shows a
                    // cursor.
                    if (viewHolder.examineEtF.isFocused()) {
                        viewHolder.examineEtF.clearFocus();
                    }
                    viewHolder.examineEtF.setCursorVisible(false);
                }

                viewHolder.examineEtF.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On finger up the row records itself as the touched position, so a later
                        // rebind restores focus here; returning false lets the EditText still
                        // handle the touch itself.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (mTouchedPosition != position) {
                                if (!viewHolder.examineEtF.isFocused()) {
                                    viewHolder.examineEtF.requestFocus();
                                }
                            }
                            mTouchedPosition = position;
                        }
                        return false;
                    }
                });

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Removing and then inserting at the same index replaces one entry and
                        // keeps the list size equal to the number of blanks. The index is the
                        // position this watcher was bound for, however the blank got the focus.
                        mSaveUserAnswerList.remove(position);
                        mSaveUserAnswerList.add(position, s.toString());
                        MyLog.e("填空题" + position + "的答案：" + s.toString());
                    }
                };
                // The watcher is added only after the stored text was set above, so loading the
                // answer does not write back into the list; the tag keeps the watcher for removal
                // on the next bind.
                viewHolder.examineEtF.addTextChangedListener(watcher);
                viewHolder.examineEtF.setTag(watcher);
            }
        } else {
            // Review mode shows the answer held on the entity rather than the answer list, and
            // makes the field unfocusable so it cannot be edited.
            viewHolder.examineEtF.setText(data.getChopUserAnswer());
            viewHolder.examineEtF.setFocusable(false);
        }
    }

    /**
     * 调研试题
     */
    private void showProgress(OptionViewHolder viewHolder,  final ExamineChopOptionEntity data) {
        if (data == null) {
            return;
        }

        // The bar shows only for survey questions after answering ends; in every other case it is
        // hidden, which also resets a recycled row.
        if (isSurvey & !isEditAnswer){
            int progress = 0;
            try {
                String chopRatio = data.getChopRatio();
                if(!StrUtil.isEmpty(chopRatio)){
                    // The ratio is parsed as a double and truncated, so "37.8" gives 37; an empty
                    // ratio or a parse failure leaves 0.
                    progress = (int)Double.parseDouble(chopRatio.trim());
                }
            } catch (Exception e) {
            }
            viewHolder.examineLlProgress.setVisibility(View.VISIBLE);
            // The bar gets zero width, a 7dp height and the ratio as its LinearLayout weight, so a
            // larger ratio gives a wider bar when the parent divides space by weight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 7), progress);
            viewHolder.examineIvProgress.setLayoutParams(params);
            // The label shows the truncated value, for example 37%.
            String progressStr = progress + "%";
            viewHolder.examineTvProgress.setText(progressStr);
        }else{
            viewHolder.examineLlProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only on the next bind, since the setter itself triggers no rebind of visible
     * rows.
     */
    public void setEditAnswer(boolean editAnswer) {
        isEditAnswer = editAnswer;
    }

    /**
     * Returns the same list the adapter writes into: chop ids for option types, and one text per
     * blank for F.
     */
    public ArrayList<Object> getSaveUserAnswerList() {
        return mSaveUserAnswerList;
    }

    /**
     * Fields are bound by ButterKnife, so the option layout must contain all six ids, the progress
     * views included, even for non-survey rows.
     */
    static class OptionViewHolder extends ViewHolder {
        @Bind(R.id.examine_ll_option)
        LinearLayout examineLlOption;
        @Bind(R.id.examine_iv_option)
        ImageView examineIvOption;
        @Bind(R.id.examine_tv_option)
        TextView examineTvOption;

        @Bind(R.id.examine_ll_progress)
        LinearLayout examineLlProgress;
        @Bind(R.id.examine_iv_progress)
        ImageView examineIvProgress;
        @Bind(R.id.examine_tv_progress)
        TextView examineTvProgress;

        public OptionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FillBlankViewHolder extends ViewHolder {
        @Bind(R.id.examine_ll_f)
        LinearLayout examineLlF;
        @Bind(R.id.examine_tv_f)
        TextView examineTvF;
        @Bind(R.id.examine_et_f)
        EditText examineEtF;

        FillBlankViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
