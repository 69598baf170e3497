/*
 * Binds the views of the password-setting screen into InitPasswordActivity's fields and routes
 * taps on six of them to its onViewClicked method. The constructor looks up each view under a
 * source root, casts it to the field's declared type and attaches a debounced click listener where
 * a handler exists. Each clickable view is also kept in a private field. unbind uses those fields
 * to detach the listeners and clears every injected reference, so it must run once, after binding.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class InitPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private InitPasswordActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; views without a click
   * handler need no such reference.
   */
  private View ivClearCodeView;

  private View ivSeeView;

  private View ivClearCode2View;

  private View ivSee2View;

  private View ivBackView;

  private View tvConfirmView;

  /**
   * Activity form of the constructor: the window's decor view is the search root, so every bound
   * id must be inside the activity's window.
   */
  public InitPasswordActivity_ViewBinding(InitPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitPasswordActivity_ViewBinding(final InitPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, so a layout missing any of these
    // views fails at bind time rather than later with a null field.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // A clickable view is looked up once and reused for both the field and the listener; castView
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivClearCode, "field 'ivClearCode' and method 'onViewClicked'");
    target.ivClearCode = Utils.castView(view, R.id.ivClearCode, "field 'ivClearCode'", ImageView.class);
    ivClearCodeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous accepted one has
    // been handled on the main thread. It then forwards the tapped view so onViewClicked can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSee, "field 'ivSee' and method 'onViewClicked'");
    target.ivSee = Utils.castView(view, R.id.ivSee, "field 'ivSee'", ImageView.class);
    ivSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.etPassword2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearCode2, "field 'ivClearCode2' and method 'onViewClicked'");
    target.ivClearCode2 = Utils.castView(view, R.id.ivClearCode2, "field 'ivClearCode2'", ImageView.class);
    ivClearCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSee2, "field 'ivSee2' and method 'onViewClicked'");
    target.ivSee2 = Utils.castView(view, R.id.ivSee2, "field 'ivSee2'", ImageView.class);
    ivSee2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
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
    InitPasswordActivity target = this.target;
    // Reading and nulling target before clearing anything makes a repeated call fail with this
    // exception instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.etPassword = null;
    target.ivClearCode = null;
    target.ivSee = null;
    target.etPassword2 = null;
    target.ivClearCode2 = null;
    target.ivSee2 = null;
    target.ivBack = null;
    target.tvConfirm = null;

    // Detaching each listener releases the anonymous class that captures target, so the views stop
    // keeping the activity reachable.
    ivClearCodeView.setOnClickListener(null);
    ivClearCodeView = null;
    ivSeeView.setOnClickListener(null);
    ivSeeView = null;
    ivClearCode2View.setOnClickListener(null);
    ivClearCode2View = null;
    ivSee2View.setOnClickListener(null);
    ivSee2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
