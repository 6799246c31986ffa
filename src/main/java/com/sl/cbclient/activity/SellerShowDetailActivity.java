package com.sl.cbclient.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.event.ScanEvent;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.DecimalFormat;
import java.util.List;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public class SellerShowDetailActivity extends BaseActivityNew implements View.OnClickListener {

	ImageView taskImage;
	TextView taskName;
	TextView price;
	TextView searchWord;
	TextView searchPrice;
	TextView sellerQQ;
	TextView searchTip;
	TextView compareItemNum;
	TextView viewTimeMinute;
	TextView viewOtherNum;
	TextView chattingType;
	TextView basicBonus;
	TextView sendBack;
	TextView warnStr;
	RelativeLayout warningLayout;
	TextView cancelTask;
	TextView submit;
	TextView copySearchWord;
	ImageView back;
	TextView copyQQ;
	private TaskEntity task;
	// 商品图
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	private ResultDialog dialog;

	/**
	 * 填充商品信息
	 * 
	 * @param response
	 */
	private void fillDetail(JSONObject response) {
		try {
			JSONObject res = response.getJSONObject("res");
			if (!res.isNull("detail")) {
				String name = res.getJSONObject("detail").getString("itemTitle");
				int length = name.length();
				String first = name.substring(0, length / 4);
				String second = name.substring(length * 3 / 4, name.length());
				name = first + "******" + second;
				taskName.setText("商品名：" + name);
			}
			price.setText("商品价格:" + formatPrice(res.getDouble("itemPrice")));
			sellerQQ.setText(res.getString("sellerQQ"));
			if (!res.isNull("detail")) {
				imageLoader.displayImage(res.getJSONObject("detail").getString("itemImgPath"), taskImage, displayOptions);
				searchWord.setText(res.getJSONObject("detail").getString("searchWord"));
				searchTip.setText(res.getJSONObject("detail").getString("searchTip"));
				searchPrice.setText(res.getJSONObject("detail").getString("startSearchPrice") + "-"
						+ res.getJSONObject("detail").getString("endSearchPrice"));
			}

			int compareNum = res.getInt("compareItemNum");
			if (compareNum == 0)
				compareItemNum.setText("不需要货比");
			else
				compareItemNum.setText("货比" + compareNum + "家");

			viewTimeMinute.setText("浏览" + res.getInt("viewTimeMinute") + "分钟");
			int otherNum = res.getInt("viewOtherNum");
			int div = otherNum / 10;
			int mod = otherNum % 10;
			viewOtherNum.setText(div + "个副宝贝" + mod + "分钟");
			int chattingTypeNum = res.getInt("chattingType");
			if (chattingTypeNum == 1)
				chattingType.setText("不需要假聊");
			else if (chattingTypeNum == 2)
				chattingType.setText("简聊=2分钟");
			else if (chattingTypeNum == 3)
				chattingType.setText("细聊=5分钟");

			if (!res.isNull("sendBack")) {
				if (res.getBoolean("sendBack"))
					sendBack.setText("商品需要寄回");
				else
					sendBack.setText("商品免费赠送");
			}

			warningLayout.setVisibility(View.VISIBLE);
			if (!res.isNull("buyerWangwang")) {
				String str = "当前淘宝账号：<font color='#FF0000'><big>" + res.getString("buyerWangwang")
						+ "</big></font>,接单后请及时完成，或者取消任务，否则将会被给予不同程度的处罚";
				warnStr.setText(Html.fromHtml(str));
			}
			basicBonus.setText("￥" + formatPrice(res.getDouble("basicBonus")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String formatPrice(double price) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(price / 100);
	}

	@Override
	public void initViews() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.activity_sellershow_detai);
			titleBar.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		task = new TaskEntity();
		task.setId(getIntent().getLongExtra("id", -1));
		task.setStatus(getIntent().getIntExtra("status", -1));
		task.setStatusStr(getIntent().getStringExtra("statusStr"));
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		if (task.getStatus() == 4) {
			submit.setText("等待审核");
		}
		if (task.getStatus() == 5 && "买家已完成".equals(task.getStatusStr())) {
			submit.setText("去任务投诉");
		}

		dialog = createCancelDialog();
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		cancelTask.setOnClickListener(this);
		copySearchWord.setOnClickListener(this);
		copyQQ.setOnClickListener(this);
	}

	@Override
	public void onPositiveClick(ResultDialog dialog, View v) {
		RequestParams params = new RequestParams();
		params.put("id", task.getId());
		params.put("cancelType", 32);
		ScanEvent event = new ScanEvent();
		event.setType(2);
		sendRequest(params, "https://www.service.example/BuyerShowMissionController/buyerCancelMission", event,
				true);
		dialog.dismiss();
	}

	@Override
	public void initData() {

	}

	@Override
	public void onNegativeClick(ResultDialog dialog, View v) {
		dialog.dismiss();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sellershow_detail;
	}

	/**
	 * 接单
	 */
	@Override
	public void loadData() {
		RequestParams params = new RequestParams();
		params.put("id", task.getId());
		ScanEvent event = new ScanEvent();
		event.setType(0);
		sendRequest(params, "https://www.service.example/BuyerShowMissionController/getAccept", event,
				true);
	}
        
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_back:
			finish();
			break;
		case R.id.cancel_task:
			createCancelDialog().show();
			break;
		case R.id.submit:
			if (task.getStatus() == 4)
				Toast.makeText(this, "旺旺号还未审核，请等待", Toast.LENGTH_SHORT).show();
			else if (task.getStatus() == 5 && !"买家已完成".equals(task.getStatusStr())) {
				RequestParams params = new RequestParams();
				params.put("id", task.getId());
				ScanEvent event = new ScanEvent();
				event.setType(1);
				sendRequest(params, "https://www.service.example/BuyerShowMissionController/finishMission", event,
						true);
			} else if (task.getStatus() == 5 && "买家已完成".equals(task.getStatusStr())) {
				Intent intent = new Intent(this, BuyerComplainActivity.class);
				intent.putExtra("id", task.getId());
				startActivity(intent);
				finish();
			}
			break;
		case R.id.copySearchWord:
			final ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(
					Context.CLIPBOARD_SERVICE);
			final ResultDialog resultDialog = new ResultDialog(this, null, true, R.layout.layout_dialog_one,
					EffectStyle.Slideleft);
			clipboard.setText(searchWord.getText());
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = resultDialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			resultDialog.getWindow().setAttributes(lp);
			resultDialog.setListener(new ResultDialogListener() {
				@Override
				public void onPositiveClick(ResultDialog dialog, View v) {
					resultDialog.dismiss();

					PackageManager packageManager = getPackageManager();
					List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
					for (int i = 0; i < packages.size(); i++) {
						String packageName = packages.get(i).packageName;
						if ("com.taobao.taobao".equals(packageName)) {
							Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
							startActivity(intent);
						}
					}

				}

				@Override
				public void onNegativeClick(ResultDialog dialog, View v) {
					resultDialog.dismiss();
				}
			});
			resultDialog.show();

			break;
		case R.id.copyQQ:
			final ClipboardManager qqClipboard = (ClipboardManager) getApplicationContext().getSystemService(
					Context.CLIPBOARD_SERVICE);
			final ResultDialog qqDialog = new ResultDialog(this, null, true, R.layout.layout_dialog_three,
					EffectStyle.Slideleft);
			qqClipboard.setText(sellerQQ.getText());

			Display qqDisplay = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams qqLp = qqDialog.getWindow().getAttributes();
			qqLp.width = qqDisplay.getWidth();
			qqDialog.getWindow().setAttributes(qqLp);
			TextView content = (TextView) qqDialog.getContentView().findViewById(R.id.warning);
			content.setText("操作成功！");

			qqDialog.setSingleButton();
			qqDialog.setListener(new ResultDialogListener() {
				@Override
				public void onPositiveClick(ResultDialog dialog, View v) {
					qqDialog.dismiss();

				}

				@Override
				public void onNegativeClick(ResultDialog dialog, View v) {
					qqDialog.dismiss();
				}
			});
			qqDialog.show();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(ScanEvent event) {
		try {
			if (event.getResponse() != null) {
				JSONObject response = new JSONObject(event.getResponse());
				switch (event.getType()) {
				// 接单
				case 0:
					fillDetail(response);
					break;
				// 结束
				case 1:
					if (response.getBoolean("isOk")) {

						Toast.makeText(this, "提交成功，等待审核与发放佣金", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
						finish();
					}

					break;
				case 2:

					if (response.getBoolean("isOk")) {
						Toast.makeText(this, "取消任务成功", Toast.LENGTH_SHORT).show();
						finish();
					} else
						Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
