/*
 * Shows an answer-card grid for one test, with a numbered cell per question; cells for correct
 * answers are set to the selected state. The results come from the launching intent, and tapping a
 * cell returns that question's 1-based number to the caller and closes the screen.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡：每道题一个编号格，正确的题为绿色；点击后返回题号 "testIndex"（从 1 开始）
 */
public class ExamineTestSearchActivity extends BaseActivityWithTop implements AdapterView.OnItemClickListener {

    /**
     * Stays empty when the intent has no usable results, and the grid then shows no cells.
     */
    private List<ExamineQuestionResultEntity> mResultList = new ArrayList<>();

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_search;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_search_title);
    }

    @Override
    public void initData() {
        // getSerializableExtra returns null when the extra is absent; the instanceof test below
        // rejects null too, so no cast is tried on missing data.
        Serializable extra = getIntent().getSerializableExtra("ExamineQuestionResultApiResponse");
        if (extra instanceof ExamineQuestionResultApiResponse
                && ((ExamineQuestionResultApiResponse) extra).getQuestionResultList() != null) {
            mResultList.addAll(((ExamineQuestionResultApiResponse) extra).getQuestionResultList());
        }
        GridView gridView = (GridView) findViewById(R.id.gv_examine_search);
        gridView.setAdapter(new NumberAdapter());
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the 0-based position into a 1-based number: tapping the third cell, position 2,
        // sends testIndex 3 with ExamineTestAnswerActivity.RESULT_STATE_CODE.
        setResult(ExamineTestAnswerActivity.RESULT_STATE_CODE, new Intent().putExtra("testIndex", position + 1));
        finish();
    }

    @Override
    public void onWidgetClick(View v) {
    }

    private class NumberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return mResultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid passes one in and inflates a new one
            // otherwise; the cast expects the item layout's root to be a TextView.
            TextView cell = (TextView) (convertView != null ? convertView
                    : mInflater.inflate(R.layout.examine_item_search, parent, false));
            cell.setText(String.valueOf(position + 1));
            // The selected state is set on every call, so a recycled cell never keeps an earlier
            // question's mark; only getIsCorrect() equal to 1 counts as correct.
            cell.setSelected(mResultList.get(position).getIsCorrect() == 1);
            return cell;
        }
    }
}
