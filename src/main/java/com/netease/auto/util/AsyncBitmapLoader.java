/*
 * Loads a bitmap on a worker thread and hands it to a callback through a Handler made on the
 * calling thread. It tries three sources in order: a soft-reference map in memory, then a file
 * name looked up in the app database (first as a bundled asset, then in the files directory), then
 * a network download. When the database cache is on, a download is also written to the files
 * directory and recorded in the database, so later loads find it on disk. Database calls are
 * synchronized on the loader instance.
 */
package com.netease.auto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.netease.auto.BaseApp;
import com.netease.auto.model.CacheImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AsyncBitmapLoader {
	
	/**
	 * When false, the database and disk step is skipped, and downloads are neither saved nor
	 * recorded.
	 */
	protected boolean						useDatabaseCache	= true;
	/**
	 * Keys are image URLs. A key whose referenced bitmap has been collected counts as a miss and
	 * is loaded again.
	 */
	private Map<String, SoftReference<Bitmap>>	networkImageCache	= null;
	public BaseApp app = null;
	
	public AsyncBitmapLoader(BaseApp baseApp) {
		app = baseApp;
	}
	
	public AsyncBitmapLoader(Map<String, SoftReference<Bitmap>> networkImageCache) {
		this.networkImageCache = networkImageCache;
	}
	
	/**
	 * Returns at once and starts a new thread for each call. For an empty URL, or when every
	 * source fails, no message is sent and the callback is never called.
	 */
	public void loadBitmap(final String imageUrl, final ImageCallback imageCallback) {
		// Created on the calling thread, so handleMessage and the callback run on that thread's
		// looper, not on the worker.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj);
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				if (!imageUrl.equals("")) {
					Bitmap bitmap = null;

					// load from cache
					if (networkImageCache.containsKey(imageUrl)) {
						SoftReference<Bitmap> softReference = networkImageCache.get(imageUrl);
						// A key that is present but has a cleared reference falls through to the
						// disk and network steps.
						if (softReference.get() != null) {
							bitmap = softReference.get();
						}
					}
					
					// load from assets or local files
					if (bitmap == null && useDatabaseCache) {
						// Built the same way loadBitmapFromUrl builds its key, so an image
						// downloaded earlier is found here.
						String pathPart = IOHelper.removeInvalidFileNameChar(IOHelper.getPathPart(imageUrl));
						String fileName = null;
						// Uses the same lock as the synchronized(this) block in loadBitmapFromUrl,
						// so database reads and adds do not overlap.
						synchronized (AsyncBitmapLoader.this){
							fileName = CacheImage.getFileName(app.dbHelper, pathPart);
						}
						if (fileName != null) {
							// The bundled asset is tried first. If it is absent or fails to open,
							// the files directory is tried next.
							if (IOHelper.hasAssetsFile(app, app.DirAssetsImage, fileName)) {
								try {
									bitmap = BitmapFactory.decodeStream(app.getResources()
											.getAssets().open(app.DirAssetsImage + "/" + fileName));
								} catch (IOException e) {
									bitmap = null;
									e.printStackTrace();
								}
							} 
							if (bitmap == null) {
								// decodeFile gives null for a missing or undecodable file, which
								// lets the network step run.
								bitmap = BitmapFactory.decodeFile(app.DirFiles + fileName);
							}
						}
					}
					
					if (bitmap == null) {
						// load from network
						bitmap = loadBitmapFromUrl(imageUrl);
					}
					
					if (bitmap != null) {
						// The entry is written again even on a memory hit, replacing it with a
						// fresh soft reference.
						networkImageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
						handler.sendMessage(handler.obtainMessage(0, bitmap));
					}
				}
			}
		}.start();
	}
	
	/**
	 * Loads every URL in turn on one worker thread. The list holds only the bitmaps that loaded,
	 * in input order, so positions can differ from the URL array. Nothing is posted if none
	 * loaded.
	 */
	public void loadBitmapList(final String[] imageUrlList, final ImageListCallback imageCallback) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((List<Bitmap>) message.obj);
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				List<Bitmap> bitmapList = new ArrayList<Bitmap>();
				for (int i=0; i<imageUrlList.length; i++) {
					String imageUrl = imageUrlList[i];
					if (!imageUrl.equals("")) {
						Bitmap bitmap = null;

						// load from cache
						if (networkImageCache.containsKey(imageUrl)) {
							SoftReference<Bitmap> softReference = networkImageCache.get(imageUrl);
							if (softReference.get() != null) {
								bitmap = softReference.get();
							}
						}
						
						// load from assets or local files
						if (bitmap == null && useDatabaseCache) {
							String pathPart = IOHelper.removeInvalidFileNameChar(IOHelper.getPathPart(imageUrl));
							String fileName = null;
							synchronized (AsyncBitmapLoader.this){
								fileName = CacheImage.getFileName(app.dbHelper, pathPart);
							}
							if (fileName != null) {
								if (IOHelper.hasAssetsFile(app, "images", fileName)) {
									try {
										bitmap = BitmapFactory.decodeStream(app.getResources()
												.getAssets().open("images/" + fileName));
									} catch (IOException e) {
										bitmap = null;
										e.printStackTrace();
									}
								}
								if (bitmap == null) {
									bitmap = BitmapFactory.decodeFile(app.DirFiles + fileName);
								}
							}
						}
						
						if (bitmap == null) {
							// load from network
							bitmap = loadBitmapFromUrl(imageUrl);
						}

						if (bitmap != null) {
							networkImageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
							bitmapList.add(bitmap);
						}
					} 
				}
				if (bitmapList.size() > 0) {
					handler.sendMessage(handler.obtainMessage(0, bitmapList));
				}
			}
		}.start();
	}
	
	/**
	 * Blocks the calling thread. It reads the whole response into memory, copying each chunk to a
	 * file as well when caching is on, then decodes the bytes. Any exception gives null.
	 */
	public Bitmap loadBitmapFromUrl(String imageUrl) {
		Bitmap bitmap = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(imageUrl);
			InputStream inputStream = (InputStream) url.getContent();
			bis = new BufferedInputStream(inputStream, 8192);
			ByteArrayOutputStream out = new ByteArrayOutputStream(); 
			String pathPart = null;
			String fileName = null;
			if (useDatabaseCache) {
				pathPart = IOHelper.removeInvalidFileNameChar(IOHelper.getPathPart(imageUrl));
				fileName = IOHelper.removeInvalidFileNameChar(pathPart);
				fos = new FileOutputStream(app.getFilesDir().getAbsolutePath() + "/" + fileName);
			}
			
			byte[] buffer = new byte[1024];
			int len;
			// One read loop fills both the memory buffer and the file, so the stream is read only
			// once.
			while((len = bis.read(buffer)) != -1) {
				out.write(buffer, 0, len); 
				if (useDatabaseCache) {
					fos.write(buffer, 0, len);
				}
			}

			out.close();
			if (useDatabaseCache) {
				fos.close();
				// Reached only after the whole body is written and the file closed, so an
				// exception during download adds no database record.
				synchronized (this){
					CacheImage.add(app.dbHelper, pathPart, fileName);
				}
			}
			
			bis.close();
			byte[] data = out.toByteArray(); 
			// If the bytes cannot be decoded, this gives null, but the saved file and its database
			// record stay.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			
		} catch (Exception e1) {
			e1.printStackTrace();
			bitmap = null;
			IOHelper.close(bis);
			IOHelper.close(fos);
		}
		return bitmap;
	}
	
	/**
	 * Called on the thread that called loadBitmap, and only with a non-null bitmap.
	 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap);
	}
	
	/**
	 * Receives only the successfully loaded bitmaps, and only when there is at least one.
	 */
	public interface ImageListCallback {
		public void imageLoaded(List<Bitmap> bitmapList);
	}

}
