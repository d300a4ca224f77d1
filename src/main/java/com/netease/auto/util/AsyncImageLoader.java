/*
 * Loads drawables on worker threads, first from a caller-supplied soft-reference map keyed by URL,
 * then from the network. Results are posted through a Handler created on the calling thread, so
 * the callback runs there. Loaded drawables are put back into the shared map for later calls.
 */
package com.netease.auto.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AsyncImageLoader {
	
	protected boolean						useDatabaseCache	= true;
	private Map<String, SoftReference<Drawable>>	networkImageCache	= null;
	
	public AsyncImageLoader(Map<String, SoftReference<Drawable>> networkImageCache) {
		this.networkImageCache = networkImageCache;
	}
	
	/**
	 * Starts one thread for each call. For an empty URL or a failed load, nothing is posted and
	 * the callback never runs.
	 */
	public void loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		// Must be created on a thread with a looper, because the no-argument Handler binds to the
		// current thread's looper.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj);
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				if (!imageUrl.equals("")) {
					Drawable drawable = null;

					// load from cache
					if (networkImageCache.containsKey(imageUrl)) {
						SoftReference<Drawable> softReference = networkImageCache.get(imageUrl);
						if (softReference.get() != null) {
							drawable = softReference.get();
						}
					}
					
					// load from network
					if (drawable == null) {
						// loadImageFromUrl checks the map again and stores its own result, so the
						// put below writes the same entry again.
						drawable = loadImageFromUrl(imageUrl);
					}
					
					if (drawable != null) {
						networkImageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
						handler.sendMessage(handler.obtainMessage(0, drawable));
					}
				}
			}
		}.start();
	}
	
	/**
	 * Handles the URLs one after another on a single thread. The list keeps only the drawables
	 * that loaded, in input order, and is posted only when it is not empty.
	 */
	public void loadDrawableList(final String[] imageUrlList, final ImageListCallback imageCallback) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((List<Drawable>) message.obj);
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				List<Drawable> drawableList = new ArrayList<Drawable>();
				for (int i=0; i<imageUrlList.length; i++) {
					String imageUrl = imageUrlList[i];
					if (!imageUrl.equals("")) {
						Drawable drawable = null;

						// load from cache
						if (networkImageCache.containsKey(imageUrl)) {
							SoftReference<Drawable> softReference = networkImageCache.get(imageUrl);
							if (softReference.get() != null) {
								drawable = softReference.get();
							}
						}
						
						// load from network
						if (drawable == null) {
							drawable = loadImageFromUrl(imageUrl);
							
							if (drawable != null) {
								networkImageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
							}
						}

						if (drawable != null) {
							drawableList.add(drawable);
						}
					} 
				}
				if (drawableList.size() > 0) {
					handler.sendMessage(handler.obtainMessage(0, drawableList));
				}
			}
		}.start();
	}
	
	/**
	 * Blocks the caller. It returns a live cached drawable if there is one, otherwise opens the
	 * URL stream and decodes it with createFromStream. Any exception gives null.
	 */
	public Drawable loadImageFromUrl(String imageUrl) {
		Drawable drawable = null;
		try {
			if (networkImageCache.containsKey(imageUrl)) {
				SoftReference<Drawable> softReference = networkImageCache.get(imageUrl);
				if (softReference.get() != null) {
					drawable = softReference.get();
					return drawable;
				}
			}
			
			InputStream in = new URL(imageUrl).openStream();
			drawable = Drawable.createFromStream(in, "src");
			in.close();
			if (drawable != null) {
				networkImageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			drawable = null;
		}
		return drawable;
	}
	
	public interface ImageCallback {
		public void imageLoaded(Drawable drawable);
	}
	
	public interface ImageListCallback {
		public void imageLoaded(List<Drawable> drawableList);
	}

}
