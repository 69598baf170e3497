/*
 * Binds ConnectOneActivity's annotated members. The constructor looks up four required views and
 * writes them into the activity's fields, hooks ivBack, tvConfirm and ivStart to onViewClicked
 * through debounced listeners, and loads the tip string. It keeps the three clickable views so
 * that unbind can detach their listeners. unbind then nulls every bound field, so the activity
 * must not touch those views afterwards.
 */
package com.belririo.flat_smartbed.activity.v1.config;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

import xyz.doikki.videoplayer.player.VideoView;

public class ConnectOneActivity_ViewBinding implements Unbinder {
    private ConnectOneActivity target;

    private View ivBackView;
    private View tvConfirmView;
    private View ivStartView;

    @UiThread
    public ConnectOneActivity_ViewBinding(ConnectOneActivity target) {
        // The one-argument form binds against the window's decor view, so the content view must
        // already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectOneActivity_ViewBinding(final ConnectOneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, so a removed or renamed
        // view fails at bind time rather than later on use.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        ivBackView = view;
        // DebouncingOnClickListener ignores a repeat click until the main thread has processed the
        // previous one, so a quick double tap on tvConfirm does not start the permission flow
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivStart, "method 'onViewClicked'");
        ivStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        Resources resources = source.getContext().getResources();
        // Read through the source view's context, which for the one-argument constructor is the
        // activity's window.
        target.tip = resources.getString(R.string.connect_one_tip);
    }

    @Override
    public void unbind() {
        ConnectOneActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.tvTip = null;
        target.videoView = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        ivStartView.setOnClickListener(null);
        ivStartView = null;
    }
}
