// Stands in for com.xuelianx.fingerlib.FingerprintIdentify (not served by the registry): asks the device's
// FingerprintManager (API 23+; none before) whether it has a sensor and an enrolled fingerprint. A failing
// query (e.g. a SecurityException) reads as "no" and goes to the ExceptionListener.
package com.xuelianx.fingerlib;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintIdentify {

    public interface ExceptionListener {
        void onCatchException(Throwable exception);
    }

    private final Context context;
    private final ExceptionListener exceptionListener;

    public FingerprintIdentify(Context context, ExceptionListener exceptionListener) {
        this.context = context;
        this.exceptionListener = exceptionListener;
    }

    public boolean isHardwareEnable() {
        try {
            FingerprintManager manager = manager(context);
            return manager != null && manager.isHardwareDetected();
        } catch (RuntimeException e) {
            exceptionListener.onCatchException(e);
            return false;
        }
    }

    public boolean isRegisteredFingerprint() {
        try {
            FingerprintManager manager = manager(context);
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            exceptionListener.onCatchException(e);
            return false;
        }
    }

    static FingerprintManager manager(Context context) {
        return Build.VERSION.SDK_INT >= 23
                ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }
}
