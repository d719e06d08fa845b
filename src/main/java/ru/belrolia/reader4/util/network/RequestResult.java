package ru.belrolia.reader4.util.network;

/**
 * The outcome of one {@link NetworkWrapper} request: the HTTP status code and message, the body
 * of a successful response and its Last-Modified header. A request that was never sent leaves the
 * code at 0; one that failed on the way (no connection, timeout) sets it to -1.
 */
public class RequestResult {
    public int responseCode;
    public String message;
    public String result;
    public String lastModified;
}
