// Stand-in for the OkSocket library (com.xuhao.didi): only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain blocking TCP client. connect() runs on a background thread; a reader thread frames the
 * input with the options' IReaderProtocol; sends go through one writer thread in order. All
 * callbacks come from these worker threads.
 */
public class ConnectionManager implements IConnectionManager {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private OkSocketOptions options = OkSocketOptions.getDefault();
    private volatile Socket socket;
    private volatile boolean connected;
    private volatile boolean closed;
    private ExecutorService writer;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter adapter) {
        if (adapter != null && !receivers.contains(adapter)) {
            receivers.add(adapter);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter adapter) {
        receivers.remove(adapter);
        return this;
    }

    @Override
    public synchronized void connect() {
        if (connected || socket != null) {
            return;
        }
        closed = false;
        writer = Executors.newSingleThreadExecutor(daemon("OkSocket-writer"));
        final Socket s = new Socket();
        socket = s;
        daemon("OkSocket-connect").newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    s.connect(new InetSocketAddress(info.getIp(), info.getPort()), CONNECT_TIMEOUT_MS);
                    s.setTcpNoDelay(true);
                } catch (Exception e) {
                    close();
                    for (SocketActionAdapter r : receivers) {
                        r.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e);
                    }
                    return;
                }
                if (closed) {
                    return;
                }
                connected = true;
                daemon("OkSocket-reader").newThread(new Runnable() {
                    @Override
                    public void run() {
                        read(s);
                    }
                }).start();
                for (SocketActionAdapter r : receivers) {
                    r.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS);
                }
            }
        }).start();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (!closed) {
                IReaderProtocol protocol = options.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                // Byte order is always big-endian here, whereas the library passes the read byte
                // order set in the options.
                byte[] body = new byte[Math.max(0, protocol.getBodyLength(head, ByteOrder.BIG_ENDIAN))];
                in.readFully(body);
                OriginalData data = new OriginalData(head, body);
                for (SocketActionAdapter r : receivers) {
                    r.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_COMPLETE, data);
                }
            }
        } catch (IOException e) {
            // Peer closed or disconnect() closed the socket.
        }
        close();
    }

    @Override
    public void disconnect() {
        close();
    }

    /**
     * Closing tells no receiver here; the library reports each disconnection through
     * onSocketDisconnection, and its default reconnect manager may reconnect after an unexpected
     * drop.
     */
    private synchronized void close() {
        closed = true;
        connected = false;
        pulseManager.dead();
        if (writer != null) {
            writer.shutdownNow();
            writer = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    @Override
    public boolean isConnect() {
        return connected;
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        write(sendable, false);
        return this;
    }

    void sendPulse(IPulseSendable pulse) {
        write(pulse, true);
    }

    private synchronized void write(final ISendable sendable, final boolean pulse) {
        final Socket s = socket;
        if (!connected || s == null || writer == null) {
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                } catch (IOException e) {
                    close();
                    return;
                }
                for (SocketActionAdapter r : receivers) {
                    if (pulse) {
                        r.onPulseSend(info, (IPulseSendable) sendable);
                    } else {
                        r.onSocketWriteResponse(info, SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable);
                    }
                }
            }
        });
    }

    private static java.util.concurrent.ThreadFactory daemon(final String name) {
        return new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }
}
