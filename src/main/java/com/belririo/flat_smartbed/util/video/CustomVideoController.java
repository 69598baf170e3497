package com.belririo.flat_smartbed.util.video;

import android.content.Context;
import android.view.View;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * The player's standard controls for the short guide videos, without the screen lock.
 */
public class CustomVideoController extends StandardVideoController {

    public CustomVideoController(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mLockButton.setVisibility(View.GONE);
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {
    }
}
