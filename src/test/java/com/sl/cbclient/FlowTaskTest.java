/*
 * Drives the flow-task screens end to end under Robolectric. Each test starts from a home screen,
 * clicks through to a task list or task page, and then checks two things: what the screens show
 * and what the stub server's state records afterwards. Tests set stub records such as flowMissions
 * statuses and user ids before opening screens, so the lists load from that arranged state. Every
 * activity obtained through next() is kept in opened, and tearDown releases those screens and
 * unregisters them from EventBus. The helpers openTaskList, openTask, pullUpLoads and
 * pullUpAfterTabs pair each click with a wait, so the next step begins only after the previous
 * load has ended.
 */
package com.sl.cbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.activity.CheckedTaskActivityNew;
import com.sl.cbclient.activity.CheckingTaskActivityNew;
import com.sl.cbclient.activity.DTScreenShotsSampleActivity;
import com.sl.cbclient.activity.DoTaskActivityNew;
import com.sl.cbclient.activity.FailedTaskActivityNew;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.ITDetailActivity;
import com.sl.cbclient.activity.IntegralTaskActivity;
import com.sl.cbclient.activity.PhotoPickActivity;
import com.sl.cbclient.activity.ReceivableTaskActivity;
import com.sl.cbclient.activity.ScannerMissionImageActivity;
import com.sl.cbclient.activity.UndoTaskActivityNew;
import com.sl.cbclient.adapter.NominateAdapter3;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.PullToRefreshListView1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stub.StubServer;

/** J14–J17: flow tasks, from the home page against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FlowTaskTest {

    /**
     * Screens.boot runs before every test, so each test starts from what it sets up.
     */
    @Before
    public void setUp() {
        Screens.boot();
    }

    /**
     * Only next() fills this list. Screens reached another way, such as those from Screens.home or
     * the controller in j14, are not released by tearDown.
     */
    private final List<Activity> opened = new ArrayList<>();

    /** Screens never destroyed stay on EventBus (and the list's refresh timer runs on): let them go. */
    @After
    public void tearDown() {
        // Lets queued work run before the screens are released and unregistered.
        Screens.idle();
        for (Activity screen : opened) {
            // Only BaseActivityNew screens get releaseResources and the EventBus unregister; other
            // activities in the list are left as they are.
            if (screen instanceof BaseActivityNew) {
                ((BaseActivityNew) screen).releaseResources();
                EventBus.getDefault().unregister(screen);
            }
        }
    }

    /**
     * J14: home → available tasks (empty: all taken) → yes to auto refresh → wifi tick after a task frees up lists
     * it and posts "new task", whose tap opens the list again → pull down → take a task → DoTaskActivityNew;
     * the taken task is then in J17's undo list.
     */
    @Test
    public void j14_availableTasks() throws Exception {
        // Marks tasks 101 to 104 as taken (status 2), so the available list first loads with no
        // rows.
        for (long id = 101; id <= 104; id++) {
            StubServer.state().set("flowMissions", id, "status", 2);
        }
        HomeActivity home = Screens.home("13800000001");
        home.findViewById(R.id.receivable_task).performClick();
        ReceivableTaskActivity screen = (ReceivableTaskActivity) next();
        PullToRefreshListView1 list = (PullToRefreshListView1) screen.findViewById(R.id.task_list);
        // The loading dialog going away marks the end of the first load; the row count is read
        // only after that.
        Screens.waitFor("empty list", () -> !loading());
        assertEquals(0, rows(list));
        // After the empty load a prompt asks whether to use automatic refresh and push. Its
        // positive button must store isChooseAutoFresh as true.
        assertEquals("确定是否使用自动任务刷新与推送功能", dialogText(R.id.warning));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(true, PreferenceUtil.get("isChooseAutoFresh", false, screen));

        // A connected wifi network is set before task 101 is freed, so the refresh that follows
        // runs with wifi present. The test itself does not trigger a reload; it only waits for
        // notification id 1.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Status 0 puts task 101 back among the available tasks.
        StubServer.state().set("flowMissions", 101, "status", 0);
        NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.waitFor("new task notification", () -> shadowOf(nm).getNotification(1) != null);
        assertEquals(1, rows(list));
        // The notification's content intent must target ReceivableTaskActivity. A second screen
        // built from that saved intent must also list the freed task.
        PendingIntent tap = shadowOf(nm).getNotification(1).contentIntent;
        Intent tapped = shadowOf(tap).getSavedIntent();
        assertEquals(ReceivableTaskActivity.class.getName(), tapped.getComponent().getClassName());
        ActivityController<ReceivableTaskActivity> again = Robolectric.buildActivity(ReceivableTaskActivity.class, tapped).setup();
        PullToRefreshListView1 againList = (PullToRefreshListView1) again.get().findViewById(R.id.task_list);
        Screens.waitFor("list opened from the notification", () -> rows(againList) == 1);
        // This screen did not come from next(), so it is destroyed here instead of in tearDown.
        again.destroy();

        // Freeing task 102 before the drag makes the refreshed list hold two rows, which shows
        // that the pull-down reloaded from the server.
        StubServer.state().set("flowMissions", 102, "status", 0);
        Screens.drag(list, 200);
        Screens.waitFor("pulled list", () -> rows(list) == 2);
        // Selects the first row through index_1, then submits it. The page start is waited for
        // rather than read at once.
        list.getRefreshableView().getChildAt(0).findViewById(R.id.index_1).performClick();
        list.getRefreshableView().getChildAt(0).findViewById(R.id.submit).performClick();
        Screens.waitFor("task page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        DoTaskActivityNew task = (DoTaskActivityNew) next();
        assertTrue(Screens.texts(task).contains("店铺名：潮流男装旗舰店"));
        // The stub now gives task 101 to user 1, so the row that was taken was task 101.
        assertEquals(1L, StubServer.state().find("flowMissions", 101).getLong("userId"));
        // Returning to the list reloads it; with 101 taken, only 102 remains, giving one row.
        Screens.comeBack(screen);
        Screens.waitFor("list reloaded", () -> !loading());
        assertEquals(1, rows(list));

        // A fresh home screen opens the undo list, which must now contain the taken task 101.
        UndoTaskActivityNew undo = (UndoTaskActivityNew) openTaskList(Screens.home("13800000001"), R.id.undo_task);
        assertTrue(Screens.texts(undo).contains("任务ID:101"));
    }

    /** J15: home → integral tasks → take one: the server's reply shows; ITDetailActivity opens as its page. */
    @Test
    public void j15_integralTasks() throws Exception {
        Screens.home("13800000001").findViewById(R.id.integral_task).performClick();
        IntegralTaskActivity screen = (IntegralTaskActivity) next();
        PullToRefreshListView1 list = (PullToRefreshListView1) screen.findViewById(R.id.task_list);
        // The integral list is expected to load four rows from the stub's data.
        Screens.waitFor("integral tasks", () -> rows(list) == 4);
        // Tapping app_detail takes the first row's task: the reply shows as a toast and the stub
        // sets mission 101 to status 2. A second tap on the same row must show the already-taken
        // refusal.
        list.getRefreshableView().getChildAt(0).findViewById(R.id.app_detail).performClick();
        Screens.waitFor("take reply", () -> "接任务成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, StubServer.state().find("flowMissions", 101).getInt("status"));
        list.getRefreshableView().getChildAt(0).findViewById(R.id.app_detail).performClick();
        Screens.waitFor("refusal", () -> "任务已被领取".equals(ShadowToast.getTextOfLatestToast()));

        // a row that showed one task's image, reused for a task without one, shows the placeholder again
        NominateAdapter3 tasks = (NominateAdapter3) list.getRefreshableView().getAdapter();
        ((TaskEntity) tasks.getItems().get(0)).setImgPath("file://" + Screens.insertImage("task.png"));
        // Gives the first task a local image and builds a fresh row for it. The wait ends once the
        // icon no longer comes from the u26 placeholder.
        View row = tasks.getView(0, null, list.getRefreshableView());
        ImageView icon = (ImageView) row.findViewById(R.id.app_image);
        Screens.waitFor("task image", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.u26);
        // Reusing that same row as convertView for task 1, which has no image set here, must put
        // u26 back, so the earlier task's image does not remain.
        tasks.getView(1, row, list.getRefreshableView());
        assertEquals(R.drawable.u26, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // ITDetailActivity launched with no intent must still show some text.
        assertTrue(Screens.texts(Screens.launch(ITDetailActivity.class, null)).length() > 0);
    }

    /** GetDataTask: a refused list reply still ends the pull (and the next one), not waiting forever. */
    @Test
    public void j15_refusedReplyEndsRefresh() {
        // With defaultTbValue set to 603, the stub refuses the list request, and the first load
        // shows the unusable-account toast.
        HomeActivity home = Screens.home("13800000001");
        PreferenceUtil.put("defaultTbValue", 603L, home);
        home.findViewById(R.id.integral_task).performClick();
        IntegralTaskActivity screen = (IntegralTaskActivity) next();
        PullToRefreshListView1 list = (PullToRefreshListView1) screen.findViewById(R.id.task_list);
        Screens.waitFor("refusal", () -> "淘宝账号不可用，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        // Runs two pulls in a row. Each must show the refreshing label and then clear it, so a
        // refused reply also ends the refresh state for the next pull. ShadowToast.reset keeps
        // each round from matching the previous round's toast.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            Screens.drag(list, 200);
            assertTrue(Screens.texts(screen).contains("正在刷新..."));
            Screens.waitFor("refresh ended", () -> !Screens.texts(screen).contains("正在刷新..."));
            assertEquals("淘宝账号不可用，请重新选择", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * J16: undo list → task 105: shown from the reply; copy the search word; sample shots; a slot: pick → upload →
     * view it; submit → checking with the image. Task 101 (taken too): cancel → free again.
     */
    @Test
    public void j16_doTask() throws Exception {
        // Task 101 is made taken by user 1 so the undo list also holds it for the cancel step at
        // the end.
        StubServer.state().set("flowMissions", 101, "status", 2);
        StubServer.state().set("flowMissions", 101, "userId", 1);
        UndoTaskActivityNew undo = (UndoTaskActivityNew) openTaskList(Screens.home("13800000001"), R.id.undo_task);
        // Task 105's page must show the product, shop, current account and comparison-shot texts
        // from the reply.
        DoTaskActivityNew task = openTask(undo, 105);
        String shown = Screens.texts(task);
        assertTrue(shown, shown.contains("商品名：儿童******装玩具") && shown.contains("店铺名：童趣玩具城")
                && shown.contains("当前淘宝账号：tb_xiaoming") && shown.contains("货比1家截图"));

        // Copy puts the search words on the clipboard and opens a dialog. Pressing its positive
        // button must not start another screen.
        task.findViewById(R.id.copy).performClick();
        assertEquals("积木 拼装 儿童", Screens.clipboard());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertNull(shadowOf(task).getNextStartedActivity());

        task.findViewById(R.id.do_task_shot).performClick();
        assertTrue(Screens.texts((DTScreenShotsSampleActivity) next()).contains("入店截图"));

        // insertImage supplies a path for the picker. Clicking slot 1 in the grid starts
        // PhotoPickActivity for a result.
        String shot = Screens.insertImage("shop.png");
        GridView slots = (GridView) task.findViewById(R.id.image_style);
        slots.getChildAt(1).findViewById(R.id.image).performClick();
        // The for-result intent is peeked before next() so the picker's result can be fed back
        // against that same request.
        Intent started = shadowOf(task).peekNextStartedActivityForResult().intent;
        PhotoPickActivity picker = (PhotoPickActivity) next();
        Intent picked = Screens.pick(picker, shot);
        // receiveResult hands the picked image back to the task page. The wait that follows
        // expects the image to appear in slot 1.
        shadowOf(task).receiveResult(started, shadowOf(picker).getResultCode(), picked);
        ImageView slot = (ImageView) slots.getChildAt(1).findViewById(R.id.image);
        Screens.waitFor("uploaded shot shown", () -> slot.getDrawable() != null);
        // Tapping the filled slot opens a dialog. Its scanner_image view opens
        // ScannerMissionImageActivity with the image url as an extra.
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.scanner_image).performClick();
        ScannerMissionImageActivity view = (ScannerMissionImageActivity) next();
        String url = view.getIntent().getStringExtra("url");
        // The url must start with files.example, and its path must exist among the stub's stored
        // files, which shows the upload reached the stub.
        assertTrue(url, url.startsWith("http://files.example/") && StubServer.state().file(URI.create(url).getPath()) != null);
        Screens.waitFor("shot shown", () -> ((ImageView) view.findViewById(R.id.scanner_image)).getDrawable() != null);

        // Submit asks for confirmation. After it is accepted, the page finishes, the stub marks
        // 105 as status 4, and the first saved image is the uploaded url.
        task.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Screens.waitFor("submitted", task::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject mission = StubServer.state().find("flowMissions", 105);
        assertEquals(4, mission.getInt("status"));
        assertEquals(url, mission.getJSONArray("imgs").getString(0));

        // Cancelling task 101 after confirmation finishes its page, and the stub sets its status
        // back to 0.
        DoTaskActivityNew other = openTask(undo, 101);
        other.findViewById(R.id.cancle_task).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Screens.waitFor("cancelled", other::isFinishing);
        assertEquals("取消任务成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.state().find("flowMissions", 101).getInt("status"));
    }

    /**
     * J17: the task tab's four lists, each with its buyer-show tab; pull-down reloads after the staff's move,
     * pull-up appends the next page; a failed task shows its remarks.
     */
    @Test
    public void j17_taskLists() throws Exception {
        // Adds ten taken missions for user 1, ids 1001 to 1010, so the undo list spans more than
        // one page.
        JSONArray missions = StubServer.state().data().getJSONArray("flowMissions");
        for (int id = 1001; id <= 1010; id++) {
            missions.put(new JSONObject().put("id", id).put("status", 2).put("userId", 1).put("viewTypeStr", "浏览宝贝")
                    .put("ownCoin", 100).put("itemImgPath", ""));
        }
        Activity undo = (UndoTaskActivityNew) openTaskList(Screens.home("13800000001"), R.id.undo_task);
        PullToRefreshListView1 list = (PullToRefreshListView1) undo.findViewById(R.id.task_list);
        // The first page shows ten rows; the first pull-up brings the count to 11.
        assertEquals(10, rows(list));
        Screens.pullUp(list.getRefreshableView());
        Screens.waitFor("next page", () -> rows(list) == 11);
        // Pulls to the end of the data, returns to page 1 through the tabs, and checks that a
        // pull-up loads again.
        pullUpAfterTabs(undo, list);
        // The buyer-show tab's rows must show the binding and submit labels.
        Screens.waitFor("buyer-show undo", () -> Screens.texts(undo).contains("绑定信息") && Screens.texts(undo).contains("提交任务"));
        // The empty loop body is intended: it pulls up until a pull-up no longer starts a load.
        while (pullUpLoads(undo, list)) {
        }
        // Coming back to the screen reloads page 1, so a pull-up must start a load once more.
        Screens.comeBack(undo);
        Screens.waitFor("page 1 on return", () -> !loading());
        assertTrue(pullUpLoads(undo, list));

        Activity checking = (CheckingTaskActivityNew) openTaskList(Screens.home("13800000001"), R.id.checking_task);
        assertTrue(Screens.texts(checking).contains("任务ID:106"));
        // Accept 301 is marked finished before the buyer-show tab is opened, and that tab must
        // then show the complaint label.
        StubServer.state().set("accepts", 301, "finished", true);
        checking.findViewById(R.id.btn_b).performClick();
        Screens.waitFor("buyer-show checking", () -> Screens.texts(checking).contains("去任务投诉"));
        pullUpAfterTabs(checking, (PullToRefreshListView1) checking.findViewById(R.id.task_list));

        Activity checked = (CheckedTaskActivityNew) openTaskList(Screens.home("13800000001"), R.id.checked_task);
        PullToRefreshListView1 checkedList = (PullToRefreshListView1) checked.findViewById(R.id.task_list);
        assertTrue(Screens.texts(checked).contains("任务ID:107"));
        // Setting task 106 to status 8 moves it into the checked list; the pull-down must then
        // show two rows.
        StubServer.state().set("flowMissions", 106, "status", 8);
        Screens.drag(checkedList, 200);
        Screens.waitFor("reloaded", () -> rows(checkedList) == 2);
        checked.findViewById(R.id.btn_b).performClick();
        Screens.waitFor("buyer-show checked", () -> Screens.texts(checked).contains("任务结束"));
        pullUpAfterTabs(checked, checkedList);

        Activity failed = (FailedTaskActivityNew) openTaskList(Screens.home("13800000001"), R.id.failed_task);
        PullToRefreshListView1 failedList = (PullToRefreshListView1) failed.findViewById(R.id.task_list);
        // index_1 opens a dialog with the failed task's remarks. The second row, status 64, must
        // show the merchant's reason and an empty admin note.
        failedList.getRefreshableView().getChildAt(0).findViewById(R.id.index_1).performClick();
        String remarks = dialogText(R.id.reason);
        assertTrue(remarks, remarks.contains("截图不清晰") && remarks.contains("等待管理员确认"));
        failedList.getRefreshableView().getChildAt(1).findViewById(R.id.index_1).performClick(); // status 64
        String refused = dialogText(R.id.reason);
        assertTrue(refused, refused.contains("商家未查到浏览记录") && refused.contains("管理员备注：无"));
        // Accept 303 is set to status 7 before the buyer-show tab is opened, and the tab must then
        // show the frozen label.
        StubServer.state().set("accepts", 303, "status", 7);
        failed.findViewById(R.id.btn_b).performClick();
        Screens.waitFor("buyer-show failed", () -> Screens.texts(failed).contains("已冻结"));
        pullUpAfterTabs(failed, failedList);
    }

    /** Screens.next(), kept to be let go of after the test. */
    private Activity next() {
        // Each screen from Screens.next is recorded so tearDown can release it.
        Activity screen = Screens.next();
        opened.add(screen);
        return screen;
    }

    /**
     * True while any shown dialog is a LoadingDialog that is still showing; false when there are
     * none.
     */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Task tab → one of its rows → the list screen, first page loaded. */
    private Activity openTaskList(HomeActivity home, int row) {
        // Idles after the tab click so the task page is in place before its row is clicked. The
        // method returns only after the loading dialog has gone.
        home.findViewById(R.id.task_layout).performClick();
        Screens.idle();
        home.findViewById(row).performClick();
        Activity screen = next();
        Screens.waitFor("first page", () -> !loading());
        return screen;
    }

    /** Undo list row of this task → viewTakenMission → DoTaskActivityNew. */
    private DoTaskActivityNew openTask(UndoTaskActivityNew undo, long id) {
        PullToRefreshListView1 list = (PullToRefreshListView1) undo.findViewById(R.id.task_list);
        // Only rows currently laid out as children are searched, so the task must be on screen. A
        // row matches when its app_size text ends with "任务ID:" and the id. If no row matches, the
        // error includes the screen's text.
        for (int i = 0; i < list.getRefreshableView().getChildCount(); i++) {
            View row = list.getRefreshableView().getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_size)).getText().toString().endsWith("任务ID:" + id)) {
                row.findViewById(R.id.index_1).performClick();
                Screens.waitFor("task reply", () -> shadowOf(undo).peekNextStartedActivity() != null);
                return (DoTaskActivityNew) next();
            }
        }
        throw new AssertionError("no task " + id + ": " + Screens.texts(undo));
    }

    /** A pull-up at the list's end; whether it started loading a page. */
    private static boolean pullUpLoads(Activity screen, PullToRefreshListView1 list) {
        // Reads the loading label right after the pull, then waits for it to clear. Returns true
        // when the pull started a page and false once the data has run out.
        Screens.pullUp(list.getRefreshableView());
        boolean loading = Screens.texts(screen).contains("正在加载...");
        Screens.waitFor("page", () -> !Screens.texts(screen).contains("正在加载..."));
        return loading;
    }

    /** Pulls up till the list has no more data, then back to page 1 through the tabs: a pull-up loads again. */
    private static void pullUpAfterTabs(Activity screen, PullToRefreshListView1 list) {
        // The empty loop pulls up until the last page.
        while (pullUpLoads(screen, list)) {
        }
        // Clicking tab a, then tab b, reloads page 1 each time, so the final pull-up must load
        // again.
        for (int tab : new int[] {R.id.btn_a, R.id.btn_b}) {
            screen.findViewById(tab).performClick();
            Screens.waitFor("page 1", () -> !loading());
        }
        assertTrue(pullUpLoads(screen, list));
    }

    private static int rows(PullToRefreshListView1 list) {
        // Counts adapter items, not visible child views.
        return list.getRefreshableView().getAdapter().getCount();
    }

    private static String dialogText(int id) {
        // Reads a text view from the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
