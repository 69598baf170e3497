// Stand-in for the EasyLink SDK (io.fogcloud.sdk.easylink): only the members this app calls.
// Instead of encoding the Wi-Fi credentials into radio packets, it sends them to the bed
// stand-in in one UDP datagram, to smartbed.easylink.host (default 127.0.0.1) :
// smartbed.easylink.port (default 18266). Datagram (UTF-8 JSON):
//     {"type":"easylink","ssid":"<ssid>","password":"<password>"}
// It is repeated every sleeptime ms until any UDP reply arrives (the bed answers
// {"type":"easylink_ack","device_id":"<id>"}), then onSuccess(0, reply); after runSecond ms
// without a reply onFailure(-1, "timeout"); on a socket error onFailure(-2, message).
package io.fogcloud.sdk.easylink.api;

import android.content.Context;

import com.google.gson.JsonObject;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

public class EasyLink {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Run run;

    public EasyLink(Context context) {
    }

    public synchronized void startEasyLink(EasyLinkParams params, EasyLinkCallBack callBack) {
        stop();
        run = new Run(params, callBack);
        Thread thread = new Thread(run, "EasyLink");
        thread.setDaemon(true);
        thread.start();
    }

    public void stopEasyLink(EasyLinkCallBack callBack) {
        stop();
        callBack.onSuccess(0, "stop");
    }

    private synchronized void stop() {
        if (run != null) {
            run.cancel();
            run = null;
        }
    }

    /**
     * One sending run; cancel() ends it without a callback.
     */
    private static class Run implements Runnable {
        private final EasyLinkParams params;
        private final EasyLinkCallBack callBack;
        private volatile boolean running = true;
        private volatile DatagramSocket socket;

        Run(EasyLinkParams params, EasyLinkCallBack callBack) {
            this.params = params;
            this.callBack = callBack;
        }

        void cancel() {
            running = false;
            DatagramSocket s = socket;
            if (s != null) {
                s.close();
            }
        }

        @Override
        public void run() {
            try {
                InetAddress host = InetAddress.getByName(System.getProperty("smartbed.easylink.host", "127.0.0.1"));
                int port = Integer.parseInt(System.getProperty("smartbed.easylink.port", "18266"));
                JsonObject json = new JsonObject();
                json.addProperty("type", "easylink");
                json.addProperty("ssid", params.ssid);
                json.addProperty("password", params.password);
                byte[] out = json.toString().getBytes(UTF8);
                socket = new DatagramSocket(0, host.isLoopbackAddress() ? host : null);
                if (!running) {
                    socket.close();
                    return;
                }
                socket.setSoTimeout(Math.max(1, params.sleeptime));
                long end = System.currentTimeMillis() + params.runSecond;
                byte[] in = new byte[1024];
                while (running && System.currentTimeMillis() < end) {
                    socket.send(new DatagramPacket(out, out.length, host, port));
                    DatagramPacket reply = new DatagramPacket(in, in.length);
                    try {
                        socket.receive(reply);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    cancel();
                    callBack.onSuccess(0, new String(in, 0, reply.getLength(), UTF8));
                    return;
                }
                if (running) {
                    cancel();
                    callBack.onFailure(-1, "timeout");
                }
            } catch (Exception e) {
                if (running) {
                    cancel();
                    callBack.onFailure(-2, String.valueOf(e.getMessage()));
                }
            }
        }
    }
}
