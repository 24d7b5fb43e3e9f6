/*
 * Shows a battery estimate in DashClock by asking MonitorBatteryStateService for it over a
 * Messenger. onInitialize binds to the service, and onUpdateData sends a request whose replyTo is
 * this extension's own messenger. EstimateReplyHandler receives the reply and calls
 * publishEstimate, which turns the BatteryEstimate into an ExtensionData update. Until
 * serviceMessenger is set, update requests send nothing, so nothing is published.
 */
package com.miritra.the.it.solutions.battery.saver;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.miritra.the.it.solutions.battery.saver.estimation.BatteryEstimate;
import com.miritra.the.it.solutions.battery.saver.services.MonitorBatteryStateService;

/**
 * DashClock extension that shows the battery time left estimated by MonitorBatteryStateService.
 */
public class EnergizeExtension extends DashClockExtension {
    /**
     * Sent as replyTo on each request, so the service's answer comes back to EstimateReplyHandler
     * and from there to publishEstimate.
     */
    final Messenger messenger = new Messenger(new EstimateReplyHandler(this));
    /**
     * Null until the service connects; onUpdateData checks it before sending.
     */
    Messenger serviceMessenger;
    BatteryServiceConnection connection = new BatteryServiceConnection(this);

    /**
     * Keeps the result of bindService, so onDestroy unbinds only a binding that succeeded;
     * unbinding a connection that was never bound throws IllegalArgumentException.
     */
    boolean bound;

    // Bound once DashClock has initialized the extension, so the reply has a host to publish to.
    @Override
    protected void onInitialize(boolean isReconnect) {
        bound = bindService(new Intent(this, MonitorBatteryStateService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onUpdateData(int reason) {
        if (serviceMessenger == null) {
            return;
        }
        // what 1 is the only code EstimateRequestHandler answers; any other code goes to the plain
        // Handler default and gets no reply.
        Message message = Message.obtain(null, 1);
        message.replyTo = messenger;
        try {
            // Only queues the request; the estimate arrives later, on the main looper, through
            // messenger.
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            Log.e("EnergizeExtension", "Failed to ask the battery monitoring service!");
        }
    }

    void publishEstimate(BatteryEstimate estimate) {
        // A negative minutes value shows "?"; otherwise, for example, remainingHours 2 and
        // remainingMinutes 5 give "2h 5m" and the title "2h 5m left", or "2h 5m until full" while
        // charging.
        String left = estimate.minutes < 0 ? "?" : estimate.remainingHours + "h " + estimate.remainingMinutes + "m";
        publishUpdate(new ExtensionData()
                .visible(estimate.isValid)
                .icon(R.drawable.icon32)
                .status(left)
                .expandedTitle(left + (estimate.charging ? " until full" : " left"))
                .expandedBody(estimate.level + "%, " + (estimate.charging ? "charging" : "discharging")));
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
