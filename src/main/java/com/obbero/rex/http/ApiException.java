/*
 * Unchecked exception carrying a server status code and message; the response converter throws it
 * for any non-zero code, and BaseSubscriber reads both values to choose its reaction.
 */
package com.obbero.rex.http;

public class ApiException extends RuntimeException {

    private int status;
    private String detailMessage;


    public ApiException(int status, String detailMessage) {
        // Passing the message to super makes getMessage return it as well.
        super(detailMessage);
        this.status = status;
        this.detailMessage = detailMessage;
    }

    public int getErrCode() {
        return status;
    }

    public String getErrMessage() {
        return detailMessage;
    }
}
