package com.belririo.flat_smartbed.util.socket2;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/**
 * Command frame: header AA 01 00 04, then the 32-bit key bitmask big-endian
 * (key 1 gives AA 01 00 04 00 00 00 01). A raw frame is sent as it is.
 */
public class SendPackage implements ISendable {
    private final byte[] data;

    public SendPackage(int key) {
        data = new byte[]{(byte) 0xAA, 0x01, 0x00, 0x04,
                (byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
    }

    public SendPackage(byte[] raw) {
        data = raw;
    }

    @Override
    public byte[] parse() {
        return data;
    }
}
