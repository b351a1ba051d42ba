/*
 * Holds the custom permission string attached to the push library's user broadcasts.
 */
package com.obbero.rex;

/**
 * 应用权限类
 */
public final class Manifest {
    public static final class permission {
        /**
         * 极光推送用户自定义广播
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.obbero.rex.permission.JPUSH_MESSAGE";
    }
}
