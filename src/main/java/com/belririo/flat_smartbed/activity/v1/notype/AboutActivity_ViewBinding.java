/*
 * Connects AboutActivity to its layout. It assigns each view field from the source view hierarchy
 * and sends clicks on the back, software, user-agreement and privacy rows to onViewClicked. unbind
 * undoes both steps.
 */
package com.belririo.flat_smartbed.activity.v1.notype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View ivBackView;

  private View llSoftView;

  private View llUserView;

  private View llPrivacyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With only an activity, the window's decor view is the source, so every id is looked up in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and the description string names
    // the field in that error.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    target.tvSoftNew = Utils.findRequiredViewAsType(source, R.id.tvSoftNew, "field 'tvSoftNew'", TextView.class);
    target.tvHard = Utils.findRequiredViewAsType(source, R.id.tvHard, "field 'tvHard'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // Each row keeps its view reference so unbind can detach the listener. The ButterKnife
    // debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSoft, "method 'onViewClicked'");
    llSoftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUser, "method 'onViewClicked'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'onViewClicked'");
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivNew = null;
    target.tvSoftNew = null;
    target.tvHard = null;
    target.tvVersion = null;

    // Removing the listeners stops the anonymous classes from keeping the activity reachable
    // through the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSoftView.setOnClickListener(null);
    llSoftView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
  }
}
