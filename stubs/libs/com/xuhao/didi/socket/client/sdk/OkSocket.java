// Stand-in for the OkSocket library (com.xuhao.didi): only the members this app calls.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

/**
 * Entry point: each open() gives a new, not yet connected manager for the address.
 */
public final class OkSocket {
    private OkSocket() {
    }

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
