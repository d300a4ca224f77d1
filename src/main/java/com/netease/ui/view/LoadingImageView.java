/*
 * Image view that shows a bitmap for a path from the memory cache, then local storage, else from a
 * background ImageLoadingTask while a default icon shows. A non-null mLoadingParam means a load is
 * still wanted and a non-null mImageLoadingTask means one is running; visibility changes start or
 * cancel the task, and its callbacks show the result and clear both fields.
 */
package com.netease.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.netease.util.task.BaseDataAsyncTask;
import com.netease.util.task.ImageLoadingTask;

public class LoadingImageView extends ImageView implements BaseDataAsyncTask.DataAsyncCallback {

    /** TAG **/
    private static final String TAG = "LoadingImageView";

    /** task id **/
    private static final int TASK_ID = 0;

    /** default icon **/
    private int mDefaultIcon;

    /** image loading param **/
    private ImageLoadingTask.ImageLoadingParam mParam;

    /** loading task **/
    private ImageLoadingTask mImageLoadingTask;

    /** loading params **/
    private ImageLoadingTask.ImageLoadingParam mLoadingParam;


    public LoadingImageView(Context context) {
        super(context);
        mParam = new ImageLoadingTask.ImageLoadingParam();
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParam = new ImageLoadingTask.ImageLoadingParam();
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mParam = new ImageLoadingTask.ImageLoadingParam();
    }

    /** @see android.widget.ImageView#setImageResource(int) **/
    public void setLoadingIcon(int resId) {
        // Only stored; the next setLoadingDrawable shows it when no bitmap is found, and 0 clears
        // the image instead.
        mDefaultIcon = resId;
    }

    /** @return Image Loading Param **/
    public ImageLoadingTask.ImageLoadingParam getImageLoadingParam() {
        return mParam;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // isShown also requires every ancestor to be visible, so hiding a parent cancels the load
        // and showing it again resumes it.
        if (visibility == View.VISIBLE && isShown()) {
            startLoadingTask();
        } else {
            cancelLoadingTask();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        
        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE) {
            startLoadingTask();
        } else {
            cancelLoadingTask();
        }
    }
 
    /**
     * 设置加载图片
     * @param path 图片路径
     */
    public void setLoadingDrawable(String path) {
        setLoadingDrawable(path, null);
    }

    public void setLoadingDrawable(String path, String size) {
        // mParam is the same object the running task was given, so that task is stopped before its
        // path and size are overwritten.
        cancelLoadingTask();

        mParam.mPath = path;
        mParam.mSize = size;

        // get cache first
        Bitmap bitmap = ImageLoadingTask.getBitmapCache(path);
        if (bitmap != null) {
            setImageBitmap(bitmap);
            return;
        }

        // load local image
        mLoadingParam = mParam;
        if (ImageLoadingTask.hasBitmapCache(path)) {
            bitmap = ImageLoadingTask.getBitmapLocal(getContext(), mLoadingParam);
        }

        if (bitmap != null) {
            setImageBitmap(bitmap);
            return;
        }

        // set icon first
        if (mDefaultIcon == 0) {
            setImageBitmap(null);
        } else {
            setImageResource(mDefaultIcon);
        }

        // load it asynchronously
        startLoadingTask();
    }



    /**
     * start loading image
     */
    public void startLoadingTask() {
        // Nothing is pending or a task already runs, so repeated visibility events start at most
        // one task.
        if (mLoadingParam == null || mImageLoadingTask != null) {
            return;
        }

        mImageLoadingTask = new ImageLoadingTask(getContext(), TASK_ID, this, mLoadingParam);
        mImageLoadingTask.execute();
    }

    /**
     * cancel loading task if need
     */
    public void cancelLoadingTask() {
        if (mImageLoadingTask == null) {
            return ;
        }

        mImageLoadingTask.cancel(true, true);
        mImageLoadingTask = null;
    }

    /**
     * show the loaded bitmap and reset the loading state
     * @param bitmap loaded bitmap, may be null
     */
    private void setLoadingDrawableInternal(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }

        // Clearing both fields ends the request; visibility changes start nothing until
        // setLoadingDrawable is called again.
        mLoadingParam=  null;
        mImageLoadingTask = null;
    }

    //////////////////////////////////////////////////////////////////////////////////
    // Call Back
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPreExecute(int taskID) {

    }

    @Override
    public void onPostExecute(int taskID, Object param) {
        switch (taskID) {
            case TASK_ID:
                // A null result leaves the icon or image already shown.
                setLoadingDrawableInternal((Bitmap) param);
                break;
        }
    }

    @Override
    public void onProgressUpdate(int taskID, Object param) {

    }

    @Override
    public void onCancelled(int taskID) {
        switch (taskID) {
            case TASK_ID:
                // A cancelled load also ends the request, so it is not retried on the next
                // visibility change.
                setLoadingDrawableInternal(null);
                break;
        }
    }
}
