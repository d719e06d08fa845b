/*
 * Mutable holder for a tracking URL, a timestamp and a count, with equality over all three fields.
 */
package com.yandex.mobile.ads.impl;

public class TrackingEvent {
    private long timestamp;
    private String url;
    private int count;

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        // Requires the exact class. A null url equals only another null url.
        if (obj == null || TrackingEvent.class != obj.getClass()) {
            return false;
        }
        TrackingEvent trackingEvent = (TrackingEvent) obj;
        if (this.timestamp != trackingEvent.timestamp || this.count != trackingEvent.count) {
            return false;
        }
        String url = this.url;
        if (url != null) {
            return url.equals(trackingEvent.url);
        }
        if (trackingEvent.url != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        long timestamp = this.timestamp;
        // Folds the timestamp's high and low halves, then url and count, with multiplier 31. For
        // example, timestamp 1, a null url and count 2 give 963. Changing fields after inserting
        // the object into a hash collection breaks lookups.
        int hash = (((int) (timestamp ^ (timestamp >>> 32))) * 31) + (url != null ? url.hashCode() : 0);
        return (hash * 31) + count;
    }

    public void setUrl(String value) {
        url = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCount(int value) {
        count = value;
    }
}
