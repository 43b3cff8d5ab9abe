/*
 * Turns the phone's raw call states into call events for JavaScript. React Native builds the
 * module, and the constructor registers a listener with TelephonyManager that passes every state
 * change to phoneCallStateUpdated. That method compares the new state with lastState to choose the
 * event type. Traced: ringing, off-hook, idle gives Incoming, Connected, Disconnected; idle,
 * off-hook, idle gives Dialing, Disconnected.
 */
package com.garlevel.port.calllistener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garlevel.port.constant.EmitConstant;
import com.garlevel.port.constant.ModuleConstant;

/**
 * Listens to the phone's call state and emits callStateUpdated {type, phone} to JS, with type one
 * of Incoming, Dialing, Connected and Disconnected.
 */
public class CallStateModule extends ReactContextBaseJavaModule implements CallPhoneStateListener.PhoneCallStateUpdate {
    private ReactApplicationContext reactContext;
    /**
     * Starting at idle means an idle report before any call is dropped, and a first off-hook
     * counts as Dialing.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;

    public CallStateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        TelephonyManager telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
        // From here on, each call-state change reaches phoneCallStateUpdated on this module.
        telephonyManager.listen(new CallPhoneStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name.
        return ModuleConstant.CALL_STATE;
    }

    @Override
    public void phoneCallStateUpdated(int state, String incomingNumber) {
        String type;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                type = EmitConstant.INCOMING;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off hook after ringing answers an incoming call; otherwise a call is going out.
                type = lastState == TelephonyManager.CALL_STATE_RINGING ? EmitConstant.CONNECTED : EmitConstant.DIALING;
                break;
            default:
                // Idle after ringing (a missed or rejected call) or after off-hook emits
                // Disconnected; idle after idle emits nothing.
                type = lastState == TelephonyManager.CALL_STATE_IDLE ? null : EmitConstant.DISCONNECTED;
                break;
        }
        // This runs for every state, including ones that emit nothing, so the next call compares
        // against the real previous state.
        lastState = state;
        if (type == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("type", type);
        // The number is passed on unchanged for every type.
        params.putString("phone", incomingNumber);
        // JavaScript listeners subscribe by the CALL_STATE_UPDATED event name.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EmitConstant.CALL_STATE_UPDATED, params);
    }
}
