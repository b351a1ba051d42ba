package com.obbero.rex.bean;

/**
 * Whether deposits or withdrawals of a kind are open right now; message is the text to show when
 * they are closed.
 */
public class AssetsStatesBean {
    /**
     * Gson fills these fields by name; a renamed field stays at its default.
     */
    private boolean open;
    private String message;

    public boolean isOpen() {
        return open;
    }

    public String getMessage() {
        return message;
    }
}
