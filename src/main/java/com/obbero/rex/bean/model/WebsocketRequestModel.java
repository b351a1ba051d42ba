package com.obbero.rex.bean.model;

/**
 * A websocket command, sent as {"event":"sub"|"unsub"|"req","params":{"channel":...,
 * "cb_id":pair,"top":"60"}}; top (how many items a "req" returns) is left out when unset.
 */
public class WebsocketRequestModel {
    private String event;
    private Params params;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        private String channel;
        /**
         * The underscore name is the JSON key cb_id; renaming the field changes the key.
         */
        private String cb_id;
        /**
         * A string in the JSON, "60", not a number.
         */
        private String top;

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCb_id(String cb_id) {
            this.cb_id = cb_id;
        }

        public void setTop(String top) {
            this.top = top;
        }
    }
}
