/*
 * Robolectric tests that drive the app's notice, push, feedback, invite, share, check-in,
 * settings, recommended-app, contact and helper screens against the stub server. Each test begins
 * from Screens.boot, which resets the server's data and binds NetService, so no test depends on
 * another's state. Screens are reached by clicking the views a user would tap, then launching
 * whatever intent the app started, through Screens.next or waitForNext. Server replies are posted
 * to the paused main looper, so assertions on them sit behind Screens.waitFor. Each test checks
 * what the user sees (texts, toasts, dialogs) and what the stub server stored.
 */
package com.sl.cbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sl.cbclient.activity.AddCircleActivity;
import com.sl.cbclient.activity.AppDetailActivity;
import com.sl.cbclient.activity.AppSettingActivity;
import com.sl.cbclient.activity.DTScreenShotsSampleActivity;
import com.sl.cbclient.activity.FeedBackActivity;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.InviteFriendActivity;
import com.sl.cbclient.activity.NominateAppActivity;
import com.sl.cbclient.activity.NotificationActivity;
import com.sl.cbclient.activity.ScannerMissionImageActivity;
import com.sl.cbclient.activity.SetPayPwActivity;
import com.sl.cbclient.activity.TBScreenShotSampleActivity;
import com.sl.cbclient.activity.UnconnActivity;
import com.sl.cbclient.activity.UpdatePwActivity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import stub.StubServer;

/** Notices, push, feedback, invite, share, check-in, settings, recommended apps, contact us, helper screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

    /**
     * The account every signed-in test uses; StubServer.state().user(MOBILE) and signIn must both
     * know it.
     */
    private static final String MOBILE = "13800000001";

    @Before
    public void setUp() {
        // Runs before each test because the stub server, EventBus and the service binding are
        // static and outlive a test.
        Screens.boot();
    }

    @After
    public void tearDown() {
        // Runs whatever the test left queued on the main looper, so its posts do not land in the
        // next test.
        Screens.idle();
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The account tab of a logged-in home screen. */
    private static HomeActivity accountTab() throws Exception {
        // Screens.home writes the login prefs and opens the stub session before HomeActivity
        // starts, so the screen comes up logged in.
        HomeActivity home = Screens.home(MOBILE);
        // The click only switches tabs inside the same HomeActivity, so callers read the
        // account-tab views from the returned home.
        home.findViewById(R.id.my_layout).performClick();
        return home;
    }

    private static Dialog shownDialog() {
        // Fails the test unless the most recent dialog exists and is still showing, so a dialog
        // that closed earlier cannot pass.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * The list keeps child views only for visible rows, so it scrolls to the position and idles
     * 100 ms for layout first. The child index is then relative to the first visible row: position
     * 11 with row 5 first visible is child 6.
     */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        Screens.idleFor(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    // ---- J34 notices ----

    @Test
    public void noticesListPageOpenDelete() throws Exception {
        accountTab().findViewById(R.id.notification).performClick();
        NotificationActivity screen = (NotificationActivity) Screens.waitForNext("notice screen");
        ListView list = ((PullToRefreshListView1) screen.findViewById(R.id.task_list)).getRefreshableView();
        // The first page holds 10 notices, and a seeded title must show among the screen's texts.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(Screens.texts(screen).contains("任务审核通过"));

        // Pulling up loads the next page, which adds 2 rows, so the count reaches 12.
        Screens.pullUp(list);
        Screens.waitFor("second page", () -> list.getAdapter().getCount() == 12);

        // Tapping a row opens a dialog showing that notice's full message.
        row(list, 0).performClick();
        Dialog dialog = shownDialog();
        assertEquals("您的流量任务 107 已审核通过，佣金已到账。",
                ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        // The nagetive button deletes the notice. The row leaves the list (12 to 11), the stub no
        // longer holds notice 701, and the dialog closes.
        dialog.findViewById(R.id.nagetive).performClick();
        Screens.waitFor("row removed", () -> list.getAdapter().getCount() == 11);
        assertNull(StubServer.state().find("notices", 701));
        assertFalse(dialog.isShowing());
    }

    /** A refused reply (session gone) shows the server's msg and still ends the pull, so later tasks run. */
    @Test
    public void noticesRefusedReplyEndsThePull() throws Exception {
        accountTab().findViewById(R.id.notification).performClick();
        NotificationActivity screen = (NotificationActivity) Screens.waitForNext("notice screen");
        ListView list = ((PullToRefreshListView1) screen.findViewById(R.id.task_list)).getRefreshableView();
        // A currentUserId of 0 makes the stub treat the session as gone, so the next list request
        // is refused.
        StubServer.state().data().put("currentUserId", 0);
        Screens.pullUp(list);
        // The toast must carry the msg text from the refused reply.
        Screens.waitFor("the server's msg", () -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        boolean[] ran = {false};
        // AsyncTask.execute runs tasks one after another on a shared executor. This empty task
        // reaches onPostExecute only if the refused pull's task has finished.
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                ran[0] = true;
            }
        }.execute();
        Screens.waitFor("a later AsyncTask", () -> ran[0]);
    }

    // ---- J35 push ----

    @Test
    public void pushOpenedOnColdStartOpensNotices() throws Exception {
        // Only the stub session is opened here, not the login prefs, as when a push is tapped
        // before the app has run.
        StubServer.state().signIn(MOBILE);
        // The static HttpHelper.client is cleared through reflection, so the receiver must cope
        // with a client that is not yet set up.
        Field client = HttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null); // a fresh process: nothing has run HttpHelper.init
        // The JPush opened-notification broadcast, limited to this package, with an empty message
        // extra.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.sl.cbclient")
                .setPackage(app().getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "");
        app().sendBroadcast(opened);
        // The receiver is expected to open the notice list, which then shows the seeded notice
        // text.
        NotificationActivity screen = (NotificationActivity) Screens.waitForNext("notice screen");
        assertTrue(Screens.texts(screen).contains("平台将于本周六凌晨进行系统维护。"));
    }

    // ---- J36 feedback ----

    @Test
    public void feedback() throws Exception {
        accountTab().findViewById(R.id.feedback).performClick();
        FeedBackActivity screen = (FeedBackActivity) Screens.next();
        // Submitting empty text is rejected with a toast and sends nothing.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请填写你的建议或者意见", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.feedback)).setText("  希望增加夜间模式 ");
        // The text has leading and trailing spaces, and the screen finishes once the server
        // accepts it.
        screen.findViewById(R.id.submit).performClick();
        Screens.waitFor("feedback sent", screen::isFinishing);
        assertEquals("提交建议成功", ShadowToast.getTextOfLatestToast());
        JSONArray stored = StubServer.state().data().getJSONArray("feedback");
        // The stored feedback is the trimmed text.
        assertEquals("希望增加夜间模式", stored.getJSONObject(stored.length() - 1).getString("msg"));
    }

    // ---- J37 invite ----

    @Test
    public void inviteCodeQrAndCopy() throws Exception {
        accountTab().findViewById(R.id.to_invite_friend).performClick();
        InviteFriendActivity screen = (InviteFriendActivity) Screens.next();
        // The code comes from the inviteCode pref written by Screens.signIn.
        assertTrue(Screens.texts(screen).contains("邀请码：K8M2QX"));
        // The QR image's pixels are decoded with ZXing, and the encoded text must be the home URL.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("http://app-home.example", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        // The copy button puts the bare code on the clipboard, without its label.
        screen.findViewById(R.id.copy).performClick();
        assertEquals("K8M2QX", Screens.clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        HomeActivity home = accountTab();
        // With the pref removed, the screen must fetch the code from the profile. The label
        // appears only after that reply.
        PreferenceUtil.remove("inviteCode", home);
        home.findViewById(R.id.to_invite_friend).performClick();
        InviteFriendActivity fetched = (InviteFriendActivity) Screens.next();
        Screens.waitFor("the profile's invite code", () -> Screens.texts(fetched).contains("邀请码：K8M2QX"));
    }

    // ---- J38 share ----

    @Test
    public void shareToEachTarget() throws Exception {
        HomeActivity home = Screens.home(MOBILE);
        home.findViewById(R.id.share).performClick();
        Dialog sheet = shownDialog();
        // The click order matches the WeChat scene values (0 chat, 1 moments, 2 favorites), so
        // scene is checked against the loop index.
        int[] wechat = {R.id.weixin, R.id.friend_circle, R.id.weixinstore};
        for (int scene = 0; scene < wechat.length; scene++) {
            sheet.findViewById(wechat[scene]).performClick();
            assertEquals(scene, IWXAPI.lastReq.scene);
            assertEquals("http://www.app.example/downloadMobile",
                    ((WXWebpageObject) IWXAPI.lastReq.message.mediaObject).webpageUrl);
            assertTrue(IWXAPI.lastReq.message.description.startsWith("邀请码：K8M2QX "));
        }
        // The QQ button shares to a friend (no Qzone flag) with req_type 1. Its summary starts
        // with the invite code, like the WeChat description.
        sheet.findViewById(R.id.qqshare).performClick();
        assertFalse(com.tencent.tauth.Tencent.lastShareToQzone);
        assertEquals(1, com.tencent.tauth.Tencent.lastShare.getInt("req_type"));
        assertTrue(com.tencent.tauth.Tencent.lastShare.getString("summary").startsWith("邀请码：K8M2QX "));
        // The Qzone button sets the Qzone flag and points at the same download page.
        sheet.findViewById(R.id.kongjian).performClick();
        assertTrue(com.tencent.tauth.Tencent.lastShareToQzone);
        assertEquals("http://www.app.example/downloadMobile", com.tencent.tauth.Tencent.lastShare.getString("targetUrl"));
        sheet.findViewById(R.id.cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    // ---- J39 check-in ----

    @Test
    public void checkInOnceADay() throws Exception {
        HomeActivity home = Screens.home(MOBILE);
        // money is kept in hundredths. The 0.5 shown below is a rise of 50 in this stored value.
        long before = StubServer.state().user(MOBILE).getLong("money");
        home.findViewById(R.id.check_in).performClick();
        Dialog dialog = shownDialog();
        TextView value = (TextView) dialog.findViewById(R.id.value);
        dialog.findViewById(R.id.btn).performClick();
        // The envelope shows the bonus only after the server replies.
        Screens.waitFor("bonus shown", () -> "0.5".contentEquals(value.getText()));
        assertEquals(before + 50, StubServer.state().user(MOBILE).getLong("money"));
        JSONArray log = StubServer.state().data().getJSONArray("moneyLog");
        // The credit is logged with the daily check-in remark.
        assertEquals("每日签到", log.getJSONObject(log.length() - 1).getString("remark"));
        // A second tap on the same button closes the envelope.
        dialog.findViewById(R.id.btn).performClick();
        Screens.waitFor("envelope closes", () -> !dialog.isShowing());

        // A second check-in on the same day shows the already-checked-in text and leaves money
        // unchanged.
        home.findViewById(R.id.check_in).performClick();
        Dialog again = shownDialog();
        again.findViewById(R.id.btn).performClick();
        TextView againValue = (TextView) again.findViewById(R.id.value);
        Screens.waitFor("already checked in", () -> "今日已签到".contentEquals(againValue.getText()));
        assertEquals(before + 50, StubServer.state().user(MOBILE).getLong("money"));
    }

    // ---- J41 settings ----

    @Test
    public void settingsVersionUpdateCacheLinks() throws Exception {
        accountTab().findViewById(R.id.to_setting).performClick();
        AppSettingActivity screen = (AppSettingActivity) Screens.next();
        assertEquals("当前版本：v1.0.0", ((TextView) screen.findViewById(R.id.vision)).getText().toString());
        // With external storage mounted, the update download has somewhere to write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its SD card
        screen.findViewById(R.id.check_update).performClick();
        // Waits for a dialog that has update_content, because the latest dialog may be another one
        // until the version reply arrives.
        Screens.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_content) != null);
        Dialog ask = shownDialog();
        assertTrue(((TextView) ask.findViewById(R.id.update_content)).getText().toString().contains("新增每日签到红包"));
        // Confirming downloads the package and then starts the installer view intent.
        ask.findViewById(R.id.positive).performClick();
        Screens.waitFor("install intent", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match the stub's /downloadMobile bytes exactly.
        assertTrue(Arrays.equals(StubServer.state().file("/downloadMobile"),
                Files.readAllBytes(new File(install.getData().getPath()).toPath())));
        // A stored pref is set so that clearing the cache can be shown to remove it.
        PreferenceUtil.put("isChooseAutoFresh", true, app());
        screen.findViewById(R.id.clear_cache_layout).performClick();
        shownDialog().findViewById(R.id.positive).performClick();
        assertFalse(PreferenceUtil.contains2("isChooseAutoFresh", app()));

        // Both links start their screens directly, with no server call first.
        screen.findViewById(R.id.update_pw).performClick();
        assertTrue(Screens.next() instanceof UpdatePwActivity);
        screen.findViewById(R.id.update_pay_pw).performClick();
        assertTrue(Screens.next() instanceof SetPayPwActivity);
    }

    // ---- J42 recommended apps ----

    @Test
    public void recommendedAppsPageAndDetail() throws Exception {
        Screens.home(MOBILE).findViewById(R.id.nominate_app).performClick();
        NominateAppActivity screen = (NominateAppActivity) Screens.next();
        ListView list = ((PullToRefreshListView1) screen.findViewById(R.id.nominate_app)).getRefreshableView();
        // Lets the screen's delayed first load start before waiting for its 10 rows.
        Screens.idleFor(600);
        Screens.waitFor("first page", () -> list.getAdapter().getCount() == 10);
        // The list endpoint now answers 500, so this pull fails. The sleep lets the worker
        // thread's reply arrive, and the idle handles it.
        StubServer.state().answer("/AppItemController/getAppLists", 500, "down");
        Screens.pullUp(list);
        Thread.sleep(500);
        Screens.idleFor(100);
        // Restores the normal reply. The next pull must still load the second page, so a failed
        // pull neither adds rows nor blocks later pulls.
        StubServer.state().answer("/AppItemController/getAppLists", 0, null);
        Screens.pullUp(list);
        Screens.waitFor("second page", () -> list.getAdapter().getCount() == 12);
        // A row's size and points are joined by four spaces.
        assertTrue(Screens.texts(screen).contains("3M    40积分"));
        // Scrolls to the last row so its child exists before tapping that row's first app cell.
        row(list, list.getCount() - 1).findViewById(R.id.index_1).performClick();
        assertTrue(Screens.next() instanceof AppDetailActivity);
    }

    // ---- J43 contact us ----

    @Test
    public void contactUs() throws Exception {
        HomeActivity home = Screens.home(MOBILE);
        home.findViewById(R.id.contact_us).performClick();
        Dialog dialog = shownDialog();
        // Each button starts AddCircleActivity while the dialog stays open, so the second button
        // can still be tapped.
        dialog.findViewById(R.id.add_qq_circle).performClick();
        assertTrue(Screens.next() instanceof AddCircleActivity);
        dialog.findViewById(R.id.add_weixin_circle).performClick();
        assertTrue(Screens.next() instanceof AddCircleActivity);
        // The nagetive button closes the dialog.
        dialog.findViewById(R.id.nagetive).performClick();
        assertFalse(dialog.isShowing());
    }

    // ---- J44 static and helper screens ----

    @Test
    public void helperScreensOpen() throws Exception {
        assertTrue(Screens.texts(Screens.launch(UnconnActivity.class, null)).contains("网络连接失败"));
        MainActivity main = Screens.launch(MainActivity.class, null);
        // MainActivity fetches an upload signature asynchronously, and the policy field is set by
        // the time the signature arrives.
        Screens.waitFor("upload signature", () -> main.signature != null);
        assertNotNull(main.policy);
        assertNotNull(Screens.launch(TBScreenShotSampleActivity.class, null).findViewById(R.id.back));
        // The sample screen lists the mission types passed in the missionType string-array extra.
        Intent samples = new Intent(app(), DTScreenShotsSampleActivity.class)
                .putStringArrayListExtra("missionType", new ArrayList<>(Arrays.asList("入店截图", "宝贝底部截图")));
        assertTrue(Screens.texts(Screens.launch(DTScreenShotsSampleActivity.class, samples)).contains("宝贝底部截图"));
        // The image screen receives the picture's address in the url extra and must still build
        // its back button.
        Intent image = new Intent(app(), ScannerMissionImageActivity.class)
                .putExtra("url", "http://cdn.app.example/Img/items/101.png");
        assertNotNull(Screens.launch(ScannerMissionImageActivity.class, image).findViewById(R.id.back));
    }
}
