// Stand-in for the EasyLink SDK (io.fogcloud.sdk.easylink): only the members this app calls.
package io.fogcloud.sdk.easylink.helper;

/**
 * Result of start or stop. Start results come from EasyLink's worker thread.
 */
public interface EasyLinkCallBack {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
