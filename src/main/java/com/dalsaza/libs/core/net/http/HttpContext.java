/*
 * Holds the parsed response that HttpHelper passes to every callback; it is null when the request
 * or parsing failed.
 */
package com.dalsaza.libs.core.net.http;

/**
 * 一次请求的结果
 */
public class HttpContext {

    private Object responseObject;

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }
}
