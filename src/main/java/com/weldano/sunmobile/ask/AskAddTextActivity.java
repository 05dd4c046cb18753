/*
 * Screen for appending extra text to an existing question. It reads the question id from the
 * launching intent and limits input with a length-capped text watcher. The top-right submit button
 * sends the trimmed text through the ask action. On success it posts an AskInfoRefreshMsgEvent on
 * the default EventBus and closes; on failure it shows an error dialog.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.core.ask.IAskAction;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.eventbus.AskInfoRefreshMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AskAddTextActivity extends BaseActivityWithTop {

    @Bind(R.id.include_edit_desc)
    EditText includeEditDesc;

    /**
     * Defaults to 0; initData replaces it with the "id" intent extra, or leaves 0 when that extra
     * is absent.
     */
    private int id = 0;

    private IAskAction mIAskAction;

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Trimming before the emptiness check means an entry of only spaces is rejected
                // with a toast instead of being submitted.
                final String content = includeEditDesc.getText().toString().trim();
                if (StrUtil.isEmpty(content)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_include_null);
                } else {
                    showProgressDialog(R.string.alert_submit_ing);
                    // The field is read and trimmed again here, so the text sent matches the text
                    // that was checked.
                    mIAskAction.saveQuestionAddText(id, includeEditDesc.getText().toString().trim(), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse obj, Object... args) {
                            EventBus.getDefault().post(new AskInfoRefreshMsgEvent());
                            finish();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            showErrorDialog(R.string.alert_addtext_faile);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_add_text;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.ask_addtext_title);
        setTopRight1Text(R.string.ask_quesiton_submit);
        includeEditDesc.setHint(R.string.hint_ask_add_content_input);
        // The watcher gets the field and the integer resource input_length_500 as its limit, plus
        // the overflow hint set on the next line.
        StringTextWatcher textWatcher = new StringTextWatcher(includeEditDesc, getResources().getInteger(R.integer.input_length_500));
        textWatcher.setHint(getString(R.string.hint_ask_add_content_beyond));
        includeEditDesc.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {
        id = getIntent().getIntExtra("id", 0);
        mIAskAction = new AskActionImpl(this);
    }

    @Override
    public void onWidgetClick(View view) {

    }
}
