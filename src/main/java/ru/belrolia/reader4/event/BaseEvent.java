/*
 * Common base for events delivered through the default greenrobot EventBus, either at once or
 * later via the handler returned by ReaderApp's getMainHandler(). Each instance remembers its own
 * pending delayed runner, so post, postSticky and a new postDelayed cancel it first.
 * postDelayedOnce instead uses one static runner shared by every event of every subclass.
 */
package ru.belrolia.reader4.event;

import com.EventRunner;
import de.greenrobot.event.EventBus;

import ru.belrolia.reader4.ReaderApp;

/**
 * Базовый класс для событий.
 */
public abstract class BaseEvent {

    private EventRunner runner;
    /**
     * Shared across all subclasses: a later postDelayedOnce from any event cancels the earlier
     * one, so A with 500 ms then B with 200 ms delivers only B.
     */
    private static EventRunner s_runner;

    /**
     * Посылает событие.
     */
    public void post() {
        if (runner != null) {
            ReaderApp.getInstance2().getMainHandler().removeCallbacks(runner);
            runner = null;
        }
        EventBus.getDefault().post(this);
    }

    /**
     * Посылает событие.
     *
     * @param delayMillis задержка в мсек
     */
    public void postDelayed(long delayMillis) {
        if (runner != null) {
            ReaderApp.getInstance2().getMainHandler().removeCallbacks(runner);
            runner = null;
        }
        runner = new EventRunner(this);
        ReaderApp.getInstance2().getMainHandler().postDelayed(runner, delayMillis);
    }

    /**
     * Посылает событие.
     *
     * @param delayMillis задержка в мсек
     */
    public void postDelayedOnce(long delayMillis) {
        if (s_runner != null) {
            ReaderApp.getInstance2().getMainHandler().removeCallbacks(s_runner);
            s_runner = null;
        }
        s_runner = new EventRunner(this);
        ReaderApp.getInstance2().getMainHandler().postDelayed(s_runner, delayMillis);
    }

    /**
     * Посылает событие.
     */
    public void postSticky() {
        if (runner != null) {
            ReaderApp.getInstance2().getMainHandler().removeCallbacks(runner);
            runner = null;
        }
        EventBus.getDefault().postSticky(this);
    }
}
