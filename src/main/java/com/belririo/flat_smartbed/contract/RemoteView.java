/*
 * Extends CtrlView with what a remote-control page is told: the bed name, whether the remote and
 * memory editing show, press feedback on a View, a loading animation and a percent, navigation
 * that needs a Context, the remote for a bed type id, and a selection as a JSONObject with its
 * position.
 */
package com.belririo.flat_smartbed.contract;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * The remote-control page as BedControl drives it.
 */
public interface RemoteView extends CtrlView {
    void setBedName(String name);

    void setRemoteVisible(boolean visible);

    void showPressed(View view, boolean pressed);

    void showMemoryEdit(boolean show);

    void startLoadAnim();

    void stopLoadAnim();

    void showToast(String msg);

    void forwardUnuse(Context context);

    void forwardConnect(Context context);

    void loadStatus(boolean show, int percent);

    void hintNoDevice();

    void showRemote(int bedTypeId);

    void selectUse(JSONObject jsonObject, int position);
}
