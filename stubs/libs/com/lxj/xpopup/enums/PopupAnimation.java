// Stand-in for the XPopup library (com.lxj.xpopup): animation choice, stored only.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateFromBottom
}
