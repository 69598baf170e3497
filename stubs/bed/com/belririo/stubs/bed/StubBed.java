// Stand-in for the bed's Wi-Fi box and main control box (a device), on 127.0.0.1 only.
//
// TCP 127.0.0.1:20000, frames = 4-byte header [AA, type, source, bodyLength] + body:
//   command   app -> bed  AA 01 00 04 + 32-bit key bitmask, big-endian
//   heartbeat app -> bed  AA 02 00 00                      answer: AA 02 01 00 (Wi-Fi box)
//   status    bed -> app  AA 01 03 12 + 18-byte body (source 3 = main control box, which is
//                         what BedCtrlPresenter hands to getRes), sent after every command:
//     [0..1] sequence   [2..3] low 16 bits of the last key   [4..5] moving motors (1 head up,
//     2 head down, 4 foot up, 8 foot down)   [6] head 0..100   [7] foot 0..100   [8..11] massage
//     time 0   [12] 0   [13] light (0x40 on, 0x00 off)   [14] light timer 0xFF (off)   [15] mode
//     (0 none, 1 zero-g, 2 flat, 3 anti-snore, 4 tv, 5 stretch)   [16] 0   [17] sum of [0..16]
// UDP 127.0.0.1:smartbed.easylink.port (default 18266): the EasyLink datagram
//   {"type":"easylink","ssid":..,"password":..}, answered {"type":"easylink_ack","device_id":..};
//   on new credentials it POSTs {apiBaseUrl}device/register, then announces "_easylink._tcp.local."
//   (TXT Devicename, Productkey) with jmdns on smartbed.mdns.address (default 127.0.0.1).
package com.belririo.stubs.bed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Opens a TCP listener and a UDP socket on loopback, then runs daemon threads: one accepts app
 * connections and starts a reader thread per connection, and one handles EasyLink datagrams. Each
 * command frame goes through the synchronized command method, which moves head or foot by 2 within
 * 0..100, lets presets overwrite mode and positions, and answers with a status frame whose last
 * byte is the low 8 bits of the body sum. An EasyLink datagram with the same ssid and password as
 * the previous one is acknowledged again but does not trigger register and announce again.
 * Announce registers mDNS only while no JmDNS instance is held and the bed is running. Stop closes
 * the sockets and unregisters mDNS on its own thread. Every printed line is also kept in a log
 * that log() returns as a copy.
 */
public class StubBed {
    public static final String DEFAULT_DEVICE_ID = "B0F8930000A1C2D3";
    public static final String PRODUCT_KEY = "a1FzXdvmqP5";
    public static final int TCP_PORT = 20000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<Integer, String> KEY_NAMES = new LinkedHashMap<>();

    static {
        KEY_NAMES.put(1, "HEAD_UP");
        KEY_NAMES.put(2, "HEAD_DOWN");
        KEY_NAMES.put(4, "FOOT_UP");
        KEY_NAMES.put(8, "FOOT_DOWN");
        KEY_NAMES.put(4096, "ZERO_G");
        KEY_NAMES.put(16384, "TV");
        KEY_NAMES.put(32768, "ANTI_SNORE");
        KEY_NAMES.put(131072, "LIGHT");
        KEY_NAMES.put(262144, "STRETCH");
        KEY_NAMES.put(134217728, "FLAT");
    }

    private final String apiBaseUrl;
    private final String deviceId;
    private final List<String> log = new ArrayList<>();
    private final List<Socket> clients = new ArrayList<>();
    private ServerSocket server;
    private DatagramSocket udp;
    private final Object mdnsLock = new Object();
    private JmDNS jmdns;
    private volatile boolean running = true;
    private String ssid;
    private String password;

    // Bed state, guarded by this.
    private int head;
    private int foot;
    private int mode;
    private int lastKey;
    private boolean light;
    private long lastLightMs;
    private int seq;

    private StubBed(String apiBaseUrl, String deviceId) {
        this.apiBaseUrl = apiBaseUrl;
        this.deviceId = deviceId;
    }

    public static StubBed start(String apiBaseUrl, String deviceId) {
        final StubBed bed = new StubBed(apiBaseUrl, deviceId == null ? DEFAULT_DEVICE_ID : deviceId);
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            int udpPort = Integer.parseInt(System.getProperty("smartbed.easylink.port", "18266"));
            bed.server = new ServerSocket();
            bed.server.setReuseAddress(true);
            bed.server.bind(new InetSocketAddress(loopback, TCP_PORT));
            bed.udp = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
            bed.print("bed " + bed.deviceId + " listening on tcp 127.0.0.1:" + TCP_PORT
                    + ", easylink udp 127.0.0.1:" + udpPort);
        } catch (IOException e) {
            bed.stop();
            throw new UncheckedIOException(e);
        }
        thread("StubBed-accept", new Runnable() {
            @Override
            public void run() {
                bed.acceptLoop();
            }
        });
        thread("StubBed-easylink", new Runnable() {
            @Override
            public void run() {
                bed.easyLinkLoop();
            }
        });
        return bed;
    }

    public void stop() {
        running = false;
        closeQuietly(server);
        if (udp != null) {
            udp.close();
        }
        synchronized (clients) {
            for (Socket s : clients) {
                closeQuietly(s);
            }
            clients.clear();
        }
        final JmDNS dns;
        synchronized (mdnsLock) {
            dns = jmdns;
            jmdns = null;
        }
        if (dns != null) {
            // Goodbye packets take seconds; stop() does not wait for them.
            thread("StubBed-mdns-close", new Runnable() {
                @Override
                public void run() {
                    dns.unregisterAllServices();
                    closeQuietly(dns);
                }
            });
        }
        print("bed stopped");
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.out.println("usage: StubBed apiBaseUrl [deviceId]");
            return;
        }
        start(args[0], args.length > 1 ? args[1] : DEFAULT_DEVICE_ID);
        Thread.sleep(Long.MAX_VALUE);
    }

    private void print(String line) {
        line = "[bed] " + line;
        synchronized (log) {
            log.add(line);
        }
        System.out.println(line);
    }

    // ---- TCP: commands and status ----

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                synchronized (clients) {
                    clients.add(s);
                }
                print("app connected from " + s.getRemoteSocketAddress());
                thread("StubBed-client", new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                });
            } catch (IOException e) {
                if (running) {
                    print("accept failed: " + e);
                }
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] header = new byte[4];
            while (running) {
                in.readFully(header);
                byte[] body = new byte[header[3] & 0xFF];
                in.readFully(body);
                if ((header[0] & 0xFF) == 0xAA && header[1] == 0x02) {
                    print("heartbeat");
                    out.write(new byte[]{(byte) 0xAA, 0x02, 0x01, 0x00});
                } else if ((header[0] & 0xFF) == 0xAA && header[1] == 0x01 && body.length == 4) {
                    int key = ((body[0] & 0xFF) << 24) | ((body[1] & 0xFF) << 16)
                            | ((body[2] & 0xFF) << 8) | (body[3] & 0xFF);
                    out.write(command(key));
                } else {
                    print("unknown frame " + hex(header) + hex(body));
                }
                out.flush();
            }
        } catch (IOException e) {
            // App disconnected or bed stopped.
        }
        synchronized (clients) {
            clients.remove(s);
        }
        closeQuietly(s);
        if (running) {
            print("app disconnected");
        }
    }

    /**
     * Applies a key to the state, prints it and returns the status frame to answer with.
     */
    private synchronized byte[] command(int key) {
        if ((key & 1) != 0) head = Math.min(100, head + 2);
        if ((key & 2) != 0) head = Math.max(0, head - 2);
        if ((key & 4) != 0) foot = Math.min(100, foot + 2);
        if ((key & 8) != 0) foot = Math.max(0, foot - 2);
        if ((key & 4096) != 0) preset(1, 30, 40);
        if ((key & 134217728) != 0) preset(2, 0, 0);
        if ((key & 32768) != 0) preset(3, 15, 0);
        if ((key & 16384) != 0) preset(4, 60, 20);
        if ((key & 262144) != 0) mode = 5;
        // The app sends one-shot keys twice in a row; only a press after a pause toggles.
        long now = System.currentTimeMillis();
        if ((key & 131072) != 0) {
            if (now - lastLightMs > 1000) {
                light = !light;
            }
            lastLightMs = now;
        }
        lastKey = key;
        print(String.format("cmd key=%d (0x%08X) %s head=%d foot=%d mode=%d light=%s",
                key, key, names(key), head, foot, mode, light ? "on" : "off"));

        byte[] frame = new byte[4 + 18];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x01;
        frame[2] = 0x03;
        frame[3] = 18;
        seq++;
        frame[4] = (byte) (seq >> 8);
        frame[5] = (byte) seq;
        frame[6] = (byte) (key >> 8);
        frame[7] = (byte) key;
        frame[9] = (byte) (key & 0x0F);
        frame[10] = (byte) head;
        frame[11] = (byte) foot;
        frame[17] = (byte) (light ? 0x40 : 0x00);
        frame[18] = (byte) 0xFF;
        frame[19] = (byte) mode;
        int sum = 0;
        for (int i = 4; i < 21; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[21] = (byte) sum;
        return frame;
    }

    private void preset(int mode, int head, int foot) {
        this.mode = mode;
        this.head = head;
        this.foot = foot;
    }

    private static String names(int key) {
        if (key == 0) {
            return "STOP";
        }
        StringBuilder sb = new StringBuilder();
        for (int bit = 0; bit < 32; bit++) {
            int mask = 1 << bit;
            if ((key & mask) != 0) {
                String name = KEY_NAMES.get(mask);
                sb.append(sb.length() > 0 ? "+" : "").append(name != null ? name : "BIT" + bit);
            }
        }
        return sb.toString();
    }

    // ---- UDP: EasyLink, then register and announce ----

    private void easyLinkLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                JsonObject json = JsonParser.parseString(new String(buf, 0, packet.getLength(), UTF8)).getAsJsonObject();
                JsonObject ack = new JsonObject();
                ack.addProperty("type", "easylink_ack");
                ack.addProperty("device_id", deviceId);
                byte[] out = ack.toString().getBytes(UTF8);
                udp.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                final String newSsid = string(json, "ssid");
                final String newPassword = string(json, "password");
                synchronized (this) {
                    if (newSsid.equals(ssid) && newPassword.equals(password)) {
                        continue;
                    }
                    ssid = newSsid;
                    password = newPassword;
                }
                print("easylink ssid=" + newSsid + " password=" + newPassword + ", acknowledged");
                thread("StubBed-join", new Runnable() {
                    @Override
                    public void run() {
                        register();
                        announce();
                    }
                });
            } catch (Exception e) {
                if (!running) {
                    return;
                }
                print("bad easylink datagram: " + e);
            }
        }
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private void register() {
        if (apiBaseUrl == null || apiBaseUrl.isEmpty()) {
            print("register skipped: no api base url");
            return;
        }
        String url = apiBaseUrl + (apiBaseUrl.endsWith("/") ? "" : "/") + "device/register";
        JsonObject body = new JsonObject();
        body.addProperty("device_id", deviceId);
        body.addProperty("ip_address", "127.0.0.1");
        body.addProperty("software_version", "1.0.0");
        body.addProperty("hardware_version", "1.0");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(UTF8));
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String answer = in == null ? "" : readAll(in);
            conn.disconnect();
            print("register POST " + url + " -> HTTP " + status + " " + answer);
        } catch (Exception e) {
            print("register POST " + url + " failed: " + e);
        }
    }

    private void announce() {
        synchronized (mdnsLock) {
            if (jmdns != null || !running) {
                return;
            }
            try {
                String address = System.getProperty("smartbed.mdns.address", "127.0.0.1");
                jmdns = JmDNS.create(InetAddress.getByName(address), "bed-" + deviceId);
                Map<String, String> txt = new HashMap<>();
                txt.put("Devicename", deviceId);
                txt.put("Productkey", PRODUCT_KEY);
                ServiceInfo info = ServiceInfo.create("_easylink._tcp.local.", "Bed-" + deviceId, TCP_PORT, 0, 0, txt);
                jmdns.registerService(info);
                print("mdns announced _easylink._tcp.local. name=Bed-" + deviceId + " on " + address
                        + " Devicename=" + deviceId + " Productkey=" + PRODUCT_KEY);
            } catch (IOException e) {
                print("mdns announce failed: " + e);
            }
        }
    }

    // ---- helpers ----

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), UTF8);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
