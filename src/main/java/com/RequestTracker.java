/*
 * Tracks Playable requests and starts, pauses, restarts or clears them as a group. A paused flag
 * decides whether requests that are run or restarted start at once or wait in pendingRequests.
 */
package com;

import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RequestTracker {

  private static final String TAG = "RequestTracker";
  /**
   * Weak keys let a request drop out once nothing else holds it, while pendingRequests holds
   * strong references, so queued requests stay reachable until they are resumed or cleared.
   */
  private final Set<Playable> requests = Collections.newSetFromMap(new WeakHashMap<>());


  private final List<Playable> pendingRequests = new ArrayList<>();
  private boolean paused;

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
  }

  
  public boolean removeRequest(@Nullable Playable request) {
    if (request == null) {
      return true;
    }
    boolean isOwnedByUs = requests.remove(request);

    // pendingRequests.remove sits on the left of || so it always runs. A request found in either
    // collection counts as owned and is cleared.
    isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
    }
    return isOwnedByUs;
  }

  
  public void clearRequests() {
    // Iterates over a snapshot because removeRequest removes entries from the set being walked.
    for (Playable request : Util.getSnapshot(requests)) {


      removeRequest(request);
    }
    pendingRequests.clear();
  }

  
  public boolean isPaused() {
    return paused;
  }

  
  public void pauseAll() {
    paused = true;
    for (Playable request : Util.getSnapshot(requests)) {
      if (request.isRunning() || request.isPaused()) {
        request.clear();
        pendingRequests.add(request);
      }
    }
  }

  
  @androidx.annotation.VisibleForTesting
  public void addRequest(Playable request) {
    requests.add(request);
  }

  
  public void pauseRunningRequests() {
    paused = true;
    for (Playable request : Util.getSnapshot(requests)) {
      if (request.isRunning()) {









        request.pause();

        pendingRequests.add(request);
      }
    }
  }

  
  public void restartRequests() {
    for (Playable request : Util.getSnapshot(requests)) {
      if (!request.isPaused() && !request.isFinished()) {
        request.clear();
        if (!paused) {
          request.resume();
        } else {
          pendingRequests.add(request);
        }
      }
    }
  }

  
  public void resumeRequests() {
    paused = false;
    for (Playable request : Util.getSnapshot(requests)) {



      // Only requests that are neither paused nor running are resumed, and the pending list is
      // then emptied without being walked.
      if (!request.isPaused() && !request.isRunning()) {
        request.resume();
      }
    }
    pendingRequests.clear();
  }
  
  public void runRequest(@NonNull Playable request) {
    requests.add(request);
    if (!paused) {
      request.resume();
    } else {
      request.clear();



      pendingRequests.add(request);
    }
  }
}
