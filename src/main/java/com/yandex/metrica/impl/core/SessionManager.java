/*
 * Decides for each event whether to continue, finish or start a foreground or background session,
 * and reports session start and end events through the listener. On first use, the state is
 * restored from whichever stored session is still valid at the event's timestamp, checking
 * foreground before background. After that, state and currentSession live in memory and are
 * changed under the instance lock of the synchronized methods. onEvent always ends with a
 * foreground session, getActiveSession reuses a valid session or else starts a background one, and
 * onSessionEnd finishes the current session and resets the state to EMPTY.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

public class SessionManager {

    public enum SessionState {
        EMPTY, // No active sessions
        BACKGROUND, // Background active
        FOREGROUND // Foreground active
    }

    /**
     * Null means not yet restored from storage; updateSessionState fills it on first use, and no
     * shown path sets it back to null.
     */
    @Nullable2
    private SessionState state = null;
    /**
     * Null while the state is EMPTY or not yet restored.
     */
    @Nullable2
    private Session2 currentSession;

    @NonNull3
    private final ConfigHolder reporter;
    @NonNull3
    private final SessionProvider<SessionStartParams> foregroundProvider;
    @NonNull3
    private final SessionProvider<SessionStartParams> backgroundProvider;
    @NonNull3
    private final ContextHelper sessionStorage;
    @NonNull3
    private final TimeProvider timeProvider;
    @NonNull3
    private final SessionListener sessionListener;

    public SessionManager(@NonNull3 ConfigHolder reporter,
                          @NonNull3 TimeProvider timeProvider,
                          @NonNull3 SessionListener sessionListener) {
        this(
            reporter,
                timeProvider,
                sessionListener,
                new ForegroundSessionProvider(reporter, timeProvider),
                new BackgroundSessionProvider(reporter, timeProvider),
                new ContextHelper(reporter.getContext())
        );
    }

    @VisibleForTesting
    public SessionManager(@NonNull3 ConfigHolder reporter,
                          @NonNull3 TimeProvider timeProvider,
                          @NonNull3 SessionListener sessionListener,
                          @NonNull3 SessionProvider<SessionStartParams> foregroundProvider,
                          @NonNull3 SessionProvider<SessionStartParams> backgroundProvider,
                          @NonNull3 ContextHelper sessionStorage) {
        this.reporter = reporter;
        this.sessionListener = sessionListener;
        this.foregroundProvider = foregroundProvider;
        this.backgroundProvider = backgroundProvider;
        this.timeProvider = timeProvider;
        this.sessionStorage = sessionStorage;
    }

    /**
     * Returns 10000000000L when no session is current, otherwise the current session id minus one;
     * for example, id 42 gives 41.
     */
    public synchronized long getSessionTimeout() {
        return currentSession == null ? 10000000000L : currentSession.getId() - 1;
    }

    /**
     * A background session is finished, which emits its end event if one is pending, and is
     * replaced by a new foreground session. A still-valid foreground session is extended to the
     * event timestamp. An expired foreground session has already been finished by
     * checkAndFinishSession and is replaced. EMPTY starts a new foreground session.
     */
    public synchronized void onEvent(@NonNull3 ReportEvent reportHolder) {
        updateSessionState(reportHolder);

        switch (state) {
            case BACKGROUND:
                finishSession(currentSession, reportHolder);
                currentSession = startForegroundSession(reportHolder);
                break;
            case FOREGROUND:
                if (checkAndFinishSession(currentSession, reportHolder)) {
                    currentSession.update(reportHolder.getTimestamp());
                } else {
                    currentSession = startForegroundSession(reportHolder);
                }
                break;
            case EMPTY:
                currentSession = startForegroundSession(reportHolder);
                break;
            default:
                break;
        }
    }

    /**
     * May start a background session through getActiveSession; the session time is computed at the
     * event timestamp instead of read from the stored value.
     */
    @NonNull3
    public ReportInfo getReportInfo(@NonNull3 ReportEvent reportHolder) {
        final Session2 session = getActiveSession(reportHolder);
        return toReportInfoAt(session, reportHolder.getTimestamp());
    }

    /**
     * Unlike getReportInfo, this never starts a session. When none is found, it falls back to
     * background info, passing the event's elapsed realtime into the session history.
     */
    @NonNull3
    public ReportInfo getReportInfoForEvent(@NonNull3 ReportEvent reportHolder) {
        final Session2 session = findActiveSession(reportHolder);
        if (session != null) {
            return new ReportInfo()
                    .setSessionId(session.getId())
                    .setReportNumber(session.getReportNumber())
                    .setSessionTime(session.getLastSessionTime())
                    .setSessionType(session.getType());
        }
        return createBackgroundInfo(reportHolder.getElapsedRealtime());
    }

    /**
     * Relies on updateSessionState having set a non-null state. Every branch leaves currentSession
     * set, so the result is never null.
     */
    @NonNull3
    public synchronized Session2 getActiveSession(@NonNull3 ReportEvent reportHolder) {
        updateSessionState(reportHolder);

        // A session restored or kept earlier may have expired by this event's time;
        // checkAndFinishSession finishes it and the state drops to EMPTY.
        if (state != SessionState.EMPTY && checkAndFinishSession(currentSession, reportHolder) == false) {
            state = SessionState.EMPTY;
            currentSession = null;
        }

        switch (state) {
            case BACKGROUND:
                currentSession.update(reportHolder.getTimestamp());
                break;
            case FOREGROUND:
                break;
            default:
                currentSession = startBackgroundSession(reportHolder);
        }
        return currentSession;
    }

    /**
     * getActiveSession may start a background session just so it can be ended here. Clearing the
     * pending flag first keeps finishSession from taking its end-event branch for this session, so
     * the session is only stopped.
     */
    public synchronized void onSessionEnd(@NonNull3 ReportEvent reportHolder) {
        Session2 session = getActiveSession(reportHolder);
        session.setReportPending(false);
        if (state != SessionState.EMPTY) {
            finishSession(currentSession, reportHolder);
        }
        state = SessionState.EMPTY;
    }

    /**
     * Uses the current time in seconds as the session id, with report number 0 and session time 0;
     * for example, at 5000 seconds the id is 5000. The pair is recorded in the session history.
     */
    @NonNull3
    public ReportInfo createBackgroundInfo(long sessionId) {
        long serverTimeStamp = timeProvider.currentTimeSeconds();
        reporter.getSessionHistory().add(serverTimeStamp, SessionType.BACKGROUND, sessionId);
        return new ReportInfo()
                .setSessionId(serverTimeStamp)
                .setSessionType(SessionType.BACKGROUND)
                .setReportNumber(0)
                .setSessionTime(0);
    }

    /**
     * Sets the state to FOREGROUND, notifies the session observer and reports a start event timed
     * at the event timestamp; the caller must store the returned session in currentSession.
     */
    @NonNull3
    private Session2 startForegroundSession(@NonNull3 ReportEvent eventHolder) {
        long sessionStartTimestamp = eventHolder.getTimestamp();
        Session2 session = foregroundProvider.create(
                new SessionStartParams(
                        sessionStartTimestamp,
                        eventHolder.getElapsedRealtime()
                )
        );
        state = SessionState.FOREGROUND;
        reporter.getSessionObserver().onSessionStart();
        sessionListener.report(
                ReportEvent.createSessionStartEvent(eventHolder, sessionStorage),
                toReportInfoAt(session, sessionStartTimestamp)
        );
        return session;
    }

    /**
     * A start event is reported only when background session reports are enabled. Otherwise only a
     * first-activation event triggers reports: the triggering event first, then the start event.
     */
    @NonNull3
    private Session2 startBackgroundSession(@NonNull3 ReportEvent eventHolder) {
        state = SessionState.BACKGROUND;
        long sessionStartTimestamp = eventHolder.getTimestamp();
        Session2 session = backgroundProvider.create(
                new SessionStartParams(
                        sessionStartTimestamp,
                        eventHolder.getElapsedRealtime()
                )
        );
        if (reporter.getSettings().isBackgroundSessionReportEnabled()) {
            sessionListener.report(
                    ReportEvent.createSessionStartEvent(eventHolder, sessionStorage),
                    toReportInfoAt(session, eventHolder.getTimestamp())
            );
        } else if (eventHolder.getType() == EventType.EVENT_TYPE_FIRST_ACTIVATION.getTypeId()) {
            sessionListener.report(
                    eventHolder,
                    toReportInfoAt(session, sessionStartTimestamp)
            );
            sessionListener.report(
                    ReportEvent.createSessionStartEvent(eventHolder, sessionStorage),
                    toReportInfoAt(session, sessionStartTimestamp)
            );
        }
        return session;
    }

    /**
     * Read-only lookup: before restoration it checks the stored sessions without finishing expired
     * ones; afterwards it returns currentSession, which may be null.
     */
    @Nullable2
    private Session2 findActiveSession(@NonNull3 ReportEvent reportHolder) {
        Session2 session;
        if (state == null)  {
            session = foregroundProvider.get();
            if (isSessionActive(session, reportHolder)) {
                return session;
            }
            session = backgroundProvider.get();
            if (isSessionActive(session, reportHolder)) {
                return session;
            }
            return null;
        }
        return currentSession;
    }

    private boolean isSessionActive(@Nullable2 Session2 session,
                                    @NonNull3 ReportEvent reportHolder) {
        return session != null && session.isValid(reportHolder.getTimestamp());
    }

    /**
     * Runs its lookup only while the state is null. Expired stored sessions met during the check
     * are finished, with an end event if one is pending.
     */
    private void updateSessionState(@NonNull3 ReportEvent reportHolder) {
        if (state == null) {
            Session2 session = foregroundProvider.get();
            if (checkAndFinishSession(session, reportHolder)) {
                state = SessionState.FOREGROUND;
                currentSession = session;
            } else {
                session = backgroundProvider.get();
                if (checkAndFinishSession(session, reportHolder)) {
                    state = SessionState.BACKGROUND;
                    currentSession = session;
                } else {
                    state = SessionState.EMPTY;
                    currentSession = null;
                }
            }
        }
    }

    /**
     * Returns true only for a valid session. A null session gives false; an expired one is
     * finished as a side effect before false is returned, so callers must not keep using it.
     */
    private boolean checkAndFinishSession(@Nullable2 Session2 session,
                                          @NonNull3 ReportEvent reportHolder) {
        if (session == null) {
            return false;
        }
        if (session.isValid(reportHolder.getTimestamp())) {
            return true;
        }
        finishSession(session, reportHolder);
        return false;
    }

    /**
     * The pending flag ensures an end event is reported at most once per session; the session is
     * stopped in every case.
     */
    private void finishSession(@NonNull3 Session2 session, @Nullable2 ReportEvent reportHolder) {
        if (session.isReportPending()) {
            sessionListener.report(
                    ReportEvent.createSessionEndEvent(reportHolder),
                    toReportInfo(session)
            );
            session.setReportPending(false);
        }
        session.stop();
    }

    /**
     * Uses the session time stored in the session, whereas toReportInfoAt computes it for a given
     * moment.
     */
    @NonNull3
    private ReportInfo toReportInfo(@NonNull3 Session2 session) {
        return new ReportInfo()
                .setSessionId(session.getId())
                .setSessionType(session.getType())
                .setReportNumber(session.getReportNumber())
                .setSessionTime(session.getSessionTime());
    }

    @NonNull3
    private ReportInfo toReportInfoAt(@NonNull3 Session2 session, long timeInSeconds) {
        return new ReportInfo()
                .setSessionId(session.getId())
                .setReportNumber(session.getReportNumber())
                .setSessionTime(session.getSessionTimeAt(timeInSeconds))
                .setSessionType(session.getType());
    }

    /**
     * Every call from this manager comes from inside a synchronized method, so the listener runs
     * while the manager's lock is held.
     */
    public interface SessionListener {
        void report(@NonNull3 ReportEvent reportHolder,
                    @NonNull3 ReportInfo reportInfo);
    }
}
