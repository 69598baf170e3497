/*
 * Connects AuthorizationOutActivity's ten annotated fields to views in its layout. It attaches
 * click handlers to three views and a long-click handler to the code label, and unbind reverses
 * all of it. Each view that has a handler is also kept in a field of its own, so unbind can remove
 * that view's listener. unbind may run once only.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class AuthorizationOutActivity_ViewBinding implements Unbinder {
  private AuthorizationOutActivity target;

  private View ivTipView;

  private View tvCodeView;

  private View tvFreshView;

  private View ivBackView;

  public AuthorizationOutActivity_ViewBinding(AuthorizationOutActivity target) {
    // The window's decor view is used as the root for lookups, so the layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationOutActivity_ViewBinding(final AuthorizationOutActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // ivTip is both a field and a click target. It is looked up once as a plain View and then
    // cast, and the quoted text names both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.ivTip, "field 'ivTip' and method 'onViewClicked'");
    target.ivTip = Utils.castView(view, R.id.ivTip, "field 'ivTip'", ImageView.class);
    ivTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewLongClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // This is a plain long-click listener with no debouncing. It returns the activity's result,
    // which is false, so the event stays unconsumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFresh, "field 'tvFresh' and method 'onViewClicked'");
    target.tvFresh = Utils.castView(view, R.id.tvFresh, "field 'tvFresh'", TextView.class);
    tvFreshView = view;
    // The debouncing listener drops repeat taps that come before the first one is handled, so one
    // quick double tap sends only one refresh request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBack has no field in the activity, only a click handler, so it is kept just long enough
    // for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationOutActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivTip = null;
    target.tvType = null;
    target.tvNick = null;
    target.tvId = null;
    target.tvCode = null;
    target.ivCode = null;
    target.tvTime = null;
    target.tvFresh = null;

    // All four listeners are removed and the stored views are dropped, so neither the views nor
    // this binding keep a reference to the activity.
    ivTipView.setOnClickListener(null);
    ivTipView = null;
    tvCodeView.setOnLongClickListener(null);
    tvCodeView = null;
    tvFreshView.setOnClickListener(null);
    tvFreshView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
