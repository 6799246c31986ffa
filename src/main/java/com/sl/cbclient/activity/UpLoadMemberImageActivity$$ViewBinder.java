package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;

public class UpLoadMemberImageActivity$$ViewBinder implements g {
  public void a(final c finder, final UpLoadMemberImageActivity target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.back, "field 'back'");
    //noinspection Constant Conditions,ConstantConditions
    target.backButton = (ImageView) finder.a(view, R.id.back, "field 'back'");
    view = (View) finder.a(source, R.id.member_image, "field 'member_image'");
    //noinspection Constant Conditions,ConstantConditions
    target.memberImageGrid = (GridView) finder.a(view, R.id.member_image, "field 'member_image'");
    view = (View) finder.a(source, R.id.add_image, "field 'add_image'");
    //noinspection Constant Conditions,ConstantConditions
    target.addImageButton = (TextView) finder.a(view, R.id.add_image, "field 'add_image'");
  }

  @Override
  public void a(c finder, Object target, Object source) {
    a(finder, (UpLoadMemberImageActivity) target, source);
  }

  public void a(UpLoadMemberImageActivity target) {
    target.backButton = null;
    target.memberImageGrid = null;
    target.addImageButton = null;
  }

  @Override
  public void a(Object target) {
    a((UpLoadMemberImageActivity) target);
  }
}
