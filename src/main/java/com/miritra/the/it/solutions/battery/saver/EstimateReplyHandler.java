/*
 * Runs on the main looper, decodes each incoming message's data Bundle into a BatteryEstimate and
 * passes it to EnergizeExtension.publishEstimate, whatever the message's what code.
 */
package com.miritra.the.it.solutions.battery.saver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miritra.the.it.solutions.battery.saver.estimation.BatteryEstimate;

class EstimateReplyHandler extends Handler {
    final EnergizeExtension owner;

    EstimateReplyHandler(EnergizeExtension owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.publishEstimate(BatteryEstimate.fromBundle(msg.getData()));
    }
}
