/*
 * Connects ForgetActivity to its layout. Each bound field is looked up by id in the source view,
 * cast to its declared type and stored on the activity. The five clickable views also get a
 * debouncing listener that calls onViewClicked. unbind undoes this by nulling the activity's
 * fields and removing the listeners, and it can run only once.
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

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ForgetActivity target;

  /**
   * The clickable views are kept here as well, because unbind nulls the activity's fields before
   * it removes the listeners.
   */
  private View ivClearPhoneView;

  private View ivClearCodeView;

  private View tvSendView;

  private View tvConfirmView;

  private View ivBackView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // With only the activity given, every lookup runs against the window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup takes a description that goes into its error if the id is missing; no
    // lookup here is optional.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.etLoginName, "field 'etLoginName'", EditText.class);
    // The same view is stored twice: on the activity as an ImageView, and here as a plain View for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ivClearPhone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
    ivClearPhoneView = view;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap on Send or Confirm does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearCode, "field 'ivClearCode' and method 'onViewClicked'");
    target.ivClearCode = Utils.castView(view, R.id.ivClearCode, "field 'ivClearCode'", ImageView.class);
    ivClearCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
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
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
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
    ForgetActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.etLoginName = null;
    target.ivClearPhone = null;
    target.etCode = null;
    target.ivClearCode = null;
    target.tvSend = null;
    target.tvConfirm = null;
    target.ivBack = null;

    // Removing the listeners drops each view's reference to the activity through its listener.
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
    ivClearCodeView.setOnClickListener(null);
    ivClearCodeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
