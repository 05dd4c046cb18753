package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.util.AppUtil;

import java.util.Calendar;

/**
 * 关于SunMobile
 */

public class MineWithAppActivity extends BaseActivityWithTop {

    @Bind(R.id.ll_function_with)
    LinearLayout llFunctionWith;
    @Bind(R.id.ll_feedback_with)
    LinearLayout llFeedbackWith;
    @Bind(R.id.tv_mine_app_copyright)
    TextView tvCopyRight;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_with_app;
    }

    @Override
    public void initWidget() {
        // Both rows send clicks to onWidgetClick, with the activity as the listener.
        llFunctionWith.setOnClickListener(this);
        llFeedbackWith.setOnClickListener(this);

        tvVersion.setText(getString(R.string.mine_with_version,AppUtil.getVersionName(this)));
    }

    @Override
    public void initData() {
        setTopBarBackText(getResources().getString(R.string.main_back));
        setTopBarTitle(getResources().getString(R.string.mine_with_sunMobile));
        // The year comes from the device clock each time the screen opens, so it follows the
        // device setting rather than a fixed value.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tvCopyRight.setText(getResources().getString(R.string.mine_app_copyright,year));
    }

    @Override
    public void onWidgetClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_feedback_with:
                // Feedback mode is chosen by passing PublicEditActivity.EDIT_FEEDBACK_CODE below;
                // the bundle carries the feedback title and hint plus a length limit read from the
                // input_length_500 integer resource.
                Bundle bundle = IntentJumpUtil.getJumpParam(0, getResources().getInteger(R.integer.input_length_500),
                        getString(R.string.mine_feedback), null, getString(R.string.hint_feedback_input));
                intent = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), PublicEditActivity.EDIT_FEEDBACK_CODE, bundle, true);
                break;
        }
        if (intent != null) {
            // The screen is started with startActivity, so this activity never receives the result
            // the edit screen sets on finishing.
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @Bind fields, which stay null until it runs.
        ButterKnife.bind(this);
    }
}
