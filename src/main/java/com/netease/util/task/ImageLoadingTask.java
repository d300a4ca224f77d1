/*
 * Loads one bitmap per task, looking first in a process-wide soft-reference cache, then in assets
 * and a temporary image directory, and finally on the network with up to three attempts, saving
 * each download to disk. All instances share one single-thread executor, so loads run one at a
 * time. The static cache map is locked on every access. Its values are SoftReferences, so an entry
 * can go empty under memory pressure until removeRecycledCached prunes it. doInBackground closes
 * the HTTP client in a finally block, so every run ends with the client released.
 */
package com.netease.util.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.util.HttpUtils;
import com.netease.util.Logger;
import com.netease.util.PicUtils;
import com.netease.auto.util.IOHelper;
import com.netease.util.SystemUtils;
import com.netease.util.UtilConstants;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 加载图片的异步Task
 */
public class ImageLoadingTask extends BaseDataAsyncTask<Void, Void, Bitmap> {
	private static final String TAG = "ImageLoadingTask";
	
	/**
	 * This is the maximum number of network attempts made after the local lookup fails.
	 */
	private static final int RETRY_NUM = 3;
	
	/**
	 * Thread numbering starts at 1, giving names such as "ImageLoadingAsyncTask #1".
	 */
	public static final ThreadFactory sThreadFactory = new ThreadFactory() {
		
		private final AtomicInteger mCount = new AtomicInteger(1);
		
		public Thread newThread(Runnable r) {
			return new Thread(r, "ImageLoadingAsyncTask #" + mCount.getAndIncrement());
		}
	};
	
	/**
	 * getExecutor returns this executor for every instance, so queued images load one after
	 * another on one thread.
	 */
	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(sThreadFactory);
	
	@Override
	public ExecutorService getExecutor() {
		return sExecutor;
	}
	
	//图片的软引用缓存
	private static final HashMap<String, SoftReference<Bitmap>> sBitmapCache = 
			new HashMap<String, SoftReference<Bitmap>>();
	
	/**
	 * mPath is both the request path and the source of the on-disk filename. A non-empty mCacheKey
	 * replaces mPath as the key only in getBitmapLocal. The copy constructor shares the same
	 * Options object instead of building a new one.
	 */
	public static class ImageLoadingParam {
		public String mPath;
		public String mSize;
		public boolean mResized;
		public boolean mScaled;
		public BitmapFactory.Options mOptions;
		public boolean mCheckAssets;
		public boolean mNeedCache = true;
		public String mCacheKey;
		
		public ImageLoadingParam() {
			mOptions = PicUtils.getReadBitmapOptions();
		}
		
		public ImageLoadingParam(ImageLoadingParam param) {
			this.mPath = param.mPath;
			this.mSize = param.mSize;
			this.mResized = param.mResized;
			this.mScaled = param.mScaled;
			this.mOptions = param.mOptions;
			this.mCheckAssets = param.mCheckAssets;
			this.mNeedCache = param.mNeedCache;
			this.mCacheKey = param.mCacheKey;
		}
	}
	
	private ImageLoadingParam mParam;
	
	/**
	 * @param context
	 * @param whatTask
	 * @param callback
	 * @param param 要加载的图片参数。
	 */
	public ImageLoadingTask(Context context, int whatTask, DataAsyncCallback callback, 
			ImageLoadingParam param) {
		super(context, whatTask, callback);
		this.mParam = param;
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap ret = null;
		if (mParam != null) {
			try {
				// 依次从缓存、本地和网络获取图片
				ret = getBitmapCache(mParam.mPath);
				if (ret == null) {
					ret = getBitmapLocal(mContext, mParam);
					// i counts network attempts. With RETRY_NUM 3, attempts run at i = 1, 2 and 3
					// and then the loop breaks; it stops sooner if the task is cancelled or
					// mContext has been cleared.
					int i = 0;
					while (ret == null) {
						if (i >= RETRY_NUM || isCancelled() || mContext == null) {
							break;
						}
						i++;
						ret = getBitmap(mContext, mParam, true);
					}
				}
			} catch (Exception e) {
				// Any exception, including "Task Cancelled!" from getHttpClient, produces a null
				// result.
				ret = null;
			} finally {
				closeHttpClient();
			}
		}
		return ret;
	}
	
	/**
	 * 使用网络获取图片，并保存到本地。
	 * 
	 * @param context
	 * @param param ImageLoadingParam对象。
	 * @param needReturn false表示不返回图片（返回null）
	 * @return
	 */
	public Bitmap getBitmap(Context context, ImageLoadingParam param, 
			boolean needReturn) {
		Bitmap ret = null;
		if (param != null 
				&& !TextUtils.isEmpty(param.mPath)) {
			try {
				//0.因为是保存在本地，所以需要去除非法字符
				String filename = IOHelper.removeInvalidFileNameChar(
						IOHelper.getPathPart(param.mPath));
				// The last path part, stripped of characters not allowed in filenames, becomes the
				// disk name. An empty name aborts before any request is made.
				if (TextUtils.isEmpty(filename)) {
					return null;
				}
				//1.获取图片URL
				String url = param.mPath;
				//2.获取HttpClient
				HttpClient httpClient = getHttpClient();
				if (httpClient == null) {
					return null;
				}
				//3.处理HttpClient
				HttpConnectionParams.setConnectionTimeout(
						httpClient.getParams(), 3*1000);
				//5.添加URL前缀
				if (UtilConstants.NEED_IMG_URL_PREFIX) {
					// The prefix is added to the request URL only; the filename and the cache key
					// still come from the unprefixed mPath.
					url = new StringBuilder()
							.append(UtilConstants.getImgUrlPrefix())
							.append(param.mPath)
							.toString();
				}
				//6.抓取图片数据
				ret = HttpUtils.getHttpBitmapResult(
						httpClient, 
						url, 
						null, 
						null, 
						"GET", 
						null, 
						context.getResources());
				//7.将抓取到的图片保存到本地
				Bitmap saveBmp = PicUtils.saveBitmap(ret, 
						new StringBuilder(getSaveDir(context)).append(filename).toString(), 
						param.mSize, 
						param.mResized, 
						param.mScaled);
				// When saveBitmap hands back a different bitmap, the downloaded one is recycled
				// and replaced by it.
				if (ret != null && saveBmp != ret) {
					ret.recycle();
					ret = saveBmp;
				}
				// With needReturn false, the image is still written to disk, but it is recycled
				// and null is returned.
				if (ret != null && !needReturn) {
					ret.recycle();
					ret = null;
				}
				if (ret != null && mParam.mNeedCache) {
					addBitmapCache(mParam.mPath, ret);
				}
			} catch (Exception e) {
				// Closing the client here means the next retry gets a new one from getHttpClient.
				closeHttpClient();
				Logger.e(TAG, "doInBackground error!!!", e);
				ret = null;
			}
		}
		return ret;
	}
	
	private static File getLocalFile(Context context, String filename) {
		File ret = new File(new StringBuilder(getSaveDir(context))
				.append(filename)
				.toString());
		// A file that does not exist is reported as null.
		if (ret != null && !ret.exists()) {
			ret = null;
		}
		return ret;
	}
	
	private static String getSaveDir(Context context) {
		// Uses the SD-card temp directory when the card is mounted writable, otherwise a folder
		// under the app's files directory. Callers append the filename directly to this string,
		// and the internal path ends with "/" for that reason.
		return SystemUtils.isSDCardMounted() 
				&& !SystemUtils.isSDCardMountedReadOnly() ? 
						UtilConstants.DIR_SDCARD_TMP_IMG 	: 
							new StringBuilder(context.getApplicationContext()
									.getFilesDir()
									.toString())
									.append("/netease_temp_pic/")
									.toString();
	}
	
	/**
	 * Use this to release all unused image cache entries.
	 */
	public static void removeRecycledCached() {
		try {
			synchronized (sBitmapCache) {
				Map.Entry<String, SoftReference<Bitmap>> entry;
				SoftReference<Bitmap> value;
				for (Iterator<Map.Entry<String, SoftReference<Bitmap>>> it = 
						sBitmapCache.entrySet().iterator(); 
						it.hasNext();) {
					entry = it.next();
					value = entry.getValue();
					// Removes entries whose bitmap has already been collected.
					if (value == null || value.get() == null) {
						it.remove();
					}
				} //end for
			} //end synchronized
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 向缓存中加入图片，value为null时从缓存中移除。
	 * @param path
	 * @param value
	 */
	public static void addBitmapCache(String path, Bitmap value) {
		synchronized (sBitmapCache) {
			if (value == null) {
				// A null value removes the key instead of storing an empty reference.
				sBitmapCache.remove(path);
			} else {
				sBitmapCache.put(path, new SoftReference<Bitmap>(value));
			}
		}
	}
	
	/**
	 * 从缓存中删除并回收图片。
	 * @param path
	 */
	public static void deleteBitmapCache(String path) {
		synchronized (sBitmapCache) {
			SoftReference<Bitmap> soft = sBitmapCache.remove(path);
			if (soft != null) {
				Bitmap b = soft.get();
				// Recycles the bitmap only if it is still live and not yet recycled.
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
	}
	
	public static Bitmap getBitmapCache(String path) {
		synchronized (sBitmapCache) {
			SoftReference<Bitmap> soft = sBitmapCache.get(path);
			return soft==null ? null : soft.get();
		}
	}
	
	public static boolean hasBitmapCache(String path) {
		synchronized (sBitmapCache) {
			// Returns true even when the stored reference has been cleared; removeRecycledCached
			// drops such entries.
			return sBitmapCache.get(path) != null;
		}
	}
	
	/**
	 * 获取本地图片。
	 * 是同步操作。
	 * 
	 * @param context
	 * @param param ImageLoadingParam对象。
	 * @return
	 */
	public static Bitmap getBitmapLocal(Context context, ImageLoadingParam param) {
		Bitmap ret = null;
		if (param != null) {
			String filename = IOHelper.removeInvalidFileNameChar(
					IOHelper.getPathPart(param.mPath));
			if (!TextUtils.isEmpty(filename)) {
				//0.获取assert的图片
				if (param.mCheckAssets) {
					try {
						ret = PicUtils.readBitmap(context.getResources(), 
								context.getAssets()
										.open(new StringBuilder(UtilConstants.DIR_ASSETS_IMG)
												.append(filename)
												.toString()), 
								param.mOptions);
					} catch (Exception e) {
						//assets中没有该图片时继续从本地目录获取
					}
				} //end if (mCheckAssets)
				//1.获取本地srcdir的图片
				if (ret == null) {
					File cacheFile = getLocalFile(context, filename);
					if (cacheFile != null) {
						ret = PicUtils.readBitmap(context.getResources(), 
								cacheFile, param.mOptions);
						// A file that exists but fails to decode is deleted, so the next load
						// downloads it again.
						if (ret == null && cacheFile != null) {
							//有可能是图片已经被破坏了
							cacheFile.delete();
						}
					}
					cacheFile = null;
				} //end if (ret == null)
				if (ret != null && param.mNeedCache) {
					// The cache key is mCacheKey when it is non-empty, otherwise mPath.
					addBitmapCache(TextUtils.isEmpty(param.mCacheKey) ? 
									param.mPath : 
										param.mCacheKey, 
										ret);
				}
			} //end if (filename != null)
		} //end if (param != null)
		return ret;
	}
	
}
