/*
 * Runs one background computation per instance and hands its outcome to the main thread. execute
 * moves the status from PENDING to RUNNING, calls onPreExecute on the caller's thread and submits
 * doInBackground, wrapped in a FutureTask, to getExecutor(). When the future ends, done() posts
 * finish to a main-looper handler, which sets FINISHED and calls either onCancelled or
 * onPostExecute. mCancelled is shared by cancel, done() and finish; once it is set, onPostExecute
 * is not called.
 */
package com.netease.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * AsyncTask-like base: doInBackground runs on the executor that getExecutor() returns, the other
 * callbacks run on the main thread.
 */
public abstract class NeteaseAsyncTask<Params, Progress, Result> {

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	/**
	 * One cached pool shared by every task: threads are made on demand and reused while idle.
	 */
	private static final ExecutorService sDefaultExecutor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so posted finish calls run on the main thread whichever pool
	 * thread ran done().
	 */
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private volatile Status mStatus = Status.PENDING;
	private volatile boolean mCancelled;
	private FutureTask<Result> mFuture;

	/** The executor that runs doInBackground. */
	public Executor getExecutor() {
		return sDefaultExecutor;
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	public final Status getStatus() {
		return mStatus;
	}

	public final boolean isCancelled() {
		return mCancelled;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// Set before the future is cancelled, so finish reports onCancelled even if doInBackground
		// had already returned.
		mCancelled = true;
		return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
	}

	public final NeteaseAsyncTask<Params, Progress, Result> execute(final Params... params) {
		// A task runs at most once; a second execute throws here.
		if (mStatus != Status.PENDING) {
			throw new IllegalStateException("The task has already been executed");
		}
		mStatus = Status.RUNNING;
		onPreExecute();
		// done() runs however the future ends (result, exception or cancel), so every executed
		// task reaches finish() on the main thread exactly once.
		mFuture = new FutureTask<Result>(new Callable<Result>() {
			public Result call() {
				return doInBackground(params);
			}
		}) {
			@Override
			protected void done() {
				Result result = null;
				try {
					if (!isCancelled()) {
						result = get();
					}
				} catch (Exception e) {
					result = null;
				}
				final Result done = result;
				sHandler.post(new Runnable() {
					public void run() {
						finish(done);
					}
				});
			}
		};
		getExecutor().execute(mFuture);
		return this;
	}

	private void finish(Result result) {
		mStatus = Status.FINISHED;
		if (mCancelled) {
			onCancelled();
		} else {
			onPostExecute(result);
		}
	}
}
