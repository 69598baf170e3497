// Stand-in for the EasyLink SDK (io.fogcloud.sdk.easylink): only the members this app calls.
package io.fogcloud.sdk.easylink.helper;

/**
 * What EasyLink sends and for how long: runSecond is the whole run in ms, sleeptime the gap
 * between datagrams in ms.
 */
public class EasyLinkParams {
    public String ssid;
    public String password;
    public int runSecond = 60000;
    public int sleeptime = 50;
}
