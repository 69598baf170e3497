/*
 * Builds a page's view in onCreateView: it inflates the layout, binds views, makes the presenter,
 * and runs initView and then initData. It then registers with EventBus when isRegisterEventBus
 * allows. Each resume calls onVisibleToUser. onDestroyView unregisters and unbinds, so events and
 * bound views last only as long as the view.
 */
package com.belririo.flat_smartbed.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every page: layout, view binding, view and data set-up, and BaseEvents delivered to
 * receiveEvent on the main thread while the view exists.
 */
public abstract class MyBaseFragment<P extends BasePresenter> extends Fragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initBasePresenter();
        // getArguments is null when the page was made without arguments, so initView must accept a
        // null bundle.
        initView(savedInstanceState, view, getArguments());
        initData();
        // A subclass returns false from isRegisterEventBus to stay off the bus. The isRegistered
        // check guards against registering twice.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState, View view, Bundle arguments);

    protected void initBasePresenter() {
    }

    protected void initData() {
    }

    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibleToUser();
    }

    /**
     * The pager resumes only the page on screen, so this runs each time a page is shown.
     */
    protected void onVisibleToUser() {
    }

    protected void launch(Class<? extends Activity> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        receiveEvent(event);
    }

    protected void receiveEvent(BaseEvent event) {
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, rather than in onDestroy, stops events from reaching a page whose
        // views are already unbound.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
