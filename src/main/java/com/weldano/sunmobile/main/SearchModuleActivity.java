/*
 * Shows one search bar above a single list fragment. The INTENT_SEARCH_TYPE extra chooses the list
 * and also the title from search_key_arr. Each list starts with empty search text. When the
 * keyboard's search action fires, the keyboard is hidden and the trimmed text is posted on the
 * default EventBus as a MainSearchMsgEvent for subscribers to receive. The cancel text finishes
 * the activity.
 */
package com.weldano.sunmobile.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.ask.AskListFragment;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.mine.frag.MineAttentionFragment;
import com.weldano.sunmobile.mine.frag.MineNoteListFragment;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.train.TrainClassListFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 单一类别的搜索: INTENT_SEARCH_TYPE 0-4 (课程、问答、人员、培训、笔记) 决定列表,
 * 键盘搜索时发送 MainSearchMsgEvent 让列表按新内容刷新
 */
public class SearchModuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_searchall;
    }

    @Override
    public void initWidget() {
        // A missing extra gives INTENT_SEARCH_STUDY. The type is also used as an index into
        // search_key_arr, so every type value needs an entry there, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int searchType = getIntent().getIntExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_STUDY);
        ((TextView) findViewById(R.id.search_tv_title)).setText(getResources().getStringArray(R.array.search_key_arr)[searchType]);
        findViewById(R.id.search_tv_cancel).setOnClickListener(this);
        ((EditText) findViewById(R.id.search_et)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; returning false for any other action
                // leaves it to the edit box's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The text is trimmed, so a query made only of spaces is posted as an empty
                    // string.
                    EventBus.getDefault().post(new MainSearchMsgEvent(v.getText().toString().trim()));
                    return true;
                }
                return false;
            }
        });
        // replace leaves this one list as the only fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.include_content_fl, createFragment(searchType)).commit();
    }

    private Fragment createFragment(int searchType) {
        // Every branch starts with empty search text. Any type not matched here, including an
        // unknown one, gets the course list with search mode turned on.
        switch (searchType) {
            case AppConstants.INTENT_SEARCH_ASK:
                return AskListFragment.newInstance(AppConstants.ASK_TYPE_SEARCH, "");
            case AppConstants.INTENT_SEARCH_PERSON:
                return MineAttentionFragment.newInstance("", ApiConstants.API_MINE_STRANGE);
            case AppConstants.INTENT_SEARCH_TRAIN:
                return TrainClassListFragment.newInstance("");
            case AppConstants.INTENT_SEARCH_NOTE:
                return MineNoteListFragment.newInstance("");
            default:
                // setSearch(true) is chained onto the new fragment, and its result is what gets
                // added to the container.
                return StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_SEARCH, "", false).setSearch(true);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.search_tv_cancel) {
            finish();
        }
    }
}
