package com;

import android.view.View;
import de.greenrobot.event.EventBus;

/**
 * A tap that closes a page: posts a new event of the given class on the app's event bus, and the
 * page that waits for that event finishes itself.
 */
public final class ClosePageClickListener implements View.OnClickListener {
    private final Class<?> eventClass;

    public ClosePageClickListener(Class<?> eventClass) {
        this.eventClass = eventClass;
    }

    @Override
    public void onClick(View view) {
        try {
            EventBus.getDefault().post(eventClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + eventClass.getName(), e);
        }
    }
}
