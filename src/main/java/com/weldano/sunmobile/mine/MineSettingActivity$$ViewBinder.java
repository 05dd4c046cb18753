package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.SwitchButton;

/**
 * Binds MineSettingActivity's fields to views by id. Every view here is required.
 */
public class MineSettingActivity$$ViewBinder<T extends MineSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the quoted field. A
    // renamed id therefore fails at bind time instead of as a later null.
    view = (View) finder.findRequiredView(source, R.id.tv_user_account, "field 'mTvUserAccount'");
    target.mTvUserAccount = (TextView) finder.castView(view, R.id.tv_user_account, "field 'mTvUserAccount'");
    view = (View) finder.findRequiredView(source, R.id.ll_modified_password, "field 'mLlModifiedPassword'");
    target.mLlModifiedPassword = (LinearLayout) finder.castView(view, R.id.ll_modified_password, "field 'mLlModifiedPassword'");
    view = (View) finder.findRequiredView(source, R.id.btn_set_wifi, "field 'mBtnSetWifi'");
    target.mBtnSetWifi = (SwitchButton) finder.castView(view, R.id.btn_set_wifi, "field 'mBtnSetWifi'");
    view = (View) finder.findRequiredView(source, R.id.ll_clear_cache, "field 'mLlClearCache'");
    target.mLlClearCache = (LinearLayout) finder.castView(view, R.id.ll_clear_cache, "field 'mLlClearCache'");
    view = (View) finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = (TextView) finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
    view = (View) finder.findRequiredView(source, R.id.btn_set_voice, "field 'mBtnSetVoice'");
    target.mBtnSetVoice = (SwitchButton) finder.castView(view, R.id.btn_set_voice, "field 'mBtnSetVoice'");
    view = (View) finder.findRequiredView(source, R.id.ll_set_with, "field 'mLlSetWith'");
    target.mLlSetWith = (LinearLayout) finder.castView(view, R.id.ll_set_with, "field 'mLlSetWith'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel_login, "field 'mTvCancelLogin'");
    target.mTvCancelLogin = (TextView) finder.castView(view, R.id.tv_cancel_login, "field 'mTvCancelLogin'");
    view = (View) finder.findRequiredView(source, R.id.ll_check_update, "field 'llCheckUpdate'");
    target.llCheckUpdate = (LinearLayout) finder.castView(view, R.id.ll_check_update, "field 'llCheckUpdate'");
  }

  /**
   * Nulls every bound field so the activity stops referencing its views after unbind.
   */
  @Override public void unbind(T target) {
    target.mTvUserAccount = null;
    target.mLlModifiedPassword = null;
    target.mBtnSetWifi = null;
    target.mLlClearCache = null;
    target.mTvCacheSize = null;
    target.mBtnSetVoice = null;
    target.mLlSetWith = null;
    target.mTvCancelLogin = null;
    target.llCheckUpdate = null;
  }
}
