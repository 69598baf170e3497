// Stand-in for the OkSocket library (com.xuhao.didi): only the members this app calls.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

/**
 * Frames the incoming stream: a fixed-size header, then a body whose length the header gives.
 */
public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
