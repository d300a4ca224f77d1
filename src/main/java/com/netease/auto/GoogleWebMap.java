/*
 * Shows a map page in a WebView, with the URL taken from the Param_Map_URL intent extra. Loading
 * waits for the first pre-draw pass, once the WebView has been laid out. The fixed width/height
 * query in the URL is then replaced with the view's size in dp, and the page is loaded through
 * UIHelper. The loading indicator is hidden and JavaScript turned off when the page finishes. All
 * touches are consumed, and the pre-draw listener is removed in onDestroy.
 */
package com.netease.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.util.UIHelper;

public class GoogleWebMap extends BaseActivity {

	private WebView mWebView;
	/**
	 * Makes sure the pre-draw listener, which fires before every frame, loads the page only once.
	 */
	private boolean mLoaded;

	private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			if (!mLoaded) {
				mLoaded = true;
				Intent parentIntent = getIntent();
				if (parentIntent != null) {
					UIHelper.ShowLoading(GoogleWebMap.this);
					String urlMap = parentIntent
							.getStringExtra(AppConstants.Param_Map_URL);
					final float density = getResources().getDisplayMetrics().density;
					// Example: a 720x600 px view at density 2.0 gives "&W=360&H=300". Only the
					// exact text "&W=500&H=400" is replaced; any other URL is loaded unchanged.
					// The extra must be present, since urlMap is dereferenced.
					urlMap = urlMap.replace("&W=500&H=400", "&W="
							+ (int) (mWebView.getWidth() / density) + "&H="
							+ (int) (mWebView.getHeight() / density));
					UIHelper.SetWebViewURL(GoogleWebMap.this, R.id.wvMap, urlMap, true, false);
				}
			}
			// Returning true lets the pending draw go ahead.
			return true;
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.google_web_map);
		setNetEaseTitleGravity(Gravity.CENTER);
		setNetEaseTitle(getTitle());

		mWebView = (WebView) findViewById(R.id.wvMap);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				UIHelper.HideLoading(GoogleWebMap.this);
				// Later loads in this view run with scripts disabled.
				mWebView.getSettings().setJavaScriptEnabled(false);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
		});
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps the WebView from scrolling or zooming.
				return true;
			}
		});
		mWebView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops it from running on this activity's view tree after
		// destruction.
		mWebView.getViewTreeObserver().removeOnPreDrawListener(
				mOnPreDrawListener);
	}
}
