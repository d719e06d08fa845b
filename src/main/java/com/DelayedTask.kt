/*
 * Lets a subclass run work after a delay on the application's main handler while it is also
 * subscribed to the default EventBus. At most one EventTask is pending at a time: schedule
 * replaces it, while start and stop cancel it and register or unregister this object.
 */
package com

import de.greenrobot.event.EventBus
import ru.belrolia.widget.WidgetApp

/**
 * Класс, позволяющий организовывать задержанное выполнение.
 */
abstract class DelayedTask
{


    /**
     * Задача, которая будет запущена при выполнении.
     */
    private var pendingTask: EventTask? = null

    /**
     * Отменяет ранее запланированное выполнение и планирует новое через указанное время в миллисекундах.
     */
    fun schedule(delayedMs: Long)
    {
        // Удаляем предыдущий сигнал.
        if (pendingTask != null)
        {
            // removeCallbacks matches the exact Runnable instance, so the reference has to be kept
            // until it is cancelled.
            WidgetApp.instance!!.mainHandler.removeCallbacks(pendingTask!!)
            pendingTask = null
        }
        
        // Ставим новый сигнал.
        pendingTask = EventTask(this)
        WidgetApp.instance!!.mainHandler.postDelayed(pendingTask!!, delayedMs)
    }
    
    // Like schedule and start, this needs WidgetApp.instance (the running app) to be non-null.
    fun stop()
    {
        if (pendingTask != null)
        {
            WidgetApp.instance!!.mainHandler.removeCallbacks(pendingTask!!)
            pendingTask = null
        }
        
        //Выключим регистрацию.
        EventBus.getDefault().unregister(this)
        
    }

    /**
     * Отменяет запланированное выполнение и подписывает объект на шину событий.
     */
    fun start()
    {
        // start and stop need to alternate, because EventBus rejects a second register of the same
        // subscriber.
        if (pendingTask != null)
        {
            // Удаляем предыдущий сигнал.
            WidgetApp.instance!!.mainHandler.removeCallbacks(pendingTask!!)
            pendingTask = null
        }
        
        // Подписываемся на события.
        EventBus.getDefault().register(this)
        
    }
    
}
