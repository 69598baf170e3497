/*
 * Connects AuthorizationDetailActivity's annotated fields and its click handler to views in its
 * layout, and undoes that link on unbind. The constructor looks up each view by id. It keeps the
 * two clickable views so unbind can later remove their listeners. unbind may run once only.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class AuthorizationDetailActivity_ViewBinding implements Unbinder {
  private AuthorizationDetailActivity target;

  private View ivBackView;

  private View tvConfirmView;

  public AuthorizationDetailActivity_ViewBinding(AuthorizationDetailActivity target) {
    // The window's decor view is used as the root for every lookup, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationDetailActivity_ViewBinding(final AuthorizationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A lookup that finds no view with this id throws. The quoted text names the field in that
    // error.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a second tap that comes before the first has been handled, so
    // one quick double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationDetailActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.tvNick = null;
    target.tvPhone = null;

    // The listeners are removed and the stored views are dropped, so neither the views nor this
    // binding keep a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
