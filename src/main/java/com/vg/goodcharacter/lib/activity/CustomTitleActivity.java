/*
 * Base activity that swaps the window title for a custom layout with a home button, and records
 * whether it is between onResume and onPause. Each setContentView overload requests
 * FEATURE_CUSTOM_TITLE before setting the content and fills the title after it. The order matters
 * because a window feature must be requested before the content is set, and the title views only
 * exist afterwards. setTitle, setHomeButtonVisibility and the home button all rely on that order.
 */
package com.vg.goodcharacter.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.vg.goodcharacter.lib.R;

public class CustomTitleActivity extends ABSActivity {
	protected static final String EVENT_HOME_BUTTON_PRESSED = "HOME BUTTON PRESSED";
	private boolean isStarted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void requestWindowFeature() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
	}
	
	private void initWindowTitle() {
		// getWindowTitleLayout can be overridden. Any layout it returns must contain
		// android.R.id.title and R.id.homeButton, since both are looked up here.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, getWindowTitleLayout());
		((TextView) findViewById(android.R.id.title)).setText(getTitle());
		getWindow().findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onEvent(EVENT_HOME_BUTTON_PRESSED);
				Intent data = new Intent();
				// The home button finishes with RESULT_CANCELED and quitActivity=true, for callers
				// that used startActivityForResult.
				data.putExtra("quitActivity", true);
				// A caller that used startActivityForResult gets RESULT_CANCELED with quitActivity
				// set to true.
				CustomTitleActivity.this.setResult(RESULT_CANCELED, data);
				finish();
			}
		});
	}
	
	protected int getWindowTitleLayout() {
		return R.layout.activity_title;
	}
	
	/**
	 * This only works after setContentView has installed the title layout.
	 */
	protected void setHomeButtonVisibility(int visibility) {
		getWindow().findViewById(R.id.homeButton).setVisibility(visibility);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		requestWindowFeature();
		super.setContentView(view, params);
		initWindowTitle();
	}

	@Override
	public void setContentView(View view) {
		requestWindowFeature();
		super.setContentView(view);
		initWindowTitle();
	}

	@Override
	public void setContentView(int layoutResID) {
		requestWindowFeature();
		super.setContentView(layoutResID);
		initWindowTitle();
	}
	
	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(android.R.id.title)).setText(title);
	}
	
	@Override
	public void setTitle(int titleId) {
		((TextView) findViewById(android.R.id.title)).setText(titleId);
	}
	
	@Override
	protected void onPause() {
		// isStarted stays true only between onResume and onPause.
		isStarted = false;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		isStarted = true;
		super.onResume();
	}
	
	public boolean isStarted() {
		return isStarted;
	}

}
