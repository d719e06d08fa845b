/*
 * Click listener that opens a calendar insert screen filled in from the event given to setEvent;
 * until an event is set, clicks do nothing.
 */
package com;

import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;

import ru.belrolia.reader4.data.article.body.EventBodyItem;
import androidx.annotation.Nullable;

public class AddToCalendarListener implements View.OnClickListener {
    @Nullable
    private EventBodyItem event;

    @Override
    public void onClick(View view) {
        if (event == null) return;

        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(CalendarContract.Events.CONTENT_URI);

        long startAt = event.getStartAt();
        // startAt is multiplied by 1000 to get milliseconds, so 90 becomes 90000.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startAt * 1000L);


        // The event title fills both the title and the description fields.
        intent.putExtra(CalendarContract.Events.TITLE,
                        event.getTitle())
                .putExtra(CalendarContract.Events.DESCRIPTION,
                        event.getTitle());

        // The location is added only when it is present and has a non-empty title.
        if(event.getLocation() != null && !TextUtils.isEmpty(event.getLocation().getTitle())) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION,
                    event.getLocation().getTitle());
        }

        intent.putExtra(CalendarContract.Events.AVAILABILITY,
                        0);

        // Failures to start the activity, such as no app handling the intent, are logged rather
        // than thrown out of the click.
        try {
            view.getContext().startActivity(intent);

        }

        catch(Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setEvent(@Nullable EventBodyItem event) {
        this.event = event;
    }
}
