/*
 * Help screen showing a gallery of help images and a close button. When started with the "splash"
 * extra, the close button also opens Home, and a black third page is added. Swiping onto that page
 * and lifting the finger opens Home and finishes this screen. The selection listener and the touch
 * listener share mNeedFinish and mMotionEventAction, so the exit fires whether the page is
 * selected before or after the finger lifts.
 */
package com.netease.auto.config;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.netease.auto.Home;
import com.netease.auto.R;
import com.netease.auto.adapter.DrawableGalleryAdapter;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.view.MyGallery;

import java.util.ArrayList;
import java.util.List;

public class ConfigHelp extends BaseActivity {
	
	/**
	 * True while the black third page (position 2) is selected.
	 */
	private boolean mNeedFinish;
	/**
	 * Last touch action seen on the gallery; it stays 0 (ACTION_DOWN) until the first touch.
	 */
	private int mMotionEventAction;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.config_help);
		
		bindControls();
	}

	private void bindControls() {
		final boolean isFromSplash = getIntent().getBooleanExtra("splash", false);

		ImageView btnClose = (ImageView) findViewById(R.id.config_help_ivClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isFromSplash) {
					Intent intent = new Intent(ConfigHelp.this, Home.class);
					startActivity(intent);
				}
				
				ConfigHelp.this.finish();
			}
		});
		
		MyGallery gallery = (MyGallery) findViewById(R.id.config_help_gallery);
		List<Drawable> drawableList = new ArrayList<Drawable>();
		drawableList.add(getResources().getDrawable(R.drawable.help1));
		drawableList.add(getResources().getDrawable(R.drawable.help3));
		if (isFromSplash) {
			// A blank end page whose only role is to detect a swipe past the last help image.
			drawableList.add(getResources().getDrawable(android.R.color.black));
			
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					mNeedFinish = position == 2;
					// Covers the case where the page selection arrives after the finger is already
					// up.
					if ((mMotionEventAction == MotionEvent.ACTION_CANCEL || mMotionEventAction == MotionEvent.ACTION_UP) && mNeedFinish) {
						Intent intent = new Intent(ConfigHelp.this, Home.class);
						startActivity(intent);

						ConfigHelp.this.finish();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			gallery.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					mMotionEventAction = event.getAction();
					if ((mMotionEventAction == MotionEvent.ACTION_CANCEL || mMotionEventAction == MotionEvent.ACTION_UP) && mNeedFinish) {
						Intent intent = new Intent(ConfigHelp.this, Home.class);
						startActivity(intent);

						ConfigHelp.this.finish();
					}

					// Returning false leaves the event to the gallery, so scrolling still works.
					return false;
				}
			});
		}
		gallery.setAdapter(new DrawableGalleryAdapter(this, drawableList));
	}
}
