/*
 * Answers estimate requests sent to the service's Messenger. Each valid request gets a fresh
 * SimpleEstimator result, packed into a Bundle, sent back to its replyTo.
 */
package com.miritra.the.it.solutions.battery.saver.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.miritra.the.it.solutions.battery.saver.estimation.SimpleEstimator;

class EstimateRequestHandler extends Handler {
    final MonitorBatteryStateService service;

    EstimateRequestHandler(MonitorBatteryStateService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a replyTo there is nowhere to answer, so such messages and other codes get the
        // default handling.
        if (msg.what != 1 || msg.replyTo == null) {
            super.handleMessage(msg);
            return;
        }
        Message reply = Message.obtain(null, 1);
        reply.setData(SimpleEstimator.getEstimation(service).toBundle());
        try {
            // RemoteException here means the requesting process has died; the reply is logged and
            // dropped.
            msg.replyTo.send(reply);
        } catch (RemoteException e) {
            Log.e("MonitorBatteryState", "The client is gone", e);
        }
    }
}
