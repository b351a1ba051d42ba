/*
 * Envelope for a first parse: data as Object takes any JSON value, so the converter can test code
 * and null data before parsing the real type.
 */
package com.obbero.rex.http;

public class BaseBean {
    public int code;
    public Object data;
    public String msg;
}
