/*
 * Shows one free-trial product, filled from a JSON string passed in the launching Intent's
 * "resource" extra, and drives the apply flow from it. onCreate binds views, builds the two snap
 * pages through initViews, parses the payload into the page, and asks the server for the default
 * account, which DefaultAccountHandler stores in preferences. Tapping submit reads that
 * preference: with an account it sends the apply request, otherwise the shared ResultDialog offers
 * to pick one through AllAccountsHandler. After a successful apply the user can go on to the
 * mission, which runs through handleMessage and OrderDetailHandler to the mission screen.
 */
package com.sl.cbclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.callback.MessageCallback;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.McoySnapPageLayout;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;
import com.sl.cbclient.view.RoundImageView;
import com.sl.cbclient.view.ScrollViewChecker;
import com.sl.cbclient.view.TryBuyerImages;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TryBuyerDetailActivity extends BaseActivity implements View.OnClickListener, MessageCallback {
	/**
	 * Package-private, not private, so TryBuyerDetailActivity$$ViewBinder can assign them in bind
	 * and null them in unbind; they are null until ButterKnife.bind runs in onCreate.
	 */
	ImageView backButton;
	McoySnapPageLayout pageLayout;
	TextView submitButton;
	private RoundImageView productImage;
	private TextView productName;
	private TextView productPrice;
	private TextView nowApplyNum;
	private ProgressBar progressBar;
	private TextView processText;
	private TextView procedureText;
	private TextView awardPointText;
	private TextView winProcedureText;
	private TryBuyerImages productImages;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Description image URL strings from "descImgList", handed to productImages on the second
	 * page.
	 */
	private List descImages;
	/**
	 * Read last from the payload and sent when applying; stays 0 if parsing stopped earlier.
	 */
	private long missionId;
	/**
	 * One dialog reused by every flow; each show in this class is preceded by configure and
	 * setListener, so an earlier flow's buttons and listener are replaced.
	 */
	ResultDialog dialog;

	/**
	 * Must run after ButterKnife.bind, since pageLayout comes from the binder. The first page
	 * holds the summary views and the second the description images; lookups are scoped to each
	 * page's inflated view, not the activity content.
	 */
	private void initViews() {
		ScrollViewChecker pageOne = new ScrollViewChecker(this, this.getLayoutInflater().inflate(R.layout.mcoy_produt_detail_layout, null));
		ScrollViewChecker pageThree = new ScrollViewChecker(this, this.getLayoutInflater().inflate(R.layout.mcoy_product_content_page, null));
		this.pageLayout.setPages(pageOne, pageThree);
		View view = pageOne.getView();
		this.productImage = (RoundImageView) view.findViewById(R.id.pro_image);
		this.productName = (TextView) view.findViewById(R.id.product_name);
		this.productPrice = (TextView) view.findViewById(R.id.product_price);
		this.nowApplyNum = (TextView) view.findViewById(R.id.nowApplyNum);
		this.progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		this.processText = (TextView) view.findViewById(R.id.process);
		this.procedureText = (TextView) view.findViewById(R.id.procedure);
		this.awardPointText = (TextView) view.findViewById(R.id.awardPoint1);
		this.winProcedureText = (TextView) view.findViewById(R.id.win_procedure);
		this.productImages = (TryBuyerImages) pageThree.getView().findViewById(R.id.ProductImages);
	}

	// Image-host URLs are rewritten to request the 400x400 variant
	public String fixImageUrl(String url) {
		String imgUrl = url;

		if (url.startsWith("http://img") || url.startsWith("https://img")) {
			Pattern pattern = Pattern.compile("(_(1))(\\d+)(x{1})(\\d+)(\\.jpg){1}");
			Matcher matcher = pattern.matcher(imgUrl);
			if (matcher.find()) {
				imgUrl = matcher.replaceFirst("_400x400.jpg");
			} else {
				imgUrl += "_400x400.jpg";
			}
		}
		return imgUrl;
	}

	/**
	 * Receives the message GoToMissionListener posts through getHandler(); its "id" is the order
	 * id from the apply response, and the reply to this request opens the mission screen through
	 * OrderDetailHandler.
	 */
	@Override
	public void handleMessage(Message msg) {
		RequestParams params = new RequestParams();
		params.put("orderId", msg.getData().getLong("id"));
		HttpHelper.getRequest("https://www.trial-service.example/FreeTrialController/showApplyOrderDetail", params, new OrderDetailHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit: {
			// An empty stored name means no default account has been saved; the value is whatever
			// DefaultAccountHandler last wrote, so a click before that request returns sees the
			// earlier stored value.
			String defaultTb = (String) PreferenceUtil.get("defaultTb", "", this);
			if (!"".equals(defaultTb)) {
				RequestParams params = new RequestParams();
				params.put("missionId", missionId);
				HttpHelper.getRequest("https://www.trial-service.example/FreeTrialController/applyTrial", params, new ApplyTrialHandler(this));
			} else {
				// The positive button leads to account selection through NoDefaultAccountListener;
				// the negative one only closes.
				dialog.configure("温馨提示", false, "未设置默认账号", "立即设置", "稍后设置", true);
				dialog.setListener(new NoDefaultAccountListener(this));
				dialog.show();
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// On Lollipop and later the layout is drawn behind a transparent status bar; on KitKat the
		// translucent-status flag is used instead and the root's padding is zeroed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_trybuyer_detail);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				((RelativeLayout) findViewById(R.id.activity_trybuyer_detail)).setPadding(0, 0, 0, 0);
			}
		}
		// Fills backButton, pageLayout and submitButton; must follow setContentView and precede
		// initViews and the listener setup below.
		ButterKnife.bind(this);
		// Images are cached in memory only, not on disk, and decoded with power-of-two
		// downsampling.
		this.displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).handler(new Handler()).build();
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initViews();
		descImages = new LinkedList();
		dialog = new ResultDialog(this, null, true, R.layout.layout_dialog_c, BaseEffects.EffectStyle.Sidefall);
		Display display = getWindowManager().getDefaultDisplay();

		// Widens the shared dialog to the full display width.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		// Each getter below throws if its key is missing or has the wrong type; the catch then
		// leaves the rest of the page, including missionId, unset, but onCreate still requests the
		// default account and attaches listeners.
		String resource = this.getIntent().getStringExtra("resource");
		try {
			JSONObject jsonObject = new JSONObject(resource).getJSONObject("res");
			JSONArray array = jsonObject.getJSONArray("descImgList");
			for (int i = 0; i < array.length(); i++) {
				descImages.add(array.getString(i));
			}
			productImages.setList(descImages);
			String itemImgPath = jsonObject.getString("itemImgPath");
			if (itemImgPath != null) {
				imageLoader.displayImage(fixImageUrl(itemImgPath), this.productImage, displayOptions);
			}
			// The price arrives in hundredths, e.g. 1999 shows as 19.99, and is drawn struck
			// through.
			double doublePrice = jsonObject.getDouble("itemPrice");
			double itemPrice = doublePrice / 100;
			this.productPrice.setText(Html.fromHtml("<font color='#DC143C'>￥<big>" + itemPrice + "</big></font>"));
			this.productPrice.getPaint().setAntiAlias(true);// 抗锯齿
			this.productPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
			productName.setText(jsonObject.getString("itemTitle"));
			int intNowApplyNum = jsonObject.getInt("nowApplyNum");
			nowApplyNum.setText(Html.fromHtml("已申购人数：<font color='#DC143C'>" + intNowApplyNum + "</font>"));
			this.procedureText.setText(Html.fromHtml("  1、认真搜索找到宝贝，收藏加购以后，将获得抽奖资格。未中奖也能获得佣金。<br>" + 
					"  2、中奖之后，可以免费获得该商品，认真的给商家一个买家秀，将增加下次中奖几率。"));
			this.winProcedureText.setText(Html.fromHtml("  1、提交订单号。<br>" +
					"  2、收到货之后，给予评价，上传5星好评截图。<br>" +
					" <font color='#DC143C'>3、上传不少于5张商品图片的买家秀</font>"));
			double doubleMaxApplyNum = jsonObject.getDouble("maxApplyNum");
			// The bar uses raw counts (max is maxApplyNum truncated to int, progress is
			// nowApplyNum), while the text beside it shows the percentage.
			progressBar.setMax((int) doubleMaxApplyNum);
			// An int count over a double maximum gives a double ratio, e.g. 37 of 120 is 30.8333…,
			// rounded half-up to 30.83. A maximum of 0 gives an infinite or NaN ratio, which
			// BigDecimal rejects with an exception, so the fields after this stay unset.
			BigDecimal progress = new BigDecimal(((intNowApplyNum / doubleMaxApplyNum) * 100));
			double percent = progress.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			processText.setText("当前进度："+percent+"%");
			progressBar.setProgress(intNowApplyNum);
			int validApplyCount = jsonObject.getInt("validApplyCount");
			// The reward also arrives in hundredths, e.g. 150 shows as 1.5; the attempt number
			// shown is validApplyCount + 1.
			double awardPoint = jsonObject.getInt("awardPoint") / 100.0;
			awardPointText.setText(Html.fromHtml("本次为第" + (validApplyCount + 1) + "次申请，未中奖将获得<font color='#DC143C'>" + (awardPoint) + "</font>元奖励"));
			missionId = jsonObject.getLong("missionId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Refreshes the stored default account that onClick checks.
		HttpHelper.getRequest("https://www.trial-service.example/TbAccountController/getDefault", new RequestParams(), new DefaultAccountHandler(this));
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Registers this activity to receive the messages handled in handleMessage.
		setMessageCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.bind(this);
	}

	/**
	 * Saves the default account's name and id to preferences; a null or missing "res" keeps what
	 * was stored before, and failures are ignored.
	 */
	static class DefaultAccountHandler extends TextHttpResponseHandler {
		final TryBuyerDetailActivity activity;

		DefaultAccountHandler(TryBuyerDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,String responseString) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (!jsonObject.isNull("res")) {
					JSONObject account = jsonObject.getJSONObject("res");
					PreferenceUtil.put("defaultTb", account.getString("name"), activity);
					PreferenceUtil.put("defaultTbValue", account.getLong("id"), activity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With isOk true, "res" is the new order id, kept in GoToMissionListener; with isOk false only
	 * a return button is offered. A response lacking isOk shows nothing.
	 */
	static class ApplyTrialHandler extends TextHttpResponseHandler {
		final TryBuyerDetailActivity activity;

		ApplyTrialHandler(TryBuyerDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			System.out.println();
			// A failed request closes the dialog if it is open.
			activity.dialog.dismiss();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (!jsonObject.isNull("isOk")) {
					boolean isOk = jsonObject.getBoolean("isOk");
					if (isOk) {
						long orderId = jsonObject.getLong("res");
						activity.dialog.configure("温馨提示", false, jsonObject.getString("msg"), "返回首页", "去做任务", true);
						activity.dialog.setListener(new GoToMissionListener(this, orderId));
					} else {
						activity.dialog.configure("温馨提示", true, jsonObject.getString("msg"), "返回首页", null, true);
						activity.dialog.setListener(new ApplyFailedListener(this));
					}
					activity.dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Positive leaves this screen; negative puts orderId into a Message for handleMessage,
		 * which loads the order and opens the mission screen.
		 */
		static class GoToMissionListener implements ResultDialogListener {
			final ApplyTrialHandler parent;
			private final long orderId;

			GoToMissionListener(ApplyTrialHandler parent, long orderId) {
				this.parent = parent;
				this.orderId = orderId;
			}

			@Override
			public void onPositiveClick(ResultDialog resultDialog, View view) {
				parent.activity.dialog.dismiss();
				parent.activity.finish();
			}

			@Override
			public void onNegativeClick(ResultDialog resultDialog, View view) {
				parent.activity.dialog.dismiss();
				Message msg = parent.activity.getHandler().obtainMessage();
				Bundle data = new Bundle();
				data.putLong("id", orderId);
				msg.setData(data);
				parent.activity.getHandler().sendMessage(msg);
			}
		}

		/**
		 * Positive closes the dialog and this screen; negative only closes the dialog.
		 */
		static class ApplyFailedListener implements ResultDialogListener {
			final ApplyTrialHandler parent;

			ApplyFailedListener(ApplyTrialHandler parent) {
				this.parent=parent;
			}

			@Override
			public void onPositiveClick(ResultDialog resultDialog, View view) {
				parent.activity.dialog.dismiss();
				parent.activity.finish();
			}

			@Override
			public void onNegativeClick(ResultDialog resultDialog, View view) {
				parent.activity.dialog.dismiss();
			}
		}
	}

	/**
	 * Positive asks the server for all accounts; the reply, unparsed, becomes the "resource" extra
	 * of TBAcountActivity, and failures of that request are ignored.
	 */
	static class NoDefaultAccountListener implements ResultDialogListener {
		final TryBuyerDetailActivity activity;

		NoDefaultAccountListener(TryBuyerDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPositiveClick(ResultDialog dialog, View view) {
			RequestParams params = new RequestParams();
			HttpHelper.getRequest("https://www.trial-service.example/TbAccountController/allAccount", params, new AllAccountsHandler(this));
			activity.dialog.dismiss();
		}

		@Override
		public void onNegativeClick(ResultDialog dialog, View view) {
			activity.dialog.dismiss();
		}

		static class AllAccountsHandler extends TextHttpResponseHandler {
			final NoDefaultAccountListener parent;

			AllAccountsHandler(NoDefaultAccountListener parent) {
				this.parent = parent;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Intent intent = new Intent(parent.activity, TBAcountActivity.class);
					intent.putExtra("resource", responseString);
					parent.activity.startActivity(intent);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Forwards the raw order detail response as the "resource" extra of TryBuyerDoMissionActivity;
	 * on failure nothing happens and the user stays here.
	 */
	static class OrderDetailHandler extends TextHttpResponseHandler {
		final TryBuyerDetailActivity activity;

		OrderDetailHandler(TryBuyerDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			Intent intent = new Intent(activity.getActivityContext(), TryBuyerDoMissionActivity.class);
			intent.putExtra("resource", responseString);
			activity.startActivity(intent);
		}
	}
}
