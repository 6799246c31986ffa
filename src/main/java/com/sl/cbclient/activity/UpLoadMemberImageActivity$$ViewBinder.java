/*
 * Copies the three views the upload screen needs from its inflated layout into the activity's
 * package-private fields, and clears them again on unbind. Each lookup is required, so a layout
 * without the back, member_image or add_image id fails during binding instead of leaving a field
 * null.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class UpLoadMemberImageActivity$$ViewBinder implements ViewBinder {
  public void bind(final Finder finder, final UpLoadMemberImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    //noinspection Constant Conditions,ConstantConditions
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.member_image, "field 'member_image'");
    //noinspection Constant Conditions,ConstantConditions
    target.memberImageGrid = finder.castView(view, R.id.member_image, "field 'member_image'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'add_image'");
    //noinspection Constant Conditions,ConstantConditions
    target.addImageButton = finder.castView(view, R.id.add_image, "field 'add_image'");
  }

  @Override
  public void bind(Finder finder, Object target, Object source) {
    // The untyped overload only casts and delegates, so a target of any other class throws
    // ClassCastException.
    bind(finder, (UpLoadMemberImageActivity) target, source);
  }

  /**
   * Nulling the fields drops the activity's references to its views once the binding is released.
   */
  public void unbind(UpLoadMemberImageActivity target) {
    target.backButton = null;
    target.memberImageGrid = null;
    target.addImageButton = null;
  }

  @Override
  public void unbind(Object target) {
    unbind((UpLoadMemberImageActivity) target);
  }
}
