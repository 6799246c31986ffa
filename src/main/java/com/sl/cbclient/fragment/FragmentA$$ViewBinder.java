/*
 * Copies two required views, found by resource id in the inflated source, into the target
 * fragment's backButton and pullToRefresh fields, and sets both back to null in unbind.
 * ButterKnife.bind in FragmentA.onCreateView reaches this binder.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.ViewBinder;
import butterknife.ButterKnife.Finder;

import android.view.View;

import com.sl.cbclient.R;

public class FragmentA$$ViewBinder<T extends FragmentA> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.pullToRefresh_trybuyer, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pullToRefresh_trybuyer, "field 'pullToRefresh'");
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.pullToRefresh = null;
  }
}
