/*
 * Connects MainActivity's annotated fields to views in its layout and later lets go of them. The
 * constructor looks up each id under the given root and fails, naming the field, if a view is
 * missing or has the wrong type. It also wires both bottom tabs to onViewClicked and reads the
 * start_download string into tip. unbind nulls the same fields and removes the two click
 * listeners, and may run only once.
 */
package com.belririo.flat_smartbed.activity.v1;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.util.ui.NoScrollViewPager;

/**
 * Keeps the target and the two clickable views so that unbind can undo exactly what the
 * constructor set up.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llRemoteView;

  private View llPersonView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root so that any id in the activity's content can be
    // found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = Utils.castView(view, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.llFullScreen, "field 'llFullScreen'");
    target.llFullScreen = Utils.castView(view, R.id.llFullScreen, "field 'llFullScreen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llRemote, "field 'llRemote' and method 'onViewClicked'");
    target.llRemote = Utils.castView(view, R.id.llRemote, "field 'llRemote'", LinearLayout.class);
    llRemoteView = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main loop next runs, so
    // a quick double tap on a tab counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPerson, "field 'llPerson' and method 'onViewClicked'");
    target.llPerson = Utils.castView(view, R.id.llPerson, "field 'llPerson'", LinearLayout.class);
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemote, "field 'ivRemote'");
    target.ivRemote = Utils.castView(view, R.id.ivRemote, "field 'ivRemote'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPerson, "field 'ivPerson'");
    target.ivPerson = Utils.castView(view, R.id.ivPerson, "field 'ivPerson'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvRemote, "field 'tvRemote'");
    target.tvRemote = Utils.castView(view, R.id.tvRemote, "field 'tvRemote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPerson, "field 'tvPerson'");
    target.tvPerson = Utils.castView(view, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = Utils.castView(view, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    Context context = source.getContext();
    // The string is resolved once, through the source view's context, when binding happens.
    target.tip = context.getResources().getString(R.string.start_download);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared straight after this check, so a second unbind throws here instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.llFullScreen = null;
    target.llRemote = null;
    target.llPerson = null;
    target.ivRemote = null;
    target.ivPerson = null;
    target.tvRemote = null;
    target.tvPerson = null;
    target.llBottom = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    llRemoteView.setOnClickListener(null);
    llRemoteView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
  }
}
