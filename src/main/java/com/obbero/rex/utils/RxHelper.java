package com.obbero.rex.utils;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Rx helpers for views.
 */
public class RxHelper {

    /**
     * Seconds before a new code may be asked for.
     */
    private static final int CODE_SECONDS = 60;

    /**
     * Resend countdown on a "get code" view, started after a code was sent: the view is disabled
     * and shows the seconds left ("60s" ... "1s"), then gets its text back and is enabled again.
     */
    public static void getCode(TextView textView) {
        // Kept so the original label comes back when the countdown ends.
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        textView.setText(CODE_SECONDS + "s");
        // The first tick comes after one second with value 0; take(60) passes ticks 0 to 59 and
        // then completes.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(CODE_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Tick 0 shows "59s", tick 58 shows "1s", and tick 59 gives 0, which restores
                    // the view; "60s" shows during the first second.
                    long left = CODE_SECONDS - tick - 1;
                    if (left > 0) {
                        textView.setText(left + "s");
                    } else {
                        textView.setText(text);
                        textView.setEnabled(true);
                    }
                });
    }
}
