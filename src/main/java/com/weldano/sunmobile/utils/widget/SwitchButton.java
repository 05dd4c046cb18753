/*
 * A SwitchCompat with no behaviour of its own; both constructors only pass their arguments on to
 * SwitchCompat.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch of the settings screen.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
