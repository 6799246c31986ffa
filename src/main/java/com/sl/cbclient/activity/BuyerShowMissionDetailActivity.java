/*
 * Shows one buyer-show mission that the launching Intent passes in. initViews reads the entity,
 * fills the requirement, bonus and image views, and wires the back button to finish the activity
 * and the submit button to open BundingWWActivity. initViews also builds a result dialog whose
 * confirm action can fetch the user's photo list and open UpLoadMemberImageActivity with the raw
 * reply. The nested listeners are static and reach the activity through a stored reference.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sl.cbclient.R;
import com.sl.cbclient.entity.BuyerShowEntity;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;
import com.sl.cbclient.view.RoundImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class BuyerShowMissionDetailActivity extends BaseActivityNew {
	/**
	 * The generated ViewBinder fills these seven view fields. They stay null until its bind runs,
	 * so initViews depends on binding having happened first.
	 */
	TextView needView;
	TextView submitButton;
	ImageView backButton;
	TextView needTitleView;
	TextView basicBonus;
	LinearLayout detailLayout;
	RoundImageView proImage;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	BuyerShowEntity buyerShow;
	ResultDialog dialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_buyershow_detail;
	}

	@Override
	public void initViews() {
		// On KitKat and later, the status bar is made translucent and tinted with the theme
		// colour. The next block then pads the root layout's top by the status-bar height, so
		// content starts below the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout main = (RelativeLayout) findViewById(R.id.activity_buyershow_detail);
			main.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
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
		dialog = new ResultDialog(this, null, true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
		dialog.setListener(new UploadPhotoDialogListener(this));

		// Stretches the dialog window to the full display width.
		Display display=getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams  lp=dialog.getWindow().getAttributes();
		lp.width=display.getWidth();
		dialog.getWindow().setAttributes(lp);
		// The launching Intent must carry extras with a serializable BuyerShowEntity under the key
		// buyerShow. Without extras, getExtras returns null and this line throws.
		buyerShow = (BuyerShowEntity) getIntent().getExtras().getSerializable("buyerShow");


		// An empty or null search tip is replaced by fixed default text.
		if("".equals(buyerShow.getSearchTip())||(buyerShow.getSearchTip()==null)){
			needView.setText("无特殊要求，具体细节与卖家联系");
		}else
			needView.setText(buyerShow.getSearchTip());
		// The sendback flag chooses which small red note follows the heading. fromHtml renders the
		// font and size tags.
		if(buyerShow.getSendback()){
			needTitleView.setText(Html.fromHtml("买家秀任务需求"+"<font color='#FF0000'>"+"<small>（商品需要寄回，卖家支付邮费10元不退不补）</small>"+"</font>"));
		}
		else
			needTitleView.setText(Html.fromHtml("买家秀任务需求"+"<font color='#FF0000'>"+"<small>（商品免费赠送）</small>"+"</font>"));
		// The commission is divided by 100 as a double and concatenated directly. So 1250 shows as
		// 12.5 and 1200 shows as 12.0 after the currency sign.
		if((buyerShow!=null)&("".equals(buyerShow.getCommission())!=true)){
			basicBonus.setText(Html.fromHtml("总佣金："+"<font color='#FF0000'>"+"<big>￥</big>"+(double)(buyerShow.getCommission()/100.)+"</font>"+"<font color='#FF0000'>"+"<small>(不包含邮费)</small>"+"</font>"));
		}
		if(buyerShow.getImageUrl()!=null){
			imageLoader.displayImage(resizeImageUrl(buyerShow.getImageUrl()), proImage, displayOptions);
		}
		backButton.setOnClickListener(new BackClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public void initData() {

	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Only URLs that start with a fixed image-host prefix are changed; all others are returned
	 * unchanged, and url must be non-null. The pattern needs an underscore, the digit 1, more
	 * digits, x, digits and .jpg. So a URL ending in _160x160.jpg becomes _400x400.jpg, while one
	 * ending in _220x220.jpg, or with no size suffix, gets _400x400.jpg appended after it.
	 */
	public String resizeImageUrl(String url) {
		if (url.startsWith("http://img.alicdn.com")) {
			Pattern p = Pattern.compile("(_(1))(\\d+)(x{1})(\\d+)(\\.jpg){1}");
			Matcher m = p.matcher(url);
			if (m.find()) {
				url = m.replaceFirst("_400x400.jpg");
			} else {
				url += "_400x400.jpg";
			}
		}
		return url;
	}

	static class UploadPhotoDialogListener implements
			ResultDialogListener {
		final BuyerShowMissionDetailActivity activity;

		UploadPhotoDialogListener(
				BuyerShowMissionDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPositiveClick(ResultDialog dialog, View rootView) {
			// The listener acts only when the dialog's warning text equals one specific message.
			// In that case it requests the photo list with empty parameters. The dialog is
			// dismissed in every case, without waiting for the reply.
			TextView warningView = (TextView) activity.dialog
					.getContentView().findViewById(R.id.warning);
			String warn = warningView.getText().toString();
			if ("尚未上传个人照片或者审核未通过，不能接手买家秀任务,是否去上传照片".equals(warningView
					.getText().toString())) {
				HttpHelper.getRequest("https://www.service.example/UserProfileController/listPhotos",
						new RequestParams(),
						new PhotoListHandler(this));
			}
			dialog.dismiss();

		}

		@Override
		public void onNegativeClick(ResultDialog dialog, View rootView) {
			dialog.dismiss();
		}

		/**
		 * When the photo-list request succeeds, this handler passes the response body, unparsed,
		 * to UpLoadMemberImageActivity under the key response.
		 */
		static class PhotoListHandler extends
				TextHttpResponseHandler {

			PhotoListHandler(
					UploadPhotoDialogListener listener) {
				super();
				this.listener = listener;
			}

			final UploadPhotoDialogListener listener;

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Intent intent = new Intent(listener.activity,
						UpLoadMemberImageActivity.class);
				intent.putExtra("response", responseString);
				listener.activity.startActivity(intent);
			}
		}
	}

	static class BackClickListener implements
			View.OnClickListener {
		BackClickListener(
				BuyerShowMissionDetailActivity activity) {
			super();
			this.activity = activity;
		}

		final BuyerShowMissionDetailActivity activity;

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	static class SubmitClickListener implements
			View.OnClickListener {
		SubmitClickListener(
				BuyerShowMissionDetailActivity activity) {
			super();
			this.activity = activity;
		}

		final BuyerShowMissionDetailActivity activity;

		@Override
		public void onClick(View v) {
			// Passes only the mission id, under the key id. This activity is not finished here, so
			// it stays beneath BundingWWActivity.
			Intent intent = new Intent(
					activity,
					BundingWWActivity.class);
			intent.putExtra("id", activity.buyerShow.getId());
			activity.startActivity(intent);
		}

	}
}
