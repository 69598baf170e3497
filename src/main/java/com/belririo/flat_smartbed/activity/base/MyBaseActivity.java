/*
 * Runs the set-up sequence that every screen shares and sends EventBus BaseEvents to an
 * overridable hook. Subclasses must supply the layout and initView; the optional hooks run in a
 * fixed order inside onCreate. onDestroy undoes the EventBus registration and the view binding.
 */
package com.belririo.flat_smartbed.activity.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: layout, view binding, presenter, status bar, view and data set-up in
 * that order, and every BaseEvent delivered to receiveEvent on the main thread.
 */
public abstract class MyBaseActivity extends AppCompatActivity {
    protected Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Runs before setContentView, so a subclass can use savedInstanceState before any view
        // exists.
        initCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding right after the layout is set lets every hook below use the bound views.
        unbinder = ButterKnife.bind(this);
        // The presenter is made before initView and initData, so both of them may call it.
        initBasePresenter();
        initImmersionBar();
        initView();
        initData();
        initListener();
        // Registering last means no event reaches receiveEvent before the views and listeners are
        // set up. The isRegistered check avoids the error EventBus raises on a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void initCreate(Bundle savedInstanceState) {
    }

    public void initBasePresenter() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * This subscriber gives every subclass a subscribing method, which EventBus needs for register
     * to succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        receiveEvent(event);
    }

    protected void receiveEvent(BaseEvent event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
