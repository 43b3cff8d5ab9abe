/*
 * Forwards each call-state change, with its number, to the callback passed at construction, adding
 * no filtering or state of its own.
 */
package com.garlevel.port.calllistener;

import android.telephony.PhoneStateListener;

public class CallPhoneStateListener extends PhoneStateListener {

    private PhoneCallStateUpdate callStatCallBack;

    public CallPhoneStateListener(PhoneCallStateUpdate callBack) {
        this.callStatCallBack = callBack;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // A null callback from the constructor makes this throw on the first state change.
        callStatCallBack.phoneCallStateUpdated(state, incomingNumber);
    }


    interface PhoneCallStateUpdate {
        void phoneCallStateUpdated(int state, String incomingNumber);
    }
}
