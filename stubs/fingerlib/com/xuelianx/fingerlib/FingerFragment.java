// Stands in for com.xuelianx.fingerlib.FingerFragment (not served by the registry): an android.app
// DialogFragment that asks for a fingerprint through FingerprintManager.authenticate while it is shown, and
// reports to its Callback: onSuccess when a finger is recognised, onError when the device gives up (too many
// tries, no sensor), onCancel when the user cancels the dialog. Unrecognised fingers only change the prompt.
package com.xuelianx.fingerlib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

public class FingerFragment extends DialogFragment {

    public interface Callback {
        void onSuccess();

        void onError();

        void onCancel();
    }

    private Callback mFragmentCallBack;
    /** Non-null while this fragment's own authentication runs. */
    private CancellationSignal cancellationSignal;

    public void setmFragmentCallBack(Callback callback) {
        mFragmentCallBack = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Touch the fingerprint sensor")
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        FingerprintManager manager = FingerprintIdentify.manager(getActivity());
        if (manager == null) {
            finish(false);
            return;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                finish(true);
            }

            @Override
            public void onAuthenticationFailed() {
                setPrompt("Not recognised, try again");
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                setPrompt(helpString);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // An error after this fragment cancelled (see onStop) is that cancel coming back.
                if (cancellationSignal != null) {
                    finish(false);
                }
            }
        }, null);
    }

    @Override
    public void onStop() {
        if (cancellationSignal != null) {
            CancellationSignal signal = cancellationSignal;
            cancellationSignal = null;
            signal.cancel();
        }
        super.onStop();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mFragmentCallBack != null) {
            mFragmentCallBack.onCancel();
        }
    }

    private void finish(boolean success) {
        cancellationSignal = null;
        dismissAllowingStateLoss();
        if (mFragmentCallBack != null) {
            if (success) {
                mFragmentCallBack.onSuccess();
            } else {
                mFragmentCallBack.onError();
            }
        }
    }

    private void setPrompt(CharSequence prompt) {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.setMessage(prompt);
        }
    }
}
