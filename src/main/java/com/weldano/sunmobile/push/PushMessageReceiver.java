package com.weldano.sunmobile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldano.sunmobile.utils.eventbus.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送消息接收: the push service hands each pushed message here (action
 * com.weldano.sunmobile.push.MESSAGE, see the manifest); it marks an unread message and lights the
 * Home red dot.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushUtils.setHasMessage(context, true);
        EventBus.getDefault().post(new PushMessageEvent());
    }
}
