/*
 * Hosts the five bottom tabs in one container. It keeps one fragment per tab and switches between
 * them with hide and show, so each tab keeps its state. The radio group's checked id is matched
 * against TAB_IDS to get an index. showTab then swaps the visible fragment, and createTab builds a
 * tab's fragment the first time it is needed. initData checks the home button, and the listener
 * set in initWidget turns that check into the first showTab call.
 */
package com.weldano.sunmobile.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.examine.ExamineFragment;
import com.weldano.sunmobile.mine.MineFragment;
import com.weldano.sunmobile.study.StudyFragment;

/**
 * 主页: 底部五个标签(首页、学习、考试、问答、我的), 以 show/hide 切换Fragment
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * A tab's position in this array is its index in mFragments and in createTab's switch, so all
     * three must stay in the same order.
     */
    private static final int[] TAB_IDS = {R.id.main_rb_home, R.id.main_rb_study, R.id.main_rb_examine,
            R.id.main_rb_ask, R.id.main_rb_mine};

    private Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrent = -1;
    private RadioGroup mRgTab;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_main;
    }

    @Override
    public void initWidget() {
        mRgTab = (RadioGroup) findViewById(R.id.main_rg_tab);
        mRgTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        mRgTab.check(R.id.main_rb_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // An id not in TAB_IDS, such as the -1 a cleared RadioGroup reports, matches nothing
            // and leaves the current tab as it is.
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    /**
     * Each tab's fragment is created on its first selection and only hidden afterwards.
     */
    private void showTab(int index) {
        // Selecting the current tab again returns before any transaction is opened.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.main_fl_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        mCurrent = index;
    }

    private Fragment createTab(int index) {
        // Indexes 0 to 3 map to the first four tabs; 4, or any other value, gives MineFragment.
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new StudyFragment();
            case 2:
                return new ExamineFragment();
            case 3:
                return new AskFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
