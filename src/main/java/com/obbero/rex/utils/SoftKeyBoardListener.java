package com.obbero.rex.utils;

import android.app.Activity;

/**
 * Soft keyboard shown/hidden callbacks as a single isKeyBoardShow(boolean). The detection is
 * listener.SoftKeyBoardListener's; the adapter is one of its listeners.
 */
public class SoftKeyBoardListener {

    public static void setListener(Activity activity, SoftKeyBoardChangeListenerAdapter listener) {
        // Same simple name as this class, hence the full name. The adapter then receives the
        // detector's height callbacks for this activity.
        com.obbero.rex.listener.SoftKeyBoardListener.setListener(activity, listener);
    }

    /**
     * Override isKeyBoardShow; the height callbacks forward to it.
     */
    public static class SoftKeyBoardChangeListenerAdapter implements com.obbero.rex.listener.SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

        @Override
        public void keyBoardShow(int height) {
            // The height is dropped; only shown or hidden reaches isKeyBoardShow.
            isKeyBoardShow(true);
        }

        @Override
        public void keyBoardHide(int height) {
            isKeyBoardShow(false);
        }

        /**
         * Empty by default, so a subclass overrides only what it needs.
         */
        public void isKeyBoardShow(boolean isShow) {
        }
    }
}
