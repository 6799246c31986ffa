package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;

import com.sl.cbclient.R;

public class TryBuyerDoMissionActivity$$ViewBinder implements g<com.sl.cbclient.activity.TryBuyerDoMissionActivity> {

  @Override
  public void a(final c finder, final com.sl.cbclient.activity.TryBuyerDoMissionActivity target, Object source) {
    View view;
    view = finder.a(source, R.id.pdprice, "field 'pdprice'");
    target.pdPrice = finder.a(view, R.id.pdprice, "field 'pdprice'");
    view = finder.a(source, R.id.cancle_task, "field 'cancle_task'");
    target.cancelTask = finder.a(view, R.id.cancle_task, "field 'cancle_task'");
    view = finder.a(source, R.id.name2key, "field 'name2key'");
    target.name2key = finder.a(view, R.id.name2key, "field 'name2key'");
    view = finder.a(source, R.id.integral_task_image, "field 'integral_task_image'");
    target.integralTaskImage = finder.a(view, R.id.integral_task_image, "field 'integral_task_image'");
    view = finder.a(source, R.id.do_task_resetImage, "field 'do_task_resetImage'");
    target.doTaskResetImage = finder.a(view, R.id.do_task_resetImage, "field 'do_task_resetImage'");
    view = finder.a(source, R.id.needwarning, "field 'needwarning'");
    target.needWarning = finder.a(view, R.id.needwarning, "field 'needwarning'");
    view = finder.a(source, R.id.do_task_back, "field 'do_task_back'");
    target.doTaskBack = finder.a(view, R.id.do_task_back, "field 'do_task_back'");
    view = finder.a(source, R.id.shop_name, "field 'shop_name'");
    target.shopName = finder.a(view, R.id.shop_name, "field 'shop_name'");
    view = finder.a(source, R.id.copy, "field 'copy'");
    target.copy = finder.a(view, R.id.copy, "field 'copy'");
    view = finder.a(source, R.id.do_task_shot, "field 'do_task_shot'");
    target.doTaskShot = finder.a(view, R.id.do_task_shot, "field 'do_task_shot'");
    view = finder.a(source, R.id.sellerContactQQ, "field 'sellerContactQQ'");
    target.sellerContactQQ = finder.a(view, R.id.sellerContactQQ, "field 'sellerContactQQ'");
    view = finder.a(source, R.id.searchkey, "field 'searchkey'");
    target.searchKey = finder.a(view, R.id.searchkey, "field 'searchkey'");
    view = finder.a(source, R.id.integral_task_name, "field 'integral_task_name'");
    target.integralTaskName = finder.a(view, R.id.integral_task_name, "field 'integral_task_name'");
    view = finder.a(source, R.id.searchTipLayout, "field 'searchTipLayout'");
    target.searchTipLayout = finder.a(view, R.id.searchTipLayout, "field 'searchTipLayout'");
    view = finder.a(source, R.id.pricepart, "field 'pricepart'");
    target.pricePart = finder.a(view, R.id.pricepart, "field 'pricepart'");
    view = finder.a(source, R.id.classify, "field 'classify'");
    target.classify = finder.a(view, R.id.classify, "field 'classify'");
    view = finder.a(source, R.id.image_style, "field 'gridView'");
    target.gridView = finder.a(view, R.id.image_style, "field 'gridView'");
    view = finder.a(source, R.id.searchkey_name, "field 'searchkey_name'");
    target.searchKeyName = finder.a(view, R.id.searchkey_name, "field 'searchkey_name'");
    view = finder.a(source, R.id.searchTip, "field 'searchTip'");
    target.searchTip = finder.a(view, R.id.searchTip, "field 'searchTip'");
    view = finder.a(source, R.id.submit, "field 'submit'");
    target.submit = finder.a(view, R.id.submit, "field 'submit'");
    view = finder.a(source, R.id.namecopy, "field 'namecopy'");
    target.nameCopy = finder.a(view, R.id.namecopy, "field 'namecopy'");
    view = finder.a(source, R.id.header, "field 'header'");
    target.header = finder.a(view, R.id.header, "field 'header'");
    view = finder.a(source, R.id.namelayout, "field 'namelayout'");
    target.nameLayout = finder.a(view, R.id.namelayout, "field 'namelayout'");
    view = finder.a(source, R.id.sortLayout, "field 'sortLayout'");
    target.sortLayout = finder.a(view, R.id.sortLayout, "field 'sortLayout'");
    view = finder.a(source, R.id.type, "field 'type'");
    target.type = finder.a(view, R.id.type, "field 'type'");
    view = finder.a(source, R.id.price, "field 'price'");
    target.price = finder.a(view, R.id.price, "field 'price'");
    view = finder.a(source, R.id.sellerContactQQLayout, "field 'sellerContactQQLayout'");
    target.sellerContactQQLayout = finder.a(view, R.id.sellerContactQQLayout, "field 'sellerContactQQLayout'");
    view = finder.a(source, R.id.warn_str, "field 'warn_str'");
    target.warnStr = finder.a(view, R.id.warn_str, "field 'warn_str'");
    view = finder.a(source, R.id.sortStr, "field 'sortStr'");
    target.sortStr = finder.a(view, R.id.sortStr, "field 'sortStr'");
    view = finder.a(source, R.id.todo, "field 'todo'");
    target.todo = finder.a(view, R.id.todo, "field 'todo'");
    view = finder.a(source, R.id.shopAddress, "field 'shopAddress'");
    target.shopAddress = finder.a(view, R.id.shopAddress, "field 'shopAddress'");
    view = finder.a(source, R.id.missionType, "field 'misType'");
    target.misType = finder.a(view, R.id.missionType, "field 'misType'");
    view = finder.a(source, R.id.address, "field 'localAddress'");
    target.localAddress = finder.a(view, R.id.address, "field 'localAddress'");
    view = finder.a(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.a(view, R.id.searchLayout, "field 'searchLayout'");
  }

  @Override
  public void a(com.sl.cbclient.activity.TryBuyerDoMissionActivity target) {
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
