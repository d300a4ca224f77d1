/*
 * Service base that cannot be bound and implements the async task callbacks as empty methods, so
 * subclasses can pass themselves as a task callback and override only the events they need.
 */
package com.netease.ui.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.netease.util.task.BaseDataAsyncTask;

public class BaseService extends Service implements BaseDataAsyncTask.DataAsyncCallback {
    ///////////////////////////////////////////////////////////////////////////////////////////
    // Service
    ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request, so the service runs only when started.
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // callback
    ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPreExecute(int taskID) {
    }

    @Override
    public void onCancelled(int taskID) {
    }

    @Override
    public void onPostExecute(int taskID, Object param) {
    }

    @Override
    public void onProgressUpdate(int taskID, Object param) {
    }

}
