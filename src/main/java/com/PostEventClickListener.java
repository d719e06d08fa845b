/*
 * Click listener that creates a new event of the given class on each click and posts it, so one
 * listener can stand for any event type.
 */
package com;

import android.view.View;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Создаёт и отправляет событие заданного класса при нажатии.
 * @param <T> Тип события
 */
public class PostEventClickListener<T extends BaseEvent> implements View.OnClickListener {
    private final Class<T> eventClass;

    public PostEventClickListener(Class<T> eventClass) {
        this.eventClass = eventClass;
    }

    @Override
    public void onClick(View v) {
        T event = null;
        try {
            // Needs an accessible no-argument constructor. If that fails, the stack trace is
            // printed, event stays null and the click does nothing.
            event = eventClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (event != null) {
            event.post();
        }
    }
}
