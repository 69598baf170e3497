// Stand-in for the OkSocket library (com.xuhao.didi): only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

/**
 * Connection options. Default reader protocol: 4-byte header, big-endian int body length at 0.
 */
public class OkSocketOptions {
    private IReaderProtocol readerProtocol;

    private OkSocketOptions() {
    }

    /**
     * Options here hold only the reader protocol; the library's options also carry settings such
     * as pulse frequency, reconnection and byte order.
     */
    public static OkSocketOptions getDefault() {
        OkSocketOptions options = new OkSocketOptions();
        options.readerProtocol = new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 4;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                return java.nio.ByteBuffer.wrap(header).order(byteOrder).getInt();
            }
        };
        return options;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder(OkSocketOptions base) {
            options.readerProtocol = base.readerProtocol;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            options.readerProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions built = new OkSocketOptions();
            built.readerProtocol = options.readerProtocol;
            return built;
        }
    }
}
