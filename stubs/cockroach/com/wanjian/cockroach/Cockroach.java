// Stands in for com.wanjian.cockroach.Cockroach (1.x API, not served by the registry): keeps the app alive
// past an uncaught exception and hands it to an ExceptionHandler instead.
// - Other threads: the default uncaught-exception handler passes the exception on; the thread ends, the
//   process stays.
// - Main thread: a posted task re-enters Looper.loop() inside a try/catch, so a throw out of any later
//   message lands in the catch and the loop is entered again.
// Under Robolectric (Build.FINGERPRINT "robolectric") the test drives the main looper itself and a nested
// Looper.loop() would block the test thread for good, so only the first part is installed there; an
// exception on the main thread then reaches the test as it should.
package com.wanjian.cockroach;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    public static void install(final ExceptionHandler handler) {
        // A second install adds another handler and loop here; Cockroach 1.x ignores repeat
        // installs.
        Thread.setDefaultUncaughtExceptionHandler(handler::handlerException);
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    handler.handlerException(Looper.getMainLooper().getThread(), e);
                }
            }
        });
    }

    private Cockroach() {
    }
}
