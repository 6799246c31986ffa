/*
 * Drives the account tab's binding rows and money screens in Robolectric against the stub server,
 * and checks both what each screen shows and what StubServer.state() records afterward. Each test
 * boots with Screens.boot. It then reaches its screen through the helpers at the end: accountTab
 * signs in and builds HomeActivity, openRow taps a row and takes the screen it starts, and
 * openAccounts and openBindScreen go one level deeper. It acts as a user would and reads the
 * stub's data to confirm each request landed. Tests that change stub data do so before opening a
 * screen, so the screen loads the changed data.
 */
package com.sl.cbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.activity.BundingPhoneActivity;
import com.sl.cbclient.activity.BundingQQActivity;
import com.sl.cbclient.activity.BundingTaoBaoActivity;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.PhotoPickActivity;
import com.sl.cbclient.activity.SetPayPwActivity;
import com.sl.cbclient.activity.TBAcountActivity;
import com.sl.cbclient.activity.TBScreenShotSampleActivity;
import com.sl.cbclient.activity.WithDrawCashActivity;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.ResultDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** J28–J33: the account tab's binding rows and the money screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BindingMoneyTest {

    /**
     * Set by accountTab on every openRow; only j32 uses it afterward, cycling this same home
     * screen to see its refreshed balance.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        Screens.boot();
    }

    @After
    public void tearDown() {
        Screens.idle();
    }

    @Test
    public void j28SampleOpensFromBindScreen() {
        // The sample is reached from the bind screen, which openBindScreen opens from the add cell
        // of the account list.
        BundingTaoBaoActivity bind = openBindScreen();
        bind.findViewById(R.id.sample_tb).performClick();
        Activity sample = Screens.next();
        assertTrue(sample instanceof TBScreenShotSampleActivity);
        // A non-null drawable shows the sample screenshot was actually loaded into the image view,
        // not just laid out.
        assertNotNull(((ImageView) sample.findViewById(R.id.tb_sample_shot)).getDrawable());
        sample.findViewById(R.id.back).performClick();
        // The back button finishes the sample screen rather than starting another.
        assertTrue(sample.isFinishing());
    }

    @Test
    public void j29AccountsSetDefaultAndBindWithScreenshot() throws Exception {
        TBAcountActivity list = openAccounts();
        String shown = Screens.texts(list);
        // The newline after the first name keeps this check from being satisfied by the longer
        // second name, which starts with the same text.
        assertTrue(shown, shown.contains("tb_xiaoming\n") && shown.contains("tb_xiaoming_2"));
        assertFalse(shown, shown.contains("tb_xiaoming_new")); // status 1, in review
        // Adding two accounts in j29AtMostFiveAccounts turns this figure from 2 to 0, so every
        // stored account, in review or not, counts against a limit of five.
        assertTrue(shown, shown.contains("还可以绑定2个账号"));

        // Cell 1 is the second shown account; ticking it must move the fixed flag on the server
        // from 601 to 602 and store the name locally under defaultTb.
        cell(list, 1).findViewById(R.id.check).performClick();
        Screens.waitFor("setDefault", () -> StubServer.state().find("accounts", 602).optBoolean("fixed"));
        assertFalse(StubServer.state().find("accounts", 601).optBoolean("fixed"));
        assertEquals("tb_xiaoming_2", PreferenceUtil.get("defaultTb", "", list));

        // Position 2, after the two shown accounts, is the add cell that opens the bind screen.
        cell(list, 2).findViewById(R.id.go_to_task).performClick();
        BundingTaoBaoActivity bind = (BundingTaoBaoActivity) Screens.next();
        // The bind screen keeps the upload signature in its private field policy; picking before
        // it is set would start an upload without it.
        Screens.waitFor("upload signature", () -> field(bind, "policy") != null); // the user looks for a picture meanwhile
        String picture = Screens.insertImage("tb-shot.png");
        bind.findViewById(R.id.image_one).performClick();
        // Robolectric does not run a started activity, so the picker is built from the very intent
        // the bind screen started, and its result is handed back with receiveResult.
        Intent pickIntent = shadowOf(bind).getNextStartedActivityForResult().intent;
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, pickIntent).setup().get();
        Intent picked = Screens.pick(pick, picture);
        assertTrue(picked.getSerializableExtra("photoList").toString().contains(picture));
        shadowOf(bind).receiveResult(pickIntent, shadowOf(pick).getResultCode(), picked);
        // Captured right after the result arrives, while the upload is running, so the wait below
        // ends when that upload does.
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor("upload", () -> !loading.isShowing());

        ((EditText) bind.findViewById(R.id.taobao_account)).setText("tb_xiaoming_3");
        bind.findViewById(R.id.submit).performClick();
        // The loading dialog may still be the latest one, so the wait needs a showing
        // ResultDialog, not just any dialog.
        Screens.waitFor("bind dialog", () -> ShadowDialog.getLatestDialog() instanceof ResultDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ResultDialog dialog = (ResultDialog) ShadowDialog.getLatestDialog();
        assertEquals("成功绑定淘宝，等待管理审核，是否继续绑定",
                ((TextView) dialog.getContentView().findViewById(R.id.warning)).getText().toString());
        JSONObject added = account("tb_xiaoming_3");
        // Status 1 is the in-review state that keeps an account off the list, as in the check at
        // the top of this test.
        assertEquals(1, added.getInt("status"));
        // The stored imgPath is a URL; only its path is the key under which the stub keeps the
        // uploaded file.
        assertNotNull(StubServer.state().file(Uri.parse(added.getString("imgPath")).getPath()));

        BundingTaoBaoActivity again = openBindScreen(); // a new bind screen has no screenshot yet
        ((EditText) again.findViewById(R.id.taobao_account)).setText("tb_xiaoming_4");
        again.findViewById(R.id.submit).performClick();
        Screens.waitFor("refusal", () -> "请上传淘宝账号截图".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j29AtMostFiveAccounts() throws Exception {
        // Both extra accounts belong to user 1 and are added before the list opens, so the screen
        // counts them when it loads.
        JSONArray accounts = StubServer.state().data().getJSONArray("accounts");
        accounts.put(new JSONObject().put("id", 604).put("userId", 1).put("name", "tb_a").put("status", 1));
        accounts.put(new JSONObject().put("id", 605).put("userId", 1).put("name", "tb_b").put("status", 1));
        TBAcountActivity list = openAccounts();
        assertTrue(Screens.texts(list).contains("还可以绑定0个账号"));
        cell(list, 2).findViewById(R.id.go_to_task).performClick();
        assertEquals("无法绑定更多账号", ShadowToast.getTextOfLatestToast());
        // The refusal shows a toast and starts no screen at all.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void j30BindQq() throws Exception {
        BundingQQActivity qq = (BundingQQActivity) openRow(R.id.bunding_qq);
        EditText input = (EditText) qq.findViewById(R.id.qq);
        // The hint is filled from the number the server already holds, so a matching hint means
        // listQQ has answered.
        Screens.waitFor("listQQ", () -> "12345678".equals(String.valueOf(input.getHint())));
        input.setText("87654321");
        qq.findViewById(R.id.submit).performClick();
        Screens.waitFor("saveContactQQ", qq::isFinishing);
        assertEquals("绑定QQ成功", ShadowToast.getTextOfLatestToast());
        // The saved list holds only the new number, so saving replaces the earlier one instead of
        // appending to it.
        assertEquals("[\"87654321\"]", StubServer.state().currentUser().getJSONArray("qqs").toString());
    }

    @Test
    public void j31BindPhone() throws Exception {
        BundingPhoneActivity phone = (BundingPhoneActivity) openRow(R.id.bunding_bank);
        phone.findViewById(R.id.submit).performClick();
        // An empty form is refused with a toast before any request, so no wait is needed.
        assertEquals("正确填写登录信息", ShadowToast.getTextOfLatestToast());

        ((EditText) phone.findViewById(R.id.member_phone)).setText("13900000009");
        TextView codeButton = (TextView) phone.findViewById(R.id.get_member_code);
        codeButton.performClick();
        Screens.waitFor("countdown", () -> codeButton.getText().toString().endsWith("s后重新获取"));
        String code = StubServer.state().smsCode("13900000009");
        // A second tap during the countdown must not request a new code: the stub still holds the
        // same code half a second later.
        codeButton.performClick();
        Thread.sleep(500);
        assertEquals(code, StubServer.state().smsCode("13900000009"));
        ((EditText) phone.findViewById(R.id.member_code)).setText(code);
        phone.findViewById(R.id.submit).performClick();
        Screens.waitFor("bindMobile", phone::isFinishing);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", StubServer.state().currentUser().getString("mobile"));
        // After a minute of idle time the button shows its first label again, so the countdown
        // runs for no longer than that.
        Screens.idleFor(60_000);
        assertEquals("获取验证码", codeButton.getText().toString());
    }

    @Test
    public void j32WithdrawLowersBalanceOnAccountTab() throws Exception {
        WithDrawCashActivity cash = (WithDrawCashActivity) openRow(R.id.to_drawing);
        // The stub keeps money in cents: 123.45 shown is 12345 stored, and withdrawing 23.45
        // leaves 12345 − 2345 = 10000, shown as 100.00.
        Screens.waitFor("balance", () -> Screens.texts(cash).contains("可提现金额：123.45"));
        cash.findViewById(R.id.withdraw_cash_confirm).performClick();
        Screens.waitFor("empty form", () -> "必填项未填写".equals(ShadowToast.getTextOfLatestToast()));

        EditText amount = (EditText) cash.findViewById(R.id.value);
        // A minus key leaves the field empty, so the amount field takes no sign.
        amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MINUS));
        assertEquals("", amount.getText().toString());
        amount.setText("23.45");
        ((EditText) cash.findViewById(R.id.me_account_name)).setText("xiaoming@alipay.example");
        ((EditText) cash.findViewById(R.id.me_account_rellay_name)).setText("小明");
        // A wrong password is tried first, and the right one is then typed into a fresh dialog on
        // the same form.
        payWith(cash, "000000");
        Screens.waitFor("wrong password", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        payWith(cash, "888888");
        Screens.waitFor("withdrawal", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.texts(cash).contains("可提现金额：100.00"));
        assertEquals(10000, StubServer.state().currentUser().getLong("money"));

        cash.finish();
        // Cycling the saved home controller through restart makes the account tab load again and
        // show the lowered balance.
        home.pause().stop().restart().start().resume();
        assertEquals("100.00", ((TextView) home.get().findViewById(R.id.drawCash)).getText().toString());
    }

    @Test
    public void j33NoPayPasswordThenSetIt() throws Exception {
        // An empty pay password on user 1 makes the confirm request lead straight to
        // SetPayPwActivity.
        StubServer.state().set("users", 1, "payPassword", "");
        WithDrawCashActivity cash = (WithDrawCashActivity) openRow(R.id.to_drawing);
        cash.findViewById(R.id.withdraw_cash_confirm).performClick();
        SetPayPwActivity setPw = (SetPayPwActivity) Screens.waitForNext("errorCode 1");

        // As on the phone screen, an empty form is refused with a toast before any request.
        setPw.findViewById(R.id.submit).performClick();
        assertEquals("必填项未填写", ShadowToast.getTextOfLatestToast());
        TextView codeButton = (TextView) setPw.findViewById(R.id.get_member_code);
        codeButton.performClick();
        Screens.waitFor("countdown", () -> codeButton.getText().toString().endsWith("s后重新获取"));
        ((EditText) setPw.findViewById(R.id.member_code)).setText(StubServer.state().smsCode("13800000001"));
        ((EditText) setPw.findViewById(R.id.new_pw)).setText("654321");
        ((EditText) setPw.findViewById(R.id.confirm_pw)).setText("654321");
        setPw.findViewById(R.id.submit).performClick();
        Screens.waitFor("setPassword", setPw::isFinishing);
        assertEquals("重置支付密码成功", ShadowToast.getTextOfLatestToast());
        // Besides the server value, the screen records locally that a pay password now exists.
        assertEquals(true, PreferenceUtil.get("isSetPw", false, setPw));
        assertEquals("654321", StubServer.state().currentUser().getString("payPassword"));
    }

    // ---- helpers ----

    /** The state a login leaves, then the home screen on its account tab. */
    private HomeActivity accountTab() {
        // Robolectric's own builder is used here instead of Screens.home, because j32 needs the
        // controller to cycle the activity.
        Screens.signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.my_layout).performClick();
        Screens.idle();
        // getNextStartedActivity removes each start it returns, so this drains what the home
        // screen started on its own; the next start a test takes is then the one its tap caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the home page's own starts are not this test's
        }
        return home.get();
    }

    /** Taps a row of the account tab and launches the screen it starts (after its request, if any). */
    private Activity openRow(int row) {
        accountTab().findViewById(row).performClick();
        // waitForNext rather than next, because some rows send a request first and start their
        // screen only after it answers.
        return Screens.waitForNext("screen of the row");
    }

    private TBAcountActivity openAccounts() {
        TBAcountActivity list = (TBAcountActivity) openRow(R.id.bunding_taobao);
        // Idling lets the list load and lay out its cells before cell reads them by position.
        Screens.idle();
        return list;
    }

    private BundingTaoBaoActivity openBindScreen() {
        cell(openAccounts(), 2).findViewById(R.id.go_to_task).performClick();
        return (BundingTaoBaoActivity) Screens.next();
    }

    private static ViewGroup cell(TBAcountActivity list, int position) {
        // getChildAt indexes only laid-out children, so a position matches a list item only while
        // all cells are on screen.
        return (ViewGroup) ((GridView) list.findViewById(R.id.tb_account)).getChildAt(position);
    }

    /**
     * Searches accounts of every user by name; a missing name fails the test instead of returning
     * null.
     */
    private static JSONObject account(String name) throws Exception {
        JSONArray accounts = StubServer.state().data().getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (name.equals(accounts.getJSONObject(i).optString("name"))) {
                return accounts.getJSONObject(i);
            }
        }
        throw new AssertionError("no account " + name);
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the class itself, so the field must be declared
            // there, not inherited.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Confirms the form and types the pay password into the dialog it opens. */
    private static void payWith(WithDrawCashActivity cash, String password) {
        // Each call taps confirm again, so every password attempt gets its own newly opened
        // dialog.
        cash.findViewById(R.id.withdraw_cash_confirm).performClick();
        Screens.waitFor("password dialog", () -> ShadowDialog.getLatestDialog() instanceof ResultDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ResultDialog dialog = (ResultDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getContentView().findViewById(R.id.textValue)).setText(password);
        dialog.getPositiveButton().performClick();
    }
}
