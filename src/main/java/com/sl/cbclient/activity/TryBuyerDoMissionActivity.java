/*
 * Shows one trial-buyer mission that arrives as JSON, lets the user attach screenshots to slots
 * and submits them with the order details. initViews sets up image loading, reads the "resource"
 * extra and hands it to parseTaskDetail. That method fills the views and, from three flags,
 * decides which screenshot slots exist and what submit does. A tapped slot opens the photo picker,
 * and onActivityResult either uploads at once or first requests an upload policy and signature,
 * which onEventMainThread stores before it calls uploadImage. URLs live in imageUrls, keyed by
 * slot index as a string, and submit or cancel replies also return through onEventMainThread.
 */
package com.sl.cbclient.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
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
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.MissionImageAdapter;
import com.sl.cbclient.adapter.MissionImageListener;
import com.sl.cbclient.dialog.BaseDialog;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.dialog.OrderInputDialog;
import com.sl.cbclient.dialog.OrderSubmitListener;
import com.sl.cbclient.dialog.ScannerDialog;
import com.sl.cbclient.dialog.ScannerListener;
import com.sl.cbclient.event.FileHolder;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.photopick.ImageInfo;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;
import com.sl.cbclient.view.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class description：天天试客做任务
 */
public class TryBuyerDoMissionActivity extends BaseActivityNew implements View.OnClickListener,MissionImageListener {
	
	/**
	 * These fields are package-private because the generated ViewBinder in the same package
	 * assigns them in bind and nulls them in unbind. Renaming one here requires the same change
	 * there.
	 */
	TextView pdPrice;//商品价格
	TextView cancelTask;//取消任务
	TextView name2key;
	RoundImageView integralTaskImage;
	TextView doTaskResetImage;//重新上传图片
	TextView needWarning;//注意事项
	ImageView doTaskBack;//返回图片
	TextView shopName;//店铺名称 
	TextView copy;//复制搜索条件
	TextView doTaskShot;//截屏示例
	TextView sellerContactQQ;//卖家联系QQ
	
	TextView searchKey;//搜索条件
	RelativeLayout searchLayout;//搜索条件总布局
	
	TextView integralTaskName;//商品名称
	LinearLayout searchTipLayout;//搜索提示布局
	TextView pricePart;
	TextView classify;
	GridView gridView;
	TextView searchKeyName;
	TextView searchTip;
	TextView submit;//完成任务按钮
	TextView nameCopy;
	RelativeLayout header;
	RelativeLayout nameLayout;
	LinearLayout  sortLayout;
	LinearLayout  type;
	LinearLayout  price;
	LinearLayout sellerContactQQLayout;
	TextView warnStr; //注意事项
	TextView sortStr;
	TextView todo;   //卖家需求
	TextView shopAddress;  //店铺地址
	TextView misType;  //任务类型 
	LinearLayout localAddress;//本地位置
	
	/**查询已安装应用**/
	PackageManager packageManager;
	
	/**
	 * Raw map from a slot index written as a decimal string, such as "0", to an image URL. It is
	 * filled from the mission JSON and by uploads, handed to the grid adapter, and joined on
	 * submit. initViews creates it before parsing.
	 */
	Map imageUrls;//map：里面存放任务下面显示的所有截图
	
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	/**GridView的适配器**/
	private MissionImageAdapter adapter;

	/**当前图片选取的位置**/
	int currentImageIndex = 0;
	
	/**当前的图片view，用于动态显示图片**/
	static ImageView currentImageView;
	
	String resourceJson;//从上一个activity传过来的json字符串
	
	/**
	 * Set together with policy from the type-1 signature reply. Once both are non-null,
	 * onActivityResult skips the signature request and uploads directly.
	 */
	private String signature; //用于上传文件
	
	private String policy;//用于上传
	
	/**加载时候显示的圆圈**/
	LoadingDialog loadingDialog;
	
	/**是否需要提交订单截图**/
	private boolean  canSubmitOrderImgs = false;
	
	/**
	 * These three flags come from the mission JSON and pick one of three modes in both
	 * parseTaskDetail and onClick. The modes are check images, order images, or order plus review
	 * images. canUploadCheckImgs is tested first, so it wins over the other two. All three default
	 * to false.
	 */
	private boolean canUploadCheckImgs =false; //是否需要上传截图
	
	private boolean canSubmitCommentImg; //是否需要上传评价截图
	
	/**上传评价截图的URL**/
	String commentImgUrl;
	
	
	/**
	 * Slot labels shown in the grid. The size of this list sets the grid height, and the list is
	 * also passed to the screenshot-sample screen.
	 */
	private List missionTypes = new ArrayList();
	
	/**
	 * Stays -1 unless the JSON has a non-null orderId. Submit and cancel send this value to the
	 * server.
	 */
	Long orderId = -1L;
	
	/**已保存图片的序号**/
	private int imageIndex = 0;
	
	/**淘宝订单号**/
	private String tbOrderNo;
	
	public TryBuyerDoMissionActivity() {}

	
/***************************************解析json***********************************************************/
private void parseTaskDetail(String json) {
	
		// Each value is applied to its view as soon as it is read. A JSON error, such as a missing
		// isOk or a value of the wrong type, jumps to the catch and leaves every later view as the
		// layout defined it.
		try {
			
			JSONObject jsonOut = new JSONObject(json);
			
			// Nothing is shown when isOk is false. Only the res object carries the mission
			// details.
			if (jsonOut.getBoolean("isOk")) {

				JSONObject jsonIn = jsonOut.getJSONObject("res");
				
				//订单号
				if(jsonIn.isNull("orderId") == false){
					orderId = jsonIn.getLong("orderId");
				}
				
				//商品价格
				if (jsonIn.isNull("itemPrice") == false) {
											
					String itemPrice = jsonIn.getString("itemPrice");
					
					double itemPriceNew = 0d;
					
					try{	
						
						// The price arrives in hundredths: "1990" becomes 19.9. A non-numeric
						// string is logged, and the text then shows 0.0.
						itemPriceNew = Double.parseDouble(itemPrice)/100;
					}
					catch(Exception e){
						e.printStackTrace();
					}
					
					pdPrice.setText("商品价格："+itemPriceNew+"(含邮费)");
		
				} 
				
				//搜索关键字
				if (jsonIn.isNull("searchWord") == false) {
	
					String searchKeyStr = jsonIn.getString("searchWord");
					
					// isEmptyText treats both "" and "-" as empty. Either value hides the whole
					// search block instead of showing a blank key.
					if (!isEmptyText(searchKeyStr)) {
						searchKey.setText(searchKeyStr);
					}else{
						searchLayout.setVisibility(View.GONE);
					}
				}
				
				//淘宝账号
				if(jsonIn.isNull("wangwang") == false){
					
					String wangwangNo = jsonIn.getString("wangwang");
					String str = "当前淘宝账号：<font color='#FF0000'><big><strong>"+wangwangNo+"</strong></big></font>，接单后，" +
							"请及时完成任务，否则任务将自动取消,请保证该宝贝已加入收藏夹或购物车，如期间发现你将宝贝的收藏或者加入购物车取消，平台将不发放游戏奖励，" +
							"且扣除你账户内0.5元作为处罚";
					// The HTML makes the account name red, large and bold inside the fixed warning
					// sentence.
					warnStr.setText(Html.fromHtml(str));
					
				}
				
				//搜索价格
				if (jsonIn.isNull("startSearchPrice") == false && jsonIn.isNull("endSearchPrice") == false) {
						
					String startPrice = jsonIn.getString("startSearchPrice");
					String endPrice = jsonIn.getString("endSearchPrice");
	
					// Both ends must be present and non-empty. Otherwise the price row keeps the
					// visibility the layout gave it.
					if (!isEmptyText(startPrice) && !isEmptyText(endPrice)) {
	
						String startAndEndPrice = startPrice + " ~ " + endPrice;
						
						pricePart.setText(startAndEndPrice);
						price.setVisibility(View.VISIBLE);
						
					}
					
				}
				
	
				// 商品图片
				if (jsonIn.isNull("itemImgPath") == false) {
	
					String itemImgPathStr = jsonIn.getString("itemImgPath");
					/*********设置图片***************/
					imageLoader.displayImage(itemImgPathStr, integralTaskImage,displayOptions);
	
				}
				
	
				// 商品名称
				if (jsonIn.isNull("itemTitle") == false) {
	
					String itemTitleStr = jsonIn.getString("itemTitle");
					int length = itemTitleStr.length();
	
					// Masks the middle half of the title. For length 10, characters 0–1 are kept
					// (10/4 = 2) and so are characters 7–9 (30/4 = 7), with six asterisks between.
					// An empty title yields only the asterisks.
					String finalStrBefore = itemTitleStr.substring(0, length / 4);
					String finalStrLast = itemTitleStr.substring(length * 3 / 4,itemTitleStr.length());
	
					String finalStrOut = finalStrBefore + "******"+ finalStrLast;
	
					integralTaskName.setText("商品名："+finalStrOut);
				}
				
				/*******************************是否上传截图*********************************/
				if(jsonIn.isNull("canSubmitOrderImgs") == false){
					// Each flag is overwritten only when its key is present and non-null;
					// otherwise it keeps its default of false.
					canSubmitOrderImgs = jsonIn.getBoolean("canSubmitOrderImgs");
				}
				
				if(jsonIn.isNull("canUploadCheckImgs") == false){
					canUploadCheckImgs = jsonIn.getBoolean("canUploadCheckImgs");
				}
				
				if(jsonIn.isNull("canSubmitCommentImg") == false){
					canSubmitCommentImg = jsonIn.getBoolean("canSubmitCommentImg");
				}
				
				
				/*******************************任务信息，要商家的需求*********************************/
				if(jsonIn.isNull("sku") == false){
					
					String sku =jsonIn.getString("sku");
					
					if(!"".equals(sku)){
				
						todo.setVisibility(View.VISIBLE);
						todo.setText(Html.fromHtml("商家需求："+"<font color='#2787d1'>"+sku+"</font>"));
					}
					
				}
				
				//商家联系QQ
				if(jsonIn.isNull("sellerContactQQ") == false){
					
					sellerContactQQLayout.setVisibility(View.VISIBLE);
					sellerContactQQ.setText(jsonIn.getString("sellerContactQQ"));
					
				}
				
				//搜索提示
				if(jsonIn.isNull("searchTip") == false){
					
					if(!"".equals(jsonIn.getString("searchTip"))){
					
						searchTipLayout.setVisibility(View.VISIBLE);
						searchTip.setText(jsonIn.getString("searchTip"));
					}
					
				}
				
				String remarkStr ="注意事项：";
				// Branch order decides the mode. With check images, seven slots are listed.
				// Otherwise, order images give one slot, or two when review images are also
				// allowed, and the submit label changes to match. With no flag set, the list stays
				// empty and only the base notice text is shown.
				if (canUploadCheckImgs) {
					
					missionTypes.add("关键字截图");
					missionTypes.add("入店截图");
					missionTypes.add("宝贝底部截图");
					missionTypes.add("当前账号截图");
					missionTypes.add("收藏店铺截图");
					missionTypes.add("收藏宝贝截图");
					missionTypes.add("加购物车截图");
					remarkStr+="<font color='#FF0000'>上传时，注意截图名称与图片对应</font>";
					
				} else if(canSubmitOrderImgs && !canSubmitCommentImg){
					missionTypes.add("订单截图");
					remarkStr+="<font color='#FF0000'>请从购物车或者收藏中直接下单，上传时，注意截图名称与图片对应，</font>";
					submit.setText("提交订单");
					
				}  else if(canSubmitOrderImgs && canSubmitCommentImg){
					missionTypes.add("订单截图");
					missionTypes.add("五星评价截图");
					remarkStr+="<font color='#FF0000'>请从购物车或者收藏中直接下单，上传时，注意截图名称与图片对应，</font>";
					submit.setText("提交评价");
				}
				
				needWarning.setText(Html.fromHtml(remarkStr));

				// 保存图片，url。完成任务时提交
				if (jsonIn.isNull("imgList") == false) {

					JSONArray imgs = jsonIn.getJSONArray("imgList");

					for (int i = 0; i < imgs.length(); i++) {

						// Entries stored as JSON null come back as the string "null" and are
						// skipped without using up a key, so keys run contiguously from "0".
						if (!"null".equals(imgs.getString(i))) {

							imageUrls.put(imageIndex + "", imgs.getString(i));
							imageIndex++;
						}
					}

				}

				// 保存评价图片
				if (jsonIn.isNull("commentImgList") == false) {
					
					// Review images carry on numbering where imgList stopped. With one order
					// image, the first review image gets key "1", the review slot in the
					// order-plus-review mode.
					JSONArray imgs = jsonIn.getJSONArray("commentImgList");

					for (int i = 0; i < imgs.length(); i++) {

						if (!"null".equals(imgs.getString(i))) {

							imageUrls.put(imageIndex + "", imgs.getString(i));
							imageIndex++;

						}

					}

				}
					
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
				// The grid is 90dp tall per row of four slots, with the row count rounded up.
				// Seven labels give ceil(7/4.0) = 2 rows, so 180dp; two labels give 90dp; an empty
				// list gives a height of 0.
				linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90*(int)Math.ceil((missionTypes.size())/4.0), getApplicationContext().getResources().getDisplayMetrics());
				
				gridView.setLayoutParams(linearParams);
				// The adapter receives this same map instance, and this activity is set as its
				// listener, which receives slot taps in onImageClick and clear requests in
				// clearImages.
				adapter = new MissionImageAdapter(this, missionTypes, imageUrls);
				gridView.invalidate();
				adapter.setListener(this);
				gridView.setAdapter(adapter);
				
				//显示折扣的类型
				if(!jsonIn.isNull("discountMarkStr")){
					
					 String discountType = jsonIn.getString("discountMarkStr");
					
					 if(!isEmptyText(discountType)){
						classify.setText(discountType);
						type.setVisibility(View.VISIBLE);
					 }
				}
				
				
				// 店铺名称
				if (jsonIn.isNull("shopName") == false && !"".equals(jsonIn.getString("shopName"))) {
					
					shopName.setText("店铺名："+jsonIn.getString("shopName"));
					
				}else{
					// INVISIBLE, unlike GONE, keeps the shop name's space in the layout when the
					// name is missing or empty.
					shopName.setVisibility(View.INVISIBLE);
				}
				
				//任务类型
				String missionTypeStr = "任务类型："+"<font color='#1e82cf'>天天试客任务</font>";
				

				header.setVisibility(View.VISIBLE);
				
				misType.setText(Html.fromHtml(missionTypeStr));
				
				/**淘宝订单号*/
				if(jsonIn.isNull("tbOrderNo") == false){
					
					// Kept only to prefill the order-number field of the submit dialogs.
					tbOrderNo = jsonIn.getString("tbOrderNo");
					
				}
				
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


@Override
public void initViews() {
	// From KitKat on, the status bar is made translucent and tinted with the theme colour. The
	// root layout is then padded by the status bar height so that content starts below the bar.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

		setTranslucentStatus(true);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintResource(R.color.theme_color);

	}

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_do_task_new);
		layout.setPadding(0, getStatusBarHeight(this), 0, 0);
	}
	
	// Images are cached in memory only, not on disk, and are subsampled by powers of two to limit
	// bitmap size.
	displayOptions = new DisplayImageOptions.Builder()// 显示图片加载的操作
	  	.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.considerExifParams(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) 	// 图片缩放样式
		.bitmapConfig(Bitmap.Config.ARGB_8888)          //像素格式   
		.displayer(new SimpleBitmapDisplayer())                // 图片的显示方案
		.handler(new android.os.Handler())
		.build();                                 // 创建配置
   
	imageLoader = ImageLoader.getInstance();
	// The image loader is initialised with the default configuration here, before parseTaskDetail
	// calls displayImage.
	imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
	
	gridView.setFocusable(false);
	packageManager = getPackageManager();
	
	// The mission JSON arrives under the "resource" extra, and parseTaskDetail parses it below.
	resourceJson = getIntent().getStringExtra("resource");
	
	loadingDialog = new LoadingDialog(TryBuyerDoMissionActivity.this);
	
	integralTaskImage.setBorderRadius(10);
	
	// The map must exist before parseTaskDetail puts the mission's images into it. The null check
	// keeps a map that already exists.
	if (imageUrls == null) {
		imageUrls = new HashMap();
	}
	
	// Parsing needs imageLoader, displayOptions, the bound views and imageUrls, so it runs after
	// the setup above. The click listeners are attached afterwards.
	parseTaskDetail(resourceJson);
	
	// The cancel button is hidden even though a listener is set below. The listener only takes
	// effect if the button is made visible again.
	cancelTask.setVisibility(View.GONE);
	
	submit.setOnClickListener(this);
	doTaskBack.setOnClickListener(this);
	cancelTask.setOnClickListener(this);
	doTaskShot.setOnClickListener(this);
	nameCopy.setOnClickListener(this);
	copy.setOnClickListener(this);
	
}


/**
 * 图片的点击事件：已有图片时弹出对话框，否则直接选取图片
 * **/
@Override
public void onImageClick(final int imageIndex, ImageView imageView) {

	// Remembers the slot and its view. uploadImage and onEventMainThread later use them to decide
	// where to store the URL and which view to refresh once the picker returns.
	currentImageIndex = imageIndex;
	
	currentImageView = imageView;
	
	// A slot that already has a URL offers a choice between replacing and viewing the image. An
	// empty slot goes straight to the picker.
	if(imageUrls.containsKey(currentImageIndex+"")){
		
		/** 创建对话框*/  
	    final ScannerDialog dialog = new ScannerDialog(TryBuyerDoMissionActivity.this);
	    
        /** 获取Dialog窗口的参数*/  
	    android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
	
	    Display display = getWindowManager().getDefaultDisplay();
	    
        /** 设置Dialog宽度为屏幕宽度*/  
	    lp.width = display.getWidth(); 
	    
        /** 高度固定为800*/  
	    lp.height = 800;  
	
	    dialog.getWindow().setAttributes(lp);  
	    
        /** 为Dialog添加监听*/  
	    dialog.setListener(new ScannerListener() {
			
			@Override
			public void onUploadClick() {
				
				// The picker is asked for at most one image, and 14 is the request code that
				// onActivityResult checks for.
				Intent intent = new Intent(getActivity(),PhotoPickActivity.class);
		 		
		 		/*intent参数：
		 		   MODE：判断是那种选取类型
		 		   MAX: 判断最大图片的选取数量
		 		   PICKED：获取选取图片的列表
		 	    */
				intent.putExtra("EXTRA_MODE", 12);
				intent.putExtra("EXTRA_MAX", 1);
				intent.putExtra("EXTRA_PICKED", new ArrayList());
			 	
			 	//启动图片拾取组件
			 	startActivityForResult(intent, 14);
			 	
			 	dialog.dismiss();
			}
			
			@Override
			public void onScanClick() {
				
				Intent intent = new Intent(TryBuyerDoMissionActivity.this,ScannerMissionImageActivity.class);
				
				// Looks up the tapped slot's key. If the slot has no URL, the user is told to
				// upload first and the dialog stays open.
				String[] uri = {(String) imageUrls.get(imageIndex+"")};
				
				if(uri[0]!= null){
					
					intent.putExtra("url", uri[0]);
				
					startActivity(intent);
				
					dialog.dismiss();
					
				}else{
					
					Toast.makeText(TryBuyerDoMissionActivity.this, "请先上传图片", Toast.LENGTH_SHORT).show();
				}
									
				
			 	
			}
			
		  });
	    
        /** 显示对话框*/  
	    dialog.show();
		
	  }

	else {
		 	Intent intent = new Intent(getActivity(),PhotoPickActivity.class);
		 		
		 		/*intent参数：
		 		   MODE：判断是那种选取类型
		 		   MAX: 判断最大图片的选取数量
		 		   PICKED：获取选取图片的列表
		 	    */
				intent.putExtra("EXTRA_MODE", 12);
				intent.putExtra("EXTRA_MAX", 1);
				intent.putExtra("EXTRA_PICKED", new ArrayList());
			 	
			 	//启动图片拾取组件
			 	startActivityForResult(intent, 14);
			 	
		}
	}
	
	
	public boolean isEmptyText(String str) {

		// A null string returns false, because only the exact values "" and "-" count as empty.
		return ("".equals(str) || "-".equals(str));
	}
	
	/**清空图片地址*/
	@Override
	public void clearImages() {
		// Part of MissionImageListener. It empties every slot's URL, including those loaded from
		// the mission JSON.
		imageUrls.clear();
	}
	
	/**
	 * 上传图片到又拍云
	 * **/
	public void uploadImage(final String path){
		
 	    /**提交到又拍云*/  
 	    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		
 	    // The upload form carries the stored policy and signature plus the file. A missing file is
 	    // only logged, and the request is still sent without it.
 	    params.put("policy", policy);
		
 	    params.put("signature", signature);
		
		try {
			File file = new File(path);
			
		    params.put("file", file);
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			
		}
		
		// The loading dialog is dismissed in every success and failure callback below, whichever
		// form the response body takes.
		loadingDialog.show();
		
		String uploadUrl = "https://v0.api.upyun.com/image-bucket";
		
		// JsonHttpResponseHandler calls the overload that matches the body: array, object or plain
		// string. Only the object success stores a URL. Each failure overload toasts the error
		// text plus whatever body it received.
		HttpHelper.post(uploadUrl, params,new JsonHttpResponseHandler(){
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray jsonArray) {
				
				super.onFailure(statusCode, headers, throwable, jsonArray);
				
				if( throwable != null){
					
					String message = throwable.toString();
					
					if(jsonArray != null)
					   message += "JSONArray:"+jsonArray.toString();

					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
					
				}
				
				loadingDialog.dismiss();
				
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONArray jsonArray) {
				
				super.onSuccess(statusCode, headers, jsonArray);
				
				loadingDialog.dismiss();
				
			}
			
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				
				super.onFailure(statusCode, headers, responseString, throwable);
				
				if( throwable != null){
					
					String message = throwable.toString();
					
					message += "responseString:"+responseString;
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
				
				}
				loadingDialog.dismiss();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				super.onSuccess(statusCode, headers, responseString);
			
				loadingDialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject jsonObject) {
				
				super.onFailure(statusCode, headers, throwable, jsonObject);
				
				loadingDialog.dismiss();
				
				if(throwable != null){
					
					String message = throwable.toString();
					
					if(jsonObject != null){
					   message += "JSONObject:"+ jsonObject .toString();
					 
					}
					
					Toast.makeText(getApplicationContext(), message,Toast.LENGTH_LONG).show();
					
				}
				
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject jsonObject) {
				
				super.onSuccess(statusCode, headers, jsonObject);
				
				try {
					
					 loadingDialog.dismiss();
				     // Stores the image host plus the returned relative url under the current slot
				     // and shows the local file in the tapped view, at that view's size. A reply
				     // without url throws and is only logged, so the slot stays unchanged.
				     imageUrls.put(currentImageIndex+"", "http://images.mission.example"+jsonObject.getString("url"));
				     com.sl.cbclient.photopick.ImageLoader.getInstance().display(path,currentImageView, currentImageView.getWidth(), currentImageView.getHeight());
				} catch (Exception e) { 
					
					e.printStackTrace();
				}
				
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_do_task_new;
	}

	@Override
	public void initData() {
		
	}
	
	public TryBuyerDoMissionActivity getActivity() {
		return this;
	}
	public void onEventMainThread(FileHolder holder) {
		
	        // Switches on the type set on the FileHolder: 1 for the signature reply, 2 for an
	        // upload result, 4 for submit replies and 5 for cancel replies. A parse error in any
	        // branch is logged and otherwise ignored.
	        switch (holder.getType()) {
	        
	        case 1:
	        	
	        	try {
	        		JSONObject jsonObject = new JSONObject(holder.getResponse());
	        		 if(jsonObject != null){
	 					
	 					// Keeps policy and signature for later uploads, then uploads the file
	 					// whose path was saved on the holder.
	 					policy = jsonObject.getString("policy");
	 						
	 					signature = jsonObject.getString("signature");
	 						
	 					uploadImage(holder.getPath());
	 					
	 				
	        		}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	break;
	         
	        case 2:
	        	
		        try {
		        	if(holder.getKey() == "file"){
		        		
		        		JSONObject json = new JSONObject(holder.getResponse());
		        		
		        		if(json.isNull("message") == false){
		        			if("ok".equals(json.get("message"))){
		        				String url = "http://images.mission.example"+json.getString("url");
		             		   imageLoader.displayImage(url,currentImageView,displayOptions);
		             		   // A slot 1 result goes into commentImgUrl instead of the map. Every
		             		   // other slot is stored under its own index.
		             		   if(currentImageIndex==1){
		             			  commentImgUrl = url;
		             		   }else{
		                		   imageUrls.put(currentImageIndex+"",url);
		             		   }
		                		Toast.makeText(this, "上传图片成功", Toast.LENGTH_SHORT).show();
		             	   }
		        		}
		        		else{
		        			Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
		        		}
		        		
		             	  
		        	}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	break;
	        	
	        case 4:
	        	  try {
					JSONObject jo = new JSONObject(holder.getResponse());
					// On success, the map is cleared and the screen closes. The server's msg is
					// shown either way.
					if(jo.getBoolean("isOk")){
						imageUrls.clear();
						this.finish();
					}
					
					Toast.makeText(this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (Exception exc) {
					exc.printStackTrace();
				} 
	      		break;
	      		
	        case 5:
	        	
	        	try {
					JSONObject jo = new JSONObject(holder.getResponse());
					if(jo.getBoolean("isOk")){
						Toast.makeText(this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
						this.finish();
						
					}
					
					else{
						Toast.makeText(this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	break;
	        	
	        }
	 }
	 
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 14 with RESULT_OK is handled. Only the first returned photo (case 0) is
        // used, which matches the picker's limit of one.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            List<ImageInfo> photoList = (ArrayList<ImageInfo>)data.getSerializableExtra("photoList");
            String uri;
            for (int i=0;i<photoList.size();i++){
            	switch(i){
            		case 0:
	            		try {
	            			uri = ImageInfo.toFileUrl(photoList.get(i).path);
	            			uri = new String(uri.substring(uri.indexOf("file://")+7));
	            			
	            			final String finalUri = uri;
							// Opening the stream first sends a missing file into the catch, so
							// neither branch runs for it. The stream is passed on with the
							// signature request.
							FileInputStream fis = new FileInputStream(finalUri);
		            		// Policy and signature are fetched once and then reused. The first
		            		// pick sends a type-1 request, and its reply triggers the upload.
		            		if (policy != null &&signature != null){	
				            	uploadImage(finalUri);
				            } else {
			                	RequestParams params = new RequestParams();
			                	params.put("fileType", "Img");
			                	FileHolder fileHolder = new FileHolder();
			                	fileHolder.setType(1);
			                	fileHolder.setInputStream(fis);
			                	fileHolder.setPath(finalUri);
			                	sendRequest(params, "https://www.mission.example/CommonController/saveFileSignature", fileHolder, false);
			            	}
						} catch (Exception e) {
							e.printStackTrace();
						}
	            		break;
            	}
            }
        }
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**取消任务*/
		case R.id.cancle_task:
		{
			 final ResultDialog resultDia = new ResultDialog(this, null,
			  true, R.layout.layout_dialog_c,BaseEffects.EffectStyle.Sidefall);
				
			 /** 获取窗口参数*/  
			 android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
			    
			 Display display = getWindowManager().getDefaultDisplay();
			    	 
			 lp = resultDia.getWindow().getAttributes();
			    	 
			 /** 设置Dialog宽度为屏幕宽度*/  
			 lp.width = display.getWidth();  
			    	 
			 resultDia.getWindow().setAttributes(lp);

			 resultDia.setListener(new ResultDialogListener() {

				 @Override
				 public void onPositiveClick(ResultDialog resultDialog,View view) {
					 
					 resultDia.dismiss();
					 
				 	 RequestParams params = new RequestParams();
					 // Sends -1 when the mission JSON had no orderId.
					 params.put("id", orderId);

					 FileHolder fileHolder = new FileHolder();
					 fileHolder.setType(5);
					 sendRequest(params,"https://www.mission.example/NetflowMissionController/cancelAccept",fileHolder, true);
				 
				 }
				 
				 @Override
				 public void onNegativeClick(ResultDialog resultDialog,View view) {
					 
					 resultDia.dismiss();
				 }
			 });
			 
			 resultDia.show();
			 
			 break;
		}
			 
		 /**提交任务**/
		case R.id.submit:
			
			// Uses the same mode order as parseTaskDetail. With no flag set, tapping submit does
			// nothing.
			if (canUploadCheckImgs) {
				
				final ResultDialog resultDialog = new ResultDialog(this, null,true, R.layout.layout_dialog_c, BaseEffects.EffectStyle.Sidefall);
				
				resultDialog.setListener(new ResultDialogListener() {

					@Override
					public void onPositiveClick(ResultDialog dialog, View view) {

						dialog.dismiss();
						RequestParams params = new RequestParams();

						params.put("orderId", orderId);
						String imgsStr = "";

						// TreeMap sorts the string keys lexically, so "10" comes before "2". The
						// values are then joined with commas: a, b, c gives "a,b,c", and no images
						// give an empty string.
						List urls = new ArrayList(new TreeMap(imageUrls).values());
						for (int i = 0; i < urls.size(); i++) {

							if (i < urls.size() - 1) {

								imgsStr += (String) urls.get(i) + ",";

							} else {

								imgsStr += (String) urls.get(i);
							}

						}

						// 提交图片，到服务器上
						params.put("imgs", imgsStr);

						FileHolder fileHolder = new FileHolder();
						fileHolder.setType(4);
						sendRequest(params,"https://www.mission.example/FreeTrialController/uploadViewImgs",fileHolder, true);
					}

					@Override
					public void onNegativeClick(ResultDialog dialog, View view) {
						dialog.dismiss();
					}

				});

				/** 获取窗口参数*/
				android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();

				Display display = getWindowManager().getDefaultDisplay();

				lp = resultDialog.getWindow().getAttributes();

				/** 设置Dialog宽度为屏幕宽度*/
				lp.width = display.getWidth();

				resultDialog.getWindow().setAttributes(lp);

				resultDialog.show();

			} else if(canSubmitOrderImgs && !canSubmitCommentImg){
				
				final OrderInputDialog orderDialog = new OrderInputDialog(this);
				orderDialog.setWarnTitle("上传订单");
				// Prefills the dialog with the order number from the mission JSON, when one was
				// given.
				if(tbOrderNo!=null)
				   orderDialog.setOrderNum(tbOrderNo);
				orderDialog.setListener(new OrderSubmitListener() {

					@Override
					public void onOrderSubmit(BaseDialog dialog,String orderNum) {

						dialog.dismiss();

						RequestParams params = new RequestParams();

						params.put("orderId", orderId);

						String imgsStr = "";

						List urls = new ArrayList(new TreeMap(imageUrls).values());
						for (int i = 0; i < urls.size(); i++) {

							if (i < urls.size() - 1) {

								imgsStr += (String) urls.get(i) + ",";

							} else {

								imgsStr += (String) urls.get(i);
							}

						}
						params.put("imgs", imgsStr);
						params.put("tbOrder", orderNum);
						params.put("version",1);

						FileHolder fileHolder = new FileHolder();
						fileHolder.setType(4);
						sendRequest(params,"https://www.mission.example/FreeTrialController/uploadPrizeImgs",fileHolder, true);

					}

				});

				/** 获取窗口参数*/
				android.view.WindowManager.LayoutParams lp = orderDialog.getWindow().getAttributes();

				Display display = getWindowManager().getDefaultDisplay();

				/** 设置Dialog宽度为屏幕宽度*/
				lp.width = display.getWidth();



				orderDialog.getWindow().setAttributes(lp);

				orderDialog.show();
			} else if(canSubmitOrderImgs && canSubmitCommentImg){
				
				final OrderInputDialog orderDialog = new OrderInputDialog(this);
				orderDialog.setWarnTitle("核对订单");
				if(tbOrderNo!=null)
				   orderDialog.setOrderNum(tbOrderNo);
				orderDialog.setListener(new OrderSubmitListener() {

					@Override
					public void onOrderSubmit(BaseDialog dialog,String orderNum) {

						dialog.dismiss();

						RequestParams params = new RequestParams();

						params.put("orderId", orderId);

						String imgsStr = "";
						
						// In this mode slot "1" holds the review screenshot. It is moved out of
						// the map into commentImgUrl and sent as commentImgs, while the rest go in
						// imgs. A slot 1 upload from this session already went to commentImgUrl in
						// onEventMainThread.
						if(imageUrls.containsKey("1")){
							commentImgUrl = (String)imageUrls.get("1");
							imageUrls.remove("1");
						}
						
						List urls = new ArrayList(new TreeMap(imageUrls).values());
						for (int i = 0; i < urls.size(); i++) {

							if (i < urls.size() - 1) {

								imgsStr += (String) urls.get(i) + ",";

							} else {

								imgsStr += (String) urls.get(i);
							}

						}
						params.put("imgs", imgsStr);
						params.put("tbOrder", orderNum);
						params.put("version", 1);
						params.put("commentImgs", commentImgUrl);

						FileHolder fileHolder = new FileHolder();
						fileHolder.setType(4);
						sendRequest(params,"https://www.mission.example/FreeTrialController/uploadPrizeImgs",fileHolder, true);

					}

				});

				/** 获取窗口参数*/
				android.view.WindowManager.LayoutParams lp = orderDialog.getWindow().getAttributes();

				Display display = getWindowManager().getDefaultDisplay();

				/** 设置Dialog宽度为屏幕宽度*/
				lp.width = display.getWidth();

				orderDialog.getWindow().setAttributes(lp);

				orderDialog.show();
			}
			
			
			break;
			
			/**返回试客任务界面**/
		case R.id.do_task_back:
			
			finish();
			break;
			
			/**复制名称**/
			
		case R.id.namecopy:
			
			final ResultDialog nameDialog = new ResultDialog(this, null,true, R.layout.layout_dialog_one, BaseEffects.EffectStyle.Shake);

			nameDialog.setListener(new ResultDialogListener() {

				@Override
				public void onPositiveClick(ResultDialog dialog, View view) {
					// 跳转到淘宝应用
					
					
					List<PackageInfo> pif = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
					// The launch intent is started only if the package is found among the
					// installed packages. Without it, the dialog simply closes.
					for (int i = 0; i < pif.size(); i++) {

						if ("com.taobao.taobao".equals(pif.get(i).packageName)) {
							Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
							startActivity(intent);
							
						}

					}
									
					dialog.dismiss();
				}

				@Override
				public void onNegativeClick(ResultDialog dialog, View view) {
					dialog.dismiss();
				}

			});

			ClipboardManager nameClip = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
			
			// The text shown in name2key is copied to the clipboard before the dialog appears.
			nameClip.setText(name2key.getText());
			
			/** 获取窗口参数*/  
			android.view.WindowManager.LayoutParams nameLp = new android.view.WindowManager.LayoutParams();
			
			Display nameDisplay = getWindowManager().getDefaultDisplay();
			
			nameLp = nameDialog.getWindow().getAttributes();
			
			/** 设置Dialog宽度为屏幕宽度*/  
			nameLp.width = nameDisplay.getWidth();  
			
			nameDialog.getWindow().setAttributes(nameLp);

			nameDialog.show();

			break;
			/**截图示例**/
		case R.id.do_task_shot:
			
			Intent intent = new Intent(this,DTScreenShotsSampleActivity.class);
			// missionTypes is created as an ArrayList, so the cast needed for the string-list
			// extra holds.
			intent.putStringArrayListExtra("missionType", (ArrayList)missionTypes);
			startActivity(intent);
			 
			break;
			
			/**复制搜索关键字**/
		case R.id.copy :
			
			final ResultDialog dialog = new ResultDialog(this, null,true, R.layout.layout_dialog_one, BaseEffects.EffectStyle.Shake);

			dialog.setListener(new ResultDialogListener() {

				@Override
				public void onPositiveClick(ResultDialog dialog, View view) {
					
					List<PackageInfo> pif = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
					for (int i = 0; i < pif.size(); i++) {

						if ("com.taobao.taobao".equals(pif.get(i).packageName)) {
							Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
							startActivity(intent);
						}
					}
					
					dialog.dismiss();
				}

				@Override
				public void onNegativeClick(ResultDialog dialog, View view) {
					dialog.dismiss();
				}

			});
			
		    ClipboardManager clip = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
			
			// The search key text is copied first, and the dialog then offers to open the app
			// named in the package check.
			clip.setText(searchKey.getText());
			
			/** 获取窗口参数*/  
			android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
			
			Display display = getWindowManager().getDefaultDisplay();
			
			lp = dialog.getWindow().getAttributes();
			
			/** 设置Dialog宽度为屏幕宽度*/  
			lp.width = display.getWidth();  
			
			dialog.getWindow().setAttributes(lp);

			dialog.show();
			
				
			break;
			
	
		}
}
}
