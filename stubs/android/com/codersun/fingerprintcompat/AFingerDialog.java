// Stand-in for fingerprintcompat (com.codersun.fingerprintcompat.AFingerDialog), which no registry here serves: the
// fingerprint reader is a device this machine lacks, so the dialog reports at once that no fingerprint hardware is there.
package com.codersun.fingerprintcompat;

import androidx.fragment.app.DialogFragment;

/** A dialog told how a fingerprint check went. */
public abstract class AFingerDialog extends DialogFragment {

    public abstract void onSucceed();

    public abstract void onFailed();

    public abstract void onHelp(String help);

    public abstract void onError(String error);

    /** Called when the check is called off; there is none to call off here. */
    public void onCancelAuth() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onError("设备没有指纹识别硬件");
    }
}
