package ru.belrolia.reader4.util.network;

/**
 * The request helpers of {@link ru.belrolia.reader4.relap.util.WebUtil} (the checked user agent,
 * the device's address, the WebView user agent) under the name that the network code imports.
 */
public class WebUtil extends ru.belrolia.reader4.relap.util.WebUtil {
}
