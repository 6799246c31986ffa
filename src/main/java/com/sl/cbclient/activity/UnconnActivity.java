/*
 * Shows the no-connection layout with a single reload button.
 */
package com.sl.cbclient.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;

public class UnconnActivity extends BaseActivity {

	private Button reloadButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_unconn);
		reloadButton=(Button) this.findViewById(R.id.reload_link);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
	}

	/**
	 * Reload only finishes this screen, returning to the activity that started it; no request is
	 * retried here.
	 */
	static class ReloadClickListener implements View.OnClickListener{
		final UnconnActivity activity;

		ReloadClickListener(UnconnActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
