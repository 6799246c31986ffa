/*
 * Wires each view field of the mission activity to its view in the layout, and later releases
 * those fields. bind looks up each required id in the source through the Finder, casts the view to
 * the field's declared type and assigns it. unbind sets the same fields back to null in the same
 * order. bind must run once the layout exists and before the activity reads any field. unbind
 * drops the activity's references to the views.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

/**
 * Assigns the activity's package-private fields directly, so this class must stay in the
 * activity's package, and each field name used here must match a field declared there.
 */
public class TryBuyerDoMissionActivity$$ViewBinder implements ViewBinder<com.sl.cbclient.activity.TryBuyerDoMissionActivity> {

  /**
   * findRequiredView fails with an exception naming the quoted field when the id is missing from
   * the source. A layout that loses any of these ids stops binding at that view, and every field
   * bound after it stays unset.
   */
  @Override
  public void bind(final Finder finder, final com.sl.cbclient.activity.TryBuyerDoMissionActivity target, Object source) {
    // One scratch variable is reused for every lookup. Each pair first finds the view and then
    // casts it to the target field's type, so a widget of a different class in the layout fails at
    // the cast.
    View view;
    // The third argument is only the description shown in error messages. It keeps the layout id
    // spelling, which can differ from the Java field name, as pdprice does from pdPrice.
    view = finder.findRequiredView(source, R.id.pdprice, "field 'pdprice'");
    target.pdPrice = finder.castView(view, R.id.pdprice, "field 'pdprice'");
    view = finder.findRequiredView(source, R.id.cancle_task, "field 'cancle_task'");
    target.cancelTask = finder.castView(view, R.id.cancle_task, "field 'cancle_task'");
    view = finder.findRequiredView(source, R.id.name2key, "field 'name2key'");
    target.name2key = finder.castView(view, R.id.name2key, "field 'name2key'");
    view = finder.findRequiredView(source, R.id.integral_task_image, "field 'integral_task_image'");
    target.integralTaskImage = finder.castView(view, R.id.integral_task_image, "field 'integral_task_image'");
    view = finder.findRequiredView(source, R.id.do_task_resetImage, "field 'do_task_resetImage'");
    target.doTaskResetImage = finder.castView(view, R.id.do_task_resetImage, "field 'do_task_resetImage'");
    view = finder.findRequiredView(source, R.id.needwarning, "field 'needwarning'");
    target.needWarning = finder.castView(view, R.id.needwarning, "field 'needwarning'");
    view = finder.findRequiredView(source, R.id.do_task_back, "field 'do_task_back'");
    target.doTaskBack = finder.castView(view, R.id.do_task_back, "field 'do_task_back'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.copy, "field 'copy'");
    target.copy = finder.castView(view, R.id.copy, "field 'copy'");
    view = finder.findRequiredView(source, R.id.do_task_shot, "field 'do_task_shot'");
    target.doTaskShot = finder.castView(view, R.id.do_task_shot, "field 'do_task_shot'");
    view = finder.findRequiredView(source, R.id.sellerContactQQ, "field 'sellerContactQQ'");
    target.sellerContactQQ = finder.castView(view, R.id.sellerContactQQ, "field 'sellerContactQQ'");
    view = finder.findRequiredView(source, R.id.searchkey, "field 'searchkey'");
    target.searchKey = finder.castView(view, R.id.searchkey, "field 'searchkey'");
    view = finder.findRequiredView(source, R.id.integral_task_name, "field 'integral_task_name'");
    target.integralTaskName = finder.castView(view, R.id.integral_task_name, "field 'integral_task_name'");
    view = finder.findRequiredView(source, R.id.searchTipLayout, "field 'searchTipLayout'");
    target.searchTipLayout = finder.castView(view, R.id.searchTipLayout, "field 'searchTipLayout'");
    view = finder.findRequiredView(source, R.id.pricepart, "field 'pricepart'");
    target.pricePart = finder.castView(view, R.id.pricepart, "field 'pricepart'");
    view = finder.findRequiredView(source, R.id.classify, "field 'classify'");
    target.classify = finder.castView(view, R.id.classify, "field 'classify'");
    // Here the id and the field name differ: the view with id image_style fills gridView. Renaming
    // either side means changing both arguments of this pair.
    view = finder.findRequiredView(source, R.id.image_style, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.image_style, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.searchkey_name, "field 'searchkey_name'");
    target.searchKeyName = finder.castView(view, R.id.searchkey_name, "field 'searchkey_name'");
    view = finder.findRequiredView(source, R.id.searchTip, "field 'searchTip'");
    target.searchTip = finder.castView(view, R.id.searchTip, "field 'searchTip'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.namecopy, "field 'namecopy'");
    target.nameCopy = finder.castView(view, R.id.namecopy, "field 'namecopy'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.namelayout, "field 'namelayout'");
    target.nameLayout = finder.castView(view, R.id.namelayout, "field 'namelayout'");
    view = finder.findRequiredView(source, R.id.sortLayout, "field 'sortLayout'");
    target.sortLayout = finder.castView(view, R.id.sortLayout, "field 'sortLayout'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.sellerContactQQLayout, "field 'sellerContactQQLayout'");
    target.sellerContactQQLayout = finder.castView(view, R.id.sellerContactQQLayout, "field 'sellerContactQQLayout'");
    view = finder.findRequiredView(source, R.id.warn_str, "field 'warn_str'");
    target.warnStr = finder.castView(view, R.id.warn_str, "field 'warn_str'");
    view = finder.findRequiredView(source, R.id.sortStr, "field 'sortStr'");
    target.sortStr = finder.castView(view, R.id.sortStr, "field 'sortStr'");
    view = finder.findRequiredView(source, R.id.todo, "field 'todo'");
    target.todo = finder.castView(view, R.id.todo, "field 'todo'");
    view = finder.findRequiredView(source, R.id.shopAddress, "field 'shopAddress'");
    target.shopAddress = finder.castView(view, R.id.shopAddress, "field 'shopAddress'");
    // The same kind of mapping as above: id missionType fills misType, and the next pair maps id
    // address to localAddress.
    view = finder.findRequiredView(source, R.id.missionType, "field 'misType'");
    target.misType = finder.castView(view, R.id.missionType, "field 'misType'");
    view = finder.findRequiredView(source, R.id.address, "field 'localAddress'");
    target.localAddress = finder.castView(view, R.id.address, "field 'localAddress'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
  }

  /**
   * Clears exactly the fields that bind set. Any view added to bind needs a matching null here, or
   * the activity keeps holding that view after unbinding.
   */
  @Override
  public void unbind(com.sl.cbclient.activity.TryBuyerDoMissionActivity target) {
    // Nulling only drops the activity's references and leaves the views themselves untouched. The
    // order mirrors bind, which makes it easy to check both lists side by side.
    target.pdPrice = null;
    target.cancelTask = null;
    target.name2key = null;
    target.integralTaskImage = null;
    target.doTaskResetImage = null;
    target.needWarning = null;
    target.doTaskBack = null;
    target.shopName = null;
    target.copy = null;
    target.doTaskShot = null;
    target.sellerContactQQ = null;
    target.searchKey = null;
    target.integralTaskName = null;
    target.searchTipLayout = null;
    target.pricePart = null;
    target.classify = null;
    target.gridView = null;
    target.searchKeyName = null;
    target.searchTip = null;
    target.submit = null;
    target.nameCopy = null;
    target.header = null;
    target.nameLayout = null;
    target.sortLayout = null;
    target.type = null;
    target.price = null;
    target.sellerContactQQLayout = null;
    target.warnStr = null;
    target.sortStr = null;
    target.todo = null;
    target.shopAddress = null;
    target.misType = null;
    target.localAddress = null;
    target.searchLayout = null;
  }
}
