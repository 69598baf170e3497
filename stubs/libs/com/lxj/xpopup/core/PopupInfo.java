// Stand-in for the XPopup library (com.lxj.xpopup): the options a Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isDestroyOnDismiss = false;
    public int maxWidth = 0;
    public int offsetX = 0;
    public View atView;
    public PopupAnimation popupAnimation;
}
