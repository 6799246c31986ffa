/*
 * Connects BuyerShowMissionDetailActivity's view fields to the views in its layout. bind looks up
 * each view by id in source and casts it to the field's type, and unbind sets the same seven
 * fields back to null. The Object overloads cast the target and delegate, so the target must be
 * that activity.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class BuyerShowMissionDetailActivity$$ViewBinder
  implements ViewBinder
{
  public void bind(Finder finder, BuyerShowMissionDetailActivity target, Object source)
  {
    // Each lookup is required, so if the layout lacks any of these ids, bind fails instead of
    // leaving a field null. The quoted names only label such failures.
    target.detailLayout = finder.castView(finder.findRequiredView(source, R.id.detail, "field 'detail'"), R.id.detail, "field 'detail'");
    target.needTitleView = finder.castView(finder.findRequiredView(source, R.id.needtitle, "field 'needtitle'"), R.id.needtitle, "field 'needtitle'");
    target.basicBonus = finder.castView(finder.findRequiredView(source, R.id.basicBonus, "field 'basicBonus'"), R.id.basicBonus, "field 'basicBonus'");
    target.proImage = finder.castView(finder.findRequiredView(source, R.id.pro_image, "field 'pro_image'"), R.id.pro_image, "field 'pro_image'");
    target.needView = finder.castView(finder.findRequiredView(source, R.id.need, "field 'need'"), R.id.need, "field 'need'");
    target.submitButton = finder.castView(finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
    target.backButton = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
  }

  @Override
  public void bind(Finder finder, Object target, Object source)
  {
    bind(finder, (BuyerShowMissionDetailActivity)target, source);
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds its view references.
   */
  public void unbind(BuyerShowMissionDetailActivity target)
  {
    target.detailLayout = null;
    target.needTitleView = null;
    target.basicBonus = null;
    target.proImage = null;
    target.needView = null;
    target.submitButton = null;
    target.backButton = null;
  }

  @Override
  public void unbind(Object target)
  {
    unbind((BuyerShowMissionDetailActivity)target);
  }
}
