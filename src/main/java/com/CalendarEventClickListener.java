/*
 * Builds a calendar insert intent from the held event item when the view is clicked and launches
 * it. The system calendar app's new-event screen opens pre-filled. Nothing happens until an item
 * has been set.
 */
package com;

import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;

import ru.belrolia.reader4.data.article.body.EventBodyItem;

public class CalendarEventClickListener implements View.OnClickListener {

    public EventBodyItem eventItem;

    @Override
    public void onClick(View v) {
        if (eventItem == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI);
        // The start time is multiplied by 1000 because the calendar extra expects milliseconds, so
        // a start of 1700000000 becomes 1700000000000.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventItem.getStartAt() * 1000L);
        intent.putExtra(CalendarContract.Events.TITLE, eventItem.getTitle())
                .putExtra(CalendarContract.Events.DESCRIPTION, eventItem.getTitle());
        // A location is added only when one exists and its title is non-empty.
        if (eventItem.getLocation() != null && !TextUtils.isEmpty(eventItem.getLocation().getTitle())) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventItem.getLocation().getTitle());
        }
        intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        // Launch failures, such as having no app to handle the intent, are logged instead of
        // crashing.
        try {
            v.getContext().startActivity(intent);
        }catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setEventItem(EventBodyItem item) {
        this.eventItem = item;
    }
}
