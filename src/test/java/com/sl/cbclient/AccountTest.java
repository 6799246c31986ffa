/*
 * Drives the account screens end to end under Robolectric against StubServer, whose state()
 * exposes the stub's users, captcha, SMS codes, devices and current session for assertions.
 * Screens starts and tracks activities: launch opens a screen, next returns the screen started
 * after it, and waitFor takes a label and a condition to wait on. Each test checks both what the
 * UI shows (toasts, texts, activity classes) and what reached the stub or the preferences.
 */
package com.sl.cbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.sl.cbclient.activity.GuideingActivity;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.MemberInfoActivity;
import com.sl.cbclient.activity.MemberLoginActivity;
import com.sl.cbclient.activity.MemberRegisterActivity;
import com.sl.cbclient.activity.OriginActivity;
import com.sl.cbclient.activity.ResetPwActivity;
import com.sl.cbclient.activity.UpdatePwActivity;
import com.sl.cbclient.net.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** J1–J8: splash, guide, log in, register, reset password, log out, change password, member info. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Screens.boot();
    }

    @After
    public void tearDown() {
        Screens.idle();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Only the most recent toast counts, so the expected text must be the last toast shown when
     * the condition is checked.
     */
    private static void waitForToast(String text) {
        Screens.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setText fills the field directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the click listener at once; replies from the stub arrive later, which is
     * why waits follow clicks that send requests.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Types phone, password and the captcha the screen shows, and taps login. */
    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.member_phone, phone);
        type(login, R.id.member_password, password);
        // The captcha value comes from the stub's state, not from the image the screen shows.
        type(login, R.id.member_captcha, StubServer.state().captcha());
        click(login, R.id.login);
    }

    /**
     * Idles 1000 ms, long enough in these tests for the splash screen to start its next screen,
     * and returns that screen.
     */
    private static Activity splash() {
        Screens.launch(OriginActivity.class, null);
        Screens.idleFor(1000);
        return Screens.next();
    }

    @Test
    public void j1SplashRecordsDeviceAndRoutes() throws Exception {
        // On first run the splash screen registers the device with the stub under its push
        // registration id and, with no preferences set, goes to the guide.
        Screens.launch(OriginActivity.class, null);
        String id = JPushInterface.getRegistrationID(ctx());
        Screens.waitFor("device saved", () -> StubServer.state().data().optJSONArray("devices").length() > 0);
        JSONObject device = StubServer.state().data().getJSONArray("devices").getJSONObject(0);
        assertEquals(id, device.getString("registrationId"));
        assertEquals("Android", device.getString("deviceType"));
        Screens.idleFor(1000);
        assertEquals(GuideingActivity.class, Screens.next().getClass());

        // After that the preferences pick the route: a visit that is not the first goes to login,
        // and a saved login status goes to home.
        PreferenceUtil.put("isFirstVisit", false, ctx());
        assertEquals(MemberLoginActivity.class, splash().getClass());
        PreferenceUtil.put("loginStatus", true, ctx());
        assertEquals(HomeActivity.class, splash().getClass());
    }

    @Test
    public void j2GuideSkipToLogin() {
        Activity guide = splash();
        // Only the page at index 2 shows the skip button; index 1 keeps it INVISIBLE.
        ViewPager pages = (ViewPager) guide.findViewById(R.id.content);
        View skip = guide.findViewById(R.id.button_skip);
        pages.setCurrentItem(1);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skipping records that the first visit is over and opens login.
        skip.performClick();
        assertFalse((Boolean) PreferenceUtil.get("isFirstVisit", true, ctx()));
        assertEquals(MemberLoginActivity.class, Screens.next().getClass());
    }

    @Test
    public void j3LogInWithCaptcha() throws Exception {
        Activity login = Screens.launch(MemberLoginActivity.class, null);
        ImageView captcha = (ImageView) login.findViewById(R.id.captcha_image);
        // The captcha loads asynchronously; the wait ends once the image holds a bitmap.
        Screens.waitFor("captcha image", () -> captcha.getDrawable() instanceof BitmapDrawable);
        assertNotNull(StubServer.state().captcha());

        type(login, R.id.member_phone, "13800000001");
        // With the password and captcha empty, the screen rejects the form itself, so the toast is
        // checked at once without waiting.
        click(login, R.id.login);
        assertEquals("正确填写登录信息", ShadowToast.getTextOfLatestToast());

        // The stub refuses a wrong password and opens no session.
        logIn(login, "13800000001", "wrong-pw");
        waitForToast("手机号或密码错误");
        assertNull(StubServer.state().currentUser());

        // Correct credentials open home, finish the login screen, and store the login status, user
        // name and invite code in the preferences.
        logIn(login, "13800000001", "123456");
        assertEquals(HomeActivity.class, Screens.waitForNext("home").getClass());
        assertTrue(login.isFinishing());
        assertEquals(1L, StubServer.state().currentUser().getLong("id"));
        assertEquals(true, PreferenceUtil.get("loginStatus", false, ctx()));
        assertEquals("小明", PreferenceUtil.get("userName", "", ctx()));
        assertEquals("K8M2QX", PreferenceUtil.get("inviteCode", "", ctx()));
    }

    @Test
    public void j4RegisterWithSmsCode() throws Exception {
        // Registration sends the Wi-Fi gateway, so the shadow WifiManager gets DHCP info before
        // the screens start.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101a8c0; // the device's Wi-Fi gateway, 192.168.1.1
        shadowOf((WifiManager) ctx().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        Activity login = Screens.launch(MemberLoginActivity.class, null);
        click(login, R.id.to_register);
        Activity register = Screens.next();
        assertEquals(MemberRegisterActivity.class, register.getClass());
        type(register, R.id.member_phone, "13900000009");
        click(register, R.id.get_member_code);
        // Asking for a code makes the stub store one for the phone, and the button switches to its
        // countdown text.
        Screens.waitFor("sms code", () -> StubServer.state().smsCode("13900000009") != null);
        Screens.waitFor("countdown", () -> Screens.texts(register).contains("s后重新获取"));

        type(register, R.id.member_code, StubServer.state().smsCode("13900000009"));
        type(register, R.id.common_qq, "22334455");
        type(register, R.id.member_password, "secret7");
        type(register, R.id.member_confirm_password, "secret7");
        // This is user 1's invite code, as j3 shows, so the new user should be recorded as invited
        // by id 1.
        type(register, R.id.invite, "K8M2QX");
        click(register, R.id.submit);
        assertEquals(MemberLoginActivity.class, Screens.waitForNext("login").getClass());
        // The stored user shows what the screen sent: the typed password, the inviter's id and the
        // gateway as a dotted string.
        JSONObject user = StubServer.state().user("13900000009");
        assertEquals("secret7", user.getString("password"));
        assertEquals(1L, user.getLong("invitedBy"));
        assertEquals("192.168.1.1", user.getString("gateway"));
    }

    @Test
    public void j5ResetPasswordThenLogIn() throws Exception {
        Activity login = Screens.launch(MemberLoginActivity.class, null);
        // Waiting for the captcha first means the later login on this same screen finds one in the
        // stub's state.
        Screens.waitFor("captcha", () -> StubServer.state().captcha() != null);
        click(login, R.id.to_reset_pw);
        Activity reset = Screens.next();
        assertEquals(ResetPwActivity.class, reset.getClass());
        type(reset, R.id.member_phone, "13800000002");
        click(reset, R.id.get_member_code);
        Screens.waitFor("sms code", () -> StubServer.state().smsCode("13800000002") != null);

        type(reset, R.id.member_code, StubServer.state().smsCode("13800000002"));
        type(reset, R.id.new_pw, "newpass1");
        type(reset, R.id.confirm_pw, "newpass1");
        click(reset, R.id.submit);
        waitForToast("重置密码成功");
        // On success the reset screen finishes and hands back to the login screen launched above,
        // which the test then reuses.
        assertTrue(reset.isFinishing());

        logIn(login, "13800000002", "newpass1");
        assertEquals(HomeActivity.class, Screens.waitForNext("home").getClass());
        // Id 2 confirms that the new password logged into the second account.
        assertEquals(2L, StubServer.state().currentUser().getLong("id"));
    }

    /** Home → account tab → settings, as FragmentFou starts it (for result 10). */
    private static Activity settings(HomeActivity home) {
        click(home, R.id.my_layout);
        click(home, R.id.to_setting);
        return Screens.next();
    }

    @Test
    public void j6LogOutFromSettings() {
        HomeActivity home = Screens.home("13800000001");
        Activity setting = settings(home);
        click(setting, R.id.out_login);
        assertTrue(setting.isFinishing());
        Screens.waitFor("session ended", () -> StubServer.state().currentUser() == null);
        // The keys must be gone from the preferences, not just set to false.
        assertFalse(PreferenceUtil.contains2("loginStatus", ctx()));
        assertFalse(PreferenceUtil.contains2("userName", ctx()));

        // The test hands the result to home itself, with RESULT_CANCELED; home then opens login
        // and finishes.
        shadowOf(home).receiveResult(setting.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(MemberLoginActivity.class, Screens.next().getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void j7ChangePassword() throws Exception {
        Activity setting = settings(Screens.home("13800000001"));
        click(setting, R.id.update_pw);
        Activity update = Screens.next();
        assertEquals(UpdatePwActivity.class, update.getClass());
        // With every field empty, the screen rejects the form itself, so the toast is checked
        // without waiting.
        click(update, R.id.updatapw_context_btn);
        assertEquals("信息未填写完整", ShadowToast.getTextOfLatestToast());

        type(update, R.id.updatapw_old_pw, "000000");
        type(update, R.id.updatapw_new_pw, "654321");
        type(update, R.id.updatapw_confirm_pw, "654321");
        click(update, R.id.updatapw_context_btn);
        // The stub refuses the wrong old password.
        waitForToast("原密码错误");

        // Only the old password changes; the new and confirm fields keep their values from the
        // previous try.
        type(update, R.id.updatapw_old_pw, "123456");
        click(update, R.id.updatapw_context_btn);
        waitForToast("修改密码成功");
        assertEquals("654321", StubServer.state().user("13800000001").getString("password"));
        // After the change the login status is cleared, and two screens start in turn: home first,
        // then login.
        assertFalse(PreferenceUtil.contains2("loginStatus", ctx()));
        Activity again = Screens.next();
        assertEquals(HomeActivity.class, again.getClass());
        assertEquals(MemberLoginActivity.class, Screens.next().getClass());
    }

    @Test
    public void j8MemberInfoShowsProfile() {
        HomeActivity home = Screens.home("13800000001");
        click(home, R.id.my_layout);
        click(home, R.id.to_member_info);
        Activity info = Screens.next();
        assertEquals(MemberInfoActivity.class, info.getClass());
        // The profile loads asynchronously, so the test waits for the invite-code line and then
        // checks the other fields in one read of the screen's texts.
        Screens.waitFor("profile", () -> Screens.texts(info).contains("邀请码：K8M2QX"));
        String shown = Screens.texts(info);
        assertTrue(shown, shown.contains("用户名：小明") && shown.contains("手机号：13800000001") && shown.contains("余额：123.45"));
    }
}
