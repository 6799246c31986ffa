/*
 * Shows a pull-to-refresh grid of buyer-show missions. onCreateView seeds the list from a JSON
 * string in the host activity's intent, and the refresh listener then calls loadMissions to post
 * page requests and merge each JSON reply into the adapter's entity list. Pull-down (mode 0)
 * reloads page 1 and replaces the list; pull-up (mode 1) asks for currentPage + 1 and appends,
 * advancing currentPage only when that page has rows. loadMissions reads the adapter back from
 * gridView, so it relies on onCreateView having run first. onCreate builds a full-width result
 * dialog whose positive button may fetch the user's photo list and open the upload screen.
 */
package com.sl.cbclient.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.BuyerShowMissionDetailActivity;
import com.sl.cbclient.activity.UpLoadMemberImageActivity;
import com.sl.cbclient.adapter.BuyerShowAdapter;
import com.sl.cbclient.adapter.BuyerShowListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.BuyerShowEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.view.PullToRefreshGridView;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 1. 初始化获取任务列表
 * 2. 上拉下拉重新刷新列表
 */
@SuppressLint("NewApi")
public class BuyerShowAFrag extends Fragment {

    /**
     * Built in onCreate; its positive-button handler reads the dialog's own warning text to decide
     * what to do.
     */
    ResultDialog dialog;

    /**
     * Static, so it is shared by every instance of this fragment; onCreateView and pull-down reset
     * it to 1, and a pull-up reply with rows increments it.
     */
    static int currentPage;

    boolean autoLoad = true;

    /**
     * Grows by 100 after each completed load, but only while autoLoad is false.
     */
    int offset = 0;

    private static int firstPage = 0;

    /**
     * Assigned by the view binder during ButterKnife.bind; it is null until onCreateView binds it
     * and after unbind.
     */
    PullToRefreshGridView refreshGrid;
    private LoadingDialog loadingDialog;
    // 上拉刷新部分
    GridView gridView;
    private BuyerShowAdapter adapter;
    ImageView backButton;
    Long missionId;

    /**
     * Formats as month-day plus 24-hour time, for the last-updated label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Returns an empty string for 0 millis; otherwise returns the time in dateFormat's pattern.
     */
    private String formatTime(long millis) {
        String time = dateFormat.format(new Date(millis));
        return 0L == millis ? "" : time;
    }

    /**
     * Stamps the refresh header's last-updated label with the current time; called after each
     * completed load and once when the view is built.
     */
    final void refreshLastUpdated() {
        String label = formatTime(System.currentTimeMillis());
        refreshGrid.setLastUpdatedLabel(label);
    }

    /**
     * Passed to setHasMoreData after each completed load.
     */
    boolean hasMore = true;

    /**
     * first is sent as the page number "pn" and max as the page size "ps". mode 0 replaces the
     * list, 1 appends, and -1 leaves the refresh widget untouched.
     */
    public void loadMissions(int first, int max, final int mode) {
        RequestParams params = new RequestParams();
        params.put("pn", first);
        params.put("ps", max);
        HttpHelper.post("https://www.taskhub.example/BuyerShowMissionController/availableMissions", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both indicators are cleared whichever direction triggered the request, so the
                // spinner also stops when the request fails.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                refreshGrid.onPullDownRefreshComplete();
                refreshGrid.onPullUpRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONArray array = response.getJSONArray("res");
                    // Reads the adapter from the grid rather than from the field, so the entities
                    // are edited in place in the list the adapter displays.
                    BuyerShowAdapter adapter = (BuyerShowAdapter) gridView.getAdapter();
                    List<BuyerShowEntity> entities = adapter.getEntities();
                    // Size before any clearing or appending; in append mode it marks where the new
                    // rows begin.
                    int index = entities.size();
                    if (mode == 0) {
                        entities.clear();
                    }
                    // An empty page leaves currentPage unchanged, so the next pull-up requests the
                    // same page again.
                    if (array.length() > 0 && mode == 1) {
                        currentPage++;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        BuyerShowEntity entity = new BuyerShowEntity();
                        JSONObject obj = array.getJSONObject(i);
                        // Each field is copied only when the key is present and non-null, so a
                        // missing key leaves the entity's default value.
                        if (!obj.isNull("basicBonus")) {
                            entity.setCommission(obj.getDouble("basicBonus"));
                        }
                        if (!obj.isNull("id")) {
                            entity.setId(obj.getLong("id"));
                        }
                        if (!obj.isNull("detail")) {
                            JSONObject detail = obj.getJSONObject("detail");
                            if (!detail.isNull("itemImgPath")) {
                                entity.setImageUrl(detail.getString("itemImgPath"));
                            }
                            if (!detail.isNull("searchTip")) {
                                entity.setSearchTip(detail.getString("searchTip"));
                            }
                        }
                        if (!obj.isNull("sendBack")) {
                            entity.setSendback(obj.getBoolean("sendBack"));
                        }
                        if (!obj.isNull("itemPrice")) {
                            // itemPrice is divided by 100; for example, 1999 becomes 19.99.
                            entity.setPrice(obj.getDouble("itemPrice") / 100);
                        }
                        entities.add(entity);
                    }

                    if (mode == 1) {
                        // Scrolls to just past the old end. With 10 rows and 10 appended, index is
                        // 10 and the selection moves to position 11.
                        if (entities.size() > index) {
                            gridView.setSelection(index + 1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // mode -1 skips the indicator and label updates.
                if (mode != -1) {
                    if (!autoLoad) {
                        offset += 100;
                    }
                    refreshGrid.onPullDownRefreshComplete();
                    refreshGrid.onPullUpRefreshComplete();
                    refreshGrid.setHasMoreData(hasMore);
                    refreshLastUpdated();
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ResultDialog(getActivity(), null, true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
        dialog.setListener(new ResultDialogListener() {
            @Override
            public void onPositiveClick(ResultDialog resultDialog, View v) {
                TextView warnText = (TextView) dialog.getContentView().findViewById(R.id.warning);
                // Only when the dialog shows this exact warning text does the positive button
                // request the user's photo list; for any other text it just dismisses.
                if ("尚未上传个人照片或者审核未通过，不能接手买家秀任务,是否去上传照片".equals(warnText.getText().toString())) {
                    HttpHelper.getRequest("https://www.taskhub.example/UserProfileController/listPhotos", new RequestParams(), new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            // Passes the raw reply text to UpLoadMemberImageActivity as the
                            // "response" extra.
                            Intent intent = new Intent(getActivity(), UpLoadMemberImageActivity.class);
                            intent.putExtra("response", responseString);
                            startActivity(intent);
                        }
                    });
                }
                // Dismissed right away; the photo request finishes later and starts the activity
                // from its own callback.
                resultDialog.dismiss();
            }

            @Override
            public void onNegativeClick(ResultDialog resultDialog, View v) {
                resultDialog.dismiss();
            }
        });
        Display display = getActivity().getWindowManager().getDefaultDisplay();   //为获取屏幕宽、高
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参值
        layoutParams.width = display.getWidth();    //宽度设置为屏幕
        dialog.getWindow().setAttributes(layoutParams);     //设置生效
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_buyershowindex, null);
        // Must run before backButton and refreshGrid are used, because the binder assigns them.
        ButterKnife.bind(this, view);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        firstPage = 0;

        // Resets the shared page counter for this new view.
        currentPage = 1;

        // 上拉刷新部分
        gridView = refreshGrid.getRefreshableView();
        refreshGrid.setHasMoreData(true);
        List<BuyerShowEntity> entities = new ArrayList<BuyerShowEntity>();

        // The initial page comes from the host activity's "resource" extra and is parsed with the
        // same field mapping as loadMissions. If it cannot be parsed, the exception is logged and
        // the grid starts with whatever rows were read.
        String res = getActivity().getIntent().getStringExtra("resource");
        // Defaults to -1 when the extra is absent.
        missionId = getActivity().getIntent().getLongExtra("id",-1);
        try {
            JSONObject obj = new JSONObject(res);
            JSONArray array = obj.getJSONArray("res");
            for (int i = 0; i < array.length(); i++) {
                BuyerShowEntity entity = new BuyerShowEntity();
                JSONObject item = array.getJSONObject(i);
                if (!item.isNull("basicBonus")) {
                    entity.setCommission(item.getDouble("basicBonus"));
                }
                if (!item.isNull("id")) {
                    entity.setId(item.getLong("id"));
                }
                if (!item.isNull("detail")) {
                    JSONObject detail = item.getJSONObject("detail");
                    if (!detail.isNull("itemImgPath")) {
                        entity.setImageUrl(detail.getString("itemImgPath"));
                    }
                    if (!detail.isNull("searchTip")) {
                        entity.setSearchTip(detail.getString("searchTip"));
                    }
                }
                if (!item.isNull("sendBack")) {
                    entity.setSendback(item.getBoolean("sendBack"));
                }
                if (!item.isNull("itemPrice")) {
                    entity.setPrice(item.getDouble("itemPrice") / 100);
                }
                entities.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = new LoadingDialog(getActivity());
        adapter = new BuyerShowAdapter(getActivity(), entities);
        // Tapping a mission opens BuyerShowMissionDetailActivity with the entity serialized under
        // "buyerShow".
        adapter.setListener(new BuyerShowListener() {
            @Override
            public void onBuyerShowSelected(BuyerShowEntity entity) {
                Intent intent = new Intent(getActivity(), BuyerShowMissionDetailActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("buyerShow", entity);
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        // Must come before any loadMissions call, because that method casts gridView's adapter.
        gridView.setAdapter(adapter);

        refreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(

                    PullToRefreshBase refreshView) {
                // Pull-down resets to page 1 before requesting it in replace mode.
                currentPage = 1;
                loadMissions(currentPage, 10, 0);
            }

            @Override
            public void onLoadMore(

                    PullToRefreshBase refreshView) {
                // Pull-up asks for the next page without moving currentPage; onSuccess advances
                // the counter only if rows arrive.
                loadMissions(currentPage + 1, 10, 1);
            }
        });

        refreshLastUpdated();
        return view;
    }

}
