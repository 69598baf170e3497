/*
 * Each search runs on its own short-lived thread and replaces whatever JmDNS instance, listener
 * and multicast lock came before. A search id, incremented by every start and stop, lets a start
 * that has lost a race close its new instance and quit. The device map, the current instance and
 * the lock are shared with the jmdns callback threads and guarded by this object's monitor. The
 * listener asks jmdns to resolve each added service and passes the whole map on each resolve.
 */
package com.belririo.flat_smartbed.util.mdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import io.fogcloud.fog_mdns.helper.SearchDeviceCallBack;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mDNS search for beds on top of jmdns, bound to the address in the system property
 * smartbed.mdns.address (default 127.0.0.1). Each resolve reports all services found so far, one
 * JSONObject each: the TXT properties (Devicename, Productkey, ...) plus Name, IP and Port.
 * Callbacks come from jmdns or worker threads.
 */
public class MDNSRepair {
    private final Context context;
    /**
     * Keyed by service name; the LinkedHashMap keeps first-seen order, which sets the order of the
     * reported array.
     */
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private JmDNS jmdns;
    private ServiceListener listener;
    private String serviceType;
    private WifiManager.MulticastLock lock;
    /**
     * Generation counter: a start records its value, and any later start or stop makes that start
     * stale.
     */
    private int searchId = 0;

    public MDNSRepair(Context context) {
        this.context = context;
    }

    public void startSearchDevices(final String serviceType, final SearchDeviceCallBack callBack) {
        final int id;
        synchronized (this) {
            id = ++searchId;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The previous instance and lock are closed before a new instance is created,
                    // so two searches never listen at once.
                    close();
                    JmDNS dns = JmDNS.create(InetAddress.getByName(System.getProperty("smartbed.mdns.address", "127.0.0.1")));
                    ServiceListener l = newListener(callBack);
                    synchronized (MDNSRepair.this) {
                        // Checked under the same monitor that stop uses when incrementing, so a
                        // stop issued during JmDNS.create still wins.
                        if (id != searchId) {
                            // stopSearchDevices or a newer search came first.
                            dns.close();
                            return;
                        }
                        // Old results are dropped only once this search is known to be current, so
                        // a stale start leaves the map alone.
                        devices.clear();
                        jmdns = dns;
                        listener = l;
                        MDNSRepair.this.serviceType = serviceType;
                        // Called while holding the monitor; acquireLock is synchronized on the
                        // same object, and Java monitors are reentrant.
                        acquireLock();
                    }
                    dns.addServiceListener(serviceType, l);
                    callBack.onSuccess(0, "search started");
                } catch (Exception e) {
                    // Any failure while starting, such as a bad address property or an exception
                    // from JmDNS, is reported with code -1.
                    callBack.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }
        }, "MDNSRepair-start").start();
    }

    public void stopSearchDevices(final SearchDeviceCallBack callBack) {
        synchronized (this) {
            // Incrementing makes any start still in progress stale, so it closes its own instance
            // instead of installing it.
            searchId++;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    close();
                    callBack.onSuccess(0, "search stopped");
                } catch (Exception e) {
                    callBack.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }
        }, "MDNSRepair-stop").start();
    }

    private ServiceListener newListener(final SearchDeviceCallBack callBack) {
        return new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                // The added event has no address or TXT data yet; the resolve request makes jmdns
                // deliver them later to serviceResolved.
                event.getDNS().requestServiceInfo(event.getType(), event.getName(), true);
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                synchronized (MDNSRepair.this) {
                    // No callback is made here; the removed device is simply absent from the array
                    // sent on the next resolve.
                    devices.remove(event.getName());
                }
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                // The array is filled under the monitor, and the callback runs after the monitor
                // is released, so a slow callback cannot block other threads.
                JSONArray array = new JSONArray();
                try {
                    synchronized (MDNSRepair.this) {
                        JSONObject device = devices.get(event.getName());
                        if (device == null) {
                            device = new JSONObject();
                            devices.put(event.getName(), device);
                        }
                        // A resolve may come without TXT; the properties seen before are kept.
                        fill(device, event.getInfo());
                        for (JSONObject d : devices.values()) {
                            array.put(d);
                        }
                    }
                } catch (Exception e) {
                    // Code -2 sets a resolve failure apart from the -1 of start and stop.
                    callBack.onFailure(-2, String.valueOf(e.getMessage()));
                    return;
                }
                callBack.onDevicesFind(0, array);
            }
        };
    }

    private static void fill(JSONObject device, ServiceInfo info) throws Exception {
        // TXT properties are written first, so the Name, IP and Port set below overwrite any TXT
        // keys with the same names.
        Enumeration<String> names = info.getPropertyNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            device.put(name, info.getPropertyString(name));
        }
        String[] ips = info.getHostAddresses();
        device.put("Name", info.getName());
        // Only the first host address is kept, and an empty string is stored when none is known.
        device.put("IP", ips.length > 0 ? ips[0] : "");
        device.put("Port", info.getPort());
    }

    /**
     * Takes the instance and clears the fields under the monitor, then closes it outside the
     * monitor, so other threads are not blocked while it shuts down.
     */
    private void close() throws Exception {
        JmDNS dns;
        synchronized (this) {
            dns = jmdns;
            if (dns != null) {
                // The listener is removed with the service type stored for it, which may differ
                // from the type a new start passes in.
                dns.removeServiceListener(serviceType, listener);
            }
            jmdns = null;
            listener = null;
        }
        // The lock is released even when there is no instance, which covers a start that failed
        // after acquiring it.
        releaseLock();
        if (dns != null) {
            dns.close();
        }
    }

    private synchronized void acquireLock() {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiManager.MulticastLock l = wifi.createMulticastLock("MDNSRepair");
            // With reference counting off, a single release frees the lock no matter how often
            // acquire ran.
            l.setReferenceCounted(false);
            l.acquire();
            lock = l;
        } catch (Throwable ignored) {
            // No context or no Wi-Fi service: search without the lock.
        }
    }

    private void releaseLock() {
        try {
            WifiManager.MulticastLock l;
            synchronized (this) {
                l = lock;
                lock = null;
            }
            // Releasing a lock that is not held would throw, so only a held lock is released.
            if (l != null && l.isHeld()) {
                l.release();
            }
        } catch (Throwable ignored) {
        }
    }
}
