/*
 * Shows a two-tab paged list of tasks: tab 0 requests one endpoint with status 8 and tab 1 another
 * with status 6, with ps set to 10 for both. Loads start from loadData, from tab clicks or from
 * the pull-to-refresh listener, and each tags an UpdateEvent with 0 for a fresh first page or 1
 * for an appended page before passing it to sendRequest. onEventMainThread parses the returned
 * JSON using the current selectedTab, replaces or extends the NominateAdapter's list, and stops
 * the refresh animations. The adapter calls back into onBindItem to fill each row, and page,
 * selectedTab and hasMoreData are shared by all these paths.
 */
package com.sl.cbclient.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.NominateAdapter;
import com.sl.cbclient.adapter.NominateListener;
import com.sl.cbclient.adapter.NominateViewHolder;
import com.sl.cbclient.event.UpdateEvent;
import com.sl.cbclient.entity.TaskEntity;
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

public class CheckedTaskActivityNew extends BaseActivityNew implements View.OnClickListener, NominateListener {

    Button tabButtonA;

    ImageView backButton;

    PullToRefreshListView1 taskList;

    Button tabButtonB;

    TextView maijiaxiuFlag;
    TextView liuliangFlag;
    TextView taskName;

    /**
     * Set up in initViews; onBindItem uses it with displayOptions to load the images of tab 0
     * rows.
     */
    ImageLoader imageLoader;

    DisplayImageOptions displayOptions;

    private ListView listView;

    boolean isRefreshing = true;

    private int pageOffset = 0;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Last page shown, starting at 1; pull-up asks for page + 1, and onEventMainThread increments
     * page only when that page comes back non-empty, so an empty or failed response leaves it
     * unchanged.
     */
    int page = 1;

    /**
     * Either 0 or 1; it chooses the endpoint, the JSON keys that are parsed and the row labels,
     * and it is read again when the response arrives.
     */
    int selectedTab = 0;

    /**
     * Passed to the list after every response; it is cleared only when an appended page is empty,
     * and set back to true by a pull-down refresh or a tab switch.
     */
    boolean hasMoreData = true;

    /**
     * Returns an empty string for 0 and otherwise month-day hour:minute, e.g. 3 March at 14:05
     * gives "03-03 14:05".
     */
    private String formatTime(long time) {
        return 0 == time ? "" : dateFormat.format(new Date(time));
    }

    /**
     * Stamps the pull-to-refresh header with the current time; it runs at start-up and after every
     * handled response.
     */
    private void updateRefreshTime() {
        String updateAt = formatTime(System.currentTimeMillis());
        taskList.setLastUpdatedLabel(updateAt);
    }

    @Override
    public void initViews() {
        // From KitKat on, the status bar is made translucent and tinted with the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        // Top padding equal to the status bar height keeps the content from drawing under the
        // translucent bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.activity_task_list);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        taskName.setText("已审核通过");

        // Rows live in the inner ListView of the pull-to-refresh wrapper; onEventMainThread reads
        // the adapter back from it and casts it, so it must stay a NominateAdapter.
        listView = taskList.getRefreshableView();
        // Images are cached in memory only, never on disk, and are decoded with power-of-two
        // sampling.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // With the activity as listener, onBindItem and onItemClick are called for each row.
        NominateAdapter adapter = new NominateAdapter(getApplicationContext());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        tabButtonA.setOnClickListener(this);
        tabButtonB.setOnClickListener(this);
        backButton.setOnClickListener(this);
        taskList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            // 下拉刷新，重新加载第一页
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Pull-down always restarts at page 1 with flag 0, so the response replaces the
                // whole list; hasMoreData is reset because an earlier empty page may have cleared
                // it.
                switch (selectedTab){
                    case 0:
                        hasMoreData = true;
                        page = 1;
                        isRefreshing = true;
                        loadMyMissions(page, false, 0);
                        break;
                    case 1:
                        hasMoreData = true;
                        page = 1;
                        isRefreshing = true;
                        loadAcceptedMissions(page, false, 0);
                        break;
                }


            }

            // 上拉加载下一页
            @Override
            public void onLoadMore(PullToRefreshBase refreshView) {
                // Pull-up asks for the page after the last one shown with flag 1, so the response
                // is appended; page itself moves only once the rows arrive.
                isRefreshing = false;
                switch (selectedTab){
                    case 0:
                        isRefreshing = true;
                        loadMyMissions(page + 1, false, 1);
                        break;
                    case 1:
                        isRefreshing = true;
                        loadAcceptedMissions(page + 1, false, 1);
                        break;
                }
            }
        });

        // Sets the header's time label once, before any data has loaded.
        updateRefreshTime();
    }

    /**
     * 已审核通过列表
     * @param flag 0为第一页，1为下一页
     */
    public void loadMyMissions(int pageNumber, boolean enableDefaultDialog, int flag) {
        // Requests one tab 0 page with status 8, pn set to pageNumber and ps to 10; flag becomes
        // the event type that tells onEventMainThread to replace (0) or append (1), and
        // enableDefaultDialog is passed straight to sendRequest.
        RequestParams params = new RequestParams();
        params.put("status", 8);
        params.put("pn", pageNumber);
        params.put("ps", 10);
        UpdateEvent updateEvent = new UpdateEvent();
        updateEvent.setType(flag);
        sendRequest(params, "https://www.taskclient.example/NetflowMissionController/myMissions", updateEvent, enableDefaultDialog);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        // The first load after start-up shows tab 0, page 1, with the default dialog enabled.
        loadMyMissions(page, true, 0);
    }

    @Override
    public void onBindItem(NominateViewHolder holder, TaskEntity task) {
        String what = task.getTodo();
        if (what != null) {
            what = what.replaceAll("\\+", "好");
        }
        holder.detail.setText(what);
        String coin = "" + task.getIntegral();
        // The integral is divided by 100 as a double, so 250 shows as 2.5 and 300 as 3.0 in the
        // summary.
        double integral = task.getIntegral().intValue();
        if (selectedTab == 0) {
            holder.summary.setText("佣金:" + integral / 100 +"元  \t" +task.getStatusStr() + "\t任务ID:" + task.getId());
            // Both tab branches overwrite the detail text set above with a fixed label.
            holder.detail.setText("已审核通过");
            // An empty or null image path starts no load; only a non-empty path is handed to the
            // image loader.
            if ("".equals(task.getImgPath()) || task.getImgPath() == null){

            }else {
                imageLoader.displayImage(task.getImgPath(), holder.image, displayOptions);
            }
        }else if (selectedTab == 1){
            // Tab 1 rows get no image load, and their summary starts with a minimum-commission
            // label.
            holder.summary.setText("至少佣金:" + integral/100 +"元   " + task.getStatusStr() +"" +
                    "\t    任务ID:" + task.getId());
            holder.detail.setText("已审核通过");
        }
    }

    /**
     *加载已接受任务列表
     * @param flag 0为第一页，1为下一页
     */
    public void loadAcceptedMissions(int pageNumber, boolean enableDefaultDialog, int flag) {
        // Works like loadMyMissions but for tab 1: it sends status 6 to the accepted-missions
        // endpoint, with the same paging and the same meaning for flag.
        RequestParams params = new RequestParams();
        params.put("status", 6);
        params.put("pn", pageNumber);
        params.put("ps", 10);

        UpdateEvent updateEvent = new UpdateEvent();
        updateEvent.setType(flag);
        sendRequest(params, "https://www.taskclient.example/BuyerShowMissionController/searchAccepts", updateEvent, enableDefaultDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_list;
    }

    /**
     * Puts both tabs back to their unselected colours and restarts paging at page 1 with
     * hasMoreData true; callers then recolour the chosen tab and load its first page, so this must
     * run before that load.
     */
    public void resetTabColors(){
        selectedTab = 0;
        page = 1;
        hasMoreData = true;
        tabButtonA.setTextColor(Color.parseColor("#2787d1"));
        maijiaxiuFlag.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabButtonB.setTextColor(Color.parseColor("#2787d1"));
        liuliangFlag.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.task_back:
                finish();
                break;
            case R.id.btn_a:
                // Ignored when tab 0 is already selected, so a repeated tap sends no request.
                if (selectedTab != 0){
                    resetTabColors();
                    tabButtonA.setTextColor(Color.parseColor("#ee7700"));
                    liuliangFlag.setBackgroundColor(Color.parseColor("#ee7700"));
                    selectedTab = 0;
                    // page is 1 here because resetTabColors just reset it, so the new tab's list
                    // is replaced from its first page.
                    loadMyMissions(page, true, 0);
                }
                break;
            case R.id.btn_b:
                if (selectedTab != 1){
                    resetTabColors();
                    tabButtonB.setTextColor(Color.parseColor("#ee7700"));
                    maijiaxiuFlag.setBackgroundColor(Color.parseColor("#ee7700"));
                    selectedTab = 1;
                    loadAcceptedMissions(page, true, 0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(TaskEntity task) {
        // Only tab 1 rows with status 6 react, with a short toast; tab 0 rows and other statuses
        // do nothing.
        switch (selectedTab){
            case 0:
                break;
            case 1:
                if (task.getStatus() == 6){
                    Toast.makeText(this, "任务已完成", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * Handles the UpdateEvent built by the load methods once its response is set: type 0 rebuilds
     * the list from scratch and type 1 appends. Rows are parsed with the keys of the tab selected
     * when the event arrives, not the tab that sent the request.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        switch (updateEvent.getType()) {
            case 0: //下拉加载
                try {
                    JSONObject json = new JSONObject(updateEvent.getResponse());
                    // A missing or null isOk key leaves the list as it was; any present value,
                    // even false, goes on to parse res.
                    if (!json.isNull("isOk")) {
                        NominateAdapter adapter = (NominateAdapter) listView.getAdapter();
                        List<TaskEntity> existingTasks = adapter.getTasks();
                        // The list from getTasks is cleared before parsing, so if any row throws,
                        // none of the new rows are added and the catch only redraws the list.
                        existingTasks.clear();
                        List<TaskEntity> tasks = new ArrayList<TaskEntity>();
                        if (json != null) {
                            if (!json.isNull("res")){
                                JSONArray jsonArray = json.getJSONArray("res");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (selectedTab == 0){
                                        TaskEntity task = new TaskEntity();
                                        // Tab 0 rows read id, viewTypeStr, ownCoin, itemImgPath
                                        // and statusStr; org.json throws on any missing key, which
                                        // drops the whole page.
                                        task.setId(jsonArray.getJSONObject(i).getLong("id"));
                                        task.setTodo(jsonArray.getJSONObject(i).getString("viewTypeStr"));
                                        task.setIntegral(jsonArray.getJSONObject(i).getInt("ownCoin"));
                                        task.setImgPath(jsonArray.getJSONObject(i).getString("itemImgPath"));
                                        task.setStatusStr(jsonArray.getJSONObject(i).getString("statusStr"));
                                        tasks.add(task);
                                    }else if (selectedTab == 1){
                                        TaskEntity task = new TaskEntity();
                                        task.setId(jsonArray.getJSONObject(i).getLong("id"));
                                        task.setTodo("买家秀任务");
                                        task.setIntegral(jsonArray.getJSONObject(i).getInt("basicBonus"));
                                        task.setStatus(jsonArray.getJSONObject(i).getInt("missionStatus"));
                                        task.setStatusStr(jsonArray.getJSONObject(i).getString("missionStatusStr"));
                                        tasks.add(task);
                                    }
                                }
                            }
                        }
                        existingTasks.addAll(tasks);
                        adapter.setTasks(existingTasks);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((NominateAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
                if (!isRefreshing) {
                    pageOffset += 100;
                }
                // Both indicators are stopped whichever gesture started the load, and then the
                // footer is told whether more pages exist.
                taskList.onPullDownRefreshComplete();
                taskList.onPullUpRefreshComplete();
                taskList.setHasMoreData(hasMoreData);
                updateRefreshTime();
                break;
            case 1: //上拉加载
                try {
                    JSONObject json = new JSONObject(updateEvent.getResponse());
                    if (!json.isNull("isOk")) {
                        NominateAdapter adapter = (NominateAdapter) listView.getAdapter();
                        List<TaskEntity> existingTasks = adapter.getTasks();
                        // Row count before appending, used afterwards to scroll near the old end
                        // of the list.
                        int sizeBefore = existingTasks.size();
                        List<TaskEntity> tasks = new ArrayList<TaskEntity>();
                        if (!json.isNull("res")){
                            JSONArray jsonArray = json.getJSONArray("res");
                            // An empty page marks the end of data and leaves page as it is. For
                            // example, with page 2 a pull-up requests page 3: three rows back make
                            // page 3, while zero rows keep page 2 and set hasMoreData false.
                            if (jsonArray.length() < 1){
                                hasMoreData = false;
                            }else {
                                page++;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (selectedTab == 0){
                                    TaskEntity task = new TaskEntity();
                                    task.setId(jsonArray.getJSONObject(i).getLong("id"));
                                    task.setTodo(jsonArray.getJSONObject(i).getString("viewTypeStr"));
                                    task.setIntegral(jsonArray.getJSONObject(i).getInt("ownCoin"));
                                    task.setImgPath(jsonArray.getJSONObject(i).getString("itemImgPath"));
                                    task.setStatusStr(jsonArray.getJSONObject(i).getString("statusStr"));
                                    tasks.add(task);
                                }else if (selectedTab == 1){
                                    TaskEntity task = new TaskEntity();
                                    task.setId(jsonArray.getJSONObject(i).getLong("id"));
                                    task.setTodo("买家秀任务");
                                    task.setIntegral(jsonArray.getJSONObject(i).getInt("basicBonus"));
                                    task.setStatus(jsonArray.getJSONObject(i).getInt("missionStatus"));
                                    task.setStatusStr(jsonArray.getJSONObject(i).getString("missionStatusStr"));
                                    tasks.add(task);
                                }
                            }
                        }
                        existingTasks.addAll(tasks);
                        adapter.setTasks(existingTasks);
                        adapter.notifyDataSetChanged();
                        // Scrolls so that the row five before the old end is at the top, e.g. with
                        // 20 rows before the append it selects row 15.
                        listView.setSelection(sizeBefore - 5);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        // Unlike type 0, a response without isOk shows a short toast.
                        Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the indicators below are still stopped.
                    e.printStackTrace();
                }
                if (!isRefreshing) {
                    pageOffset += 100;
                }
                taskList.onPullDownRefreshComplete();
                taskList.onPullUpRefreshComplete();
                taskList.setHasMoreData(hasMoreData);
                updateRefreshTime();
                break;
        }
    }

}
