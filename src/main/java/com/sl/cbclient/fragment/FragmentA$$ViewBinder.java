package com.sl.cbclient.fragment;

import butterknife.ButterKnife.ViewBinder;
import butterknife.ButterKnife.Finder;

import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshGridView;

/**
 * Fills FragmentA's view fields from the inflated layout. The fields are package-visible so this
 * binder can assign them.
 */
public class FragmentA$$ViewBinder<T extends FragmentA> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.pullToRefresh_trybuyer, "field 'pullToRefresh'");
    target.pullToRefresh = (PullToRefreshGridView) finder.castView(view, R.id.pullToRefresh_trybuyer, "field 'pullToRefresh'");
  }

  /**
   * After this, FragmentA's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.pullToRefresh = null;
  }
}
