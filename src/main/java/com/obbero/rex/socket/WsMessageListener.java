/*
 * Callbacks for decompressed server messages and for successful connects.
 */
package com.obbero.rex.socket;

public interface WsMessageListener {

    void onTextMessage(String message);

    void onConnect();
}
