/*
 * Lists the user's trial orders with status filter "16" in a pull-to-refresh list, ten per
 * request, from a paged HTTP endpoint. onCreate resets the static page counter and sends the first
 * request. onCreateView binds the list to the adapter, and RefreshListener sends later requests
 * whose OrderPageHandler replaces or appends the adapter's rows. A tapped row either fetches its
 * order detail and opens TryBuyerDoMissionActivity with the raw response, or shows a full-width
 * warning dialog. showLoading and hideLoading share a counter, so the loading dialog stays up
 * while any detail request is pending.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TryBuyerDFrag extends Fragment implements TryBuyerListener
{
    /**
     * Created in onCreateView, which must run before showLoading or hideLoading.
     */
    LoadingDialog loadingDialog;
    // number of pending showLoading() calls not yet matched by hideLoading()
    private int loadingCount = 0;
    /**
     * Built in onCreate; the page handler reaches it again through listView.getAdapter().
     */
    private TryBuyerAdapter adapter;
    ListView listView;

    PullToRefreshListView1 ordersListView;

    /**
     * NORMAL drops the current rows before adding a page; LOADMORE appends and may advance
     * pageNumber.
     */
    static interface HttpMode
    {
        public final static int NORMAL = 0;
        public final static int LOADMORE = 1;
    }

    /**
     * While false, each finished page response adds 100 to scrollOffset.
     */
    boolean canLoadMore = true;
    int scrollOffset = 0;

    /**
     * Uses the default time zone and locale; a time of 14:07 shows as its month and day, then
     * 14:07.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String formatTime(long time)
    {
        return time == 0 ? "" : dateFormat.format(new Date (time));
    }

    /**
     * Called after the view is built and after every page response, success or failure.
     */
    final void updateRefreshLabel()
    {
        String lastupdate = formatTime(System.currentTimeMillis());
        ordersListView.setLastUpdatedLabel(lastupdate);
    }

    /**
     * The dialog appears only on the step from 0 to 1, so two quick taps give one dialog and a
     * count of 2; each call needs one matching hideLoading.
     */
    public void showLoading()
    {
        if (loadingCount == 0)
        {
            loadingDialog.show();
        }

        ++loadingCount;
    }

    /**
     * Sends an asynchronous GET for page pn with ps rows; the OrderPageHandler keeps mode for when
     * the response arrives. pageNumber is not changed here.
     */
    public void loadOrders(int pn, int ps, final int mode)
    {
        RequestParams params = new RequestParams();
        params.put("statusStr", "16");
        params.put("pn", pn);
        params.put("ps", ps);
        HttpHelper.getRequest("https://www.trialorders.example/FreeTrialController/queryUserApplyOrders", params,
                new OrderPageHandler(this, mode));
    }

    /**
     * A row that allows submitting order images or uploading check images triggers the detail
     * request; any other row only gets the warning dialog.
     */
    @Override public void onTaskClick(TaskEntity entity)
    {
        if(entity.getCanSubmitOrderImgs() || entity.getCanUploadCheckImgs()) {
            // Both callbacks of OrderDetailHandler call hideLoading to balance this.
            showLoading();
            RequestParams params = new RequestParams();
            params.put("orderId", entity.getOrderid());
            HttpHelper.getRequest("https://www.trialorders.example/FreeTrialController/showApplyOrderDetail", params,
                    new OrderDetailHandler(this));
        }
        else{
            // Its text says the current status allows no buyer action.
            final ResultDialog dialog = new ResultDialog(
                    getActivity(), null, true, R.layout.layout_dialog_three,
                    BaseEffects.EffectStyle.Slideleft);
            dialog.setSingleButton();
            TextView warnTv = (TextView) dialog.getContentView().findViewById(
                    R.id.warning);
            warnTv.setText("此状态不允许买家操作，请等待！");

            Display display = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();  //获取对话框当前的参数值

            layoutParams.width = display.getWidth(); //宽度设置为屏幕宽度

            dialog.getWindow().setAttributes(layoutParams);

            dialog.setListener(new WarningDialogListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Dismisses only on the step from 1 to 0: with a count of 2, the first response leaves the
     * dialog up and the second closes it.
     */
    public void hideLoading()
    {
        --loadingCount;

        if (loadingCount == 0)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Static, so it is shared by every instance of this class; it is reset in onCreate and
     * onRefresh and grown by OrderPageHandler.
     */
    static int pageNumber;
    boolean hasMoreData = true;

    /**
     * Sends the first request before any view exists, then builds the adapter with this fragment
     * as its row-click listener.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageNumber = 1;
        loadOrders(1, 10, HttpMode.NORMAL);

        List<TaskEntity> entityList = new LinkedList<TaskEntity>();
        adapter = new TryBuyerAdapter(getActivity(), entityList);

        adapter.setListener(this);
    }

    /**
     * The adapter must already exist from onCreate.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_trybuyerdetail_pageone, null);
        ButterKnife.bind(this,view);

        loadingDialog = new LoadingDialog(getActivity());

        // ordersListView is only set once ButterKnife.bind has run above.
        listView = ordersListView.getRefreshableView();

        listView.setAdapter(adapter);
        ordersListView.setOnRefreshListener(new RefreshListener(this));

        // Shows the time the view was built until the first response restamps it.
        updateRefreshLabel();

        view.setBackgroundColor(Color.parseColor("#FF0000"));
        return view;
    }

    /**
     * Pull-down reloads page 1 in NORMAL mode; pull-up asks for the page after pageNumber in
     * LOADMORE mode.
     */
    static class RefreshListener implements PullToRefreshBase.OnRefreshListener
    {
        final TryBuyerDFrag fragment;

        RefreshListener(final TryBuyerDFrag fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(final PullToRefreshBase pullToRefreshBase) {
            TryBuyerDFrag.pageNumber = 1;
            fragment.loadOrders(TryBuyerDFrag.pageNumber, 10, HttpMode.NORMAL);
        }

        @Override
        public void onLoadMore(final PullToRefreshBase pullToRefreshBase) {
            // From pageNumber 2 this asks for page 3; rows in the reply make pageNumber 3, while
            // an empty reply keeps it at 2, so page 3 is asked for again.
            fragment.loadOrders(TryBuyerDFrag.pageNumber + 1, 10, HttpMode.LOADMORE);
        }
    }

    /**
     * Applies one page response to the adapter's item list, then ends the pull indicators whatever
     * the outcome.
     */
    static class OrderPageHandler extends TextHttpResponseHandler
    {
        final TryBuyerDFrag fragment;
        private final int requestMode;

        OrderPageHandler(final TryBuyerDFrag fragment, final int requestMode) {
            super();
            this.fragment = fragment;
            this.requestMode = requestMode;
        }

        /**
         * A failed request changes no rows; it only ends the indicators and refreshes the label.
         */
        @Override
        public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
            if (!fragment.canLoadMore) {
                fragment.scrollOffset += 100;
            }
            // Both indicators end regardless of requestMode.
            fragment.ordersListView.onPullDownRefreshComplete();
            fragment.ordersListView.onPullUpRefreshComplete();
            fragment.ordersListView.setHasMoreData(fragment.hasMoreData);
            fragment.updateRefreshLabel();
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
            try {
                final TryBuyerAdapter tryBuyerAdapter = (TryBuyerAdapter)fragment.listView.getAdapter();
                final List<TaskEntity> items = tryBuyerAdapter.getItems();
                // Count before any change, used below to find where the appended rows start.
                final int size = items.size();
                if (this.requestMode == HttpMode.NORMAL) {
                    items.clear();
                }
                final JSONObject jsonObject = new JSONObject(responseString);
                // If isOk is false nothing is added: a NORMAL reload leaves the list empty, and a
                // LOADMORE leaves it unchanged.
                if (jsonObject.getBoolean("isOk")) {
                    final JSONArray jsonArray = jsonObject.getJSONArray("res");
                    // An empty load-more page leaves pageNumber alone.
                    if (jsonArray.length() > 0 && this.requestMode == HttpMode.LOADMORE) {
                        ++TryBuyerDFrag.pageNumber;
                    }
                    // Every key except sellerMessage must be present with a matching type, or the
                    // loop throws.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final TaskEntity taskEntity = new TaskEntity();
                        final JSONObject orderObj = jsonArray.getJSONObject(i);
                        taskEntity.setImgPath(orderObj.getString("itemImgPath"));
                        taskEntity.setId(orderObj.getLong("missionId"));
                        taskEntity.setOrderid(orderObj.getLong("orderId"));
                        taskEntity.setCanSubmitOrderImgs(orderObj.getBoolean("canSubmitOrderImgs"));
                        taskEntity.setCanUploadCheckImgs(orderObj.getBoolean("canUploadCheckImgs"));
                        taskEntity.setStatus(orderObj.getInt("status"));
                        taskEntity.setStatusStr(orderObj.getString("statusStr"));
                        taskEntity.setAwardPoint(orderObj.getInt("awardPoint"));
                        taskEntity.setOrderPrice(orderObj.getInt("orderPrice"));
                        if (!orderObj.isNull("sellerMessage")) {
                            taskEntity.setReason(orderObj.getString("sellerMessage"));
                        }
                        items.add(taskEntity);
                    }
                }
                // With 10 rows before and 10 appended, size is 10 and the selection moves to
                // position 11.
                if (this.requestMode == HttpMode.LOADMORE && items.size() > size) {
                    fragment.listView.setSelection(1 + size);
                }
                // Runs after the list changes so the ListView redraws the new rows.
                tryBuyerAdapter.notifyDataSetChanged();
            }
            catch (Exception ex) {
                // Errors are only logged and the rows changed so far are shown. Control falls through
                // to the finish calls so the indicators still stop.
                ex.printStackTrace();
                ((TryBuyerAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
            }
            if (!fragment.canLoadMore) {
                fragment.scrollOffset += 100;
            }
            fragment.ordersListView.onPullDownRefreshComplete();
            fragment.ordersListView.onPullUpRefreshComplete();
            fragment.ordersListView.setHasMoreData(fragment.hasMoreData);
            fragment.updateRefreshLabel();
        }
    }

    static class OrderDetailHandler extends TextHttpResponseHandler
    {
        final TryBuyerDFrag fragment;

        OrderDetailHandler(final TryBuyerDFrag fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
            fragment.hideLoading();
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
            final Intent intent = new Intent(fragment.getActivity(), TryBuyerDoMissionActivity.class);
            // The raw body goes on unparsed in the resource extra.
            intent.putExtra("resource", responseString);
            fragment.startActivity(intent);
            fragment.hideLoading();
        }
    }

    /**
     * Either button only dismisses the warning dialog from onTaskClick.
     */
    static class WarningDialogListener  implements ResultDialogListener
    {
        final TryBuyerDFrag fragment;
        private final ResultDialog dialog;

        WarningDialogListener(final TryBuyerDFrag fragment, final ResultDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onPositiveClick(final ResultDialog resultDialog, final View view) {
            this.dialog.dismiss();
        }

        @Override
        public void onNegativeClick(final ResultDialog resultDialog, final View view) {
            this.dialog.dismiss();
        }
    }
}
