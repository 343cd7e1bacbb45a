/*
 * Shows a level-up dialog whose content text arrives as HTML in the KEY_CONTENT_TEXT intent extra;
 * the button only closes it.
 */
package com.nd.pbl.pblcomponent.levelup;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;

import javax.inject.Singleton;

/**** 升级弹框
 */
@Singleton
public class LevelUpActivity extends Activity {

	/**
	 * Intent extra key the caller must use for the HTML content string.
	 */
	public static final String KEY_CONTENT_TEXT = "KEY_CONTENT_TEXT";

	private TextView starapp_life_level_up_content;
	
	private TextView starapp_life_level_up_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starapp_life_level_up_activity);
		
		starapp_life_level_up_content = (TextView) findViewById(R.id.starapp_life_level_up_content);
		starapp_life_level_up_btn = (TextView) findViewById(R.id.starapp_life_level_up_btn);
		
		loadData();
		
		initClick();
	}

	private void initClick() {
		starapp_life_level_up_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadData() {
		String contentString = getIntent().getStringExtra(KEY_CONTENT_TEXT);
		// A null or whitespace-only extra hides the content view rather than showing empty text,
		// for example when the caller passes no extra at all.
		if (contentString!=null && contentString.trim().length() > 0) {
			starapp_life_level_up_content.setText(Html.fromHtml(contentString));
			starapp_life_level_up_content.setVisibility(View.VISIBLE);
		} else {
			starapp_life_level_up_content.setVisibility(View.GONE);
		}
	}

}
