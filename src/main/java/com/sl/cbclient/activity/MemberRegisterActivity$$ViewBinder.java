/*
 * Wires the registration screen's views into MemberRegisterActivity's fields. bind looks up each
 * view by its resource id in the given source and casts it to the field's declared type; unbind
 * sets all nine fields back to null. findRequiredView gets a description that names the field, so
 * a layout without one of these ids fails during bind instead of leaving a null field. initViews
 * calls methods on three of these fields, so bind has to run before it.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class MemberRegisterActivity$$ViewBinder<T extends MemberRegisterActivity> implements ViewBinder<T> {
  /**
   * The one view local is reused for every lookup. castView casts to the target field's declared
   * type, so a view of another class fails here.
   */
  @Override public void bind(final Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_qq, "field 'common_qq'");
    target.qqInput = finder.castView(view, R.id.common_qq, "field 'common_qq'");
    view = finder.findRequiredView(source, R.id.member_register_back, "field 'member_register_back'");
    target.backButton = finder.castView(view, R.id.member_register_back, "field 'member_register_back'");
    view = finder.findRequiredView(source, R.id.member_code, "field 'member_code'");
    target.codeInput = finder.castView(view, R.id.member_code, "field 'member_code'");
    view = finder.findRequiredView(source, R.id.get_member_code, "field 'get_member_code'");
    target.getCodeButton = finder.castView(view, R.id.get_member_code, "field 'get_member_code'");
    view = finder.findRequiredView(source, R.id.member_password, "field 'member_password'");
    target.passwordInput = finder.castView(view, R.id.member_password, "field 'member_password'");
    view = finder.findRequiredView(source, R.id.member_phone, "field 'member_phone'");
    target.phoneInput = finder.castView(view, R.id.member_phone, "field 'member_phone'");
    view = finder.findRequiredView(source, R.id.member_confirm_password, "field 'member_confirm_password'");
    target.confirmPasswordInput = finder.castView(view, R.id.member_confirm_password, "field 'member_confirm_password'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submitButton = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.invite, "field 'invite'");
    target.inviteInput = finder.castView(view, R.id.invite, "field 'invite'");
  }

  /**
   * After unbind, any code that still reaches these fields finds null.
   */
  @Override public void unbind(T target) {
    target.qqInput = null;
    target.backButton = null;
    target.codeInput = null;
    target.getCodeButton = null;
    target.passwordInput = null;
    target.phoneInput = null;
    target.confirmPasswordInput = null;
    target.submitButton = null;
    target.inviteInput = null;
  }
}
