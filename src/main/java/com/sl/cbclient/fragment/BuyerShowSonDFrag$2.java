package com.sl.cbclient.fragment;

import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.view.ResultDialog;

class BuyerShowSonDFrag$2 implements TaskListener {
	final BuyerShowSonDFrag fragment;

	BuyerShowSonDFrag$2(BuyerShowSonDFrag param) {
		this.fragment = param;
	}

	/**
	 * Shows the same fixed warning for every task; the entity is not read.
	 */
	@Override
	public void onTaskSelected(TaskEntity entity) {
		final ResultDialog dialog = new ResultDialog(this.fragment.getActivity(),
				null, true, R.layout.layout_dialog_three,
				BaseEffects.EffectStyle.Slideleft);
		dialog.setSingleButton();
		TextView warning = (TextView) dialog.getContentView().findViewById(
				R.id.warning);
		warning.setText("任务已结束");
		Display display = this.fragment.getActivity().getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		// Full display width; setAttributes must follow so the window applies it, and both precede
		// show().
		layoutParams.width = display.getWidth();
		dialog.getWindow().setAttributes(layoutParams);
		dialog.setListener(new BuyerShowSonDFrag$2$1(this, dialog));
		dialog.show();
	}
}
