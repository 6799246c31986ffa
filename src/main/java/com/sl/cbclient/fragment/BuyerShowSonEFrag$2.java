package com.sl.cbclient.fragment;

import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.view.ResultDialog;

class BuyerShowSonEFrag$2 implements TaskListener {
  final BuyerShowSonEFrag fragment;

  BuyerShowSonEFrag$2(BuyerShowSonEFrag param) {
    this.fragment = param;
  }

  /**
   * Shows one fixed warning whatever task is tapped; the entity is never read.
   */
  @Override
  public void onTaskSelected(TaskEntity entity) {
    final ResultDialog dialog = new ResultDialog(this.fragment.getActivity(),
            null, true, R.layout.layout_dialog_three,
            BaseEffects.EffectStyle.Slideleft);
    dialog.setSingleButton();
    TextView warning = (TextView) dialog.getContentView().findViewById(
            R.id.warning);
    warning.setText("已冻结，请联系管理员");
    Display display = this.fragment.getActivity().getWindowManager()
            .getDefaultDisplay();
    WindowManager.LayoutParams layoutParams = dialog.getWindow()
            .getAttributes();
    // Full display width; setAttributes must follow so the window applies it, and both must
    // precede show().
    layoutParams.width = display.getWidth();
    dialog.getWindow().setAttributes(layoutParams);
    dialog.setListener(new BuyerShowSonEFrag$2$1(this, dialog));
    dialog.show();
  }
}
