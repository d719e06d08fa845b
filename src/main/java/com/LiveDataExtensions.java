/*
 * Returns a LiveData that maps each source value on taskRunner and posts only mapped values that
 * differ from the previous one.
 */
package com;

import androidx.lifecycle.LiveData;

public abstract class LiveDataExtensions {
    public static LiveData mapDistinct(LiveData liveData, Mapper mapper, TaskRunner taskRunner) {
        Object lock = new Object();
        MergedLiveData merged = new MergedLiveData();
        merged.addSource(liveData, new DistinctObserver(taskRunner, lock, mapper, merged));
        return merged;
    }
}
