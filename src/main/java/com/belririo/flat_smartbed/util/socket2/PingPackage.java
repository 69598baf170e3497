package com.belririo.flat_smartbed.util.socket2;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

/**
 * Heartbeat frame: header AA 02 00 00 with an empty body. The Wi-Fi box answers AA 02 01 00.
 */
public class PingPackage implements IPulseSendable {

    @Override
    public byte[] parse() {
        return new byte[]{(byte) 0xAA, 0x02, 0x00, 0x00};
    }
}
