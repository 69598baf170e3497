// Stand-in for the OkSocket library (com.xuhao.didi): only the members this app calls.
package com.xuhao.didi.core.iocore.interfaces;

/**
 * The heartbeat frame the pulse manager sends periodically.
 */
public interface IPulseSendable extends ISendable {
}
