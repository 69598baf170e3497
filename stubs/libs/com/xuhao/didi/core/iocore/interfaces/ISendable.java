// Stand-in for the OkSocket library (com.xuhao.didi): only the members this app calls.
package com.xuhao.didi.core.iocore.interfaces;

/**
 * Something that can be written to the socket: parse() gives the bytes sent as they are.
 */
public interface ISendable {
    byte[] parse();
}
