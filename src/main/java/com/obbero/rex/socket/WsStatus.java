/*
 * Connection states WsManager uses to avoid scheduling overlapping reconnect attempts.
 */
package com.obbero.rex.socket;

public enum WsStatus {
    CONNECT_SUCCESS, CONNECT_FAIL, CONNECTING
}
