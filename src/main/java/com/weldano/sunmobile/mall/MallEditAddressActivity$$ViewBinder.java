/*
 * Binds the four views of the address form in a MallEditAddressActivity to its fields by id, and
 * clears those fields again on unbind.
 */
package com.weldano.sunmobile.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class MallEditAddressActivity$$ViewBinder<T extends MallEditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is not found in the source, so every one of these four ids
    // must exist there. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.et_consign_name, "field 'mEtConsignName'");
    target.mEtConsignName = finder.castView(view, R.id.et_consign_name, "field 'mEtConsignName'");
    view = finder.findRequiredView(source, R.id.et_consign_phone, "field 'mEtConsignPhone'");
    target.mEtConsignPhone = finder.castView(view, R.id.et_consign_phone, "field 'mEtConsignPhone'");
    view = finder.findRequiredView(source, R.id.et_consign_address, "field 'mEtConsignAddress'");
    target.mEtConsignAddress = finder.castView(view, R.id.et_consign_address, "field 'mEtConsignAddress'");
    view = finder.findRequiredView(source, R.id.tv_consign_save, "field 'mTvConsignSave'");
    target.mTvConsignSave = finder.castView(view, R.id.tv_consign_save, "field 'mTvConsignSave'");
  }

  /**
   * Nulls the same four fields that bind set, so the activity drops its references to those views.
   */
  @Override public void unbind(T target) {
    target.mEtConsignName = null;
    target.mEtConsignPhone = null;
    target.mEtConsignAddress = null;
    target.mTvConsignSave = null;
  }
}
