package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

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
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.adapter.TryBuyerListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists the user's applied orders matching the status filter sent in loadOrders, ten per page.
 * Pull to refresh reloads page 1 and load more appends the next page.
 */
public class TryBuyerDFrag extends Fragment implements TryBuyerListener
{
    LoadingDialog loadingDialog;
    // number of pending showLoading() calls not yet matched by hideLoading()
    private int loadingCount = 0;
    private TryBuyerAdapter adapter;
    ListView listView;

    PullToRefreshListView1 ordersListView;

    static interface HttpMode
    {
        public final static int NORMAL = 0;
        public final static int LOADMORE = 1;
    }

    boolean canLoadMore = true;
    int scrollOffset = 0;

    /**
     * The label shows month-day hour:minute with no year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String formatTime(long time)
    {
        // A time of zero gives an empty label rather than a formatted date.
        return time == 0 ? "" : dateFormat.format(new Date (time));
    }

    final void updateRefreshLabel()
    {
        String lastupdate = formatTime(System.currentTimeMillis());
        ordersListView.setLastUpdatedLabel(lastupdate);
    }

    /**
     * The dialog is shown only when the count goes from 0 to 1. Every call must be matched by
     * exactly one hideLoading.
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
     * pn is the 1-based page, ps is the page size and mode is 0 to replace the list or 1 to
     * append. The handler applies the mode.
     */
    public void loadOrders(int pn, int ps, final int mode)
    {
        RequestParams params = new RequestParams();
        params.put("statusStr", "16");
        params.put("pn", pn);
        params.put("ps", ps);
        HttpHelper.getRequest("https://www.trialorders.example/FreeTrialController/queryUserApplyOrders", params,
                new TryBuyerDFrag$2(this, mode));
    }

    @Override public void onTaskClick(TaskEntity entity)
    {
        // Only orders where the buyer can submit or upload images fetch details. Any other order
        // gets a warning dialog.
        if(entity.getCanSubmitOrderImgs() || entity.getCanUploadCheckImgs()) {
            // Both callbacks of TryBuyerDFrag$3 call hideLoading to balance this.
            showLoading();
            RequestParams params = new RequestParams();
            params.put("orderId", entity.getOrderid());
            HttpHelper.getRequest("https://www.trialorders.example/FreeTrialController/showApplyOrderDetail", params,
                    new TryBuyerDFrag$3(this));
        }
        else{
            final ResultDialog pDiaolog = new ResultDialog(
                    getActivity(), null, true, R.layout.layout_dialog_three,
                    BaseEffects.EffectStyle.Slideleft);
            pDiaolog.setSingleButton();
            TextView warnTv = (TextView) pDiaolog.getContentView().findViewById(
                    R.id.warning);
            warnTv.setText("此状态不允许买家操作，请等待！");

            Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            Window window = pDiaolog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值

            p.width = d.getWidth(); //宽度设置为屏幕宽度

            pDiaolog.getWindow().setAttributes(p);

            pDiaolog.setListener(new TryBuyerDFrag$4(this, pDiaolog));
            pDiaolog.show();
        }
    }

    /**
     * The dialog is dismissed only when the count returns to 0. Call this only after a matching
     * showLoading.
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
     * Static and shared by all instances. It holds the last page loaded, is reset to 1 here and on
     * refresh, and only advances after a load more that returned rows.
     */
    static int pageNumber;
    boolean hasMoreData = true;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageNumber = 1;
        // The first page is requested before any view exists. Its handler reaches the adapter
        // through listView, which is set in onCreateView.
        loadOrders(1, 10, HttpMode.NORMAL);

        // The list starts empty and the response handler fills it.
        List<TaskEntity> entityList = new LinkedList<TaskEntity>();
        adapter = new TryBuyerAdapter(getActivity(), entityList);

        adapter.setListener(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_trybuyerdetail_pageone, null);
        ButterKnife.bind(this,view);

        // showLoading and hideLoading use this dialog, so they depend on the view having been
        // created.
        loadingDialog = new LoadingDialog(getActivity());

        // ordersListView is only set once ButterKnife.bind has run above.
        listView = (ListView) ordersListView.getRefreshableView();

        listView.setAdapter(adapter);
        ordersListView.setOnRefreshListener(new TryBuyerDFrag$1(this));

        updateRefreshLabel();

        view.setBackgroundColor(Color.parseColor("#FF0000"));
        return view;
    }
}
