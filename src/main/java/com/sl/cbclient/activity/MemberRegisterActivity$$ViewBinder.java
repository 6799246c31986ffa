package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;

import com.sl.cbclient.R;

/**
 * Connects each view field of the activity to its layout id; initViews() puts listeners on
 * getCodeButton, submitButton and backButton, so those must be set before it runs.
 */
public class MemberRegisterActivity$$ViewBinder<T extends MemberRegisterActivity> implements g<T> {
  /**
   * Pairs: qqInput common_qq, backButton member_register_back, codeInput member_code,
   * getCodeButton get_member_code, passwordInput member_password, phoneInput member_phone,
   * confirmPasswordInput member_confirm_password, submitButton submit, inviteInput invite.
   */
  @Override public void a(final c finder, final T target, final Object source) {
    View view;
    view = finder.a(source, R.id.common_qq, "field 'common_qq'");
    target.qqInput = finder.a(view, R.id.common_qq, "field 'common_qq'");
    view = finder.a(source, R.id.member_register_back, "field 'member_register_back'");
    target.backButton = finder.a(view, R.id.member_register_back, "field 'member_register_back'");
    view = finder.a(source, R.id.member_code, "field 'member_code'");
    target.codeInput = finder.a(view, R.id.member_code, "field 'member_code'");
    view = finder.a(source, R.id.get_member_code, "field 'get_member_code'");
    target.getCodeButton = finder.a(view, R.id.get_member_code, "field 'get_member_code'");
    view = finder.a(source, R.id.member_password, "field 'member_password'");
    target.passwordInput = finder.a(view, R.id.member_password, "field 'member_password'");
    view = finder.a(source, R.id.member_phone, "field 'member_phone'");
    target.phoneInput = finder.a(view, R.id.member_phone, "field 'member_phone'");
    view = finder.a(source, R.id.member_confirm_password, "field 'member_confirm_password'");
    target.confirmPasswordInput = finder.a(view, R.id.member_confirm_password, "field 'member_confirm_password'");
    view = finder.a(source, R.id.submit, "field 'submit'");
    target.submitButton = finder.a(view, R.id.submit, "field 'submit'");
    view = finder.a(source, R.id.invite, "field 'invite'");
    target.inviteInput = finder.a(view, R.id.invite, "field 'invite'");
  }

  /**
   * Nulls the same nine fields, after which the click handlers would read null.
   */
  @Override public void a(T target) {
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
