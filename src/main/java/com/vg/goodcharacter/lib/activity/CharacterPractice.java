/*
 * Shows one character, passed as a char extra, large and in the stroke-order typeface, with a
 * close button that finishes the screen. The default '.' stands for a missing extra.
 */
package com.vg.goodcharacter.lib.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.R;

public class CharacterPractice extends ABSActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.character_practice);
		
		findViewById(R.id.closeButton).setOnClickListener(this);

		char character = getIntent().getCharExtra("character", '.');
		// finish() does not leave onCreate, so the lines below still run, setting '.' as the text
		// before the activity closes.
		if (character == '.') finish();
		
		Typeface typeFace = AssetFileManager.getStrokeOrderTypeface();
		
		TextView characterTextView = (TextView) findViewById(R.id.character);
		characterTextView.setText(character+"");
		characterTextView.setTypeface(typeFace);
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.closeButton:
				finish();
				break;
		}
	}
	

}
