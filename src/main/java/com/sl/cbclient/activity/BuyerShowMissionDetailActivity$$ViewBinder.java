package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.RoundImageView;

/**
 * Assigns the seven view fields of the activity from the layout by id. initViews reads these
 * fields, so they must be set before it runs.
 */
public class BuyerShowMissionDetailActivity$$ViewBinder
  implements g
{
  /**
   * Each string names the field for its id.
   */
  public void bind(c finder, BuyerShowMissionDetailActivity target, Object source)
  {
    target.detailLayout = ((LinearLayout)finder.a((View)finder.a(source, R.id.detail, "field 'detail'"), R.id.detail, "field 'detail'"));
    target.needTitleView = ((TextView)finder.a((View)finder.a(source, R.id.needtitle, "field 'needtitle'"), R.id.needtitle, "field 'needtitle'"));
    target.basicBonus = ((TextView)finder.a((View)finder.a(source, R.id.basicBonus, "field 'basicBonus'"), R.id.basicBonus, "field 'basicBonus'"));
    target.proImage = ((RoundImageView)finder.a((View)finder.a(source, R.id.pro_image, "field 'pro_image'"), R.id.pro_image, "field 'pro_image'"));
    target.needView = ((TextView)finder.a((View)finder.a(source, R.id.need, "field 'need'"), R.id.need, "field 'need'"));
    target.submitButton = ((TextView)finder.a((View)finder.a(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'"));
    target.backButton = ((ImageView)finder.a((View)finder.a(source, R.id.back, "field 'back'"), R.id.back, "field 'back'"));
  }

  /**
   * Generic entry point. It casts target, so anything other than a BuyerShowMissionDetailActivity
   * throws ClassCastException.
   */
  @Override
  public void a(c finder, Object target, Object source)
  {
    bind(finder, (BuyerShowMissionDetailActivity)target, source);
  }

  /**
   * Nulls every bound view so the activity fields no longer hold the views.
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
  public void a(Object target)
  {
    unbind((BuyerShowMissionDetailActivity)target);
  }
}
