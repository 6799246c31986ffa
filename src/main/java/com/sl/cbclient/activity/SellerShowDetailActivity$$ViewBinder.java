package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.cbclient.R;

public class SellerShowDetailActivity$$ViewBinder
  implements ViewBinder
{
  public void bindViews(Finder paramViewFinder, SellerShowDetailActivity paramSellerShowDetailActivity, Object paramObject)
  {
    paramSellerShowDetailActivity.viewOtherNum = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.viewOtherNum, "field 'viewOtherNum'"), R.id.viewOtherNum, "field 'viewOtherNum'"));
    paramSellerShowDetailActivity.back = ((ImageView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.task_back, "field 'back'"), R.id.task_back, "field 'back'"));
    paramSellerShowDetailActivity.copyQQ = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.copyQQ, "field 'copyQQ'"), R.id.copyQQ, "field 'copyQQ'"));
    paramSellerShowDetailActivity.chattingType = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.chattingType, "field 'chattingType'"), R.id.chattingType, "field 'chattingType'"));
    paramSellerShowDetailActivity.price = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.pdprice, "field 'pdprice'"), R.id.pdprice, "field 'pdprice'"));
    paramSellerShowDetailActivity.warningLayout = ((RelativeLayout)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.warning, "field 'warning'"), R.id.warning, "field 'warning'"));
    paramSellerShowDetailActivity.searchTip = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.searchTip, "field 'searchTip'"), R.id.searchTip, "field 'searchTip'"));
    paramSellerShowDetailActivity.copySearchWord = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.copySearchWord, "field 'copy'"), R.id.copySearchWord, "field 'copy'"));
    paramSellerShowDetailActivity.searchWord = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.searchWord, "field 'searchWord'"), R.id.searchWord, "field 'searchWord'"));
    paramSellerShowDetailActivity.viewTimeMinute = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.viewTimeMinute, "field 'viewTimeMinute'"), R.id.viewTimeMinute, "field 'viewTimeMinute'"));
    paramSellerShowDetailActivity.cancelTask = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.cancel_task, "field 'cancel_task'"), R.id.cancel_task, "field 'cancel_task'"));
    paramSellerShowDetailActivity.submit = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'"));
    paramSellerShowDetailActivity.sellerQQ = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.sellerQQ, "field 'sellerQQ'"), R.id.sellerQQ, "field 'sellerQQ'"));
    paramSellerShowDetailActivity.sendBack = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.sendback, "field 'sendback'"), R.id.sendback, "field 'sendback'"));
    paramSellerShowDetailActivity.basicBonus = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.basicBonus, "field 'basicBonus'"), R.id.basicBonus, "field 'basicBonus'"));
    paramSellerShowDetailActivity.warnStr = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.warn_str, "field 'warn_str'"), R.id.warn_str, "field 'warn_str'"));
    paramSellerShowDetailActivity.searchPrice = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.searchPrice, "field 'searchPrice'"), R.id.searchPrice, "field 'searchPrice'"));
    paramSellerShowDetailActivity.compareItemNum = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.compareItemNum, "field 'compareItemNum'"), R.id.compareItemNum, "field 'compareItemNum'"));
    paramSellerShowDetailActivity.taskImage = ((ImageView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.task_image, "field 'task_image'"), R.id.task_image, "field 'task_image'"));
    paramSellerShowDetailActivity.taskName = ((TextView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.task_name, "field 'taskname'"), R.id.task_name, "field 'taskname'"));
  }

  @Override
  public void bind(Finder paramViewFinder, Object paramObject1, Object paramObject2)
  {
    bindViews(paramViewFinder, (SellerShowDetailActivity)paramObject1, paramObject2);
  }

  @Override
  public void unbind(Object paramObject)
  {
    unbindViews((SellerShowDetailActivity)paramObject);
  }

  public void unbindViews(SellerShowDetailActivity paramSellerShowDetailActivity)
  {
    paramSellerShowDetailActivity.viewOtherNum = null;
    paramSellerShowDetailActivity.back = null;
    paramSellerShowDetailActivity.copyQQ = null;
    paramSellerShowDetailActivity.chattingType = null;
    paramSellerShowDetailActivity.price = null;
    paramSellerShowDetailActivity.warningLayout = null;
    paramSellerShowDetailActivity.searchTip = null;
    paramSellerShowDetailActivity.copySearchWord = null;
    paramSellerShowDetailActivity.searchWord = null;
    paramSellerShowDetailActivity.viewTimeMinute = null;
    paramSellerShowDetailActivity.cancelTask = null;
    paramSellerShowDetailActivity.submit = null;
    paramSellerShowDetailActivity.sellerQQ = null;
    paramSellerShowDetailActivity.sendBack = null;
    paramSellerShowDetailActivity.basicBonus = null;
    paramSellerShowDetailActivity.warnStr = null;
    paramSellerShowDetailActivity.searchPrice = null;
    paramSellerShowDetailActivity.compareItemNum = null;
    paramSellerShowDetailActivity.taskImage = null;
    paramSellerShowDetailActivity.taskName = null;
  }
}
