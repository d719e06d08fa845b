/*
 * Reads stored event and session records, turns them into a ReportBatch message, and later removes
 * the records that batch covered. loadBatch pulls up to limit records from each storage as
 * id-to-string maps and runs every string through the matching converter. It also records the
 * largest id seen in each storage. deleteBatch takes that BatchIds back and asks each storage to
 * delete up to its recorded id, so it expects the result of an earlier loadBatch call.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReportsLoader {

    @NonNull3
    private final EventStorage eventStorage;
    @NonNull3
    private final SessionStorage sessionStorage;
    @NonNull3
    private final EventConverter eventConverter;
    @NonNull3
    private final SessionConverter sessionConverter;

    /**
     * Both storages come from the ReportsDatabaseHelper instance for this context. A single
     * ReportsContext is passed on and shared by the two converters that the next constructor
     * builds.
     */
    public ReportsLoader(@NonNull3 Context context) {
        this(
                ReportsDatabaseHelper.getInstance(context).getEventStorage(),
                ReportsDatabaseHelper.getInstance(context).getSessionStorage(),
                new ReportsContext(context),
                new EventMapper(),
                new SessionMapper()
        );
    }

    @VisibleForTesting
    public ReportsLoader(@NonNull3 EventStorage eventStorage, 
                         @NonNull3 SessionStorage sessionStorage, 
                         @NonNull3 ReportsContext reportsContext, 
                         @NonNull3 EventMapper eventMapper, 
                         @NonNull3 SessionMapper sessionMapper) {

        // Each converter pairs the shared ReportsContext with its own mapper.
        this(eventStorage,
             sessionStorage,
             new EventConverter(reportsContext, eventMapper),
             new SessionConverter(reportsContext, sessionMapper));
    }

    @VisibleForTesting
    public ReportsLoader(@NonNull3 EventStorage eventStorage, 
                         @NonNull3 SessionStorage sessionStorage, 
                         @NonNull3 EventConverter eventConverter, 
                         @NonNull3 SessionConverter sessionConverter) {
        this.eventStorage = eventStorage;
        this.sessionStorage = sessionStorage;
        this.eventConverter = eventConverter;
        this.sessionConverter = sessionConverter;
    }

    /**
     * limit applies to each storage separately, so one batch holds at most limit events and at
     * most limit sessions.
     */
    public BatchIds loadBatch(int limit) {
        Map<Long, String> eventTasks = eventStorage.getRecords(limit);
        Map<Long, String> sessionTasks = sessionStorage.getRecords(limit);
        ReportBatch batch = new ReportBatch();
        batch.events = buildEvents(eventTasks);
        batch.sessions = buildSessions(sessionTasks);
        // The maximum is taken over every loaded id, including records the converter turned into
        // null. -1 marks a storage that returned nothing. Example: event ids {3, 7, 5} give 7, and
        // no session records give -1.
        return new BatchIds(
                eventTasks.isEmpty() ? -1L : Collections.max(eventTasks.keySet()),
                sessionTasks.isEmpty() ? -1L : Collections.max(sessionTasks.keySet()),
                batch
        );
    }

    public void deleteBatch(BatchIds batchIds) {
        // A negative id means nothing was loaded from that storage, so no delete is issued. An id
        // of 0 still counts as loaded.
        if (batchIds.maxEventId >= 0) {
            eventStorage.deleteUpTo(batchIds.maxEventId);
        }
        if (batchIds.maxSessionId >= 0) {
            sessionStorage.deleteUpTo(batchIds.maxSessionId);
        }
    }

    /**
     * Output order follows the map's entry order. Records for which convert returns null are left
     * out, so the array can be shorter than the map.
     */
    private ReportBatch.Event[] buildEvents(Map<Long, String> eventsTasks) {
        List<ReportBatch.Event> events = new ArrayList<ReportBatch.Event>();
        ReportBatch.Event event;
        for (Map.Entry<Long, String> taskWithId : eventsTasks.entrySet()) {
            event = eventConverter.convert(taskWithId.getKey(), taskWithId.getValue());
            if (event != null) {
                events.add(event);
            }
        }
        return events.toArray(new ReportBatch.Event[events.size()]);
    }

    /**
     * Works like buildEvents, but goes through the session converter and builds Session elements.
     */
    private ReportBatch.Session[] buildSessions(Map<Long, String> eventsTasks) {
        List<ReportBatch.Session> sessions = new ArrayList<ReportBatch.Session>();
        ReportBatch.Session session;
        for (Map.Entry<Long, String> taskWithId : eventsTasks.entrySet()) {
            session = sessionConverter.convert(taskWithId.getKey(), taskWithId.getValue());
            if (session != null) {
                sessions.add(session);
            }
        }
        return sessions.toArray(new ReportBatch.Session[sessions.size()]);
    }
}
