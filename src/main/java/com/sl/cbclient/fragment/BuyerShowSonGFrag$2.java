package com.sl.cbclient.fragment;

import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.view.ResultDialog;

/**
 * Any task tap shows a one-button notice with fixed text. The task itself is never read.
 */
class BuyerShowSonGFrag$2 implements TaskListener {

	final BuyerShowSonGFrag fragment;

	BuyerShowSonGFrag$2(BuyerShowSonGFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTaskSelected(TaskEntity task) {
		final ResultDialog resultDialog = new ResultDialog(fragment.getActivity(), null, true,
				R.layout.layout_dialog_three,
				BaseEffects.EffectStyle.Slideleft);
		// 设置只有一个确定按钮
		resultDialog.setSingleButton();
		// layout_dialog_three must hold a TextView with id warning, or this cast or setText fails.
		TextView tv_content = (TextView) resultDialog.getContentView().findViewById(R.id.warning);
		tv_content.setText("已关闭，有疑问请联系管理员");
		// 获取手机屏幕
		Display m = fragment.getActivity().getWindowManager().getDefaultDisplay();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = resultDialog.getWindow().getAttributes();
		// 宽度设置为屏幕宽度
		p.width = (int) (m.getWidth());
		// 设置生效
		resultDialog.getWindow().setAttributes(p);
		// The listener keeps its own reference to this dialog so either button can dismiss it.
		resultDialog.setListener(new BuyerShowSonGFrag$2$1(this, resultDialog));
		resultDialog.show();
	}
	
}
