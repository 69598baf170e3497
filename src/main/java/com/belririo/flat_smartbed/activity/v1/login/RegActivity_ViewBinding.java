/*
 * Connects RegActivity's annotated fields and its click handler to the views of a layout. The
 * constructor looks up each required view under the source view and writes it into the activity's
 * fields. For the seven clickable views it installs a debouncing listener that forwards to
 * onViewClicked, and it keeps a reference to each of those views. unbind uses those references to
 * detach the listeners and then nulls every field, so each instance can be unbound once.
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

public class RegActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind also uses it as the already-unbound flag.
   */
  private RegActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View tvP1ClickView;
  private View tvP2ClickView;
  private View ivClearPhoneClickView;
  private View ivClearCodeClickView;
  private View tvSendClickView;
  private View tvConfirmClickView;
  private View ivBackClickView;

  public RegActivity_ViewBinding(RegActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the given field when the id is missing from
    // the layout, so a layout without any of these ids cannot be bound.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Clickable views follow one pattern: look up the view, cast it into the field, remember it,
    // then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tvP1, "field 'tvP1' and method 'onViewClicked'");
    target.tvP1 = Utils.castView(view, R.id.tvP1, "field 'tvP1'", TextView.class);
    tvP1ClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // send or confirm reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP2, "field 'tvP2' and method 'onViewClicked'");
    target.tvP2 = Utils.castView(view, R.id.tvP2, "field 'tvP2'", TextView.class);
    tvP2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.etLoginName, "field 'etLoginName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearPhone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
    ivClearPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearCode, "field 'ivClearCode' and method 'onViewClicked'");
    target.ivClearCode = Utils.castView(view, R.id.ivClearCode, "field 'ivClearCode'", ImageView.class);
    ivClearCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind throws instead of doing nothing, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is why RegActivity's countdown callbacks check tvSend for null before
    // using it.
    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.tvP1 = null;
    target.tvP2 = null;
    target.etLoginName = null;
    target.ivClearPhone = null;
    target.etCode = null;
    target.ivClearCode = null;
    target.tvSend = null;
    target.tvConfirm = null;
    target.ivBack = null;

    // Removing each listener drops the anonymous listener's hold on the activity along with the
    // stored view.
    tvP1ClickView.setOnClickListener(null);
    tvP1ClickView = null;
    tvP2ClickView.setOnClickListener(null);
    tvP2ClickView = null;
    ivClearPhoneClickView.setOnClickListener(null);
    ivClearPhoneClickView = null;
    ivClearCodeClickView.setOnClickListener(null);
    ivClearCodeClickView = null;
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
