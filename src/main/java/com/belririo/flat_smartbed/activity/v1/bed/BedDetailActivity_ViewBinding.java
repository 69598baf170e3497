/*
 * Connects BedDetailActivity to its layout: it looks up the six view fields by id and routes
 * clicks on the back, name, share and delete views to onViewClicked. The constructor fills the
 * fields and listeners and unbind clears them again; the four clicked views are kept in fields
 * only so unbind can detach their listeners.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class BedDetailActivity_ViewBinding implements Unbinder {
  private BedDetailActivity target;

  private View ivBackView;

  private View llNameView;

  private View llShareView;

  private View tvConfirmView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; a missing id makes findRequiredView throw with the field or method name from its last
   * string argument.
   */
  public BedDetailActivity_ViewBinding(BedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BedDetailActivity_ViewBinding(final BedDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a quick double tap does not, for example, open two rename screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llName, "method 'onViewClicked'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onViewClicked'");
    llShareView = view;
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
    BedDetailActivity target = this.target;
    // A second call to unbind throws, because the first one sets target to null. Clearing the
    // fields and listeners stops the views from holding on to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.tvId = null;
    target.tvName = null;
    target.tvType = null;
    target.tvShare = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
