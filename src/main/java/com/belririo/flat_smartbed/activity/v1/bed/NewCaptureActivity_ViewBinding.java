/*
 * Connects NewCaptureActivity's annotated fields and click handler to the inflated views. The
 * constructor finds each required view in the source view, casts it to the field's type and stores
 * it in the target. It also gives llLight, ivBack, ivTip and inputNum debouncing click listeners
 * that all call onViewClicked. unbind reverses this by nulling the fields and removing the four
 * listeners, and it may run only once per binding.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class NewCaptureActivity_ViewBinding implements Unbinder {
  private NewCaptureActivity target;

  private View llLightClickView;
  private View ivBackView;
  private View ivTipView;
  private View inputNumView;

  public NewCaptureActivity_ViewBinding(NewCaptureActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewCaptureActivity_ViewBinding(final NewCaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the field in its message, so a
    // layout missing any of these views fails here rather than later.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'mScannerView'", ScannerView.class);
    // llLight is both a bound field and a click target; its view is kept so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.llLight, "field 'llLight' and method 'onViewClicked'");
    target.llLight = Utils.castView(view, R.id.llLight, "field 'llLight'", LinearLayout.class);
    llLightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // light is bound only as a field; its icon is swapped by changeLight.
    target.light = Utils.findRequiredViewAsType(source, R.id.light, "field 'light'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTip, "method 'onViewClicked'");
    ivTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputNum, "method 'onViewClicked'");
    inputNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewCaptureActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.mScannerView = null;
    target.llLight = null;
    target.light = null;

    llLightClickView.setOnClickListener(null);
    llLightClickView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTipView.setOnClickListener(null);
    ivTipView = null;
    inputNumView.setOnClickListener(null);
    inputNumView = null;
  }
}
