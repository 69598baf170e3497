// Stand-in for the XPopup library (com.lxj.xpopup): a popup placed next to its atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Sits below atView, left edges aligned and moved by offsetX; above atView when there is no room
 * below. Kept inside the screen. Without atView it is centered.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (content == null || anchor == null) {
            return;
        }
        int[] me = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(me);
        anchor.getLocationOnScreen(at);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x = at[0] - me[0] + popupInfo.offsetX;
        int y = at[1] - me[1] + anchor.getHeight();
        if (y + h > getHeight() && at[1] - me[1] - h >= 0) {
            y = at[1] - me[1] - h;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, Math.min(y, getHeight() - h));
        content.layout(x, y, x + w, y + h);
    }
}
