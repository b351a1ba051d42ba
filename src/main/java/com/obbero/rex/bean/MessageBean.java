package com.obbero.rex.bean;

import android.content.Context;

import com.obbero.rex.R;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.utils.ResourceUtil;

/**
 * One message of the user's inbox. messageType is one of Contacts.MESSAGE_*, ctime epoch
 * milliseconds as a string, status "1" while unread.
 */
public class MessageBean {
    private String mid;
    private int messageType;
    private String ctime;
    private String messageContent;
    /**
     * A string: test it against "1" with equals, not ==, and a missing field leaves it null.
     */
    private String status;

    /**
     * Title shown for a message type; an unknown type gets the plain "message" title.
     */
    public static String getMsgTitleByType(Context context, int type) {
        // The cases need Contacts.MESSAGE_* to be compile-time int constants; any other type falls
        // to default until a case is added for it.
        switch (type) {
            case Contacts.MESSAGE_SYSTEM:
                return ResourceUtil.getContent(context, R.string.message_system);
            case Contacts.MESSAGE_SECURITY:
                return ResourceUtil.getContent(context, R.string.message_security);
            case Contacts.MESSAGE_VERIFICATION:
                return ResourceUtil.getContent(context, R.string.message_verification);
            default:
                return ResourceUtil.getContent(context, R.string.message);
        }
    }

    public String getMid() {
        return mid;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getCtime() {
        return ctime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getStatus() {
        return status;
    }
}
