// Stand-in for the OkSocket library (com.xuhao.didi): only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the heartbeat at once and then every PULSE_INTERVAL_MS while the connection is up.
 */
public class PulseManager {
    /**
     * Fixed here, while the library takes the heartbeat interval from the options' pulse
     * frequency.
     */
    public static final long PULSE_INTERVAL_MS = 5000;

    private final ConnectionManager manager;
    private IPulseSendable pulseSendable;
    private Timer timer;

    PulseManager(ConnectionManager manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable pulseSendable) {
        this.pulseSendable = pulseSendable;
        return this;
    }

    public synchronized PulseManager pulse() {
        dead();
        if (pulseSendable == null) {
            return this;
        }
        timer = new Timer("OkSocket-pulse", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!manager.isConnect()) {
                    cancel();
                    return;
                }
                manager.sendPulse(pulseSendable);
            }
        }, 0, PULSE_INTERVAL_MS);
        return this;
    }

    synchronized void dead() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
