/*
 * Binds LoginChooseActivity's views from a root view, wires taps on four of them to its
 * onViewClicked method, and undoes both in unbind. Construction looks up each id, casts it where a
 * field exists, and keeps every clickable view in a private field that unbind reads to remove its
 * listener.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class LoginChooseActivity_ViewBinding implements Unbinder {
  private LoginChooseActivity target;

  private View tvMessageView;

  private View llViewCheckView;

  private View tvCodeView;

  private View tvPasswWordView;

  /**
   * Uses the activity's decor view as the lookup root, so all bound ids must be in its window.
   */
  public LoginChooseActivity_ViewBinding(LoginChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginChooseActivity_ViewBinding(final LoginChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    // tvMessage is both a field and a click source, so one lookup is cast for the field and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tvMessage, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llViewCheck, "field 'llViewCheck' and method 'onViewClicked'");
    target.llViewCheck = Utils.castView(view, R.id.llViewCheck, "field 'llViewCheck'", LinearLayout.class);
    llViewCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    // tvCode and tvPasswWord have click handling but no field in the activity, so they are kept
    // only here, for unbind.
    view = Utils.findRequiredView(source, R.id.tvCode, "method 'onViewClicked'");
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPasswWord, "method 'onViewClicked'");
    tvPasswWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginChooseActivity target = this.target;
    // Nulling target first turns a second unbind into this exception instead of a null
    // dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvMessage = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.llViewCheck = null;
    target.ivCheck = null;

    // Removing each listener drops the anonymous listener that captures target, so the views stop
    // referencing the activity.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    llViewCheckView.setOnClickListener(null);
    llViewCheckView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvPasswWordView.setOnClickListener(null);
    tvPasswWordView = null;
  }
}
