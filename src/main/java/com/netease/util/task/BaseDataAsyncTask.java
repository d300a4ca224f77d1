/*
 * Forwards the task's lifecycle events to a weakly held listener, tagging each event with an
 * integer task id, and lends subclasses a single lazily created HTTP client. cancel(...) clears
 * the stored context, and getHttpClient treats that as cancellation: it closes the client and
 * throws, so background work stops making requests. Each lifecycle hook goes through callback(),
 * which resolves the weak reference and drops the event when the listener is gone. Client
 * creation, listener replacement and cancellation all lock on the task itself.
 */
package com.netease.util.task;

import android.content.Context;

import com.netease.util.HttpUtils;
import com.netease.util.http.AndroidHttpClient;

import java.lang.ref.WeakReference;

/**
 * 获取数据和显示的异步Task对象
 */
public abstract class BaseDataAsyncTask<Params, Progress, Result> extends NeteaseAsyncTask<Params, Progress, Result> {
	/**
	 * Command codes read by callback(); each code selects one listener method.
	 */
	protected final static int CMD_CALLBACK_CANCEL = 0;
	protected final static int CMD_CALLBACK_UPDATE = 1;
	protected final static int CMD_CALLBACK_PRE_EXECUTE = 2;
	protected final static int CMD_CALLBACK_POST_EXECUTE = 3;
	
	/**
	 * Held weakly so the task does not keep the listener alive; it is null after setCallback(null)
	 * or after cancel(..., true).
	 */
	private WeakReference<DataAsyncCallback> mCallback;
	protected Context mContext;
	protected int mWhatTask;
	
	private AndroidHttpClient mHttpClient;
	
	protected BaseDataAsyncTask(Context context, int whatTask, DataAsyncCallback callback) {
		// Only the application context is kept, so the task never holds a reference to the
		// caller's own context.
		this.mContext = context.getApplicationContext();
		this.mWhatTask = whatTask;
		this.mCallback = new WeakReference<DataAsyncCallback>(callback);
	}
	
	/**
	 * 重新设置callback对象。
	 * @param callback
	 */
	public void setCallback(DataAsyncCallback callback) {
		synchronized (this) {
			if (callback == null) {
				mCallback = null;
			} else {
				mCallback = new WeakReference<DataAsyncCallback>(callback);
			}
		}
	}
	
	/**
	 * 获取AndroidHttpClient对象，允许在不同的AsyncTask线程中中循环使用，直到线程结束后调用closeHttpClient方法。
	 * 
	 * @return
	 * @throws Exception
	 */
	public AndroidHttpClient getHttpClient() throws Exception {
		synchronized (this) {
			// A null context means cancel ran. Any open client is closed before throwing, so later
			// requests from a cancelled task fail at once.
			if (mContext == null) {
				closeHttpClient();
				throw new Exception("Task Cancelled!");
			}
			if (mHttpClient == null) {
				mHttpClient = HttpUtils.getAndroidHttpClient(mContext);
			}
			return mHttpClient;
		}
	}
	
	/**
	 * 释放并关闭HttpClient对象。
	 */
	public void closeHttpClient() {
		synchronized (this) {
			if (mHttpClient != null) {
				mHttpClient.close();
				mHttpClient = null;
			}
		}
	}
	
	public void cancel(boolean mayInterruptIfRunning, boolean setCallbackNull) {
		synchronized (this) {
			if (setCallbackNull) {
				mCallback = null;
			}
			// Clearing the context is the cancellation signal that getHttpClient checks.
			mContext = null;
			if (getStatus() != Status.FINISHED) {
				//仅在未完成状态时才调用cancel方法
				super.cancel(mayInterruptIfRunning);
			}
		}//end synchronized
	}
	
	protected void callback(int cmdCallback, Object param) {
		// This is null after detaching, and get() returns null once the listener has been
		// collected; in either case the event is dropped. Unknown command codes are ignored.
		DataAsyncCallback callback = mCallback==null?null:mCallback.get();
		if (callback != null) {
			switch (cmdCallback) {
			case CMD_CALLBACK_CANCEL:
				callback.onCancelled(mWhatTask);
				break;
			case CMD_CALLBACK_UPDATE:
				callback.onProgressUpdate(mWhatTask, param);
				break;
			case CMD_CALLBACK_PRE_EXECUTE:
				callback.onPreExecute(mWhatTask);
				break;
			case CMD_CALLBACK_POST_EXECUTE:
				callback.onPostExecute(mWhatTask, param);
				break;
			}
		}
	}
	
	@Override
	protected void onCancelled() {
		callback(CMD_CALLBACK_CANCEL, null);
	}
	
	@Override
	protected void onPreExecute() {
		callback(CMD_CALLBACK_PRE_EXECUTE, null);
	}
	
	@Override
	protected void onPostExecute(Result result) {
		callback(CMD_CALLBACK_POST_EXECUTE, result);
	}
	
	@Override
	protected void onProgressUpdate(Progress... values) {
		// The whole varargs array is passed as the single progress value.
		callback(CMD_CALLBACK_UPDATE, values);
	}

	public static interface DataAsyncCallback {
		/** Runs on the UI thread before doInBackground(Params...). */
		public void onPreExecute(int whatTask);

		/**
		 * Updates the progress.
		 * @param value the progress values passed by the task.
		 */
		public void onProgressUpdate(int whatTask, Object value);

		/**
		 * Runs on the UI thread after doInBackground(Params...). The specified result is the value returned by doInBackground(Params...).
		 * @param result the object returned by doInBackground(Params...).
		 */
		public void onPostExecute(int whatTask, Object result);

		/**
		 * Runs on the UI thread after the task is cancelled.
		 */
		public void onCancelled(int whatTask);
	}
}
