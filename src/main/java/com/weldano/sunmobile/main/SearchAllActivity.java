/*
 * Runs a search screen: the user picks one of five categories from a dropdown under the title and
 * types a query. Pressing the keyboard's search action replaces the content frame with a list
 * fragment for the chosen category and query. Views are bound in showContent, and initWidget then
 * reads the labels and wires the listeners, so showContent must run first. The category lives in
 * searchType; only the popup items change it and only the editor action reads it. The popup is
 * built once and reused, and its items report clicks to this activity, so onWidgetClick switches
 * over ids from both layouts.
 */
package com.weldano.sunmobile.main;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.ask.AskListFragment;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.mine.frag.MineAttentionFragment;
import com.weldano.sunmobile.mine.frag.MineNoteListFragment;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.train.TrainClassListFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

public class SearchAllActivity extends BaseActivity {

    @Bind(R.id.search_tv_cancel)
    TextView searchTvCancel;
    @Bind(R.id.include_content_fl)
    FrameLayout includeContentFl;
    @Bind(R.id.search_tv_title)
    TextView searchTvTitle;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_ll)
    LinearLayout searchLl;

    /**
     * Starts as the course search, matching the keyArr[0] title label set in initWidget.
     */
    private int searchType = AppConstants.INTENT_SEARCH_STUDY;// 默认课程
    /**
     * Holds the category labels in dropdown order; indexes 0 to 4 map to course, question, person,
     * train and note, so the array resource needs at least five entries.
     */
    private String[] keyArr;
    /**
     * Holds the last fragment built by changeShowFragment.
     */
    private Fragment mContentFragment;
    /**
     * Created lazily by showPopupWindow and kept for the activity's life.
     */
    private PopupWindow mGroupPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_searchall;
    }


    @Override
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    @Override
    public void showContent() {
        ButterKnife.bind(this);
    }


    @Override
    public void initWidget() {
        keyArr = getResources().getStringArray(R.array.search_key_arr);
        searchTvTitle.setText(keyArr[0]);
        // Starts with the down arrow, which means the dropdown is closed.
        changeTitlePull(false);
        searchTvTitle.setOnClickListener(this);
        searchTvCancel.setOnClickListener(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed with true; any other action
                // returns false, so the editor keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the results appear.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // For a blank query, as StrUtil.isEmpty judges it, the keyboard still closes
                    // but nothing loads.
                    if (!StrUtil.isEmpty(v.getText().toString())) {
                        // change fragment
                        changeShowFragment(searchType, v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets the arrow on the title's left side: true shows the up arrow while the dropdown is open,
     * and false shows the down arrow. The icon size and padding are scaled through AutoUtils, so
     * they follow the screen size.
     */
    private void changeTitlePull(boolean isUpOrDown) {
        // change searchTvTitle Left pull
        int upOrDownRes = R.drawable.main_turndown;
        if (isUpOrDown) {
            upOrDownRes = R.drawable.main_turnup;
        }

        DrawableUtil.setControlsDrawable(SearchAllActivity.this, searchTvTitle, upOrDownRes,
                AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(14)),
                AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(8)),
                5,
                AutoUtils.getPercentWidthSize(AutoUtils.getPercentWidthSize(10))  // 左pd
        );

    }

    @Override
    public void initData() {

    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv_cancel:
                finish();
                break;
            case R.id.search_tv_title:
                // The arrow flips up before the popup opens, and the dismiss listener flips it
                // back.
                changeTitlePull(true);
                showPopupWindow();
                break;
            // Each popup item relabels the title, switches searchType and closes the popup. It
            // does not rerun the search, so the new category only applies to the next search
            // action.
            case R.id.tv_popup_course:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[0]);
                searchType = AppConstants.INTENT_SEARCH_STUDY;
                if (mGroupPopup != null && mGroupPopup.isShowing()) {
                    mGroupPopup.dismiss();
                }
                break;
            case R.id.tv_popup_question:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[1]);
                searchType = AppConstants.INTENT_SEARCH_ASK;
                if (mGroupPopup != null && mGroupPopup.isShowing()) {
                    mGroupPopup.dismiss();
                }
                break;
            case R.id.tv_popup_person:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[2]);
                searchType = AppConstants.INTENT_SEARCH_PERSON;
                if (mGroupPopup != null && mGroupPopup.isShowing()) {
                    mGroupPopup.dismiss();
                }
                break;
            case R.id.tv_popup_train:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[3]);
                searchType = AppConstants.INTENT_SEARCH_TRAIN;
                if (mGroupPopup != null && mGroupPopup.isShowing()) {
                    mGroupPopup.dismiss();
                }
                break;
            case R.id.tv_popup_note:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[4]);
                searchType = AppConstants.INTENT_SEARCH_NOTE;
                if (mGroupPopup != null && mGroupPopup.isShowing()) {
                    mGroupPopup.dismiss();
                }
                break;

        }
    }

    /**
     * Builds a new fragment for the category on every search and passes the query to its factory.
     * A searchType with no matching case leaves mContentFragment as it was, so the null check only
     * skips the transaction when nothing has been built yet.
     */
    private void changeShowFragment(int searchType, String searchKey) {
        switch (searchType) {
            case AppConstants.INTENT_SEARCH_STUDY:
                mContentFragment = StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_SEARCH, searchKey, true);
                break;
            case AppConstants.INTENT_SEARCH_ASK:
                mContentFragment = AskListFragment.newInstance(AppConstants.ASK_TYPE_SEARCH, searchKey);
                break;
            case AppConstants.INTENT_SEARCH_PERSON:
                mContentFragment = MineAttentionFragment.newInstance(searchKey, ApiConstants.API_MINE_STRANGE);
                break;
            case AppConstants.INTENT_SEARCH_TRAIN:
                mContentFragment = TrainClassListFragment.newInstance(searchKey);
                break;
            case AppConstants.INTENT_SEARCH_NOTE:
                mContentFragment = MineNoteListFragment.newInstance(searchKey);
                break;
        }


        if (mContentFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment the container holds before adding the new one, so
            // only one result list is shown at a time.
            fragmentTransaction.replace(R.id.include_content_fl, mContentFragment);
            fragmentTransaction.show(mContentFragment);
            fragmentTransaction.commit();
        }
    }


    private void showPopupWindow() {
        // The layout and listeners are set up on the first call only; later calls reuse the same
        // window.
        if (mGroupPopup == null) {
            //加载弹出窗口布局
            View popView = getLayoutInflater().inflate(R.layout.main_pop_search, null);
            //初始化窗口
            new ViewHolder(popView, keyArr, this);
            mGroupPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击空白处时，隐藏掉pop窗口
            mGroupPopup.setFocusable(true);
            mGroupPopup.setBackgroundDrawable(new BitmapDrawable());
            mGroupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Resets the arrow however the popup closes, including after a tap outside it.
                    changeTitlePull(false);
                }
            });
        }
       //获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the height taken by the status bar.
        int statusBarHeight = frame.top;

        // Positions the popup from the window's top-left corner: 12dp from the left, and just
        // below the search bar. For example, a 120px bar, a 50px status bar and a scaled gap of
        // 30px put its top at y = 200.
        mGroupPopup.showAtLocation(searchLl, Gravity.TOP | Gravity.LEFT, getResources().getDimensionPixelOffset(R.dimen.common_measure_12dp), searchLl.getHeight() + statusBarHeight + AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(20)));
    }


    /**
     * Binds the five dropdown items and labels them from keyArr in the same order onWidgetClick
     * reads it. It gives each item the activity as its click listener.
     */
    static class ViewHolder {
        @Bind(R.id.tv_popup_course)
        TextView tvPopupCourse;
        @Bind(R.id.tv_popup_question)
        TextView tvPopupQuestion;
        @Bind(R.id.tv_popup_person)
        TextView tvPopupPerson;
        @Bind(R.id.tv_popup_train)
        TextView tvPopupTrain;
        @Bind(R.id.tv_popup_note)
        TextView tvPopupNote;

        ViewHolder(View view, String[] keyArr, View.OnClickListener listener) {
            ButterKnife.bind(this, view);

            //init
            tvPopupCourse.setText(keyArr[0]);
            tvPopupQuestion.setText(keyArr[1]);
            tvPopupPerson.setText(keyArr[2]);
            tvPopupTrain.setText(keyArr[3]);
            tvPopupNote.setText(keyArr[4]);

            //listener
            tvPopupCourse.setOnClickListener(listener);
            tvPopupQuestion.setOnClickListener(listener);
            tvPopupPerson.setOnClickListener(listener);
            tvPopupTrain.setOnClickListener(listener);
            tvPopupTrain.setOnClickListener(listener);
            tvPopupNote.setOnClickListener(listener);
        }
    }
}
