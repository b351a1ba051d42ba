package com.obbero.rex.http;

/**
 * Typed server envelope {"code":0,"msg":"","data":...}; the converter fills the public fields and
 * HttpMethods hands only data on to the subscriber.
 */
public class HttpResult<T> {
    /**
     * Primitive, so a missing code reads as 0.
     */
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
