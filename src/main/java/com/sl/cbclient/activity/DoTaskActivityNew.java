/*
 * Shows one accepted task, read from the JSON string in the "response" intent extra, and collects
 * one screenshot per required slot before submitting. initViews prepares the status bar, the image
 * loader and the listeners, and calls applyTaskResponse. That method fills the texts and builds
 * missionTypes, the slot list behind the grid adapter. Tapping a slot stores its index and view in
 * static fields and opens the photo picker. onActivityResult then uploads the chosen file, first
 * requesting an upload policy and signature when none is cached. The stored URL goes into the
 * static imageUrls map under the slot index. onEventMainThread switches on the FileHolder type;
 * types 1, 4 and 5 match those set on the signature, submit and cancel requests.
 */
package com.sl.cbclient.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sl.cbclient.adapter.MissionImageAdapter;
import com.sl.cbclient.adapter.MissionImageListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.dialog.ScannerDialog;
import com.sl.cbclient.dialog.ScannerListener;
import com.sl.cbclient.event.FileHolder;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.net.ResultListener;
import com.sl.cbclient.net.UploadManager;
import com.sl.cbclient.photopick.ImageInfo;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;
import com.sl.cbclient.view.RoundImageView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务正式提交处
 */
@SuppressLint("NewApi")
public class DoTaskActivityNew extends BaseActivityNew implements OnClickListener, MissionImageListener {

	/**
	 * Created only when the response has "viewTypeStr". Until then the grid has no adapter.
	 */
	private MissionImageAdapter adapter;

	TextView submitButton;
	ImageView backButton;
	TextView cancelButton;
	LinearLayout typeLayout;
	TextView classify;
	RelativeLayout searchLayout;
	LinearLayout sortLayout;
	TextView sortText;
	RelativeLayout nameLayout;
	TextView name2Key;
	TextView nameCopyButton;
	TextView searchKeyName;
	TextView searchKey;
	TextView copyButton;
	TextView missionTypeText;
	TextView todo;
	GridView gridView;
	LinearLayout priceLayout;
	TextView priceRange;
	TextView integralTaskName;
	RoundImageView integralTaskImage;
	TextView pdPrice;
	LinearLayout localAddressLayout;
	TextView shopAddress;
	RelativeLayout header;
	TextView warnText;
	TextView needWarning;
	TextView shopName;
	TextView shotButton;
	TextView resetImage;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	PackageManager packageManager;

	/**
	 * Raw JSON text passed in by the launching activity. applyTaskResponse parses it once during
	 * initViews.
	 */
	String response;

	/**
	 * Number of comparison screenshot slots. It stays 0 when "compare" is absent, which adds no
	 * comparison slots.
	 */
	private int compareCount;
	/**
	 * Stays -1 when the response has no "id", and that value is then sent by both cancel and
	 * submit.
	 */
	Long taskId = -1L;

	/**
	 * Static, so it is shared by every instance of this activity. Keys are the slot index as a
	 * decimal string, for example slot 2 is "2", and values are uploaded image URLs.
	 */
	static Map imageUrls;
	private String policy;
	private String signature;
	LoadingDialog loadingDialog;

	/**
	 * Both static fields are set by onImageClick and read when an upload reply arrives. The result
	 * always lands on the slot tapped most recently.
	 */
	static ImageView currentImageView;
	static int currentImageIndex = 0;
	/**
	 * Remains 0 when "type" is missing or parsing failed earlier, so no type-specific text and no
	 * first-time tip are applied.
	 */
	int taskType;

	/**
	 * Slot labels in grid order. The index of a label is its grid position and its imageUrls key.
	 */
	private List missionTypes = new ArrayList<String>();

	@Override
	public void initViews() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		// Top padding equal to the status bar height keeps content below the translucent bar
		// enabled above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = getStatusBarHeight(this);
			RelativeLayout content = (RelativeLayout) findViewById(R.id.activity_do_task_new);
			content.setPadding(0, statusBarHeight, 0, 0);
		}
		
		// Memory-only caching with power-of-two downsampling, used for both the product image and
		// uploaded screenshots.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		packageManager = getPackageManager();

		gridView.setFocusable(false);

		// Views must already be bound before this runs, because applyTaskResponse writes into them
		// directly.
		response = getIntent().getStringExtra("response");
		loadingDialog = new LoadingDialog(this);
		integralTaskImage.setBorderRadius(10);

		applyTaskResponse(response);
		
		// The map is static. Clearing it here drops URLs left by an earlier instance, so a new
		// task starts with no uploaded slots.
		if (imageUrls == null) {
			imageUrls = new HashMap<String, String>();
		} else {
			imageUrls.clear();
		}

		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		shotButton.setOnClickListener(this);
		nameCopyButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);

	}

	/**
	 * Fields are read one after another inside a single try. Any exception, for example
	 * getInt("type") when "type" is missing but "viewTypeStr" is present, skips every later field.
	 * Views not yet set keep their layout defaults. Nothing happens unless "isOk" is true.
	 */
	private void applyTaskResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("isOk")) {
				JSONObject jsonObject = json.getJSONObject("res");

				// isNull is true both for an absent key and for JSON null, so each optional field
				// is skipped in either case.
				if (!jsonObject.isNull("compare")) {
					compareCount = jsonObject.getInt("compare");
				}

				if (!jsonObject.isNull("id")) {
					taskId = jsonObject.getLong("id");
				}

				// The address row is made visible only for a value other than "" or "-".
				if (!jsonObject.isNull("sellerLocation")) {
					String shopLocation = jsonObject.getString("sellerLocation");
					if (!isBlank(shopLocation)) {
						shopAddress.setText(shopLocation);
						localAddressLayout.setVisibility(View.VISIBLE);
					}
				}

				if (!jsonObject.isNull("itemPrice")) {
					String itemPrice = jsonObject.getString("itemPrice");
					pdPrice.setText("商品价格：" + itemPrice);
				}

				if (!jsonObject.isNull("sort")) {
					sortText.setText(jsonObject.getString("sort"));
					sortLayout.setVisibility(View.VISIBLE);
				}

				if (!jsonObject.isNull("searchWord")) {
					String searchWord = jsonObject.getString("searchWord");
					if (!isBlank(searchWord)) {
						searchKey.setText(searchWord);
					} else {
						searchLayout.setVisibility(View.GONE);
					}
				}

				if (!jsonObject.isNull("tbAccountName")) {
					String taobaoUsername = jsonObject.getString("tbAccountName");
					String warn = "当前淘宝账号：" + "<font color='#FF0000'>" + "<big>" + "<strong>" + taobaoUsername + "</strong>" + "</big>" + "</font>"
							+ "，接单后，" + "请及时完成任务，否则任务将自动取消,请保证该宝贝已加入收藏夹或购物车，如期间发现你将宝贝的收藏或者加入购物车取消，平台将不发放游戏奖励，且扣除你账户内0.5元作为处罚";
					warnText.setText(Html.fromHtml(warn));
				}

				// Both ends must be present and non-blank, for example "10" and "50" show "10 ~
				// 50". Otherwise the range row keeps its layout visibility.
				if (!jsonObject.isNull("startSearchPrice") && !jsonObject.isNull("endSearchPrice")) {
					String price1 = jsonObject.getString("startSearchPrice");
					String price2 = jsonObject.getString("endSearchPrice");
					if (isBlank(price1) || isBlank(price2)) {
					} else {
						priceRange.setText(jsonObject.getString("startSearchPrice") + " ~ " + jsonObject.getString("endSearchPrice"));
						priceLayout.setVisibility(View.VISIBLE);
					}
				}

				if (!jsonObject.isNull("itemImgPath")) {
					String imgPath = jsonObject.getString("itemImgPath");
					imageLoader.displayImage(imgPath, integralTaskImage, displayOptions);
				}

				if (!jsonObject.isNull("itemTitle")) {
					String title = jsonObject.getString("itemTitle");
					// 隐藏标题中间的一半
					int length = title.length();
					// Keeps the first quarter and the last quarter, using integer division. A
					// 20-character title keeps characters 0–4 and 15–19 around six asterisks. A
					// 3-character title keeps nothing at the front and all 3 at the end.
					String title1 = title.substring(0, length / 4);
					String title2 = title.substring(((length * 3) / 4), title.length());
					title = title1 + "******" + title2;
					integralTaskName.setText("商品名：" + title);
				}

				if (!jsonObject.isNull("itemTitle2")) {
					String title2 = jsonObject.getString("itemTitle2");
					if (!isBlank(title2)) {
						name2Key.setText(title2);
						nameLayout.setVisibility(View.VISIBLE);
					}
				}

				// The slot list and grid are built only when "viewTypeStr" is present. Without it
				// missionTypes stays empty and the grid is left untouched.
				if (!jsonObject.isNull("viewTypeStr")) {
					String viewTypeStr = jsonObject.getString("viewTypeStr");
					int type = jsonObject.getInt("type");

					// Types 1, 5, 6 and 7 derive slots from markers in viewTypeStr. Type 8 always
					// gets four fixed slots, and any other type gets none.
					switch (type) {
					case 1:
					case 5:
					case 6:
					case 7:
						// The browse-related slots come first and only when the browse marker is
						// present. Types 1 and 5 add four base slots plus one per comparison. Type
						// 6 adds four slots and type 7 adds three.
						if (viewTypeStr.indexOf("浏览宝贝") != -1) {
							if (type == 1 || type == 5) {
								if (viewTypeStr.indexOf("浏览宝贝") != -1) {
									missionTypes.add("关键字截图");
									missionTypes.add("入店截图");
									missionTypes.add("宝贝底部截图");
									missionTypes.add("当前账号截图");

									// Example: compare = 2 with type 1 gives six slots here: the
									// four base slots, then comparison slots 1 and 2.
									for (int i = 0; i < compareCount; i++) {
										missionTypes.add("货比" + (i + 1) + "家截图");
									}
								}
							} else {
								if (type == 6) {
									if (viewTypeStr.indexOf("浏览宝贝") != -1) {
										missionTypes.add("淘口令截图");
										missionTypes.add("入店截图");
										missionTypes.add("宝贝底部截图");
										missionTypes.add("当前账号截图");
									}
								} else if (type == 7) {
									if (viewTypeStr.indexOf("浏览宝贝") != -1) {
										missionTypes.add("入店截图");
										missionTypes.add("宝贝底部截图");
										missionTypes.add("当前账号截图");
									}
								}
							}
						}

						// These three markers are checked independently, so any combination adds
						// its slots after the browse slots, in this fixed order.
						if (viewTypeStr.indexOf("收藏宝贝") != -1) {
							missionTypes.add("收藏宝贝截图");
						}

						if (viewTypeStr.indexOf("收藏店铺") != -1) {
							missionTypes.add("收藏店铺截图");
						}

						if (viewTypeStr.indexOf("加购物车") != -1) {
							missionTypes.add("加购物车截图");
						}

						break;
					case 8:
						missionTypes.add("聚划算宝贝");
						missionTypes.add("宝贝底部截图");
						missionTypes.add("设开团提醒");
						missionTypes.add("当前账号截图");
						break;
					}

					if (!jsonObject.isNull("require")) {
						String require = jsonObject.getString("require");
						if (require != null && !require.equals("")) {
							todo.setText(Html.fromHtml("任务要求：" + "<font color='#2787d1'>" + jsonObject.getString("require") + "</font>"));
							todo.setVisibility(View.VISIBLE);
						}
					}

					LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) gridView.getLayoutParams();
					// Four slots per row at 90dp per row. Nine slots give ceil(9/4) = 3 rows, or
					// 270dp. An empty list gives a height of 0.
					params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (90 * (int) (Math.ceil(missionTypes.size() / (double) 4))),
							getApplicationContext().getResources().getDisplayMetrics());
					gridView.setLayoutParams(params);
					// The adapter calls back onImageClick and clearImages on this activity through
					// setListener.
					adapter = new MissionImageAdapter(this, missionTypes, null);
					gridView.invalidate();
					adapter.setListener(this);
					gridView.setAdapter(adapter);

				}

				if (!jsonObject.isNull("discountMarkStr")) {
					String discountMarkStr = jsonObject.getString("discountMarkStr");
					if (!isBlank(discountMarkStr)) {
						classify.setText(discountMarkStr);
						typeLayout.setVisibility(View.VISIBLE);
					}
				}

				// View.INVISIBLE keeps the view's space in the layout, unlike GONE.
				if (jsonObject.isNull("shopName") || "".equals(jsonObject.getString("shopName"))) {
					shopName.setVisibility(View.INVISIBLE);
				} else {
					shopName.setText("店铺名：" + jsonObject.getString("shopName"));
				}

				// "type" is read again here to drive the labels. This also sets taskType, which
				// the screenshot sample screen, the copy action and the tip dialog depend on.
				if (!jsonObject.isNull("type")) {
					taskType = jsonObject.getInt("type");

					String typeStr = "任务类型：";
					String warnStr = "注意事项：";

					// Types 1, 5 and 8 reveal the header. Types 6, 7 and 8 relabel the search-key
					// row, and type 8 also hides its copy button. Any other type still shows the
					// two labels with no detail.
					switch (taskType) {
					case 1:
						typeStr += "<font color='#1e82cf'>自然流量任务</font>";
						warnStr += "<font color='#FF0000'>必须按商家要求卡搜索条件，切记浏览时间至少两分钟，上传图片有疑问请查看示例</font>";
						header.setVisibility(View.VISIBLE);
						break;
					case 5:
						typeStr += "<font color='#1e82cf'>自定义流量任务</font>";
						warnStr += "<font color='#FF0000'>该任务宝贝的图片左上角有hot的标志，必须按商家要求卡搜索条件，切记浏览时间至少两分钟，上传图片有疑问请查看示例</font>";
						header.setVisibility(View.VISIBLE);
						break;
					case 6:
						typeStr += "<font color='#1e82cf'>淘口令任务</font>";
						warnStr += "<font color='#FF0000'>切记浏览时间至少两分钟，上传图片有疑问请查看示例</font>";
						searchKeyName.setText("宝贝淘口令");
						copyButton.setText("复制淘口令");
						break;
					case 7:
						typeStr += "<font color='#1e82cf'>淘客任务</font>";
						warnStr += "<font color='#FF0000'>切记浏览时间至少两分钟，上传图片有疑问请查看示例</font>";
						searchKeyName.setText("宝贝链接");
						copyButton.setText("复制宝贝链接");
						break;
					case 8:
						typeStr += "<font color='#1e82cf'>聚划算任务</font>";
						warnStr += "<font color='#FF0000'>切记浏览时间至少两分钟，上传图片有疑问请查看示例</font>";
						searchKeyName.setText("宝贝类别:");
						copyButton.setVisibility(View.GONE);
						header.setVisibility(View.VISIBLE);
						break;
					}

					missionTypeText.setText(Html.fromHtml(typeStr));
					needWarning.setText(Html.fromHtml(warnStr));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs even after a parsing exception. taskType is set only in the last block,
			// though, so the tip needs parsing to have reached that block with type 5.
			if (taskType == 5) {
				// The preference is stored before the dialog is shown, so this tip appears only
				// while "isFirstDirect" has not been recorded.
				boolean isFirstDirect = PreferenceUtil.contains2("isFirstDirect", DoTaskActivityNew.this);
				if (!isFirstDirect) {
					PreferenceUtil.put("isFirstDirect", true, DoTaskActivityNew.this);
					ResultDialog tipDialog = new ResultDialog(this, null, true, R.layout.layout_dialog_c, BaseEffects.EffectStyle.Sidefall);

					tipDialog.setSingleButton();
					View layout = tipDialog.getContentView();
					TextView titleView = (TextView) layout.findViewById(R.id.title);
					TextView valueView = (TextView) layout.findViewById(R.id.value);
					titleView.setText("温馨提示");
					valueView.setText("直通车任务必须要找到图片上有hot的商品");
					tipDialog.setListener(new ResultDialogListener() {

						@Override
						public void onPositiveClick(ResultDialog dialog, View view) {
							dialog.dismiss();
						}

						@Override
						public void onNegativeClick(ResultDialog dialog, View view) {
							dialog.dismiss();
						}
					});

					// The width is set to the full display width through the window attributes
					// before show().
					Display display = getWindowManager().getDefaultDisplay();
					Window window = tipDialog.getWindow();
					LayoutParams lp = window.getAttributes();
					lp.width = display.getWidth();
					tipDialog.getWindow().setAttributes(lp);

					tipDialog.show();
				}
			}
		}
	}

	/**
	 * True only for "" and "-". A null argument returns false, because "".equals(null) is false.
	 */
	public boolean isBlank(String str) {
		if ("".equals(str) || "-".equals(str)) {
			return true;
		}
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_do_task_new;
	}

	@Override
	public void initData() {
	}

	/**
	 * Stores the slot for the later upload callback. An already uploaded slot, detected by its key
	 * in imageUrls, offers re-upload or viewing; an empty slot goes straight to the picker.
	 */
	@Override
	public void onImageClick(final int position, ImageView imageView) {
		currentImageIndex = position;
		currentImageView = imageView;

		if (imageUrls.containsKey(new StringBuilder().append(currentImageIndex).toString())) {
			final ScannerDialog dialog = new ScannerDialog(this);
			Display display = getWindowManager().getDefaultDisplay();
			Window window = dialog.getWindow();
			LayoutParams lp = window.getAttributes();
			lp.width = display.getWidth();
			// The height is a fixed 800 pixels whatever the screen size. Only the width follows
			// the display.
			lp.height = 800;
			dialog.getWindow().setAttributes(lp);
			dialog.setListener(new ScannerListener() {

				// Same picker launch as an empty slot. Request code 14 is the one onActivityResult
				// accepts.
				@Override
				public void onUploadClick() {
					Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
					intent.putExtra("EXTRA_MODE", 12);
					intent.putExtra("EXTRA_MAX", 1);
					intent.putExtra("EXTRA_PICKED", new ArrayList<ImageInfo>());
					startActivityForResult(intent, 14);
					dialog.dismiss();
				}

				@Override
				public void onScanClick() {
					// 查看截图
					Intent intent = new Intent(DoTaskActivityNew.this, ScannerMissionImageActivity.class);
					// Uses the captured position, which equals currentImageIndex unless another
					// slot was tapped in between.
					String url = (String) imageUrls.get(new StringBuilder().append(position).toString());
					if (url != null) {
						intent.putExtra("url", url);

						startActivity(intent);
						dialog.dismiss();
					} else {
						Toast.makeText(DoTaskActivityNew.this, "请先上传图片", Toast.LENGTH_SHORT).show();
					}
				}
			});
			dialog.show();
		} else {
			// 选取图片
			Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
			intent.putExtra("EXTRA_MODE", 12);
			intent.putExtra("EXTRA_MAX", 1);
			intent.putExtra("EXTRA_PICKED", new ArrayList<ImageInfo>());
			startActivityForResult(intent, 14);
		}
	}

	/**
	 * Empties every recorded URL, so all slots count as not uploaded.
	 */
	@Override
	public void clearImages() {
		imageUrls.clear();
	}

	public DoTaskActivityNew getActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker request (14) with RESULT_OK is handled. A cancelled pick changes
		// nothing.
		if (requestCode == 14 && resultCode == RESULT_OK) {
			// The picker is started with EXTRA_MAX 1, and only index 0 of the list is processed.
			ArrayList photoList = (ArrayList) data.getSerializableExtra("photoList");
			for (int i = 0; i < photoList.size(); i++) {
				switch (i) {
				case 0:
					try {
						String path = ImageInfo.toFileUrl(((ImageInfo) photoList.get(i)).path);
						String result = new String(path.substring(path.indexOf("file://") + 7));
						FileInputStream fis = new FileInputStream(result);
						
						// 上传图片
						if (policy != null && signature != null) {
							// With policy and signature cached, the upload works from the path
							// alone, so the stream is closed.
							fis.close();
							uploadImage(result);
						} else {
							// The first upload fetches a signature. The open stream and path
							// travel in the FileHolder, and case 1 of onEventMainThread stores the
							// policy and signature and then uploads from that path.
							RequestParams param = new RequestParams();
							param.put("fileType", "Img");
							FileHolder fileHolder = new FileHolder();
							fileHolder.setType(1);
							fileHolder.setInputStream(fis);
							fileHolder.setPath(result);
							sendRequest(param, "https://www.api.example/CommonController/saveFileSignature", fileHolder, false);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Shows the loading dialog and sends the file with the cached policy and signature. The reply
	 * is handled by the listener registered just below.
	 */
	public void uploadImage(String path) {
		loadingDialog.show();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("policy", policy);
		params.put("signature", signature);

		UploadManager.getInstance().upload(path, "file", "https://v0.api.upyun.com/example-bucket", params);
		UploadManager.getInstance().setResultListener(new ResultListener() {

			@Override
			public void notifyMessage(int code, String result) {
				// Code 1 is treated as success. Its JSON "url" is appended to a fixed host prefix
				// and stored under the current slot.
				if (code == 1) {
					try {
						JSONObject json = new JSONObject(result);
						imageUrls.put(new StringBuilder().append(currentImageIndex).toString(), "http://files.example" + json.getString("url"));

						// Shows the local file, not the remote URL, in the tapped slot at that
						// view's current size.
						com.sl.cbclient.photopick.ImageLoader.getInstance().display(path, currentImageView, currentImageView.getWidth(), currentImageView.getHeight());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(DoTaskActivityNew.this, "error code:" + result, Toast.LENGTH_LONG).show();
				}

				// Dismissed for both success and error codes.
				loadingDialog.dismiss();
			}

			@Override
			public void notifyError(int code) {

			}

			@Override
			public void notifyCode(int code) {

			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Cancel asks for confirmation. Only the positive button sends the cancel request, with
		// type 5, which matches case 5 of onEventMainThread.
		case R.id.cancle_task:
			final ResultDialog dialog = new ResultDialog(DoTaskActivityNew.this, null, true, R.layout.layout_dialog_c, BaseEffects.EffectStyle.Sidefall);

			Display display1 = getWindowManager().getDefaultDisplay();
			Window window1 = dialog.getWindow();
			LayoutParams lp1 = window1.getAttributes();
			lp1.width = display1.getWidth();
			dialog.getWindow().setAttributes(lp1);
			dialog.setListener(new ResultDialogListener() {

				@Override
				public void onPositiveClick(ResultDialog resultDialog, View view) {
					dialog.dismiss();

					RequestParams param = new RequestParams();
					param.put("id", taskId);
					FileHolder fileHolder = new FileHolder();
					fileHolder.setType(5);
					sendRequest(param, "https://www.api.example/NetflowMissionController/cancelAccept", fileHolder, true);
				}

				@Override
				public void onNegativeClick(ResultDialog resultDialog, View view) {
					dialog.dismiss();
				}
			});

			dialog.show();
			break;
		case R.id.do_task_shot:
			Intent intent1 = new Intent(DoTaskActivityNew.this, DTScreenShotsSampleActivity.class);
			// Passes the current slot labels and task type, so the sample screen follows what
			// applyTaskResponse built.
			intent1.putStringArrayListExtra("missionType", (ArrayList) missionTypes);
			intent1.putExtra("type", taskType);
			startActivity(intent1);
			break;
		case R.id.do_task_back:
			finish();
			break;
		case R.id.submit:
			ResultDialog submitDialog = new ResultDialog(DoTaskActivityNew.this, null, true, R.layout.layout_dialog_c, BaseEffects.EffectStyle.Sidefall);
			submitDialog.setListener(new ResultDialogListener() {

				@Override
				public void onPositiveClick(ResultDialog dialog, View view) {
					dialog.dismiss();

					RequestParams param = new RequestParams();
					param.put("id", taskId);
					// The whole static map is sent, keyed by slot index. Slots never uploaded are
					// simply absent.
					param.put("imgs", imageUrls);
					FileHolder fileHolder = new FileHolder();
					// Type 4 matches the submit case in onEventMainThread.
					fileHolder.setType(4);
					sendRequest(param, "https://www.api.example/NetflowMissionController/submitMission", fileHolder, true);
				}

				@Override
				public void onNegativeClick(ResultDialog dialog, View view) {
					dialog.dismiss();
				}
			});

			Display display2 = getWindowManager().getDefaultDisplay();
			Window window2 = submitDialog.getWindow();
			LayoutParams lp2 = window2.getAttributes();
			lp2.width = display2.getWidth();
			submitDialog.getWindow().setAttributes(lp2);

			submitDialog.show();

			break;
		case R.id.copy:
			final ResultDialog copyDialog = new ResultDialog(DoTaskActivityNew.this, null, true, R.layout.layout_dialog_one, BaseEffects.EffectStyle.Shake);
			copyDialog.setListener(new ResultDialogListener() {

				@Override
				public void onPositiveClick(ResultDialog dialog, View view) {
					// Scans installed packages for one fixed package name. The app is opened only
					// when that package is found, and the dialog is dismissed either way.
					List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
					for (int i = 0; i < packageInfoList.size(); i++) {
						if ("com.taobao.taobao".equals(packageInfoList.get(i).packageName)) {
							if (taskType == 7) { // 淘客
								String shareStr = (String) searchKey.getText();
								shareStr = shareStr.substring(shareStr.indexOf(":"));
								shareStr = "taobao" + shareStr;

								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri uri = Uri.parse(shareStr);
								intent.setData(uri);
								startActivity(intent);
							} else {
								Intent i1 = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
								startActivity(i1);
							}
						}
					}
					dialog.dismiss();
				}

				@Override
				public void onNegativeClick(ResultDialog dialog, View view) {
					dialog.dismiss();
				}
			});

			// The text is copied before the dialog appears, so it stays on the clipboard even if
			// the user declines.
			ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(searchKey.getText());

			Display display4 = getWindowManager().getDefaultDisplay();
			Window window4 = copyDialog.getWindow();
			LayoutParams lp4 = window4.getAttributes();
			lp4.width = display4.getWidth();
			copyDialog.getWindow().setAttributes(lp4);

			copyDialog.show();
			break;
		// Same flow as R.id.copy, but it copies name2Key and always just launches the app.
		case R.id.namecopy:
			final ResultDialog nameCopyDialog = new ResultDialog(DoTaskActivityNew.this, null, true, R.layout.layout_dialog_one, BaseEffects.EffectStyle.Shake);
			nameCopyDialog.setListener(new ResultDialogListener() {

				@Override
				public void onPositiveClick(ResultDialog dialog, View view) {
					List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
					for (int i = 0; i < packageInfoList.size(); i++) {
						if ("com.taobao.taobao".equals(packageInfoList.get(i).packageName)) {
							Intent i1 = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
							startActivity(i1);
						}
					}
					dialog.dismiss();
				}

				@Override
				public void onNegativeClick(ResultDialog dialog, View view) {
					dialog.dismiss();
				}
			});

			ClipboardManager nameClipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
			nameClipboard.setText(name2Key.getText());

			Display display3 = getWindowManager().getDefaultDisplay();
			Window window3 = nameCopyDialog.getWindow();
			LayoutParams lp3 = window3.getAttributes();
			lp3.width = display3.getWidth();
			nameCopyDialog.getWindow().setAttributes(lp3);

			nameCopyDialog.show();
			break;
		}
	}

	/**
	 * Each case parses fh.getResponse() as JSON. A parse failure is caught and only printed.
	 */
	public void onEventMainThread(FileHolder fh) {
		switch (fh.getType()) {
		// Type 1 caches policy and signature for later picks, then uploads the file whose path was
		// stored before the request.
		case 1:
			try {
				JSONObject json = new JSONObject(fh.getResponse());
				if (json != null) {
					policy = json.getString("policy");
					signature = json.getString("signature");
					uploadImage(fh.getPath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				if (fh.getKey() == "file") {
					JSONObject json = new JSONObject(fh.getResponse());

					if (!json.isNull("message")) {
						Object message = json.get("message");
						// Only the message "ok" records the URL and shows the remote image. A
						// different message shows nothing, and a missing one reports failure.
						if ("ok".equals(message)) {
							String url = "http://files.example" + json.getString("url");
							imageLoader.displayImage(url, currentImageView, displayOptions);
							imageUrls.put(new StringBuilder().append(currentImageIndex).toString(), url);
							Toast.makeText(this, "上传图片成功", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				JSONObject resultJson = new JSONObject(fh.getResponse());
				// On success the map is cleared before finishing, so the next task starts empty.
				// The message toast shows in both cases.
				if (resultJson.getBoolean("isOk")) {
					imageUrls.clear();
					finish();
				}
				Toast.makeText(this, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				JSONObject resultJson = new JSONObject(fh.getResponse());
				// On success the activity closes after showing the server's message. On failure it
				// stays open.
				if (resultJson.getBoolean("isOk")) {
					Toast.makeText(this, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(this, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
