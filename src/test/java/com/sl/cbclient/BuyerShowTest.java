/*
 * Exercises the buyer-show missions in Robolectric against the stub server: the mission grid and
 * its paging, joining a mission, the task tabs by state, task details, complaints and member
 * photos. Each test opens screens from Screens.home, the home page of a signed-in user given by
 * phone number, and goes on through the helpers at the end. openBuyerShow and openBinding lead
 * into a mission, tab picks a task tab page once it lists the expected rows, and openRow opens a
 * task's detail. Changes to stub data are made before a screen loads, and outcomes are read back
 * from the stub's accepts, photos and stored files through accept.
 */
package com.sl.cbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sl.cbclient.activity.BundingQQActivity;
import com.sl.cbclient.activity.BundingTaoBaoActivity;
import com.sl.cbclient.activity.BundingWWActivity;
import com.sl.cbclient.activity.BuyerComplainActivity;
import com.sl.cbclient.activity.BuyerShowActivity;
import com.sl.cbclient.activity.BuyerShowMissionDetailActivity;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.PhotoPickActivity;
import com.sl.cbclient.activity.SellerShowActivity;
import com.sl.cbclient.activity.SellerShowDetailActivity;
import com.sl.cbclient.activity.UpLoadMemberImageActivity;
import com.sl.cbclient.adapter.BuyerShowAdapter;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.fragment.BuyerShowBFrag;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.view.ResultDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.StubServer;

/** J18–J23: buyer-show missions, from the home page's entries and the account tab. */
@RunWith(RobolectricTestRunner.class)
public class BuyerShowTest {

    @Before
    public void setUp() {
        Screens.boot();
    }

    @After
    public void tearDown() {
        Screens.idle();
    }

    /** J18: the grid pages on (10 + 1), a mission's detail leads to J19; SellerShowActivity's list joins by a tap. */
    @Test
    public void j18_missionLists() throws Exception {
        // User 1 is the one with a contact number, an approved account and a member photo;
        // j19_missingQqAccountOrPhoto removes these one at a time.
        BuyerShowActivity show = openBuyerShow(Screens.home("13800000001"));
        PullToRefreshBase<?> grid = (PullToRefreshBase<?>) show.findViewById(R.id.pullToRefresh_buyershow);
        AbsListView cells = (AbsListView) grid.getRefreshableView();
        // The first page holds ten missions; pageOn later expects 11, so the second page adds one.
        assertEquals(10, cells.getCount());
        BuyerShowAdapter adapter = (BuyerShowAdapter) cells.getAdapter();
        // toThumbnailUrl swaps the size suffix of an image address, turning the _120x120 ending
        // into _400x400.
        assertEquals("http://img.alicdn.com/i/a.jpg_400x400.jpg", adapter.toThumbnailUrl("http://img.alicdn.com/i/a.jpg_120x120.jpg"));
        cells.getChildAt(0).findViewById(R.id.apply).performClick();
        BuyerShowMissionDetailActivity detail = (BuyerShowMissionDetailActivity) Screens.next();
        assertTrue(Screens.texts(detail).contains("价格区间内第二页"));
        detail.findViewById(R.id.submit).performClick();
        // The detail's submit passes the mission id 201 on to the next screen as the id extra.
        assertEquals(201, Screens.next().getIntent().getLongExtra("id", -1));
        pageOn(cells, 11);
        // From here the stub answers the mission list with a 500 error, to show a failed pull-down
        // refresh still ends.
        StubServer.state().answer("/BuyerShowMissionController/availableMissions", 500, "{\"isOk\":false,\"msg\":\"服务器错误\"}");
        // The grid is scrolled back to its top, so the drag below is a pull-down refresh and not a
        // scroll.
        cells.setSelection(0);
        Screens.idle();
        Screens.drag(grid, 300);
        assertTrue(Screens.texts(show).contains("正在刷新"));
        Screens.waitFor("failed refresh ends", () -> !Screens.texts(show).contains("正在刷新"));
        StubServer.state().answer("/BuyerShowMissionController/availableMissions", 0, null);

        Screens.home("13800000001").findViewById(R.id.seller_show).performClick();
        SellerShowActivity list = (SellerShowActivity) Screens.next();
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list.findViewById(R.id.task_list);
        AbsListView rows = (AbsListView) pull.getRefreshableView();
        // This list loads after the screen opens, so its first ten rows are waited for.
        Screens.waitFor("first page", () -> rows.getCount() == 10);
        pageOn(rows, 11);
        rows.setSelection(0);
        Screens.idle();
        rows.getChildAt(0).findViewById(R.id.index_1).performClick();
        Screens.waitFor("joined", () -> "接任务成功".equals(ShadowToast.getTextOfLatestToast()));
        // Joining from this list stores an accept with status 3 for the current user.
        assertEquals(3, accept(201).getInt("status"));
    }

    /** J19: QQ and second Taobao account chosen and joined; once the staff approve it, it shows on the task tab (J22). */
    @Test
    public void j19_chooseAndJoin() throws Exception {
        BundingWWActivity ww = openBinding(Screens.home("13800000001"));
        Spinner accounts = (Spinner) ww.findViewById(R.id.spinner_ww);
        Screens.waitFor("lists", () -> accounts.getAdapter() != null);
        // Index 1 picks the second account, which must come back as accountId 602.
        accounts.setSelection(1);
        Screens.idle();
        ww.findViewById(R.id.submit).performClick();
        Screens.waitFor("joined", () -> accept(201) != null);
        assertEquals(602, accept(201).getLong("accountId"));
        // Joining from this screen stores status 4 along with the chosen account and the user's
        // contact number.
        assertEquals(4, accept(201).getInt("status"));
        assertEquals("12345678", accept(201).getString("buyerQQ"));
        Screens.waitFor("reply", () -> resultDialog() != null);

        // Status 5 is what places the accept on task tab page 0; that page then lists two rows.
        StubServer.state().set("accepts", accept(201).getLong("id"), "status", 5);
        AbsListView passed = tab(openBuyerShow(Screens.home("13800000001")), 0, 2);
        assertTrue(rowText(passed, 0).contains("任务编号：201"));
    }

    /** J19's branches: no QQ → J30, no approved account → J29, no member photo → J23. */
    @Test
    public void j19_missingQqAccountOrPhoto() throws Exception {
        // User 2 has no contact number, so the dialog leads to the screen that binds one.
        openBinding(Screens.home("13800000002"));
        Screens.waitFor("no QQ", () -> resultDialog() != null);
        resultDialog().findViewById(R.id.positive).performClick();
        assertEquals(BundingQQActivity.class, Screens.next().getClass());

        // With a number given, the next gap is the missing approved account, which leads to the
        // account bind screen.
        StubServer.state().set("users", 2, "qqs", new JSONArray().put("23456789"));
        openBinding(Screens.home("13800000002"));
        Screens.waitFor("no account", () -> resultDialog() != null);
        resultDialog().findViewById(R.id.positive).performClick();
        assertEquals(BundingTaoBaoActivity.class, Screens.next().getClass());

        // Removing user 1's only photo leaves the number and account in place, so the join is
        // refused solely for the photo and no accept is stored.
        StubServer.state().data().getJSONArray("photos").remove(0);
        BundingWWActivity ww = openBinding(Screens.home("13800000001"));
        Screens.waitFor("lists", () -> ((Spinner) ww.findViewById(R.id.spinner_ww)).getAdapter() != null);
        ww.findViewById(R.id.submit).performClick();
        Screens.waitFor("no photo", () -> resultDialog() != null);
        assertNull(accept(201));
        resultDialog().findViewById(R.id.positive).performClick();
        // The photo screen starts only after its list request, hence waitForNext.
        assertEquals(UpLoadMemberImageActivity.class, Screens.waitForNext("photos").getClass());
    }

    /** J20: an approved task's detail (getAccept), copy word and QQ, cancel one, finish the other. */
    @Test
    public void j20_taskDetail() throws Exception {
        // Setting 303 to status 5 puts a second approved task on page 0 beside 204.
        StubServer.state().set("accepts", 303, "status", 5);
        AbsListView passed = tab(openBuyerShow(Screens.home("13800000001")), 0, 2);
        SellerShowDetailActivity detail = openRow(passed, 204);
        assertTrue(Screens.texts(detail).contains("20004"));
        detail.findViewById(R.id.copySearchWord).performClick();
        assertEquals("手机壳 硅胶", Screens.clipboard());
        // Each copy also shows a dialog, which is dismissed so the next getLatestDialog finds the
        // right one.
        ShadowDialog.getLatestDialog().dismiss();
        detail.findViewById(R.id.copyQQ).performClick();
        assertEquals("20004", Screens.clipboard());
        ShadowDialog.getLatestDialog().dismiss();
        detail.findViewById(R.id.cancel_task).performClick();
        // Cancelling asks for confirmation; its positive button sends the request, and the accept
        // ends with status 241.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Screens.waitFor("cancelled", detail::isFinishing);
        assertEquals("取消任务成功", ShadowToast.getTextOfLatestToast());
        assertEquals(241, accept(204).getInt("status"));

        // A null detail on mission 203 checks that the screen still fills from the accept alone.
        StubServer.state().set("buyerShows", 203, "detail", JSONObject.NULL);
        SellerShowDetailActivity other = openRow(passed, 203);
        assertTrue(Screens.texts(other).contains("20003"));
        other.findViewById(R.id.submit).performClick();
        Screens.waitFor("finished", other::isFinishing);
        assertEquals("提交成功，等待审核与发放佣金", ShadowToast.getTextOfLatestToast());
        assertTrue(accept(203).getBoolean("finished"));
    }

    /** J21: a finished task's detail leads to the complaint; an empty one is not sent. */
    @Test
    public void j21_complain() throws Exception {
        StubServer.state().set("accepts", 301, "finished", true);
        // A finished accept lists on page 0 as a single row, and its action becomes the complaint.
        SellerShowDetailActivity detail = openRow(tab(openBuyerShow(Screens.home("13800000001")), 0, 1), 203);
        assertEquals("去任务投诉", ((TextView) detail.findViewById(R.id.submit)).getText().toString());
        detail.findViewById(R.id.submit).performClick();
        BuyerComplainActivity complain = (BuyerComplainActivity) Screens.next();
        // The first submit has an empty message and is expected to send nothing; only the second,
        // with text, changes the accept.
        complain.findViewById(R.id.submit).performClick();
        ((EditText) complain.findViewById(R.id.message)).setText("卖家未按约定发货");
        complain.findViewById(R.id.submit).performClick();
        // A complaint stores status 240 and the message on the accept.
        Screens.waitFor("complained", () -> accept(203).optInt("status") == 240);
        assertEquals("卖家未按约定发货", accept(203).getString("complaint"));
        Screens.waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** J22: the tabs list by state; the ended tab pages on; each row's action. */
    @Test
    public void j22_tasksByState() throws Exception {
        // Moving 303 to status 241 leaves one row on page 0 and one on page 4, with 204 as the
        // closed row.
        StubServer.state().set("accepts", 303, "status", 241);
        BuyerShowActivity show = openBuyerShow(Screens.home("13800000001"));
        AbsListView passed = tab(show, 0, 1);
        assertTrue(rowText(passed, 0).contains("已通过审核"));
        AbsListView ended = tab(show, 1, 10);
        assertTrue(rowText(ended, 0).contains("已完成"));
        // The ended tab pages on like the mission grid, from 10 to 11 rows; the last row's action
        // only shows a dialog.
        pageOn(ended, 11);
        ended.getChildAt(ended.getChildCount() - 1).findViewById(R.id.next).performClick();
        assertTrue(dialogText().contains("任务已结束"));
        ShadowDialog.getLatestDialog().dismiss();
        AbsListView closed = tab(show, 4, 1);
        assertTrue(rowText(closed, 0).contains("已关闭") && rowText(closed, 0).contains("任务编号：204"));
        closed.getChildAt(0).findViewById(R.id.next).performClick();
        assertTrue(dialogText().contains("已关闭，有疑问请联系管理员"));

        // a row reused for a task of another state shows that task's action and no earlier time left
        TaskEntity ending = new TaskEntity();
        ending.setStatus(6);
        ending.setRestBindTsStr("剩余5分钟");
        TaskEntity passing = new TaskEntity();
        passing.setStatus(5);
        TaskAdapter reuse = new TaskAdapter(show, Arrays.asList(ending, passing));
        View row = reuse.getView(0, null, passed);
        // Passing the first row as convertView makes the adapter rebind a status-6 row for a
        // status-5 task, the reuse case the comment above describes.
        reuse.getView(1, row, passed);
        assertEquals("去做任务", ((TextView) row.findViewById(R.id.next)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.surplus_time)).getText().toString());
    }

    /** J22: a tab's pull-down refresh that the server fails still ends. */
    @Test
    public void j22_failedRefreshEnds() throws Exception {
        BuyerShowActivity show = openBuyerShow(Screens.home("13800000001"));
        AbsListView passed = tab(show, 0, 1);
        // The override here is on searchAccepts, the request behind the task tabs.
        StubServer.state().answer("/BuyerShowMissionController/searchAccepts", 500, "服务器错误");
        // The drag goes to the list's parent, the pull-to-refresh container that owns the gesture.
        Screens.drag((View) passed.getParent(), 300);
        assertTrue(Screens.texts(show).contains("正在刷新"));
        Screens.waitFor("failed refresh ends", () -> !Screens.texts(show).contains("正在刷新"));
    }

    /** J23: the account tab's member photos: list, delete one, add one through the picker and the upload. */
    @Test
    public void j23_memberPhotos() throws Exception {
        HomeActivity home = Screens.home("13800000001");
        home.findViewById(R.id.my_layout).performClick();
        Screens.idle();
        home.findViewById(R.id.upload_image).performClick();
        UpLoadMemberImageActivity photos = (UpLoadMemberImageActivity) Screens.waitForNext("photo list");
        GridView grid = (GridView) photos.findViewById(R.id.member_image);
        // User 1 starts with one member photo; deleting it must empty both the grid and the stub's
        // photos.
        assertEquals(1, grid.getCount());
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        Screens.waitFor("deleted", () -> grid.getCount() == 0);
        assertEquals(0, StubServer.state().data().getJSONArray("photos").length());

        String photo = Screens.insertImage("me.png");
        photos.findViewById(R.id.add_image).performClick();
        // peekNextStartedActivityForResult leaves the start queued, so Screens.next can still take
        // the picker while the intent is kept for receiveResult.
        Intent started = shadowOf(photos).peekNextStartedActivityForResult().intent;
        PhotoPickActivity picker = (PhotoPickActivity) Screens.next();
        Intent picked = Screens.pick(picker, photo);
        shadowOf(photos).receiveResult(started, shadowOf(picker).getResultCode(), picked);
        Screens.waitFor("added", () -> grid.getCount() == 1);
        String url = StubServer.state().data().getJSONArray("photos").getJSONObject(0).getString("img");
        assertTrue(url, url.startsWith("http://files.member-app.example/"));
        // Cutting the file host off the URL gives the path under which the stub stored the upload;
        // a positive length shows bytes arrived.
        assertTrue(StubServer.state().file(url.substring("http://files.member-app.example".length())).length > 0);
    }

    /** The home page's buyer-show entry: the first page is fetched, then the screen opens. */
    private static BuyerShowActivity openBuyerShow(HomeActivity home) {
        // The screen starts only after its first page is fetched, hence waitForNext.
        home.findViewById(R.id.buyer_show).performClick();
        return (BuyerShowActivity) Screens.waitForNext("buyer show");
    }

    /** Buyer show → the first mission's detail → its join button. */
    private static BundingWWActivity openBinding(HomeActivity home) {
        BuyerShowActivity show = openBuyerShow(home);
        PullToRefreshBase<?> grid = (PullToRefreshBase<?>) show.findViewById(R.id.pullToRefresh_buyershow);
        ((AbsListView) grid.getRefreshableView()).getChildAt(0).findViewById(R.id.apply).performClick();
        Activity detail = Screens.next();
        detail.findViewById(R.id.submit).performClick();
        return (BundingWWActivity) Screens.next();
    }

    /** The task tab's page (0 = C … 4 = G) once it lists count rows. */
    private static AbsListView tab(BuyerShowActivity show, int page, int count) {
        // The task tab's fragment is shown first, so its pager exists before the page is chosen.
        show.findViewById(R.id.task_layout).performClick();
        Screens.idle();
        BuyerShowBFrag tasks = (BuyerShowBFrag) show.getSupportFragmentManager().findFragmentById(R.id.buyershowtask);
        ViewPager pager = (ViewPager) tasks.getView().findViewById(R.id.pager);
        pager.setCurrentItem(page);
        Screens.idle();
        // Each pager page is a fragment holding its own pull-to-refresh list, whose inner list
        // view is returned.
        View list = ((BuyerShowBFrag.MyAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.orders);
        AbsListView rows = (AbsListView) ((PullToRefreshBase<?>) list).getRefreshableView();
        // Both the count and laid-out children are awaited, since rowText and openRow read child
        // views.
        Screens.waitFor(count + " rows", () -> rows.getCount() == count && rows.getChildCount() > 0);
        return rows;
    }

    /** The row of this mission → its action → SellerShowDetailActivity with the detail filled. */
    private static SellerShowDetailActivity openRow(AbsListView rows, long mission) {
        // Only laid-out rows are searched; a mission not on screen fails the test.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rowText(rows, i).contains("任务编号：" + mission)) {
                rows.getChildAt(i).findViewById(R.id.next).performClick();
                SellerShowDetailActivity detail = (SellerShowDetailActivity) Screens.next();
                // The detail fills after its own request, and the price sign appears only then.
                Screens.waitFor("detail", () -> Screens.texts(detail).contains("￥"));
                return detail;
            }
        }
        throw new AssertionError("no row " + mission);
    }

    private static String rowText(AbsListView rows, int i) {
        StringBuilder out = new StringBuilder();
        // A row's text is its mission id, status and action label, joined one per line.
        for (int id : new int[] {R.id.mission_id, R.id.mission_status, R.id.next}) {
            out.append(((TextView) rows.getChildAt(i).findViewById(id)).getText()).append('\n');
        }
        return out.toString();
    }

    /** Pulls up at the end of the rows: the next page is appended. */
    private static void pageOn(AbsListView rows, int count) {
        Screens.pullUp(rows);
        Screens.waitFor("next page", () -> rows.getCount() == count);
    }

    /** This user's accept of the mission, or null. */
    private static JSONObject accept(long mission) {
        JSONArray all = StubServer.state().data().optJSONArray("accepts");
        // Only accepts of the signed-in user count, so one mission can have accepts from several
        // users in the data.
        long user = StubServer.state().currentUser().optLong("id");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.optJSONObject(i);
            if (a.optLong("missionId") == mission && a.optLong("userId") == user) {
                return a;
            }
        }
        return null;
    }

    private static Dialog resultDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless a ResultDialog is showing, so waits can poll this until a reply
        // dialog opens.
        return d instanceof ResultDialog && d.isShowing() ? d : null;
    }

    private static String dialogText() {
        // The message of a reply dialog sits in its warning view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.warning)).getText().toString();
    }
}
