/*
 * Binds CtrlFragment's three view fields and the ivAdd click handler from the inflated layout, and
 * clears them on unbind. Clicks go through a DebouncingOnClickListener to onViewClicked. The add
 * view is kept in a field so unbind can detach its listener. unbind may run only once, because it
 * nulls target and throws if called again.
 */
package com.belririo.flat_smartbed.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class CtrlFragment_ViewBinding implements Unbinder {
  private CtrlFragment target;

  private View ivAddView;

  public CtrlFragment_ViewBinding(CtrlFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or has the wrong type, so
    // layout changes fail at bind time.
    target.flRemote = Utils.findRequiredViewAsType(source, R.id.flRemote, "field 'flRemote'", FrameLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CtrlFragment target = this.target;
    // A second unbind hits the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRemote = null;
    target.llEmptyView = null;
    target.mFakeStatusBar = null;

    // Removing the listener keeps the view from holding the fragment through the click callback.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
