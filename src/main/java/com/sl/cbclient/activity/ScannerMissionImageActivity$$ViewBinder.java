/*
 * Fills the two ImageView fields of the scanner image screen from views looked up by id in the
 * given source, and nulls them on unbind. The Object overloads cast the target and hand off to the
 * typed methods, so a target of another class fails with ClassCastException.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class ScannerMissionImageActivity$$ViewBinder implements ViewBinder {
  public void bind(Finder finder, final ScannerMissionImageActivity target, Object source) {
    View view;
    // findRequiredView fails binding outright when the id is absent, so the fields are never
    // silently left null.
    view = finder.findRequiredView(source, R.id.scanner_image, "field \'scannerimage\'");
    target.scannerImage = finder.castView(view, R.id.scanner_image, "field \'scannerimage\'");
    view = finder.findRequiredView(source, R.id.back, "field \'back\'");
    target.backButton = finder.castView(view, R.id.back, "field \'back\'");
  }

  @Override
  public void bind(Finder finder, Object target, Object source) {
    bind(finder, (ScannerMissionImageActivity) target, source);
  }

  public void unbind(ScannerMissionImageActivity target) {
    target.scannerImage = null;
    target.backButton = null;
  }

  @Override
  public void unbind(Object target) {
    unbind((ScannerMissionImageActivity) target);
  }
}
