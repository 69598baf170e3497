/*
 * Connects AccountDeatilActivity to its layout. It assigns the status-bar, title and account views
 * and sends back, password-row and delete-row clicks to onViewClicked, and unbind undoes both
 * steps.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class AccountDeatilActivity_ViewBinding implements Unbinder {
  private AccountDeatilActivity target;

  private View ivBackView;

  private View llChangeView;

  private View llDeleteView;

  public AccountDeatilActivity_ViewBinding(AccountDeatilActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDeatilActivity_ViewBinding(final AccountDeatilActivity target, View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The view references are kept so unbind can remove these listeners. The ButterKnife
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChange, "method 'onViewClicked'");
    llChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDelete, "method 'onViewClicked'");
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDeatilActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.tvAccount = null;

    // Clearing the listeners and fields lets the activity and its views be released once the
    // screen is gone.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llChangeView.setOnClickListener(null);
    llChangeView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
