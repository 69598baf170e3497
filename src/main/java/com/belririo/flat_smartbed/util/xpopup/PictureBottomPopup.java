/*
 * Builds a bottom sheet from popup_picture_bottom with album, camera and cancel entries. Album and
 * camera share one handler that closes the sheet and then passes the popup and the tapped view to
 * the listener. The listener tells the two entries apart by the view.
 */
package com.belririo.flat_smartbed.util.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belririo.flat_smartbed.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet to take the head photo from the album or the camera; the choice is dismissed
 * before the listener runs.
 */
@SuppressLint("ViewConstructor")
public class PictureBottomPopup extends BottomPopupView {
    private OnPictureListener listener;

    public PictureBottomPopup(@NonNull Context context, OnPictureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener gets the tapped view, so it must check v.getId() against tvAlbum or
        // tvCamera to learn which source was chosen.
        OnClickListener choose = v -> {
            dismiss();
            // With a null listener, a choice only closes the sheet.
            if (listener != null) listener.onPictureClick(this, v);
        };
        findViewById(R.id.tvAlbum).setOnClickListener(choose);
        findViewById(R.id.tvCamera).setOnClickListener(choose);
        // Cancel closes the sheet without calling the listener, so callers hear only about album
        // or camera.
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tvAlbum, tvCamera and tvCancel, or findViewById in onCreate
        // returns null and setting the listener throws.
        return R.layout.popup_picture_bottom;
    }

    public interface OnPictureListener {
        void onPictureClick(PictureBottomPopup popup, View v);
    }
}
