/*
 * Lists the buyer's trial orders, filtered by a comma-separated set of status values, in a
 * pull-to-refresh list on a red background, and opens a detail screen for orders the buyer can act
 * on. onCreate requests page 1 and builds the adapter. onCreateView binds the list, attaches the
 * adapter, and hooks pull-down to reload page 1 and pull-up to fetch the next page. Each reply
 * becomes TaskEntity rows in the adapter's item list, after which both refresh indicators close
 * and the last-updated label is set. Task clicks come through TryBuyerListener and either load the
 * order detail behind a counted loading dialog or show a warning dialog.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.TryBuyerDoMissionActivity;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.adapter.TryBuyerListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class TryBuyerCFrag extends Fragment implements TryBuyerListener{
    PullToRefreshListView1 ordersList;
    //任务列表适配器
    private TryBuyerAdapter adapter;
    LoadingDialog loadingDialog;
    ListView listView;

    /**
     * Static, so one page counter is shared by all instances of this class, separate from
     * TryBuyerBFrag's. It is set to 1 on create and on pull-down, and only a load-more reply that
     * returns rows moves it forward.
     */
    static int pageIndex = 0;
    /**
     * Number of detail requests still pending; the loading dialog stays up while this is above
     * zero.
     */
    private int loadingCount = 0;

    /**
     * While this is false, every completed load, on success or failure, adds 100 to offset.
     */
    boolean canRefresh = true;
    // 数据偏移量
    int offset = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm"); ;
    // 是否还有更多数据可以加载
    boolean hasMoreData = true;

    // 格式化时间
    private String formatTime(long time) {
        String result = "";
        // A time of 0 yields an empty string instead of a formatted epoch date.
        if (0 != time) {
            result = dateFormat.format(new Date(time));
        }
        return result;
    }
    final void updateLastUpdatedLabel() {
        String lastUpdateTime = formatTime(System.currentTimeMillis());
        // Requires ordersList to be bound, so it is only usable from onCreateView on.
        ordersList.setLastUpdatedLabel(lastUpdateTime);
    }
    /**
     * 显示圆形进度条
     */
    public void showLoading() {
        // The dialog is shown only on the step from 0 to 1. With two detail requests open the
        // count is 2 and one dialog is visible; it closes after the second reply.
        if (loadingCount == 0) {
            loadingDialog.show();
        }
        loadingCount++;
    }

    /**
     * 加载订单列表
     * @param pn 页码
     * @param ps 每页数量
     * @param loadMode 0为下拉刷新，1为上拉加载更多
     */
    public void loadOrders(int pn, int ps, final int loadMode){
        RequestParams params = new RequestParams();
        params.put("statusStr", "32,40,64,128");
        params.put("pn", pn);
        params.put("ps", ps);
        // Sends all four status values in one statusStr parameter, plus the page number and page
        // size.
        HttpHelper.getRequest("https://www.server.example/FreeTrialController/queryUserApplyOrders", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // On failure the rows stay as they were, but both indicators are still closed so
                // neither spinner hangs.
                if(!canRefresh)
                    offset += 100;
                ordersList.onPullDownRefreshComplete();
                ordersList.onPullUpRefreshComplete();
                //设置是否还有更多数据可以加载
                ordersList.setHasMoreData(hasMoreData);

                updateLastUpdatedLabel();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try{
                    // Takes the adapter from listView, which exists only after onCreateView. This
                    // local variable hides the adapter field inside the try block.
                    TryBuyerAdapter adapter = (TryBuyerAdapter) listView.getAdapter();
                    List<TaskEntity> items = adapter.getItems();

                    // Recorded before any clear, so the load-more scroll can tell whether rows
                    // were added.
                    int preLoadedCount = items.size();

                    // Refresh mode drops the old rows first; if isOk is false, the list is left
                    // empty.
                    if(loadMode == 0)
                        items.clear();
                    JSONObject resObj = new JSONObject(response);
                    if(resObj.getBoolean("isOk")){
                        JSONArray jsonArray = resObj.getJSONArray("res");
                        // pageIndex moves only on a load-more reply with rows. From 1, pull-up
                        // requests page 2; 10 rows back make pageIndex 2 and the next pull-up
                        // requests page 3. An empty page leaves it at 1.
                        if(jsonArray.length()>0 && loadMode == 1) {
                            pageIndex++;
                        }
                        for(int i=0; i<jsonArray.length(); i++) {
                            TaskEntity taskEntity = new TaskEntity();
                            JSONObject orderObj = jsonArray.getJSONObject(i);
                            // The get methods demand each key. A missing or wrongly typed value
                            // throws, so the rows parsed up to that point stay and the rest are
                            // skipped.
                            taskEntity.setImgPath(orderObj.getString("itemImgPath"));//图片
                            taskEntity.setId(orderObj.getLong("missionId"));//missionId
                            taskEntity.setOrderid(orderObj.getLong("orderId"));//orderId
                            taskEntity.setCanSubmitOrderImgs(orderObj.getBoolean("canSubmitOrderImgs"));
                            taskEntity.setCanUploadCheckImgs(orderObj.getBoolean("canUploadCheckImgs"));
                            taskEntity.setStatus(orderObj.getInt("status"));
                            taskEntity.setStatusStr(orderObj.getString("statusStr"));
                            taskEntity.setAwardPoint(orderObj.getInt("awardPoint"));
                            taskEntity.setOrderPrice(orderObj.getInt("orderPrice"));
                            // sellerMessage may be absent or JSON null, in which case no reason is
                            // set.
                            if(!orderObj.isNull("sellerMessage"))
                                taskEntity.setReason(orderObj.getString("sellerMessage"));
                            items.add(taskEntity);
                        }
                    }
                    // 记住加载前的位置，跳到相应位置
                    if (loadMode == 1 && items.size()>preLoadedCount) {
                        // For example, 10 rows before and 10 new ones move the selection to
                        // position 11.
                        listView.setSelection(preLoadedCount + 1);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // This is the adapter field, since the local variable is out of scope here;
                    // the view is refreshed with any rows added before the exception.
                    adapter.notifyDataSetChanged();
                }
                // 关闭滚动条
                if(!canRefresh)
                    offset += 100;
                ordersList.onPullDownRefreshComplete();
                ordersList.onPullUpRefreshComplete();
                //设置是否还有更多数据可以加载
                ordersList.setHasMoreData(hasMoreData);

                updateLastUpdatedLabel();
            }

        });
    }

    /**
     * 任务按钮点击事件
     */
    @Override
    public void onTaskClick(TaskEntity task){
        // If either flag is set, the order detail is requested; otherwise a warning dialog is
        // shown instead.
        if(task.getCanSubmitOrderImgs() || task.getCanUploadCheckImgs()){
            // The success and failure handlers below each call hideLoading, which keeps
            // loadingCount paired with this call.
            showLoading();
            RequestParams params = new RequestParams();
            params.put("orderId", task.getOrderid());
            HttpHelper.getRequest("https://www.server.example/FreeTrialController/showApplyOrderDetail", params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {
                    hideLoading();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    Intent intent = new Intent(getActivity(), TryBuyerDoMissionActivity.class);
                    // The unparsed response string is passed under the extra key resource.
                    intent.putExtra("resource", response);
                    startActivity(intent);
                    hideLoading();
                }

            });

        }
        else
        {
            // Uses the layout_dialog_three layout with a slide-left effect; it is reduced to one
            // button, and either callback simply dismisses it.
            final ResultDialog dialog = new ResultDialog(getActivity(), null,
                    true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
            dialog.setSingleButton();
            TextView tvWarning = (TextView)dialog.getContentView().findViewById(R.id.warning);
            tvWarning.setText("此状态不允许买家操作，请等待！");
            //计算dialog宽度，让其充满屏幕
            Display display = this.getActivity().getWindowManager()
                    .getDefaultDisplay();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth();
            dialog.getWindow().setAttributes(lp);
            dialog.setListener(new ResultDialogListener() {

                @Override
                public void onPositiveClick(ResultDialog resultDialog, View v) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(ResultDialog resultDialog, View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载任务列表数据
        pageIndex = 1;
        // This request is sent before the view and adapter are built, so its reply depends on
        // onCreateView having completed first.
        loadOrders(1, 10, 0);

        // Starts from an empty LinkedList, and the adapter routes task clicks back into
        // onTaskClick.
        adapter = new TryBuyerAdapter(this.getActivity(), new LinkedList<TaskEntity>());
        adapter.setListener(this);
    }

    public void hideLoading() {
        // Decrements first, then closes the dialog only when no requests remain.
        loadingCount--;
        if (loadingCount == 0) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_trybuyerdetail_pageone, null);
        // The view binder assigns ordersList here, which getRefreshableView below depends on.
        ButterKnife.bind(this, contentView);

        // Created here, so showLoading can only be used once the view exists.
        loadingDialog = new LoadingDialog(getActivity());
        listView = ordersList.getRefreshableView();
        listView.setAdapter(adapter);

        ordersList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down restarts from page 1 and replaces the rows (mode 0).
                pageIndex = 1;
                loadOrders(pageIndex, 10, 0);

            }

            @Override
            public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the page after pageIndex in append mode; the counter itself
                // advances only if that reply has rows.
                loadOrders(pageIndex+1, 10, 1);
            }

        });

        //设置最后更新时间
        updateLastUpdatedLabel();
        // Fills the whole content view's background with opaque red.
        contentView.setBackgroundColor(Color.parseColor("#FF0000"));
        return contentView;
    }
}
