/*
 * Checks the home screen and its four tab pages under Robolectric: tab switching, the double back
 * press to exit, each entry's target screen and intent extras, and the counts and lists built from
 * the stub server's data. Expected values are computed from StubServer.state(), as missions and
 * the month grouping in j12 do, and compared with what the pages show. page finds a tab's fragment
 * through the tag FragmentPagerAdapter gives it. click returns the next started intent without
 * launching it, whereas open launches the started screen.
 */
package com.sl.cbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sl.cbclient.activity.AddCircleActivity;
import com.sl.cbclient.activity.AppSettingActivity;
import com.sl.cbclient.activity.BundingPhoneActivity;
import com.sl.cbclient.activity.BundingQQActivity;
import com.sl.cbclient.activity.BuyerShowActivity;
import com.sl.cbclient.activity.CheckedTaskActivityNew;
import com.sl.cbclient.activity.CheckingTaskActivityNew;
import com.sl.cbclient.activity.FailedTaskActivityNew;
import com.sl.cbclient.activity.FeedBackActivity;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.IntegralTaskActivity;
import com.sl.cbclient.activity.InviteFriendActivity;
import com.sl.cbclient.activity.MemberInfoActivity;
import com.sl.cbclient.activity.MemberLoginActivity;
import com.sl.cbclient.activity.NominateAppActivity;
import com.sl.cbclient.activity.NotificationActivity;
import com.sl.cbclient.activity.ReceivableTaskActivity;
import com.sl.cbclient.activity.SellerShowActivity;
import com.sl.cbclient.activity.TBAcountActivity;
import com.sl.cbclient.activity.TryBuyerActivity;
import com.sl.cbclient.activity.UndoTaskActivityNew;
import com.sl.cbclient.activity.UpLoadMemberImageActivity;
import com.sl.cbclient.activity.WithDrawCashActivity;
import com.sl.cbclient.dialog.ContactUsDialog;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.CheckInDialog;
import com.sl.cbclient.view.PullToRefreshGridView;
import com.sl.cbclient.view.ShareDialog;

import org.json.JSONArray;
import org.json.JSONException;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.StubServer;

/** J9–J13: the home screen, its four tabs and what each tab opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Screens.boot runs before each test.
        Screens.boot();
    }

    @After
    public void tearDown() {
        // Lets queued work run after each test.
        Screens.idle();
    }

    /** The view of tab page 0..3 (FragmentPagerAdapter tags its fragments by pager id and position). */
    private static View page(HomeActivity home, int position) {
        // The tag is "android:switcher:" plus the pager id, a colon and the position; position 1
        // gives the task page. If that fragment is not added, findFragmentByTag returns null and
        // the chained getView throws NullPointerException.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content + ":" + position)
                .getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view and gives the screen the app then started (waiting for the request it sends first). */
    private static Intent click(View root, int id) {
        root.findViewById(id).performClick();
        // Waits on the application's started-activity queue because the start may come after a
        // request. getNextStartedActivity then removes that entry, so the next click sees only its
        // own start.
        Screens.waitFor("a screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks a view and launches the screen the app started, with the app's intent. */
    private static Activity open(View root, int id) {
        root.findViewById(id).performClick();
        return Screens.waitForNext("a screen");
    }

    private static void back(Activity screen) {
        // Sends only the ACTION_DOWN event of the back key.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void j9TabsLoginAndBackTwice() {
        // Launched before any sign-in, the home screen finishes at once and starts
        // MemberLoginActivity.
        HomeActivity out = Screens.launch(HomeActivity.class, null);
        assertTrue(out.isFinishing());
        assertEquals(MemberLoginActivity.class, Screens.next().getClass());

        HomeActivity home = Screens.home("13800000001");
        ViewPager pages = (ViewPager) home.findViewById(R.id.content);
        int[] tabs = {R.id.index_layout, R.id.task_layout, R.id.detail_layout, R.id.my_layout};
        int[] labels = {R.id.index_text, R.id.task_text, R.id.detail_text, R.id.my_text};
        // Visits the tabs out of order (3, 1, 2, 0), so each check depends on the click moving the
        // pager. The chosen tab's label must turn 0xff56abe4.
        for (int i : new int[] {3, 1, 2, 0}) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(i, pages.getCurrentItem());
            assertEquals(0xff56abe4, ((TextView) home.findViewById(labels[i])).getCurrentTextColor());
        }
        // Keys the screen does not handle are not consumed: volume up returns false.
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back press shows the press-again toast and keeps the screen open; the second
        // press finishes it.
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void j10HomePageEntries() throws JSONException {
        // Sets account 601 as the default; the flow and integral entries must pass it as their id
        // extra.
        PreferenceUtil.put("defaultTbValue", 601L, RuntimeEnvironment.getApplication());
        View one = page(Screens.home("13800000001"), 0);

        Activity flow = open(one, R.id.receivable_task);
        assertEquals(ReceivableTaskActivity.class, flow.getClass());
        assertEquals(601L, flow.getIntent().getLongExtra("id", -1));
        Activity integral = open(one, R.id.integral_task);
        assertEquals(IntegralTaskActivity.class, integral.getClass());
        assertEquals(601L, integral.getIntent().getLongExtra("id", -1));
        assertEquals(SellerShowActivity.class, open(one, R.id.seller_show).getClass());
        assertEquals(NominateAppActivity.class, open(one, R.id.nominate_app).getClass());

        Activity shows = open(one, R.id.buyer_show);
        assertEquals(BuyerShowActivity.class, shows.getClass());
        // The buyer-show screen receives the first page's JSON in its resource extra, and its grid
        // must hold as many items as that page's res array.
        JSONArray firstPage = new JSONObject(shows.getIntent().getStringExtra("resource")).getJSONArray("res");
        GridView grid = ((PullToRefreshGridView) shows.findViewById(R.id.pullToRefresh_buyershow)).getRefreshableView();
        assertEquals(firstPage.length(), grid.getAdapter().getCount());
        Activity trials = open(one, R.id.try_buyer);
        assertEquals(TryBuyerActivity.class, trials.getClass());
        assertTrue(Screens.texts(trials).contains("北欧风陶瓷餐具套装"));

        // check_in, share and contact_us each open their own dialog type. The contact dialog's
        // add_qq_circle then starts AddCircleActivity.
        one.findViewById(R.id.check_in).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        one.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        one.findViewById(R.id.contact_us).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact instanceof ContactUsDialog && contact.isShowing());
        contact.findViewById(R.id.add_qq_circle).performClick();
        assertEquals(AddCircleActivity.class, Screens.next().getClass());
    }

    /** The user's flow missions with this status, as the stub keeps them. */
    private static int missions(int status) throws JSONException {
        // Counts user 1's rows with exactly this status. optLong gives 0 when userId is missing,
        // so such rows never count.
        JSONArray rows = StubServer.state().data().getJSONArray("flowMissions");
        int count = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject m = rows.getJSONObject(i);
            count += m.optLong("userId") == 1 && m.optInt("status") == status ? 1 : 0;
        }
        return count;
    }

    @Test
    public void j11TaskCountsAndLists() throws JSONException {
        HomeActivity home = Screens.home("13800000001");
        home.findViewById(R.id.task_layout).performClick();
        View two = page(home, 1);
        // The failed count adds statuses 16 and 64; for example, 2 and 1 are shown as "(3单)". A
        // non-zero total keeps the wait from passing on a zero count.
        String failed = "(" + (missions(16) + missions(64)) + "单)";
        assertFalse(failed.equals("(0单)"));
        Screens.waitFor("the counts", () -> text(two, R.id.detail_three).equals(failed));
        // Status 2 is shown in detail, 4 in detail_one and 8 in detail_two.
        assertEquals("(" + missions(2) + "单)", text(two, R.id.detail));
        assertEquals("(" + missions(4) + "单)", text(two, R.id.detail_one));
        assertEquals("(" + missions(8) + "单)", text(two, R.id.detail_two));

        // These three entries are checked through their intents only; the undo list is actually
        // launched.
        assertEquals(CheckingTaskActivityNew.class.getName(), click(two, R.id.checking_task).getComponent().getClassName());
        assertEquals(CheckedTaskActivityNew.class.getName(), click(two, R.id.checked_task).getComponent().getClassName());
        assertEquals(FailedTaskActivityNew.class.getName(), click(two, R.id.failed_task).getComponent().getClassName());
        assertEquals(UndoTaskActivityNew.class, open(two, R.id.undo_task).getClass());
    }

    private static int arrow(View row) {
        // Returns the drawable resource the spread arrow's background was built from.
        return shadowOf(((ImageView) row.findViewById(R.id.spread)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void j12MoneyLogByMonth() throws JSONException {
        // the months of the user's log, newest first, as "yyyy年MM月", with the number of entries in each
        JSONArray log = StubServer.state().data().getJSONArray("moneyLog");
        // Collects the createTs values of user 1's entries, then sorts them newest first.
        List<Long> times = new ArrayList<>();
        for (int i = 0; i < log.length(); i++) {
            if (log.getJSONObject(i).optLong("userId") == 1) {
                times.add(log.getJSONObject(i).getLong("createTs"));
            }
        }
        times.sort((a, b) -> Long.compare(b, a));
        List<String> months = new ArrayList<>();
        List<Integer> days = new ArrayList<>();
        for (long t : times) {
            // Months are formatted in the default time zone. Their order of first appearance
            // follows newest-first, and days counts entries per month: three entries in one month
            // give 3.
            String month = new SimpleDateFormat("yyyy年MM月").format(new Date(t));
            if (!months.contains(month)) {
                months.add(month);
                days.add(0);
            }
            days.set(months.indexOf(month), days.get(months.indexOf(month)) + 1);
        }
        // At least two months are needed because row 1 is expanded below.
        assertTrue(months.size() > 1);

        HomeActivity home = Screens.home("13800000001");
        home.findViewById(R.id.detail_layout).performClick();
        ListView list = (ListView) page(home, 2).findViewById(R.id.detail);
        // Waits until the adapter is set and one child per month is laid out.
        Screens.waitFor("the money log", () -> list.getAdapter() != null && list.getChildCount() == months.size());
        for (int i = 0; i < months.size(); i++) {
            assertEquals(months.get(i), text(list.getChildAt(i), R.id.task_date));
        }

        // Three taps on row 1's header must show icon_up, icon_down, then icon_up, with
        // idleFor(400) letting 400 ms of scheduled work run after each. An odd number of taps
        // leaves the row expanded, so the day list is visible and holds that month's entry count.
        View row = list.getChildAt(1);
        ListView dayList = (ListView) row.findViewById(R.id.day_details);
        int[] arrows = {R.drawable.icon_up, R.drawable.icon_down, R.drawable.icon_up};
        for (int shown : arrows) {
            row.findViewById(R.id.detail_index_1).performClick();
            Screens.idleFor(400);
            assertEquals(shown, arrow(row));
        }
        assertEquals((int) days.get(1), dayList.getAdapter().getCount());
        assertEquals(View.VISIBLE, dayList.getVisibility());

        // the same row view recycled for another month shows that month, collapsed
        ListAdapter months0 = list.getAdapter();
        // Calling getView with the expanded row as convertView must reuse that row, show month 0,
        // clear the day list's adapter and reset the arrow to icon_down.
        assertEquals(row, months0.getView(0, row, list));
        assertEquals(months.get(0), text(row, R.id.task_date));
        assertNull(dayList.getAdapter());
        assertEquals(R.drawable.icon_down, arrow(row));
    }

    @Test
    public void j13AccountTab() throws JSONException {
        Screens.signIn("13800000001");
        // The screen is built through a controller so the test can later cycle its lifecycle.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.my_layout).performClick();
        View fou = page(home, 3);
        assertEquals("小明", text(fou, R.id.account_name));
        // The balance label is empty until the cash screen has fetched it.
        assertEquals("", text(fou, R.id.drawCash));

        // the balance and the Taobao state come from the screens that fetch them
        Activity cash = open(fou, R.id.to_drawing);
        assertEquals(WithDrawCashActivity.class, cash.getClass());
        // Waits until WithDrawCashActivity has stored drawCash in preferences.
        Screens.waitFor("the balance", () -> PreferenceUtil.contains2("drawCash", cash));
        Activity accounts = open(fou, R.id.bunding_taobao);
        assertEquals(TBAcountActivity.class, accounts.getClass());
        // Cycling the home screen through stop and resume makes the account page show the stored
        // values. The balance is money divided by 100 in "0.00" form, so 12345 becomes 123.45, and
        // the binding label reads as bound.
        controller.pause().stop().restart().start().resume();
        long money = StubServer.state().user("13800000001").getLong("money");
        assertEquals(new DecimalFormat("0.00").format(money / 100.0), text(fou, R.id.drawCash));
        assertEquals("已绑定", text(fou, R.id.TBIsBunding));

        // Pairs each row with the screen it must start, so both arrays must keep the same length
        // and order.
        int[] rows = {R.id.to_member_info, R.id.to_invite_friend, R.id.to_setting, R.id.bunding_qq,
                R.id.bunding_bank, R.id.feedback};
        Class<?>[] screens = {MemberInfoActivity.class, InviteFriendActivity.class, AppSettingActivity.class,
                BundingQQActivity.class, BundingPhoneActivity.class, FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), click(fou, rows[i]).getComponent().getClassName());
        }
        // The notifications intent carries the fetched data as a string extra, which must include
        // a task-review-passed notice.
        Intent notices = click(fou, R.id.notification);
        assertEquals(NotificationActivity.class.getName(), notices.getComponent().getClassName());
        assertTrue(notices.getStringExtra("data").contains("任务审核通过"));
        // The upload intent carries the server response, which must name member-801.png.
        Intent photos = click(fou, R.id.upload_image);
        assertEquals(UpLoadMemberImageActivity.class.getName(), photos.getComponent().getClassName());
        assertTrue(photos.getStringExtra("response").contains("member-801.png"));
    }
}
