package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.R;

public class ScannerMissionImageActivity$$ViewBinder implements g {
  public void a(c finder, final ScannerMissionImageActivity target, Object source) {
    View view;
    view = (View)finder.a(source, R.id.scanner_image, "field \'scannerimage\'");
    target.scannerImage = (ImageView)finder.a(view, R.id.scanner_image, "field \'scannerimage\'");
    view = (View)finder.a(source, R.id.back, "field \'back\'");
    target.backButton = (ImageView)finder.a(view, R.id.back, "field \'back\'");
  }

  @Override
  public void a(c finder, Object target, Object source) {
    a(finder, (ScannerMissionImageActivity) target, source);
  }

  public void a(ScannerMissionImageActivity target) {
    target.scannerImage = null;
    target.backButton = null;
  }

  @Override
  public void a(Object target) {
    a((ScannerMissionImageActivity) target);
  }
}
