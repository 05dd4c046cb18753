/*
 * A TextWatcher, added to an EditText by the caller, that cuts the text back to mMaxLength after
 * every change and shows mHint as a toast when it had to cut. Only afterTextChanged does any work,
 * and mEditText is used only to get a Context for the toast.
 */
package com.weldano.sunmobile.utils.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度, 超出时截断并提示hint
 */
public class StringTextWatcher implements TextWatcher {

    private EditText mEditText;
    private int mMaxLength;
    private String mHint;

    public StringTextWatcher(EditText editText, int maxLength) {
        this.mEditText = editText;
        this.mMaxLength = maxLength;
    }

    public void setHint(String hint) {
        this.mHint = hint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts UTF-16 chars, so a character outside the basic plane counts as two.
        if (s.length() > mMaxLength) {
            // With a limit of 10, pasting 15 chars removes indexes 10 to 14. The delete fires this
            // watcher again, but then the length equals the limit, so there is no second cut or
            // toast.
            s.delete(mMaxLength, s.length());
            if (!StrUtil.isEmpty(mHint)) {
                ToastUtil.showToast(mEditText.getContext(), mHint);
            }
        }
    }
}
