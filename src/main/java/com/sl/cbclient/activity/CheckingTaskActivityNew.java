/*
 * Shows a pull-to-refresh list of tasks under two tabs: tab 0 fetches pending tasks and tab 1
 * fetches accepted tasks, which the client then filters. Each fetch builds paged RequestParams and
 * calls the base class's sendRequest with a PaymentEvent whose type says how to apply the reply: 0
 * replaces the list and 1 appends a further page. onEventMainThread parses the JSON reply into
 * TaskEntity rows on the NominateAdapter, stops the refresh header and footer, and passes on the
 * more-data flag. currentTab, pageNumber and hasMoreData are shared by the refresh callbacks, the
 * tab buttons and the reply handler. The adapter calls back into onBindItem and onItemClick to
 * draw and open rows.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.NominateAdapter;
import com.sl.cbclient.adapter.NominateListener;
import com.sl.cbclient.adapter.NominateViewHolder;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.event.PaymentEvent;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.view.PullToRefreshListView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for clicks on the back and tab buttons and serves as the adapter's NominateListener, so
 * how a row is drawn or opened depends on currentTab at that moment.
 */
public class CheckingTaskActivityNew extends BaseActivityNew implements View.OnClickListener, NominateListener {


    @Bind(R.id.task_name)
    TextView titleText;
    /**
     * Shared image loader, set up in initViews with the default configuration; onBindItem uses it
     * for row thumbnails.
     */
    ImageLoader imageLoader;
    /**
     * Built in initViews: images are cached in memory but not on disk, and they are downsampled by
     * powers of two.
     */
    DisplayImageOptions imageOptions;
    //刷新标志
    boolean isRefreshing = true;
    @Bind(R.id.task_back)
    ImageView backButton;

    @Bind(R.id.task_list)
    PullToRefreshListView1 refreshListView;
    //刷新控件相关变量
    private ListView contentListView;
    private int pageOffset = 0;
    /**
     * Pattern for the last-updated label: month-day hour:minute, with no year or seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Last page merged into the list for the current tab. It is 1 after a refresh or tab switch,
     * and goes up by one only when a load-more reply carries at least one item.
     */
    int pageNumber = 1;
    @Bind(R.id.btn_a)
    Button firstTabButton;
    @Bind(R.id.liuliang_task_flag)
    TextView flowTabIndicator;
    @Bind(R.id.btn_b)
    Button secondTabButton;
    @Bind(R.id.maijiaxiu_task_flag)
    TextView buyerShowTabIndicator;
    //当前标签：0 流量任务，1 买家秀任务
    int currentTab = 0;
    /**
     * Handed to the list after every reply. A refresh or tab switch sets it to true, and only an
     * empty load-more page sets it to false.
     */
    boolean hasMoreData = true;

    /**
     * Returns an empty string for 0, so an unset time gives a blank label instead of a formatted
     * epoch.
     */
    private String formatTime(long time) {
        if (0 == time) {
            return "";
        }
        return dateFormat.format(new Date(time));
    }

    /**
     * Called at the end of initViews and after every type 0 or 1 reply, so the pull header shows
     * when data last arrived.
     */
    private void updateRefreshTime() {
        String time = formatTime(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(time);
    }


    @Override
    public void initViews() {
        // From API 19 the status bar is made translucent and tinted with the theme colour. The
        // root layout is then padded down by the status-bar height so content does not slide under
        // the bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_task_list);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }

        titleText.setText("待审核任务");

        // The pull-to-refresh wrapper holds the real ListView; adapter, selection and notify calls
        // all go to this inner view.
        contentListView = refreshListView.getRefreshableView();
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The adapter shows 待审核 as its detail text and routes row binding and clicks back to this
        // activity.
        NominateAdapter adapter = new NominateAdapter(getApplicationContext());
        adapter.setDetailText("待审核");
        adapter.setListener(this);
        contentListView.setAdapter(adapter);

        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //刷新回调
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets paging to page 1 and re-enables load-more. It then requests
                // with type 0, so the reply replaces the list instead of appending to it.
                switch (currentTab) {
                    case 0:
                        hasMoreData = true;
                        pageNumber = 1;
                        isRefreshing = true;
                        loadPendingTasks(pageNumber, false, 0);
                        break;
                    case 1:
                        hasMoreData = true;
                        pageNumber = 1;
                        isRefreshing = true;
                        loadAcceptedTasks(pageNumber, false, 0);
                        break;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
                // Asks for pageNumber + 1 with type 1. pageNumber itself moves only when the reply
                // has items. Example: after a refresh pageNumber is 1, so this asks for page 2; if
                // ten items come back, pageNumber becomes 2 and the next pull asks for page 3.
                isRefreshing = false;
                switch (currentTab) {
                    case 0:
                        isRefreshing = true;
                        loadPendingTasks(pageNumber + 1, false, 1);
                        break;
                    case 1:
                        isRefreshing = true;
                        loadAcceptedTasks(pageNumber + 1, false, 1);
                        break;
                }
            }
        });
        updateRefreshTime();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void loadData() {
        // The first load fetches pending tasks, page 1, with a loading indicator, which matches
        // currentTab's starting value of 0.
        loadPendingTasks(pageNumber, true, 0);
    }

    @Override
    public void initData() {

    }

    /**
     * Pending-task query: status 4 is sent to the server, pn is the page number starting at 1, and
     * ps fixes the page size at 10. reqType becomes the event type that onEventMainThread switches
     * on.
     */
    public void loadPendingTasks(int page, boolean showLoading, int reqType) {
        RequestParams params = new RequestParams();
        params.put("status", 4);
        params.put("pn", page);
        params.put("ps", 10);

        PaymentEvent event = new PaymentEvent();
        event.setType(reqType);
        sendRequest(params, "https://www.taskapp.example/NetflowMissionController/myMissions", event, showLoading);
    }

    /**
     * Accepted-task query sends no status filter. The reply handler keeps only rows with
     * missionStatus 4, or 5 with the matching status text, so a page can show fewer than 10 rows.
     */
    public void loadAcceptedTasks(int page, boolean showLoading, int reqType) {
        RequestParams params = new RequestParams();
        params.put("pn", page);
        params.put("ps", 10);

        PaymentEvent event = new PaymentEvent();
        event.setType(reqType);
        sendRequest(params, "https://www.taskapp.example/BuyerShowMissionController/searchAccepts", event, showLoading);
    }

    @Override
    public void onItemClick(TaskEntity task) {
        if (currentTab == 1) {
            Intent intent = new Intent(this, SellerShowDetailActivity.class);
            intent.putExtra("id", task.getId());
            intent.putExtra("status", task.getStatus());
            intent.putExtra("statusStr", task.getStatusStr());
            startActivity(intent);
        }
    }

    /**
     * Branches on the event type: 0 rebuilds the list from page 1, 1 appends a page, 2 opens
     * DoTaskActivityNew, and any other type is ignored. How rows are parsed depends on currentTab
     * at the moment the reply is handled.
     */
    public void onEventMainThread(PaymentEvent event) {
        switch (event.getType()) {
            case 0:
                try {
                    JSONObject jsonObj = new JSONObject(event.getResponse());
                    // A reply without a non-null isOk skips all list changes, leaving the old rows
                    // in place, though the refresh views are still stopped below.
                    if (!jsonObj.isNull("isOk")) {
                        NominateAdapter adapter = (NominateAdapter) contentListView
                                .getAdapter();
                        List<TaskEntity> resultList = adapter.getTasks();
                        // The list is cleared before parsing, so a JSON error part way through
                        // leaves it empty. The catch still notifies the adapter, so the screen
                        // shows that empty list.
                        resultList.clear();
                        List<TaskEntity> tempList = new ArrayList<TaskEntity>();
                        if (jsonObj != null && !jsonObj.isNull("res")) {
                            JSONArray array = jsonObj.getJSONArray("res");
                            for (int i = 0; i < array.length(); i++) {
                                // Tab 0 rows take the id, the view type text, ownCoin as the
                                // integral, the image path and the status text. A missing key
                                // throws and ends the whole loop.
                                if (currentTab == 0) {
                                    TaskEntity myTask = new TaskEntity();
                                    myTask.setId(array.getJSONObject(i)
                                            .getLong("id"));
                                    myTask.setTodo(array.getJSONObject(i)
                                            .getString("viewTypeStr"));
                                    myTask.setIntegral(array.getJSONObject(i)
                                            .getInt("ownCoin"));
                                    myTask.setImgPath(array.getJSONObject(i).getString("itemImgPath"));
                                    myTask.setStatusStr(array.getJSONObject(i).getString("statusStr"));
                                    tempList.add(myTask);
                                } else if (currentTab == 1) {
                                    int status = array.getJSONObject(i).getInt("missionStatus");
                                    String statusStr = array.getJSONObject(i).getString("missionStatusStr");

                                    // Only status 4, or status 5 whose text equals 买家已完成, becomes
                                    // a row; every other status is dropped here rather than by the
                                    // server.
                                    if (status == 4 || (status == 5 && "买家已完成".equals(statusStr))) {
                                        TaskEntity myTask = new TaskEntity();
                                        myTask.setId(array.getJSONObject(i)
                                                .getLong("id"));
                                        myTask.setTodo("买家秀任务");
                                        myTask.setIntegral(array.getJSONObject(i)
                                                .getInt("basicBonus"));
                                        myTask.setStatus(status);
                                        myTask.setStatusStr(statusStr);
                                        tempList.add(myTask);
                                    }
                                }
                            }
                        }
                        resultList.addAll(tempList);
                        adapter.setTasks(resultList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((NominateAdapter) contentListView.getAdapter()).notifyDataSetChanged();
                }
                if (!isRefreshing) {
                    pageOffset = pageOffset + 100;

                }
                // Both header and footer are told to finish, because this handler does not record
                // which gesture started the request.
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                refreshListView.setHasMoreData(hasMoreData);
                updateRefreshTime();
                break;
            case 1: {
                try {
                    JSONObject jsonObj = new JSONObject(event.getResponse());
                    if (!jsonObj.isNull("isOk")) {
                        NominateAdapter adapter = (NominateAdapter) contentListView
                                .getAdapter();
                        List<TaskEntity> resultList = adapter.getTasks();
                        // Row count before appending, used below to scroll near the point where
                        // old and new rows meet.
                        int currentCount = resultList.size();
                        List<TaskEntity> tempList = new ArrayList<TaskEntity>();
                        if (!jsonObj.isNull("res")) {
                            JSONArray array = jsonObj.getJSONArray("res");
                            // An empty page turns off further load-more. A non-empty page advances
                            // pageNumber before parsing, so the page counts as loaded even if a
                            // later row fails to parse.
                            if (array.length() < 1) {
                                hasMoreData = false;
                            } else {
                                pageNumber++;
                            }
                            for (int i = 0; i < array.length(); i++) {
                                if (currentTab == 0) {
                                    TaskEntity myTask = new TaskEntity();
                                    myTask.setId(array.getJSONObject(i)
                                            .getLong("id"));
                                    myTask.setTodo(array.getJSONObject(i)
                                            .getString("viewTypeStr"));
                                    myTask.setIntegral(array.getJSONObject(i)
                                            .getInt("ownCoin"));
                                    myTask.setImgPath(array.getJSONObject(i).getString("itemImgPath"));
                                    myTask.setStatusStr(array.getJSONObject(i).getString("statusStr"));
                                    tempList.add(myTask);

                                } else if (currentTab == 1) {
                                    int status = array.getJSONObject(i).getInt("missionStatus");
                                    String statusStr = array.getJSONObject(i).getString("missionStatusStr");

                                    if (status == 4 || (status == 5 && "买家已完成".equals(statusStr))) {
                                        TaskEntity myTask = new TaskEntity();
                                        myTask.setId(array.getJSONObject(i)
                                                .getLong("id"));
                                        myTask.setTodo("买家秀任务");
                                        myTask.setIntegral(array.getJSONObject(i)
                                                .getInt("basicBonus"));
                                        myTask.setStatus(status);
                                        myTask.setStatusStr(statusStr);
                                        tempList.add(myTask);
                                    }
                                }
                            }
                        }
                        resultList.addAll(tempList);
                        adapter.setTasks(resultList);
                        adapter.notifyDataSetChanged();
                        // Scrolls so the row five above the old end sits at the top; for example,
                        // with 10 rows before the append, position 5 is shown.
                        contentListView.setSelection(currentCount - 5);
                        adapter.notifyDataSetInvalidated();

                    } else {
                        Toast.makeText(getApplicationContext(), "数据异常",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isRefreshing) {
                    pageOffset = pageOffset + 100;

                }
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                refreshListView.setHasMoreData(hasMoreData);
                updateRefreshTime();
            }
            break;
            case 2: {
                try {

                    // Type 2 passes the unparsed response string on to DoTaskActivityNew under the
                    // response extra.
                    Intent intent = new Intent(this, DoTaskActivityNew.class);
                    intent.putExtra("response", event.getResponse());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns to tab 0 on page 1 with more data allowed, and paints both tabs unselected. Callers
     * then highlight the chosen tab and set currentTab themselves.
     */
    public void resetTabs() {
        currentTab = 0;
        pageNumber = 1;
        hasMoreData = true;
        firstTabButton.setTextColor(Color.parseColor("#2787d1"));
        secondTabButton.setTextColor(Color.parseColor("#2787d1"));
        flowTabIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        buyerShowTabIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_back:
                finish();
                break;
            case R.id.btn_a:

                // Tapping the tab that is already active does nothing. Switching resets paging and
                // loads page 1 with type 0, so the new tab's rows replace the old ones.
                if (currentTab != 0) {
                    resetTabs();
                    firstTabButton.setTextColor(Color.parseColor("#ee7700"));
                    flowTabIndicator.setBackgroundColor(Color.parseColor("#ee7700"));
                    currentTab = 0;
                    loadPendingTasks(pageNumber, true, 0);
                }
                break;
            case R.id.btn_b:
                if (currentTab != 1) {
                    resetTabs();
                    secondTabButton.setTextColor(Color.parseColor("#ee7700"));
                    buyerShowTabIndicator.setBackgroundColor(Color.parseColor("#ee7700"));
                    currentTab = 1;
                    loadAcceptedTasks(pageNumber, true, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBindItem(NominateViewHolder holder, TaskEntity entity) {
        // Draws a row according to the tab active at bind time. In both tabs, + in the task text
        // becomes 好; it is escaped because replaceAll takes a regex. The integral is divided by
        // 100 as a double, so 250 shows as 2.5 followed by 元.
        if (currentTab == 0) {
            String todo = entity.getTodo();
            if (todo != null)
                todo = todo.replaceAll("\\+", "好");

            TextView summary = holder.summary;
            summary.setText(todo);

            String coin = "" + entity.getIntegral();
            double integral = entity.getIntegral();
            TextView sizeAltView = holder.sizeAltView;
            sizeAltView.setText("佣金:" + integral / 100 + "元"
                    + "  \t" + entity.getStatusStr() + "\t" + " 任务ID:" + entity.getId());

            // The thumbnail is requested only for a non-empty, non-null path; otherwise no image
            // load is started.
            if (!"".equals(entity.getImgPath()) && entity.getImgPath() != null)
                imageLoader.displayImage(entity.getImgPath(), holder.image,
                        imageOptions);
        } else if (currentTab == 1) {
            String todo = entity.getTodo();
            if (todo != null)
                todo = todo.replaceAll("\\+", "好");

            TextView summary = holder.summary;
            summary.setText(todo);

            String coin = "" + entity.getIntegral();
            double integral = entity.getIntegral();
            TextView sizeAltView = holder.sizeAltView;
            sizeAltView.setText("至少佣金:" + integral / 100
                    + "元   " + entity.getStatusStr() + "\t   "
                    + "  任务ID:" + entity.getId());

            // Rows with status 5 change the detail label to 去任务投诉.
            if (entity.getStatus() == 5)
                holder.detail.setText("去任务投诉");
        }
    }
}
