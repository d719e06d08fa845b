/*
 * Mutable holder of one report's state: last sync and event times, a battery plug state kept as
 * the request type, the report type, a session id, and pending event and attribute JSON arrays. It
 * is made only of plain getters and setters, with no validation and no synchronization.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

import org.json.JSONArray;

public class ReportState2 {

    /**
     * Both times default to 0 until set, and this class fixes no unit for them.
     */
    private long lastSyncTime;
    private long lastEventTime;
    /**
     * Holds a battery PlugState despite being named requestType; it stays null until
     * setRequestType is called.
     */
    @Nullable2
    private BatteryMonitor.BatteryState.PlugState requestType;
    @Nullable2
    private ConfigRule.ReportType reportType;

    @Nullable2
    private Long sessionId;
    /**
     * The JSON arrays are stored and returned by reference, so a caller's edits through a getter
     * change this state.
     */
    @Nullable2
    private JSONArray pendingEvents;
    @Nullable2
    private JSONArray pendingAttributes;

    public ReportState2() {
    }

    public void setSessionId(@Nullable2 Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public long getLastEventTime() {
        return lastEventTime;
    }

    @Nullable2
    public ConfigRule.ReportType getReportType() {
        return reportType;
    }

    @Nullable2
    public Long getSessionId() {
        return sessionId;
    }

    @Nullable2
    public JSONArray getPendingEvents() {
        return pendingEvents;
    }

    @Nullable2
    public JSONArray getPendingAttributes() {
        return pendingAttributes;
    }

    public void setPendingEvents(@Nullable2 JSONArray pendingEvents) {
        this.pendingEvents = pendingEvents;
    }

    public void setPendingAttributes(@Nullable2 JSONArray pendingAttributes) {
        this.pendingAttributes = pendingAttributes;
    }

    @Nullable2
    public BatteryMonitor.BatteryState.PlugState getRequestType() {
        return requestType;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * The setters of requestType and reportType are marked non-null, so after a set the getters
     * are not expected to return null again, though nothing here checks it.
     */
    public void setRequestType(@NonNull3 BatteryMonitor.BatteryState.PlugState requestType) {
        this.requestType = requestType;
    }

    public void setReportType(@NonNull3 ConfigRule.ReportType type) {
        this.reportType = type;
    }
}
