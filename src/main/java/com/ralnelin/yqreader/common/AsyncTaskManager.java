/*
 * Broadcasts a cancel signal to registered tasks: addTask registers an observer, and cancelAll
 * passes CANCEL_ALL to every registered observer's update.
 */
package com.ralnelin.yqreader.common;

import com.ralnelin.yqreader.util.LogUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Manager class that notifies all registered AsyncTasks to cancel.
 *
 */
public class AsyncTaskManager extends Observable {
    private static final String TAG = AsyncTaskManager.class.getSimpleName();
    public static final Integer CANCEL_ALL = 1;

    public void cancelAll() {
        LogUtils.debug(TAG, "All asynctask will Cancell.");
        // Without setChanged, notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(CANCEL_ALL);
    }

    public void addTask(Observer task){
        super.addObserver(task);
    }
}
