package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class SellerShowDetailActivity$$ViewBinder
  implements ViewBinder
{
  public void bindViews(Finder finder, SellerShowDetailActivity target, Object source)
  {
    target.viewOtherNum = finder.castView(finder.findRequiredView(source, R.id.viewOtherNum, "field 'viewOtherNum'"), R.id.viewOtherNum, "field 'viewOtherNum'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.task_back, "field 'back'"), R.id.task_back, "field 'back'");
    target.copyQQ = finder.castView(finder.findRequiredView(source, R.id.copyQQ, "field 'copyQQ'"), R.id.copyQQ, "field 'copyQQ'");
    target.chattingType = finder.castView(finder.findRequiredView(source, R.id.chattingType, "field 'chattingType'"), R.id.chattingType, "field 'chattingType'");
    target.price = finder.castView(finder.findRequiredView(source, R.id.pdprice, "field 'pdprice'"), R.id.pdprice, "field 'pdprice'");
    target.warningLayout = finder.castView(finder.findRequiredView(source, R.id.warning, "field 'warning'"), R.id.warning, "field 'warning'");
    target.searchTip = finder.castView(finder.findRequiredView(source, R.id.searchTip, "field 'searchTip'"), R.id.searchTip, "field 'searchTip'");
    target.copySearchWord = finder.castView(finder.findRequiredView(source, R.id.copySearchWord, "field 'copy'"), R.id.copySearchWord, "field 'copy'");
    target.searchWord = finder.castView(finder.findRequiredView(source, R.id.searchWord, "field 'searchWord'"), R.id.searchWord, "field 'searchWord'");
    target.viewTimeMinute = finder.castView(finder.findRequiredView(source, R.id.viewTimeMinute, "field 'viewTimeMinute'"), R.id.viewTimeMinute, "field 'viewTimeMinute'");
    target.cancelTask = finder.castView(finder.findRequiredView(source, R.id.cancel_task, "field 'cancel_task'"), R.id.cancel_task, "field 'cancel_task'");
    target.submit = finder.castView(finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
    target.sellerQQ = finder.castView(finder.findRequiredView(source, R.id.sellerQQ, "field 'sellerQQ'"), R.id.sellerQQ, "field 'sellerQQ'");
    target.sendBack = finder.castView(finder.findRequiredView(source, R.id.sendback, "field 'sendback'"), R.id.sendback, "field 'sendback'");
    target.basicBonus = finder.castView(finder.findRequiredView(source, R.id.basicBonus, "field 'basicBonus'"), R.id.basicBonus, "field 'basicBonus'");
    target.warnStr = finder.castView(finder.findRequiredView(source, R.id.warn_str, "field 'warn_str'"), R.id.warn_str, "field 'warn_str'");
    target.searchPrice = finder.castView(finder.findRequiredView(source, R.id.searchPrice, "field 'searchPrice'"), R.id.searchPrice, "field 'searchPrice'");
    target.compareItemNum = finder.castView(finder.findRequiredView(source, R.id.compareItemNum, "field 'compareItemNum'"), R.id.compareItemNum, "field 'compareItemNum'");
    target.taskImage = finder.castView(finder.findRequiredView(source, R.id.task_image, "field 'task_image'"), R.id.task_image, "field 'task_image'");
    target.taskName = finder.castView(finder.findRequiredView(source, R.id.task_name, "field 'taskname'"), R.id.task_name, "field 'taskname'");
  }

  @Override
  public void bind(Finder finder, Object target, Object source)
  {
    bindViews(finder, (SellerShowDetailActivity)target, source);
  }

  @Override
  public void unbind(Object target)
  {
    unbindViews((SellerShowDetailActivity)target);
  }

  public void unbindViews(SellerShowDetailActivity target)
  {
    target.viewOtherNum = null;
    target.back = null;
    target.copyQQ = null;
    target.chattingType = null;
    target.price = null;
    target.warningLayout = null;
    target.searchTip = null;
    target.copySearchWord = null;
    target.searchWord = null;
    target.viewTimeMinute = null;
    target.cancelTask = null;
    target.submit = null;
    target.sellerQQ = null;
    target.sendBack = null;
    target.basicBonus = null;
    target.warnStr = null;
    target.searchPrice = null;
    target.compareItemNum = null;
    target.taskImage = null;
    target.taskName = null;
  }
}
