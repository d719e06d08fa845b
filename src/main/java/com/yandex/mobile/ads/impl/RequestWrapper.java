/*
 * Wraps a NetworkResponse in BaseResponseWrapper without adding behavior.
 */
package com.yandex.mobile.ads.impl;

public class RequestWrapper extends BaseResponseWrapper {

    public RequestWrapper(NetworkResponse response) {
        super(response);
    }

}
