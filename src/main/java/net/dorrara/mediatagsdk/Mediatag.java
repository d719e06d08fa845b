/*
 * Collects measurement events as URL query fragments in an in-memory queue and sends them one at a
 * time through WorkManager. A single shared instance is created from a Context. activate then
 * stores the configuration, restores any queue saved in AppPreferences and runs GetInfoWorker.
 * Only after that worker succeeds is the shared static query prefix built and sending allowed.
 * Each add or remove on the queue calls onSendData, which enqueues a SendDataWorker for the head
 * entry and drops that entry on success, so the queue drains itself. Activity pause and resume
 * callbacks stop and restart sending, save the queue and control the heartbeat timer.
 */
package net.dorrara.mediatagsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.dorrara.mediatagsdk.app.AppCommonConfig;
import net.dorrara.mediatagsdk.app.AppConfig;
import net.dorrara.mediatagsdk.app.AppPreferences;
import net.dorrara.mediatagsdk.models.ListBehaviorHandler;
import net.dorrara.mediatagsdk.net.InetModel;
import net.dorrara.mediatagsdk.net.MSMeterApiWrapper;
import net.dorrara.mediatagsdk.net.MSMeterModule;
import net.dorrara.mediatagsdk.repo.RepositoryImpl;
import net.dorrara.mediatagsdk.workers.GetInfoWorker;
import net.dorrara.mediatagsdk.workers.SendDataWorker;

public class Mediatag {
  private final static String TAG = "Mediatag";

  private static Mediatag instance = null;

  /**
   * Returns the existing singleton and throws IllegalArgumentException until instance(Context) has
   * created one.
   */
  public static Mediatag instance() {
    if (instance == null)
      throw new IllegalArgumentException("Can't create instance without context");
    return instance;
  }

  /**
   * Creates the singleton on the first call from the application context; later calls ignore the
   * argument and return the same object.
   */
  public static Mediatag instance(Context context) {
    if (instance == null)
      instance = new Mediatag(context.getApplicationContext());
    return instance;
  }

  /**
   * Cancels GetInfoWorker jobs, stops the heartbeat, saves the queue, releases the repository and
   * drops the context. An instance must exist, because each instance() call here throws otherwise.
   * After this, instance(Context) builds a fresh object.
   */
  public static void release() {
    if (instance().applicationContextReference.get() != null)
      WorkManager.getInstance(instance().applicationContextReference.get())
          .cancelAllWorkByTag("GetInfoWorker");
    instance().stopHeartBeat();
    instance().saveMediatags();
    RepositoryImpl.release();
    instance().applicationContextReference.clear();
    instance = null;
  }

  /**
   * Queue cap: once it is reached, onAddData drops the oldest unsent entry before appending.
   */
  final private int MAX_DB_RECORDS_COUNT = 1000;
  /**
   * Cap on entries written by saveMediatags; only the newest this many are saved.
   */
  final private int MAX_SAVE_RECORDS_COUNT = 1000;

  // ссылка на контекст приложения в слабой обертке
  final private WeakReference<Context> applicationContextReference;

  // хранение всех меток с необходимыми данными для отправки
  final private List<String> mediatags;

  // строка с неизменяемыми данными
  final private StringBuilder staticStringFullInfo = new StringBuilder();

  // флаг для приостановки отправок на сервер
  private boolean infosReady = false;

  // флаг для приостановки постановки в очередь отправки новых запросов до того как
  // предыдущий получит ответ
  private boolean sending = false;

  // флаг для дополнительной приостановки отправок на сервер
  private boolean paused = false;

  // флаг для запрета дополнительных включений
  private boolean activated = false;

  // таймер для постановки в очередь heart beat
  private CountDownTimer timer;

  /**
   * Registers activity lifecycle callbacks and builds the self-draining queue. The cast requires
   * the application context to be an Application.
   */
  public Mediatag(Context context) {
    applicationContextReference = new WeakReference<>(context.getApplicationContext());

    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {

      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {
        // Each resume clears the pause and queues a heartbeat entry, which may start a send. It
        // restarts the timer only once activate has run.
        paused = false;
        addHeartBeat();

        if (activated)
          startHeartBeat();
      }

      @Override
      public void onActivityPaused(Activity activity) {
        paused = true;
        // saveMediatags clears infosReady, so the value is captured and restored here; a later
        // resume can then send again without running activate again.
        final boolean ready = infosReady;
        saveMediatags();
        infosReady = ready;
        stopHeartBeat();
      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    };
    ((Application) applicationContextReference.get()).registerActivityLifecycleCallbacks(callbacks);

    // Synchronized so onAddData and the main-thread work observer can share the list. Every add or
    // remove on the underlying list calls onSendData, which keeps the queue draining after each
    // successful send.
    mediatags = Collections.synchronizedList(getCustomList(new ListBehaviorHandler() {

      @Override
      public void afterAdded() {
        onSendData();
      }

      @Override
      public void afterDeleted() {
        onSendData();
      }
    }));
  }

  /**
   * Returns a LinkedList that calls the handler after add(E), add(int, E), remove(int) and
   * remove(Object). Only these four methods are overridden.
   */
  private <E> LinkedList<E> getCustomList(ListBehaviorHandler listBehaviorHandler) {
    return new LinkedList<E>() {
      @Override
      public boolean add(E e) {
        final boolean result = super.add(e);
        listBehaviorHandler.afterAdded();
        return result;
      }

      @Override
      public E remove(int i) {
        final E result = super.remove(i);
        listBehaviorHandler.afterDeleted();
        return result;
      }

      @Override
      public void add(int i, E e) {
        super.add(i, e);
        listBehaviorHandler.afterAdded();
      }

      @Override
      public boolean remove(Object o) {
        final boolean result = super.remove(o);
        listBehaviorHandler.afterDeleted();
        return result;
      }
    };
  }

  /**
   * Rebuilds the shared prefix, e.g. cid=A&tms=B&dvn=...&typ=2&sid=...&os=...&appn=...; uidc is
   * left out when it is 0, and uid and hid when they are null. Returns false when the context has
   * been collected: get() then yields null, the NullPointerException is caught, and the prefix
   * ends after typ=2.
   */
  private boolean concatStaticData(AppCommonConfig appCommonConfig) {
    boolean result = true;
    synchronized (staticStringFullInfo) {
      // Cleared first so that a rebuild after setUid or setHid replaces the prefix rather than
      // appending to it.
      staticStringFullInfo.setLength(0);
      staticStringFullInfo
          .append("cid=").append(appCommonConfig.getCid()).append("&tms=").append(appCommonConfig.getTms())
          .append((appCommonConfig.getUidc() != 0 ? ("&uidc=" + appCommonConfig.getUidc()) : ""))
          .append(appCommonConfig.getUid() != null ? ("&uid=" + appCommonConfig.getUid()) : "")
          .append(appCommonConfig.getHid() != null ? ("&hid=" + appCommonConfig.getHid()) : "")
          .append("&dvn=").append(appCommonConfig.deviceBrand())
          .append("&dvm=").append(appCommonConfig.deviceModel())
          .append("&appv=").append("event1.0.10")
          .append("&dvi=").append(appCommonConfig.getDvi())
          .append("&typ=2");
      try {
        String appName = applicationContextReference.get().getPackageName();
        staticStringFullInfo
            .append("&sid=").append(AppPreferences.getUUID(applicationContextReference.get()))
            .append("&os=").append(appCommonConfig.deviceOS(applicationContextReference.get()));
        // The package name is URL-encoded; if UTF-8 were unsupported, it is appended as is.
        try {
          staticStringFullInfo
              .append("&appn=").append(URLEncoder.encode(appName, StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
          staticStringFullInfo
              .append("&appn=").append(appName);
        }
      } catch (NullPointerException e) {
        result = false;
      }
    }

    return result;
  }

  /**
   * Copies the configuration values into the shared AppCommonConfig, which concatStaticData and
   * onSendData read.
   */
  private void setConfiguration(AppCommonConfig appCommonConfig, MediatagConfiguration mediatagConfiguration){
    appCommonConfig.setCid(mediatagConfiguration.getCid());
    appCommonConfig.setTms(mediatagConfiguration.getTms());
    appCommonConfig.setUid(mediatagConfiguration.getUid());
    appCommonConfig.setUidc(mediatagConfiguration.getUidc());
    appCommonConfig.setHid(mediatagConfiguration.getHid());
    appCommonConfig.setRootUrl(mediatagConfiguration.getRootUrl());
    appCommonConfig.setHeartbeatInterval(mediatagConfiguration.getHeartbeatInterval());
  }

  /**
   * Ignored before activation; otherwise it updates the config and rebuilds the prefix so later
   * sends carry the new hid.
   */
  public void setHid(String HID) {
    if (!activated) return;
    AppCommonConfig appCommonConfig = AppCommonConfig.instance();
    appCommonConfig.setHid(HID);
    concatStaticData(appCommonConfig);
  }

  /**
   * Works like setHid for uid; passing null removes uid from the prefix.
   */
  public void setUid(String UID) {
    if (!activated) return;

    AppCommonConfig appCommonConfig = AppCommonConfig.instance();
    appCommonConfig.setUid(UID);
    concatStaticData(appCommonConfig);
  }

  /**
   * Looks up one value by its query key. An unknown key, a null name or a call before activate
   * gives the string "null" rather than null. uidc comes back as text, so 0 gives "0".
   */
  public String getAttributeValue(String attributeName) {
    AppConfig config = AppCommonConfig.instance();
    String result = null;
    if (attributeName != null && activated) {

      switch (attributeName) {
        case "cid":
          result = config.getCid();
          break;
        case "tms":
          result = config.getTms();
          break;
        case "uid":
          result = config.getUid();
          break;
        case "uidc":
          result = String.valueOf(config.getUidc());
          break;
        case "hid":
          result = config.getHid();
          break;
        case "dvn":
          result = config.deviceBrand();
          break;
        case "dvm":
          result = config.deviceModel();
          break;
        case "appv":
          result = "event1.0.10";
          break;
        case "os":
          result = config.deviceOS(applicationContextReference.get());
          break;
        case "appn":
          result = applicationContextReference.get().getPackageName();
          break;
        case "sid":
          result = AppPreferences.getUUID(applicationContextReference.get());
          break;
      }
    }

    return result != null ? result : "null";
  }

  /**
   * Sends the queue head only when static data is ready, the queue is not empty, no send is in
   * flight, the network is connected and the app is not paused. The observer clears sending and,
   * on SUCCEEDED, removes the head; that removal calls this method again for the next entry. A
   * failed or cancelled job leaves the head in place until the next add or remove retries it.
   */
  @SuppressLint("RestrictedApi")
  private void onSendData() {
    if (applicationContextReference.get() == null) return;
    final InetModel inetModel = getNetworkState(applicationContextReference.get());

    if (!infosReady || mediatags.size() <= 0 || sending || !inetModel.state || paused) return;

    // Set before enqueueing so that entries added in the meantime do not start a second send.
    sending = true;
    Data data = new Data.Builder()
        .putString("url", AppCommonConfig.instance().getRootUrl())
        .putString("staticStringFullInfo", staticStringFullInfo.toString())
        .putString("mediatag", mediatags.get(0))
        .build();
    OneTimeWorkRequest refreshTokenWorkRequest =
        new OneTimeWorkRequest.Builder(SendDataWorker.class)
            .setInputData(data)
            .addTag("onSendData")
            .build();
    try {
      WorkManager workManager = WorkManager.getInstance(applicationContextReference.get());
      workManager.enqueue(refreshTokenWorkRequest);

      final LiveData<WorkInfo> workInfoLiveData = workManager.getWorkInfoByIdLiveData(refreshTokenWorkRequest.getId());

      // observeForever must be called on the main thread, hence the post; the observer removes
      // itself once the work finishes.
      new android.os.Handler(Looper.getMainLooper()).post(() -> workInfoLiveData.observeForever(new Observer<WorkInfo>() {
        @Override
        public void onChanged(WorkInfo workInfo) {
          if (workInfo == null || !workInfo.getState().isFinished())
            return;
          workInfoLiveData.removeObserver(this);

          sending = false;
          if (workInfo.getState() == WorkInfo.State.SUCCEEDED)
            mediatags.remove(0);
        }
      }));
    } catch (Exception e) {
      // не удалось поставить отправку в планировщик
    }
  }

  /**
   * Queues a heartbeat entry, &view=2&type=0, because HEARTBEAT has ordinal 2 and UNDEFINED has
   * ordinal 0.
   */
  private void addHeartBeat() {
    onAddData("&view=" + MediatagEvent.ViewTypes.HEARTBEAT.ordinal() +
        "&type=" + MediatagEvent.ContactTypes.UNDEFINED.ordinal());
  }

  /**
   * When the queue holds 1000 entries, the oldest is dropped first. That is index 1 while a send
   * is in flight, because index 0 is the entry being sent. Holding the list lock keeps the size
   * check, the drop and the add together.
   */
  private void onAddData(String data) {
    synchronized (mediatags) {
      // если не отправлены все метки дополнительно затираем старые тоже
      if (mediatags.size() >= MAX_DB_RECORDS_COUNT) mediatags.remove(sending ? 1 : 0);

      // прибавляем время добавления метки в секундах
      long addTime = System.currentTimeMillis() / 1000L;
      // Integer division truncates, so 5999 ms gives &tsu=5.
      data += "&tsu=" + addTime;

      // This add also triggers onSendData through the list handler.
      mediatags.add(data);
    }
  }

  private void resume() {
    startHeartBeat();
  }

  /**
   * Builds the timer on first use from the interval in seconds: 30 gives 30000 ms, with unused
   * ticks every 15000 ms. Each finish queues a heartbeat and restarts the same timer, so it
   * repeats until stopHeartBeat. Cancel followed by start resets the countdown if the timer was
   * already running.
   */
  private void startHeartBeat() {
    if (timer == null) {
      int interval = AppCommonConfig.instance().getHeartbeatInterval() * 1000;
      timer = new CountDownTimer(interval, interval / 2) {
        @Override
        public void onTick(long l) { }

        @Override
        public void onFinish() {
          addHeartBeat();
          timer.start();
        }
      };
    }
    timer.cancel();
    timer.start();
  }

  private void pause() {
    stopHeartBeat();
  }

  /**
   * Nulls the timer so the next start rebuilds it with the current interval.
   */
  private void stopHeartBeat() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Saves the queue and cancels pending sends; a heartbeat is queued first so that it is included
   * in what is saved.
   */
  private void saveMediatags() {
    // Blocks sending while the queue is saved; a pause sets infosReady back afterwards.
    infosReady = false;

    if (applicationContextReference.get() == null) return;

    addHeartBeat();
    // Cancelling the send job makes its observer see a finished state that is not SUCCEEDED, which
    // clears sending and keeps the head entry.
    WorkManager.getInstance(applicationContextReference.get()).cancelAllWorkByTag("onSendData");
    // Keeps the newest 1000 entries: with 1200 queued, indices 200 to 1199 are saved, and with
    // fewer, all of them are.
    AppPreferences.saveArrayList(applicationContextReference.get(), mediatags.subList(Math.max(mediatags.size() - MAX_SAVE_RECORDS_COUNT, 0), mediatags.size()));
  }

  /**
   * Reports connected only when a context exists and the active network is connected; onSendData
   * uses the result as its network gate.
   */
  private InetModel getNetworkState(Context applicationContext) {
    InetModel inetModel = new InetModel();
    inetModel.state = false;

    if (applicationContext == null) return inetModel;

    ConnectivityManager cm =
        (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    inetModel.state = activeNetwork != null && activeNetwork.isConnected();
    return inetModel;
  }

  // публичные методы
  public void activate(MediatagConfiguration mediatagConfiguration) {
    // Activation runs once and needs cid, tms and a live context; if any is missing, the call
    // silently does nothing.
    if (mediatagConfiguration == null || mediatagConfiguration.getCid() == null || mediatagConfiguration.getTms() == null ||
            applicationContextReference.get() == null || activated) return;

    AppCommonConfig appCommonConfig = AppCommonConfig.instance();
    setConfiguration(appCommonConfig, mediatagConfiguration);
    // Set before the worker finishes, so setUid, setHid and the resume callback take effect from
    // here, while sending still waits for infosReady.
    activated = true;

    ArrayList<String> listSaveMediatags = AppPreferences.getArrayList(applicationContextReference.get());
    if (listSaveMediatags != null && listSaveMediatags.size() > 0) mediatags.addAll(listSaveMediatags);

    // The session UUID is generated once and reused from AppPreferences afterwards; it is sent as
    // sid.
    if (AppPreferences.getUUID(applicationContextReference.get()) == null)
      AppPreferences.setUUID(applicationContextReference.get(), UUID.randomUUID().toString());

    RepositoryImpl.instance(new MSMeterApiWrapper(
        MSMeterModule.provideMSMeterApiClient()
    ));

    // запрашиваем информацию через GetInfoWorker
    OneTimeWorkRequest getInfoWorkRequest =
        new OneTimeWorkRequest.Builder(GetInfoWorker.class)
            .addTag("GetInfoWorker")
            .build();
    // The outcome of GetInfoWorker gates all sending: until it succeeds, infosReady stays false
    // and entries only accumulate.
    WorkManager.getInstance(applicationContextReference.get()).enqueue(getInfoWorkRequest);

    final LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance(applicationContextReference.get())
        .getWorkInfoByIdLiveData(getInfoWorkRequest.getId());

    // On success, builds the static prefix, queues an initial &type=0 entry whose add starts
    // sending, and starts the heartbeat. If the context is gone, concatStaticData returns false
    // and sending stays off.
    new Handler(Looper.getMainLooper()).post(() -> workInfoLiveData.observeForever(workInfo -> {
      if (workInfo == null || !workInfo.getState().isFinished())
        return;
      if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
        infosReady = concatStaticData(AppCommonConfig.instance());
        onAddData(
                "&type=" + MediatagEvent.ContactTypes.UNDEFINED.ordinal()
        );
        startHeartBeat();
      }

    }));
  }

  /**
   * Queues the event's query fragment and returns false without queueing when the event or its
   * type is null. Events added before activation wait until the GetInfoWorker run in activate
   * succeeds.
   */
  public boolean addEvent(MediatagEvent mediatagEvent) {
    if (mediatagEvent == null || mediatagEvent.type == null) {
      return false;
    }

    onAddData(mediatagEvent.getStringValue());
    return true;
  }
}
