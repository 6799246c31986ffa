/*
 * Shows two tabbed lists of the user's unfinished tasks and loads them page by page from a remote
 * service. Each tab has a loader that posts a paged request tagged with a ProfileEvent type.
 * onEventMainThread handles the reply: type 0 replaces the adapter's rows, type 1 appends rows,
 * and type 3 opens a task screen with the raw response. The fields tabType, page and hasMoreData
 * are shared by the tab click handler, the pull-to-refresh listener, the reply handler and
 * onStart, and each first-page reload resets them. onBindItem and onItemClick are the
 * NominateListener callbacks registered on the adapter, and both branch on the current tab.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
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
import com.sl.cbclient.adapter.NominateViewHolder;
import com.sl.cbclient.adapter.NominateListener;
import com.sl.cbclient.event.ProfileEvent;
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

public class UndoTaskActivityNew extends BaseActivityNew implements View.OnClickListener,NominateListener {

    PullToRefreshListView1 taskListView;
    TextView liuliangTabFlag;
    TextView maijiaxiuTabFlag;
    Button tabAButton;
    Button tabBButton;
    ImageView backButton;

    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    private ListView listView;
    /**
     * Set to true before every pull-down or pull-up load. listOffset grows by 100 only when this
     * is false at the moment a reply is handled.
     */
    boolean isRefreshing = true;
    private int listOffset = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Last page merged into the list, starting at 1. Pull-up requests page + 1, and only a
     * non-empty load-more reply advances this value.
     */
    int page = 1;
    /**
     * 0 selects the first tab's task list and 1 the second; rendering, clicks and reply parsing
     * all branch on it.
     */
    int tabType = 0;
    /**
     * Cleared when a load-more reply carries an empty res array, and set back to true by every
     * first-page reload. It is passed to the list footer after each reply.
     */
    boolean hasMoreData = true;
    /**
     * Lets onStart skip its reload the first time it runs.
     */
    boolean firstStart = true;

    /**
     * A zero time yields an empty label instead of the epoch; other values are treated as epoch
     * milliseconds and formatted with the MM-dd HH:mm pattern.
     */
    private String formatTime(long time) {
        if (0 == time) {
            return "";
        }

        return dateFormat.format(new Date(time));
    }

    /**
     * Stamps the pull-to-refresh header with the current time. It runs once during setup and again
     * after each list reply.
     */
    private void updateRefreshTime() {
        long now = System.currentTimeMillis();
        String label = formatTime(now);
        taskListView.setLastUpdatedLabel(label);
    }

    @Override
    public void initViews() {
        // On 4.4 and later the status bar is made translucent and tinted with the theme colour.
        // The root layout is then padded down by the status bar height so the content does not
        // draw beneath the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout container = (LinearLayout) findViewById(R.id.activity_task_list);
            container.setPadding(0, getStatusBarHeight(this), 0, 0);
        }

        // The inner ListView owns the adapter, and every later handler reaches the adapter through
        // it.
        listView = taskListView.getRefreshableView();
        // Images are cached in memory only, never on disk, and are downsampled by powers of two.
        imageOptions = new DisplayImageOptions.Builder()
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

        // The adapter's fixed detail text is set here. onBindItem overrides it only for tab 1 rows
        // with status 3 or 5.
        NominateAdapter adapter = new NominateAdapter(getApplicationContext());
        adapter.setDetailText("继续任务");
        adapter.setListener(this);
        listView.setAdapter(adapter);

        tabAButton.setOnClickListener(this);
        tabBButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Pull-down reloads page 1 of the current tab with event type 0, which replaces the list.
        // Pull-up requests page + 1 with type 1, and page itself advances only when that reply is
        // handled.
        taskListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            // pull down: reload the first page
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                switch (tabType){
                    case 0:
                        hasMoreData = true;
                        page = 1;
                        isRefreshing = true;
                        loadTakenTasks(page, false, 0);
                        break;
                    case 1:
                        hasMoreData = true;
                        page = 1;
                        isRefreshing = true;
                        loadAcceptedTasks(page, false, 0);
                        break;
                }
            }

            // pull up: load the next page
            @Override
            public void onLoadMore(PullToRefreshBase refreshView) {
                isRefreshing = false;
                switch (tabType){
                    case 0:
                        isRefreshing = true;
                        loadTakenTasks(page + 1, false, 1);
                        break;
                    case 1:
                        isRefreshing = true;
                        loadAcceptedTasks(page+1 , false, 1);
                        break;
                }
            }
        });

        updateRefreshTime();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBindItem(NominateViewHolder holder, TaskEntity entity) {
        // Every '+' in the summary is replaced before display. A null summary is passed to setText
        // unchanged.
        if(tabType == 0) {
            String summary = entity.getTodo();
            if (summary != null) {
                summary = summary.replaceAll("\\+", "好");
            }
            holder.summary.setText(summary);
            double integral = entity.getIntegral();
            // integral is a double, so dividing by 100 keeps the fraction: an integral of 250
            // shows as 2.5.
            holder.sizeAltView.setText("佣金:"+integral/100+"元  \t"+ entity.getStatusStr()+"\t任务ID:"+entity.getId());
            String imgUrl = entity.getImgPath();
            // The image load is skipped for a null or empty path, which leaves the ImageView
            // untouched.
            if (!"".equals(imgUrl) && imgUrl != null) {
                imageLoader.displayImage(imgUrl, holder.image, imageOptions);
            }
        } else if(tabType == 1){
            String summary = entity.getTodo();
            if (summary != null) {
                summary = summary.replaceAll("\\+", "好");
            }
            holder.summary.setText(summary);
            double integral = entity.getIntegral();
            holder.sizeAltView.setText("至少佣金:"+integral/100+"元   "+
                    entity.getStatusStr()+"\t   任务ID:"+entity.getId());
            int status = entity.getStatus();
            // After the filtering in onEventMainThread, tab 1 holds only rows with status 3 or 5,
            // so these two labels cover every such row.
            if(status == 3) {
                holder.detail.setText("绑定信息");
            } else if(status == 5) {
                holder.detail.setText("提交任务");
            }
        }
    }

    @Override
    public void onItemClick(TaskEntity entity) {
        // Tab 0 opens no screen directly. It requests the task by id with event type 3, and the
        // reply opens DoTaskActivityNew in onEventMainThread.
        switch (tabType){
            case 0:
                RequestParams params = new RequestParams();
                params.put("id", entity.getId());
                ProfileEvent event = new ProfileEvent();
                event.setType(3);//actionId
                sendRequest(params, "https://www.taskcenter.example/NetflowMissionController/viewTakenMission", event, true);
                break;
            case 1:
                int status = entity.getStatus();
                // Status 3 goes to the binding screen, and status 4 or 5 goes to the detail screen
                // with the id and status extras. Any other status does nothing.
                if(status == 3){
                    Intent intent = new Intent(this, BundingWWActivity.class);
                    intent.putExtra("id", entity.getId());
                    startActivity(intent);
                } else if(status == 4 || status == 5){
                    Intent intent = new Intent(this, SellerShowDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("status", entity.getStatus());
                    intent.putExtra("statusStr", entity.getStatusStr());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Requests one page of 10 tasks filtered to status 2. actionID becomes the event type: 0
     * replaces the list and 1 appends to it.
     */
    public void loadTakenTasks(int page, boolean isShow, int actionID){
        RequestParams params = new RequestParams();
        params.put("status",2);
        params.put("pn", page);
        params.put("ps", 10);
        ProfileEvent event = new ProfileEvent();
        event.setType(actionID);//actionId
        sendRequest(params, "https://www.taskcenter.example/NetflowMissionController/myMissions", event, isShow);
    }

    /**
     * Uses the same paging as loadTakenTasks but sends no status filter. Rows are filtered when
     * they arrive in onEventMainThread instead.
     */
    public void loadAcceptedTasks(int page, boolean isShow, int actionID){
        RequestParams params = new RequestParams();
        params.put("pn", page);
        params.put("ps", 10);
        ProfileEvent event = new ProfileEvent();
        event.setType(actionID);//actionId
        sendRequest(params, "https://www.taskcenter.example/BuyerShowMissionController/searchAccepts", event, isShow);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void loadData() {
        // Initial load of page 1 of tab 0 as a replacing (type 0) request. isShow is true here, as
        // in every load that does not come from a pull gesture.
        loadTakenTasks(page, true, 0);
    }

    /**
     * Puts both tabs in their unselected colours and resets to tab 0, page 1 and more-data.
     * onClick then highlights the chosen tab and overwrites tabType.
     */
    public void resetTabs(){
        tabType = 0;
        page = 1;
        hasMoreData = true;
        tabAButton.setTextColor(Color.parseColor("#2787d1"));
        tabBButton.setTextColor(Color.parseColor("#2787d1"));
        liuliangTabFlag.setBackgroundColor(Color.parseColor("#FFFFFF"));
        maijiaxiuTabFlag.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.task_back:
                finish();
                break;
            case R.id.btn_a:
                // Tapping the tab already shown does nothing, so a repeated tap does not reload
                // the list.
                if(tabType != 0) {
                    resetTabs();
                    tabAButton.setTextColor(Color.parseColor("#ee7700"));
                    liuliangTabFlag.setBackgroundColor(Color.parseColor("#ee7700"));
                    tabType = 0;
                    loadTakenTasks(page, true, 0);
                }
                break;
            case R.id.btn_b:
                if(tabType != 1) {
                    resetTabs();
                    tabBButton.setTextColor(Color.parseColor("#ee7700"));
                    maijiaxiuTabFlag.setBackgroundColor(Color.parseColor("#ee7700"));
                    tabType = 1;
                    loadAcceptedTasks(page, true, 0);
                }
                break;
        }
    }

    public void onEventMainThread(ProfileEvent event)  {
        // Type 0 replaces the list, type 1 appends a page, type 3 opens the task screen, and type
        // 2 only prints an empty line.
        switch(event.getType()) {
            case 0:
                try {
                    JSONObject response = new JSONObject(event.getResponse());
                    // A reply without isOk leaves the list untouched. Otherwise the list is
                    // cleared before parsing and the new rows are added only after the whole array
                    // parses. An exception part way through therefore leaves an empty list, which
                    // the catch block redraws.
                    if (!response.isNull("isOk")) {
                        //初始化
                        NominateAdapter adapter = (NominateAdapter) listView.getAdapter();
                        List<TaskEntity> tasks = adapter.getTasks();
                        tasks.clear();

                        List<TaskEntity> newTasks = new ArrayList<TaskEntity>();
                        TaskEntity entity = null;
                        if(response != null && !response.isNull("res")) {
                            JSONArray dataArr = response.getJSONArray("res");
                            for(int i=0;i<dataArr.length();i++){
                                if(tabType == 0) {
                                    entity = new TaskEntity();
                                    entity.setId(dataArr.getJSONObject(i).getLong("id"));
                                    entity.setTodo(dataArr.getJSONObject(i).getString("viewTypeStr"));
                                    entity.setIntegral(dataArr.getJSONObject(i).getInt("ownCoin"));
                                    entity.setImgPath(dataArr.getJSONObject(i).getString("itemImgPath"));
                                    entity.setStatusStr(dataArr.getJSONObject(i).getString("statusStr"));
                                    newTasks.add(entity);
                                } else if(tabType == 1){
                                    int status = dataArr.getJSONObject(i).getInt("missionStatus");
                                    String statusStr = dataArr.getJSONObject(i).getString("missionStatusStr");
                                    // Tab 1 keeps status 3 rows, and status 5 rows whose status
                                    // text differs from the fixed finished text. Rows with status
                                    // 4, for example, never reach the list.
                                    if(status == 3 || ( status == 5 && !"买家已完成".equals(statusStr) ) ){
                                        entity = new TaskEntity();
                                        entity.setId(dataArr.getJSONObject(i).getLong("id"));
                                        entity.setTodo("买家秀任务");
                                        entity.setIntegral(dataArr.getJSONObject(i).getInt("basicBonus"));
                                        entity.setStatus(status);
                                        entity.setStatusStr(statusStr);
                                        newTasks.add(entity);
                                    }
                                }
                            }
                        }
                        tasks.addAll(newTasks);

                        adapter.setTasks(tasks);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((NominateAdapter) listView.getAdapter()).notifyDataSetChanged();
                }

                if (!isRefreshing) {
                    listOffset += 100;
                }

                // Both pull states are closed after every reply, whichever gesture started the
                // load, and the footer is told whether more pages remain.
                taskListView.onPullDownRefreshComplete();
                taskListView.onPullUpRefreshComplete();
                taskListView.setHasMoreData(hasMoreData);

                updateRefreshTime();
                break;
            case 1: //加载更多
                try {
                    JSONObject response = new JSONObject(event.getResponse());
                    if (!response.isNull("isOk")) {
                        NominateAdapter adapter = (NominateAdapter) listView.getAdapter();
                        List<TaskEntity> tasks = adapter.getTasks();
                        // lastPosition is the row count before appending. It is used below to
                        // scroll back near the old end of the list.
                        int lastPosition = tasks.size();
                        List<TaskEntity> newTasks = new ArrayList<TaskEntity>();
                        if(!response.isNull("res")) {
                            JSONArray dataArr = response.getJSONArray("res");
                            // An empty page marks the end of the data. A non-empty page becomes
                            // the current one; for example, page becomes 2 after the first
                            // successful pull-up.
                            if(dataArr.length() < 1) {
                                hasMoreData = false;
                            } else {
                                page++;
                            }

                            TaskEntity entity = null;
                            for(int i=0;i<dataArr.length();i++){
                                if(tabType == 0) {
                                    entity = new TaskEntity();
                                    entity.setId(dataArr.getJSONObject(i).getLong("id"));
                                    entity.setTodo(dataArr.getJSONObject(i).getString("viewTypeStr"));
                                    entity.setIntegral(dataArr.getJSONObject(i).getInt("ownCoin"));
                                    entity.setImgPath(dataArr.getJSONObject(i).getString("itemImgPath"));
                                    entity.setStatusStr(dataArr.getJSONObject(i).getString("statusStr"));
                                    newTasks.add(entity);
                                } else if(tabType == 1){
                                    int status = dataArr.getJSONObject(i).getInt("missionStatus");
                                    String statusStr = dataArr.getJSONObject(i).getString("missionStatusStr");
                                    if(status == 3 || ( status == 5 && !"买家已完成".equals(statusStr) )){
                                        entity = new TaskEntity();
                                        entity.setId(dataArr.getJSONObject(i).getLong("id"));
                                        entity.setTodo("买家秀任务");
                                        entity.setIntegral(dataArr.getJSONObject(i).getInt("basicBonus"));
                                        entity.setStatus(status);
                                        entity.setStatusStr(statusStr);
                                        newTasks.add(entity);
                                    }
                                }
                            }
                        }

                        tasks.addAll(newTasks);
                        adapter.setTasks(tasks);
                        adapter.notifyDataSetChanged();
                        // With 20 rows before the append, row 15 is selected, so the last five old
                        // rows stay on screen ahead of the new ones.
                        listView.setSelection(lastPosition-5);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isRefreshing) {
                    listOffset += 100;
                }

                taskListView.onPullDownRefreshComplete();
                taskListView.onPullUpRefreshComplete();
                taskListView.setHasMoreData(hasMoreData);

                updateRefreshTime();
                break;
            case 2:
                System.out.println();
                break;
            case 3:
                try {
                    // The raw response string is handed over unparsed, leaving the parsing to
                    // DoTaskActivityNew.
                    Intent intent = new Intent(this, DoTaskActivityNew.class);
                    intent.putExtra("response", event.getResponse());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();;
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start only clears the flag. Later starts, such as returning from a screen
        // opened by onItemClick, reload page 1 of the shown tab as a replacing request.
        if(!firstStart) {
            page = 1;
            hasMoreData = true;
            if(tabType == 0 ){
                loadTakenTasks(page, true, 0);
            } else {
                loadAcceptedTasks(page, true, 0);
            }
        } else {
            firstStart = false;
        }
    }
}
