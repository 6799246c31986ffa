/*
 * Drives the free-trial screens end to end under Robolectric against the in-process backend
 * reached through StubServer.state(). Each test starts from the home screen and taps views found
 * by id or by their shown text. It then checks both what the screens show and what the backend's
 * live state tree holds afterwards. Tests add or change rows in that tree before opening screens,
 * and use answer() to make one path reply with a chosen status and body. The helpers at the end
 * open the trial grid, a product and the 我的试用 tabs, and feed a picked image back into the task
 * screen.
 */
package com.sl.cbclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.PhotoPickActivity;
import com.sl.cbclient.activity.TBAcountActivity;
import com.sl.cbclient.activity.TryBuyerActivity;
import com.sl.cbclient.activity.TryBuyerDetailActivity;
import com.sl.cbclient.activity.TryBuyerDoMissionActivity;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.adapter.TryBuyerAdapter2;
import com.sl.cbclient.dialog.OrderInputDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.PullToRefreshGridView;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import stub.StubServer;

/** Free trials, J24–J27: the product grid, detail and apply, doing the trial task, my orders by state. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    @Before
    public void setUp() {
        Screens.boot();
    }

    @After
    public void tearDown() {
        Screens.idle();
    }

    /** J24: home → 天天试客 → the open trials, a pull-up brings the next page → a product → its detail. */
    @Test
    public void trialGridPagesAndOpensProduct() throws Exception {
        // Each added trial has nowApplyNum 0 below maxApplyNum 5, so it passes trialsAvailable's
        // filter. With these ten, the open trials total 12, so the default page size of 10 leaves
        // two rows for page 2, and the counts checked below rest on that sum.
        for (int i = 0; i < 10; i++) {
            StubServer.state().data().getJSONArray("trials").put(new JSONObject().put("id", 9000 + i)
                    .put("itemTitle", "试用品" + i).put("itemPrice", 1000).put("maxApplyNum", 5).put("nowApplyNum", 0));
        }
        TryBuyerActivity trials = openTrials(Screens.home("13800000001"));
        GridView grid = ((PullToRefreshGridView) trials.findViewById(R.id.pullToRefresh_trybuyer)).getRefreshableView();
        assertEquals(10, grid.getCount());
        Screens.pullUp(grid);
        // page() slices the rows by pn and ps, so the second request returns only the last 2 rows
        // and the adapter appends them: 10 + 2 = 12.
        Screens.waitFor("page 2", () -> grid.getCount() == 12);
        assertEquals(11, grid.getSelectedItemPosition());
        // Until it is removed, every request to the trial list gets this 500 reply. The loading
        // text must show while the request is pending and go away once the failure arrives.
        StubServer.state().answer("/FreeTrialController/availableTrials", 500, "{\"isOk\":false,\"msg\":\"服务器错误\"}");
        Screens.pullUp(grid);
        assertTrue(Screens.texts(trials).contains("正在加载"));
        Screens.waitFor("failed page ends loading", () -> !Screens.texts(trials).contains("正在加载"));
        // A null body removes the override and the status is ignored, so later list requests in
        // this test get the computed reply again.
        StubServer.state().answer("/FreeTrialController/availableTrials", 0, null);

        TryBuyerDetailActivity detail = openProduct(trials, "北欧风陶瓷餐具套装");
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("北欧风陶瓷餐具套装") && shown.contains("已申购人数：12"));

        // an adapter made before the data has loaded gives an empty grid
        GridView empty = new GridView(trials);
        empty.setAdapter(new TryBuyerAdapter2(trials, null));
        assertEquals(0, empty.getCount());
    }

    /** J25: detail → default account from the server → apply → "去做任务" → the order's task screen. */
    @Test
    public void applyThenDoTask() throws Exception {
        TryBuyerDetailActivity detail = openProduct(openTrials(Screens.home("13800000001")), "北欧风陶瓷餐具套装");
        Context ctx = RuntimeEnvironment.getApplication();
        // Nothing is tapped here: the wait relies on the detail screen asking for the default
        // account by itself and storing its name and id.
        Screens.waitFor("default account", () -> !"".equals(PreferenceUtil.get("defaultTb", "", ctx)));
        assertEquals(601L, PreferenceUtil.get("defaultTbValue", -1L, ctx));

        // applyTrial creates the order with the default account (601) and status 1, and raises the
        // trial's nowApplyNum by one.
        detail.findViewById(R.id.submit).performClick();
        ResultDialog dialog = waitForDialog("apply reply", "申请成功，完成浏览任务即可参与抽奖");
        // The backend's insert appends to the orders array, so the last element is the order this
        // apply just made.
        JSONObject order = lastOrder();
        assertEquals(401, order.getLong("trialId"));
        assertEquals(601, order.getLong("accountId"));
        assertEquals(1, order.getInt("status"));

        dialog.findViewById(R.id.nagetive).performClick();
        TryBuyerDoMissionActivity task = (TryBuyerDoMissionActivity) Screens.waitForNext("task screen");
        String shown = Screens.texts(task);
        assertTrue(shown, shown.contains("店铺名：北欧家居馆") && shown.contains("关键字截图") && shown.contains("tb_xiaoming"));

        // The first order has the same trialId and userId, so the backend refuses this second
        // apply before it checks the applicant count or the default account.
        detail.findViewById(R.id.submit).performClick();
        waitForDialog("second apply", "您已申请过该试用");
    }

    /**
     * J25 without a default account → "未设置默认账号" → 立即设置 → the accounts; set one as default, then its cell's
     * "go to task" → the trial screen for that account (TBAcountActivity case 1).
     */
    @Test
    public void noDefaultAccountGoesToAccountsThenTrials() throws Exception {
        // defaultAccount only returns an approved row whose fixed is true, so clearing fixed on
        // 601 leaves this user with no default.
        StubServer.state().set("accounts", 601, "fixed", false);
        TryBuyerDetailActivity detail = openProduct(openTrials(Screens.home("13800000001")), "北欧风陶瓷餐具套装");
        detail.findViewById(R.id.submit).performClick();
        // The backend's own refusal reads 请先设置默认淘宝账号, so the 未设置默认账号 text checked here is not that
        // reply's message.
        waitForDialog("no default", "未设置默认账号").findViewById(R.id.positive).performClick();
        TBAcountActivity accounts = (TBAcountActivity) Screens.waitForNext("accounts");
        GridView cells = (GridView) accounts.findViewById(R.id.tb_account);
        assertEquals("tb_xiaoming", ((TextView) cells.getChildAt(0).findViewById(R.id.username)).getText().toString());

        // The preference is checked at once, while the backend's flag is only polled for.
        // setDefault marks 601 fixed and every other account of the user unfixed.
        cells.getChildAt(0).findViewById(R.id.check).performClick();
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(601L, PreferenceUtil.get("defaultTbValue", -1L, ctx));
        Screens.waitFor("default saved", () -> StubServer.state().find("accounts", 601).optBoolean("fixed"));

        Screens.idle();
        cells.getChildAt(0).findViewById(R.id.go_to_task).performClick();
        Activity trials = Screens.waitForNext("trials for the account");
        assertTrue(trials instanceof TryBuyerActivity);
        // The trial screen opened for one account keeps that account's id under accountID, a key
        // apart from defaultTbValue.
        assertEquals(601L, PreferenceUtil.get("accountID", -1L, ctx));
        assertTrue(Screens.texts(trials).contains("瑜伽垫加厚防滑"));
    }

    /**
     * J26: my trials → 等待处理 → 去取得资格 → copy the search words, the screenshot samples → pick a screenshot → UpYun →
     * submit → uploadViewImgs (order → 4).
     */
    @Test
    public void screenshotsSubmitViewImages() throws Exception {
        // One order for trial 401 at status 1 (待上传浏览截图). addOrders gives it id 9100, which is read
        // back after submitting.
        long id = addOrders(1, 401, 1);
        TryBuyerActivity trials = openTrials(Screens.home("13800000001"));
        TryBuyerDoMissionActivity task = openOrder(trials, 0, "任务编号:401");
        // The search words go to the clipboard and a dialog opens; its nagetive button closes it
        // before the screenshot samples are opened.
        task.findViewById(R.id.copy).performClick();
        assertEquals("陶瓷餐具 套装 北欧", Screens.clipboard());
        ShadowDialog.getLatestDialog().findViewById(R.id.nagetive).performClick();
        task.findViewById(R.id.do_task_shot).performClick();
        assertTrue(Screens.texts(Screens.waitForNext("screenshot samples")).contains("加购物车截图"));

        String path = Screens.insertImage("view.png");
        // Slot 1 of the task's image grid takes the browsing screenshot.
        upload(task, 1, path);

        // The confirm dialog's positive button sends uploadViewImgs. That call needs status 1 or 2
        // and a non-empty imgs list, stores the URLs in viewImgs and sets status 4.
        task.findViewById(R.id.submit).performClick();
        ((ResultDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positive).performClick();
        Screens.waitFor("view images submitted", () -> task.isFinishing());
        assertEquals("提交成功，请等待抽奖结果", ShadowToast.getTextOfLatestToast());
        JSONObject order = StubServer.state().find("orders", id);
        assertEquals(4, order.getInt("status"));
        String url = order.getJSONArray("viewImgs").getString(0);
        assertTrue(url, url.startsWith("http://images.mission.example/"));
        // The URL's path is the key under which the UpYun upload stored the bytes. Matching it
        // against the picked file shows the image arrived intact; the host is the prefix the
        // screen adds.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), StubServer.state().file(URI.create(url).getPath()));
    }

    /** J26 for a won order: 已中奖 → 去提交订单 → order screenshot → the order number dialog → uploadPrizeImgs (→ 40). */
    @Test
    public void orderNumberSubmitsPrizeImages() throws Exception {
        // Tab 2 is 已中奖. The seeded order for trial 402 must be in a state whose screen offers
        // 提交订单.
        TryBuyerDoMissionActivity task = openOrder(openTrials(Screens.home("13800000001")), 2, "任务编号:402");
        assertTrue(Screens.texts(task).contains("提交订单"));
        upload(task, 0, Screens.insertImage("order.png"));

        task.findViewById(R.id.submit).performClick();
        OrderInputDialog dialog = (OrderInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.order_num)).setText("2016032288776655");
        // uploadPrizeImgs accepts status 32 or 64 only with a tbOrder and at least one image. It
        // stores prizeImgs and tbOrderNo and moves the order to 40.
        dialog.findViewById(R.id.positive).performClick();
        Screens.waitFor("order submitted", () -> task.isFinishing());
        assertEquals("订单提交成功，收货后请提交评价", ShadowToast.getTextOfLatestToast());
        JSONObject order = StubServer.state().find("orders", 501);
        assertEquals(40, order.getInt("status"));
        assertEquals("2016032288776655", order.getString("tbOrderNo"));
        assertTrue(order.getJSONArray("prizeImgs").getString(0).startsWith("http://images.mission.example/"));
    }

    /**
     * J27: an order applied for on the detail screen shows in 我的试用's first tab; a pull-up adds the next page with no
     * row twice; 去取得资格 opens its task; a row the buyer cannot act on gives the code's "wait" dialog; a
     * closed order (512) shows under 订单关闭.
     */
    @Test
    public void myOrdersByStatePagedWithRowActions() throws Exception {
        TryBuyerActivity trials = openTrials(Screens.home("13800000001"));
        TryBuyerDetailActivity detail = openProduct(trials, "北欧风陶瓷餐具套装");
        Context ctx = RuntimeEnvironment.getApplication();
        Screens.waitFor("default account", () -> !"".equals(PreferenceUtil.get("defaultTb", "", ctx)));
        detail.findViewById(R.id.submit).performClick();
        // The positive button closes the reply dialog and finishes the detail screen, which is
        // checked right after.
        waitForDialog("apply reply", "申请成功，完成浏览任务即可参与抽奖").findViewById(R.id.positive).performClick();
        assertTrue(detail.isFinishing());
        long applied = lastOrder().getLong("id");
        // Eleven more orders at status 2 for trial 403, with createTs 0 to 10. ordersMine lists
        // newest first, so the order applied just now (createTs = now) heads the first page and
        // these rows fill the rest: 1 + 11 = 12.
        addOrders(11, 403, 2);

        ListView first = orders(trials, 0);
        Screens.waitFor("first page", () -> first.getCount() == 10);
        assertEquals("任务编号:401", ((TextView) first.getChildAt(0).findViewById(R.id.pro_name)).getText().toString());
        Screens.pullUp(first);
        Screens.waitFor("second page", () -> first.getCount() == 12);
        // Collecting the order ids into a set finds repeats. Twelve distinct ids over twelve rows
        // means no row was appended twice across the two pages.
        Set<String> rows = new HashSet<>();
        for (Object row : ((TryBuyerAdapter) first.getAdapter()).getItems()) {
            rows.add(String.valueOf(((TaskEntity) row).getOrderid()));
        }
        assertEquals(12, rows.size());
        assertTrue(rows.contains(String.valueOf(applied)));

        // getChildAt only reaches visible rows, so the list is scrolled back to the top and laid
        // out before openOrder searches it.
        first.setSelection(0);
        Screens.idle();
        TryBuyerDoMissionActivity task = openOrder(trials, 0, "任务编号:401");
        assertTrue(Screens.texts(task).contains("店铺名：北欧家居馆"));

        ListView drawing = orders(trials, 1);
        Screens.waitFor("等待抽奖 tab", () -> drawing.getCount() == 1);
        drawing.getChildAt(0).findViewById(R.id.next).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("此状态不允许买家操作，请等待！", ((TextView) wait.findViewById(R.id.warning)).getText().toString());

        // 512 (未提交关闭) on order 503 puts it in the 订单关闭 tab, which is opened only after the change.
        StubServer.state().set("orders", 503, "status", 512);
        ListView closed = orders(trials, 4);
        Screens.waitFor("订单关闭 tab", () -> closed.getCount() == 1);
    }

    /** J27: a page whose second row lacks a field still shows the row before it. */
    @Test
    public void myOrdersShowTheRowBeforeABadOne() throws Exception {
        // The row has the keys that orderRow gives a real order, so only the missing field differs
        // between the two rows.
        JSONObject row = new JSONObject().put("orderId", 9100).put("missionId", 401).put("itemImgPath", "")
                .put("status", 1).put("statusStr", "待上传浏览截图").put("canUploadCheckImgs", true)
                .put("canSubmitOrderImgs", false).put("awardPoint", 0).put("orderPrice", 100);
        // Copying through toString gives a separate object, so removing orderPrice from bad leaves
        // row whole.
        JSONObject bad = new JSONObject(row.toString()).put("orderId", 9101);
        bad.remove("orderPrice");
        // The override serves both rows as the whole page, whatever pn or status the screen asks
        // for.
        StubServer.state().answer("/FreeTrialController/queryUserApplyOrders", 200,
                new JSONObject().put("isOk", true).put("res", new JSONArray().put(row).put(bad)).toString());
        ListView pending = orders(openTrials(Screens.home("13800000001")), 0);
        // One visible child means the first row is shown while the row missing orderPrice is not.
        Screens.waitFor("the row before the bad one", () -> pending.getChildCount() == 1);
        assertEquals("任务编号:401", ((TextView) pending.getChildAt(0).findViewById(R.id.pro_name)).getText().toString());
    }

    // ---- helpers ----

    private TryBuyerActivity openTrials(HomeActivity home) {
        home.findViewById(R.id.try_buyer).performClick();
        return (TryBuyerActivity) Screens.waitForNext("trial screen");
    }

    /** Taps the grid cell showing the title; the detail screen the reply opens. */
    private TryBuyerDetailActivity openProduct(TryBuyerActivity trials, String title) {
        GridView grid = ((PullToRefreshGridView) trials.findViewById(R.id.pullToRefresh_trybuyer)).getRefreshableView();
        // Only visible cells are searched, so the grid is scrolled to its first item and laid out
        // first. A title that sits further down ends in the AssertionError.
        grid.setSelection(0);
        Screens.idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.pro_name)).getText().toString())) {
                grid.getChildAt(i).performClick();
                return (TryBuyerDetailActivity) Screens.waitForNext("detail of " + title);
            }
        }
        throw new AssertionError("grid does not show " + title);
    }

    /** 我的试用 → the tab → the row's action; the task screen the order detail opens. */
    private TryBuyerDoMissionActivity openOrder(TryBuyerActivity trials, int tab, String row) {
        ListView list = orders(trials, tab);
        // Waits until the tab shows at least one row, then searches only the visible rows for the
        // exact 任务编号 text.
        Screens.waitFor("orders of tab " + tab, () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row.equals(((TextView) list.getChildAt(i).findViewById(R.id.pro_name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.next).performClick();
                return (TryBuyerDoMissionActivity) Screens.waitForNext("task of " + row);
            }
        }
        throw new AssertionError("tab " + tab + " does not show " + row);
    }

    /** The list of a 我的试用 tab, shown by tapping 我的试用 and the tab's title. */
    private ListView orders(TryBuyerActivity trials, int tab) {
        trials.findViewById(R.id.task_layout).performClick();
        Screens.idle();
        // The array index is the tab position, 0 to 4, which is also the pager position used in
        // the fragment tag below.
        String[] titles = {"等待处理", "等待抽奖", "已中奖", "未中奖", "订单关闭"};
        View title = findText(trials.findViewById(R.id.tabs), titles[tab]);
        title.performClick();
        Screens.idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the tab's fragment without reaching into the adapter.
        Fragment page = trials.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        return ((PullToRefreshListView1) page.getView().findViewById(R.id.orders)).getRefreshableView();
    }

    /** Taps the slot, picks the image in the picker the screen starts, and waits until the upload shows it. */
    private void upload(TryBuyerDoMissionActivity task, int index, String path) {
        GridView slots = (GridView) task.findViewById(R.id.image_style);
        ImageView slot = (ImageView) slots.getChildAt(index).findViewById(R.id.image);
        slot.performClick();
        // The intent the task started for a result is kept, so the picker's answer can be routed
        // back to the request that made it.
        Intent started = shadowOf(task).peekNextStartedActivityForResult().intent;
        PhotoPickActivity picker = (PhotoPickActivity) Screens.waitForNext("picker");
        Intent picked = Screens.pick(picker, path);
        // Robolectric does not hand a finished activity's result back to its caller by itself.
        // receiveResult delivers the picker's result code and data to the task's onActivityResult
        // for the original request.
        shadowOf(task).receiveResult(started, shadowOf(picker).getResultCode(), picked);
        // The slot only gets a drawable after the upload has finished and the screen shows the
        // image.
        Screens.waitFor("screenshot uploaded", () -> slot.getDrawable() != null);
    }

    /** Orders of the signed-in user for a trial in a state, as earlier applications left them; the last id. */
    private static long addOrders(int count, long trialId, int status) throws Exception {
        JSONArray orders = StubServer.state().data().getJSONArray("orders");
        long id = 0;
        for (int i = 0; i < count; i++) {
            // These rows bypass the backend's insert: ids are fixed at 9100 + i and createTs is i
            // milliseconds, so they sort after any row that insert makes. A count of 0 returns 0.
            id = 9100 + i;
            orders.put(new JSONObject().put("id", id).put("trialId", trialId).put("userId", 1).put("accountId", 601)
                    .put("status", status).put("createTs", i));
        }
        return id;
    }

    private static JSONObject lastOrder() throws Exception {
        JSONArray orders = StubServer.state().data().getJSONArray("orders");
        // Throws when the orders table is empty, because the index would be -1.
        return orders.getJSONObject(orders.length() - 1);
    }

    /**
     * Depth-first search that returns the first TextView with exactly this text, or null. orders()
     * clicks the result directly, so a missing tab title fails there.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ResultDialog waitForDialog(String what, String message) {
        // Only the newest dialog counts: it must be a showing ResultDialog whose R.id.value text
        // equals the message, so an older dialog with the same text does not satisfy the wait.
        Screens.waitFor(what, () -> ShadowDialog.getLatestDialog() instanceof ResultDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.value)).getText().toString()));
        return (ResultDialog) ShadowDialog.getLatestDialog();
    }
}
