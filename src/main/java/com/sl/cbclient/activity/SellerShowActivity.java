/*
 * Lists available buyer-show missions in a pull-to-refresh list, lets the user join one, and
 * routes a refused join to the photo upload screen. Each request goes out through sendRequest with
 * a TimestampSetter whose type tags it, and onEventMainThread switches on that type when a
 * TimestampSetter arrives: 0 replaces the list, 1 appends a page, 2 reports the join result and 3
 * opens the upload screen. loadData and RefreshListener issue types 0 and 1 and share pageNum,
 * hasMore and isRefresh with that handler, while NominateAdapter calls back into onBindItem and
 * onItemClick for each row.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.NominateAdapter;
import com.sl.cbclient.adapter.NominateListener;
import com.sl.cbclient.adapter.NominateViewHolder;
import com.sl.cbclient.event.TimestampSetter;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SellerShowActivity extends BaseActivityNew implements View.OnClickListener,NominateListener{
    ImageView taskBack;
    TextView toUndoTask;
    PullToRefreshListView1 taskList;

    private ListView listView;
    /**
     * Checked after every list reply; pageOffset advances by 100 only when this is false.
     */
    boolean isRefresh = true;// 是否是刷新
    private int pageOffset = 0;// 分页量
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * 1-based number of the last page loaded: reset to 1 on pull-down and incremented when an
     * appended page has rows.
     */
    int pageNum = 1;
    /**
     * Both refresh callbacks act only while this is 0; nothing in this class changes it.
     */
    int refreshState=0;
    /**
     * Passed to the list after every list reply; cleared by an empty appended page and restored on
     * pull-down.
     */
    boolean hasMore=true;
    /**
     * Id of the mission the user last tapped to join.
     */
    Long taskId;
    /**
     * A time of 0 yields an empty label; any other value is formatted as month-day hour:minute in
     * the default time zone.
     */
    private String formatTime(long time) {
        String timeString = "";// 下拉试图
        if (0L != time) {
            timeString = dateFormat.format(new Date(time));
        }
        return timeString;
    }

    /**
     * Stamps the pull header with the current time; runs once at setup and again after each list
     * reply.
     */
    private void updateRefreshTime() {
        String currentTimeString = formatTime(System.currentTimeMillis());
        taskList.setLastUpdatedLabel(currentTimeString);
    }
    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            setTranslucentStatus(true);
            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏  设置状态栏颜色
            tintManager.setStatusBarTintEnabled(true);
            // 设置系统栏设置颜色
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            LinearLayout layout=(LinearLayout)findViewById(R.id.activity_seller_show);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        // The activity registers as the adapter's listener, so row binding and row taps come back
        // to onBindItem and onItemClick here.
        listView=taskList.getRefreshableView();
        NominateAdapter adapter = new NominateAdapter(getApplicationContext());
        adapter.setDetailText("接受任务");
        adapter.setListener(this);
        listView.setAdapter(adapter);
        taskBack.setOnClickListener(this);
        toUndoTask.setOnClickListener(this);
        taskList.setOnRefreshListener(new RefreshListener(this));
        updateRefreshTime();
    }
    @Override
    public void loadData() {
        // The first load asks for page 1 with type 0, so its reply replaces the list contents.
        loadTasks(pageNum, true, 0);
    }
    /**
     * Requests page pn with a page size of 10; httpState becomes the TimestampSetter type that
     * picks the branch in onEventMainThread, and isref is passed through to sendRequest. For
     * example, load-more with pageNum 1 sends pn=2 with type 1.
     */
    public void loadTasks(int pn, boolean isref, int httpState) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pn", pn);
        requestParams.put("ps", 10);
        TimestampSetter timestampset = new TimestampSetter();
        timestampset.setType(httpState);
        sendRequest(requestParams, "https://www.taskapp.example/BuyerShowMissionController/availableMissions", timestampset, isref);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_show;
    }

    @Override
    public void initData() {

    }

    /**
     * The same listener serves both buttons, so it dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.task_back:
                finish();
                break;
            case R.id.to_undotask:
                Intent intent=new Intent(SellerShowActivity.this,UndoTaskActivityNew.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Every '+' in the summary is replaced, with the plus escaped because it is a regex
     * quantifier; the commission is integral divided by 100.0, so 250 shows as "佣金:2.5" and 200 as
     * "佣金:2.0".
     */
    @Override
    public void onBindItem(NominateViewHolder holder, TaskEntity item) {
        String todo = item.getTodo();
        if (todo != null) {
            todo = todo.replaceAll("\\+","好");
        }
        holder.summary.setText(todo);
        holder.sizeAltView.setText("佣金:" + item.getIntegral() / 100.0 + "");
    }
    /**
     * Sends a join request for the tapped mission with type 2 so the reply lands in the join
     * branch; the mission id is also stored as the request's timestamp and in taskId.
     */
    @Override
    public void onItemClick(TaskEntity item) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", item.getId());
        TimestampSetter timestampset = new TimestampSetter();
        timestampset.setType(2);
        timestampset.setTimestamp(item.getId());
        taskId=item.getId();
        sendRequest(requestParams, "https://www.taskapp.example/BuyerShowMissionController/joinMission", timestampset, true);
    }
    public void onEventMainThread(TimestampSetter timestampsetter) {
        switch (timestampsetter.getType()) {
            // Replace branch: only a true isOk clears the list and refills it, giving each row a
            // fixed summary and its basicBonus as integral; with no "res" the list ends up empty.
            // A parse exception is logged, and the bookkeeping below still runs, so the pull
            // indicators are always reset.
            case 0:
                try {
                    JSONObject obj = new JSONObject(timestampsetter.getResponse());
                    if (obj.optBoolean("isOk")) {
                        NominateAdapter adapter = (NominateAdapter) listView.getAdapter();
                        List<TaskEntity>items=adapter.getTasks();
                        items.clear();
                        List<TaskEntity> itemsTemp=new ArrayList<TaskEntity>();
                        if (obj!=null&&!obj.isNull("res")){
                            JSONArray jsonArray=obj.getJSONArray("res");
                            for (int i=0;i<jsonArray.length();i++){
                                TaskEntity taskEntity=new TaskEntity();
                                taskEntity.setId(jsonArray.getJSONObject(i).getLong("id"));
                                taskEntity.setTodo("买家秀任务");
                                taskEntity.setIntegral(jsonArray.getJSONObject(i).getInt("basicBonus"));
                                itemsTemp.add(taskEntity);
                            }
                        }
                        items.addAll(itemsTemp);
                        adapter.setTasks(items);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!isRefresh){
                    pageOffset += 100;
                }
                // Both indicators are completed whichever gesture started the load, since the same
                // handling serves both.
                taskList.onPullDownRefreshComplete();
                taskList.onPullUpRefreshComplete();
                taskList.setHasMoreData(hasMore);
                updateRefreshTime();
                break;
            // Append branch: it checks only that isOk is present and non-null, not its value. An
            // empty array sets hasMore false, and a non-empty one increments pageNum to match the
            // pn that loadTasks sent, e.g. pageNum 1 requests page 2 and becomes 2, so the next
            // load-more asks for page 3.
            case 1:
                try {
                    JSONObject obj = new JSONObject(timestampsetter.getResponse());
                    if (!obj.isNull("isOk")) {
                        NominateAdapter adapter = (NominateAdapter) listView.getAdapter();
                        List<TaskEntity> items = adapter.getTasks();//先得到之前的集合
                        int count = items.size();
                        List<TaskEntity> itemsTemp = new ArrayList<TaskEntity>();
                        if (!obj.isNull("res")) {
                            JSONArray jsonArray = obj.getJSONArray("res");
                            if (jsonArray.length() < 1) {
                                hasMore = false;
                            } else {
                                pageNum++;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TaskEntity taskEntity = new TaskEntity();
                                taskEntity.setId(jsonArray.getJSONObject(i).getLong("id"));
                                taskEntity.setTodo("买家秀任务");
                                taskEntity.setIntegral(jsonArray.getJSONObject(i).getInt("basicBonus"));
                                itemsTemp.add(taskEntity);
                            }
                        }
                        items.addAll(itemsTemp);//再添加到现在的集合中
                        adapter.setTasks(items);
                        adapter.notifyDataSetChanged();
                        // Scrolls back to five rows before the old end, so with 10 earlier rows
                        // index 5 is selected and the previous tail stays in view.
                        listView.setSelection(count - 5);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        // Reached when isOk is missing or null.
                        Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!isRefresh){
                    pageOffset += 100;
                }
                taskList.onPullDownRefreshComplete();
                taskList.onPullUpRefreshComplete();
                taskList.setHasMoreData(hasMore);
                updateRefreshTime();
                break;
            // On success it shows a confirmation; on refusal it shows the server message, and one
            // specific message (personal photo not uploaded or not approved) also sends a type 3
            // listPhotos request. A missing isOk or msg throws JSONException, which is logged.
            case 2:
                try {
                    JSONObject jsonObj=new JSONObject(timestampsetter.getResponse());
                    if(jsonObj.getBoolean("isOk")){
                        Toast.makeText(getApplicationContext(),"接任务成功",Toast.LENGTH_SHORT).show();
                    }else{
                        if ("尚未上传个人照片或者审核未通过，不能接手买家秀任务".equals(jsonObj.getString("msg"))){
                            //去上传照片页面
                            RequestParams requestParams = new RequestParams();
                            TimestampSetter timestampset = new TimestampSetter();
                            timestampset.setType(3);
                            sendRequest(requestParams, "https://www.taskapp.example/UserProfileController/listPhotos", timestampset, true);
                        }
                        Toast.makeText(getApplicationContext(),jsonObj.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            case 3:
                // Only a successful photo list opens the upload screen, which gets the raw
                // response text as the "response" extra.
                if (timestampsetter.isSuccess()){
                    Intent intent=new Intent(SellerShowActivity.this,UpLoadMemberImageActivity.class);
                    intent.putExtra("response",timestampsetter.getResponse());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Static nested listener that holds the activity explicitly and drives its pagination fields.
     */
    static class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        final SellerShowActivity activity;
        RefreshListener(SellerShowActivity activity) {
            this.activity=activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            switch (activity.refreshState){
                case 0:
                    activity.hasMore=true;
                    activity.pageNum=1;
                    activity.isRefresh = true;
                    activity.loadTasks(activity.pageNum, false, 0);
                    break;
            }
        }

        @Override
        public void onLoadMore(PullToRefreshBase refreshView) {
            activity.isRefresh=false;
            switch (activity.refreshState){
                case 0:
                    activity.isRefresh = true;
                    // Requests the page after pageNum with type 1; pageNum itself advances only
                    // when the reply has rows, so after an empty or failed reply the next
                    // load-more asks for the same page.
                    activity.loadTasks(activity.pageNum + 1, false, 1);
                    break;
            }
        }
    }
}
