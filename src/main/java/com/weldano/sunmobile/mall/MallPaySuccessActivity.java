/*
 * Confirms a finished exchange. initData replaces the layout's default text with the reply's code
 * description when one was passed, and the back button returns to MallActivity.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.model.api.MallPayApiResponse;
import com.weldano.sunmobile.utils.util.StrUtil;

/**
 * Shown after an order was exchanged ("MallPayApiResponse" extra); leads back to the mall.
 */
public class MallPaySuccessActivity extends BaseActivityWithTop {

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_pay_success;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.mall_pay_success_title);
        findViewById(R.id.tv_pay_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Object response = getIntent().getSerializableExtra("MallPayApiResponse");
        // The instanceof test covers both a missing extra (null) and an extra of another type. An
        // empty description also keeps the layout's default text.
        if (response instanceof MallPayApiResponse && !StrUtil.isEmpty(((MallPayApiResponse) response).getCodeDesc())) {
            ((TextView) findViewById(R.id.tv_pay_success)).setText(((MallPayApiResponse) response).getCodeDesc());
        }
    }

    @Override
    public void onWidgetClick(View view) {
        Intent intent = new Intent(getApplicationContext(), MallActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MallActivity and closes the screens
        // above it, instead of stacking a new copy. finish then removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
