package com.sl.cbclient.model.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.service.NetService;
import com.sl.cbclient.service.NetServiceBinder;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Template activity: onCreate sets the layout from getLayoutId, binds the views, registers on
 * EventBus, binds NetService and runs initViews, initListeners, initData and loadData in that order.
 * Requests go out through NetService with sendRequest; the reply comes back as the same event on
 * EventBus. Requests made before the service is connected wait for it.
 */
public abstract class BaseActivityNew extends BaseActivity implements ResultDialogListener {

	private NetServiceBinder binder;
	private final List<Object[]> waitingRequests = new ArrayList<Object[]>();
	private LoadingDialog loadingDialog;
	private ResultDialog dialog;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (NetServiceBinder) service;
			for (Object[] request : waitingRequests) {
				binder.sendRequest((RequestParams) request[0], (String) request[1], (BaseServiceEventNew) request[2]);
			}
			waitingRequests.clear();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		bindService(new Intent(this, NetService.class), connection, Context.BIND_AUTO_CREATE);
		initViews();
		initListeners();
		initData();
		loadData();
	}

	@Override
	protected void onDestroy() {
		releaseResources();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		unbindService(connection);
		EventBus.getDefault().unregister(this);
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	public abstract int getLayoutId();

	public void initViews() {
	}

	public void initListeners() {
	}

	public void initData() {
	}

	public void loadData() {
	}

	public void releaseResources() {
	}

	/**
	 * POSTs params to url through NetService; the reply is posted on EventBus as event.
	 * showLoading shows the loading dialog until a reply arrives.
	 */
	public void sendRequest(RequestParams params, String url, BaseServiceEventNew event, boolean showLoading) {
		if (showLoading) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
		}
		if (binder == null) {
			waitingRequests.add(new Object[]{params, url, event});
		} else {
			binder.sendRequest(params, url, event);
		}
	}

	public void onEventMainThread(BaseServiceEventNew event) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The shared message dialog (layout_dialog_three): its positive button calls onDialogClick.
	 */
	public ResultDialog getDialog() {
		if (dialog == null) {
			dialog = new ResultDialog(this, null, true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
			dialog.setListener(this);
			fillWidth(dialog);
		}
		return dialog;
	}

	public void setDialogMessage(String message) {
		TextView warning = (TextView) getDialog().getContentView().findViewById(R.id.warning);
		warning.setText(message);
	}

	public void onDialogClick(ResultDialog dialog, View contentView) {
		dialog.dismiss();
	}

	/**
	 * The cancel-task confirmation (layout_dialog_c); its buttons call onPositiveClick and
	 * onNegativeClick.
	 */
	public ResultDialog createCancelDialog() {
		ResultDialog cancelDialog = new ResultDialog(this, null, true, R.layout.layout_dialog_c, BaseEffects.EffectStyle.Sidefall);
		cancelDialog.setListener(this);
		fillWidth(cancelDialog);
		return cancelDialog;
	}

	@Override
	public void onPositiveClick(ResultDialog dialog, View contentView) {
		onDialogClick(dialog, contentView);
	}

	@Override
	public void onNegativeClick(ResultDialog dialog, View contentView) {
		dialog.dismiss();
	}

	private void fillWidth(ResultDialog dialog) {
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
	}
}
