/*
 * Connects MyFragment to the views in its inflated layout. The constructor looks up each required
 * view by resource id and stores typed references into the fragment's fields. It also gives the
 * clickable views a debounced click listener, and every listener forwards to the fragment's single
 * onclick method, which tells the views apart by the view passed in. unbind reverses this exactly
 * once: it clears the fragment's fields and detaches every listener. The private View fields exist
 * so unbind can still reach clickable views that have no field on the fragment.
 */
package com.belririo.flat_smartbed.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

/**
 * Holds the fragment plus one reference per clickable view, from construction until unbind.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private MyFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its click listener. This
   * includes llPerson, llAbout, llFeed, llVoice, llConnect and ivScan, which are never stored on
   * the fragment itself.
   */
  private View llNoBedView;

  private View llBindView;

  private View tvConnectView;

  private View llPersonView;

  private View llAboutView;

  private View llFeedView;

  private View llVoiceView;

  private View llConnectView;

  private View ivScanView;

  /**
   * source must be the root of the already inflated layout. findRequiredView throws if an id is
   * absent, and the quoted description is used only to build that error message.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.llBed = Utils.findRequiredViewAsType(source, R.id.llBed, "field 'llBed'", LinearLayout.class);
    // Reused for every clickable view, so each one must be copied into its private field before
    // the next lookup overwrites it.
    View view;
    // This view serves both as a field and as a click target, so it is found once and then cast;
    // castView fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llNoBed, "field 'llNoBed' and method 'onclick'");
    target.llNoBed = Utils.castView(view, R.id.llNoBed, "field 'llNoBed'", LinearLayout.class);
    llNoBedView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches onclick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBind, "field 'llBind' and method 'onclick'");
    target.llBind = Utils.castView(view, R.id.llBind, "field 'llBind'", LinearLayout.class);
    llBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tvSignal, "field 'tvSignal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConnect, "field 'tvConnect' and method 'onclick'");
    target.tvConnect = Utils.castView(view, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvBedSum = Utils.findRequiredViewAsType(source, R.id.tvBedSum, "field 'tvBedSum'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    // From here on the views are only click targets: they are found with a method-only description
    // and are kept solely in the private fields.
    view = Utils.findRequiredView(source, R.id.llPerson, "method 'onclick'");
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "method 'onclick'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeed, "method 'onclick'");
    llFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVoice, "method 'onclick'");
    llVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llConnect, "method 'onclick'");
    llConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onclick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fragment's fields can still be cleared after this.target is set
    // to null.
    MyFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object lives on.
    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivSex = null;
    target.llBed = null;
    target.llNoBed = null;
    target.llBind = null;
    target.tvId = null;
    target.tvType = null;
    target.tvNick = null;
    target.tvName = null;
    target.tvSignal = null;
    target.tvConnect = null;
    target.tvBedSum = null;
    target.ivHead = null;

    // Removing each listener drops the view's reference to a closure that captures the fragment.
    llNoBedView.setOnClickListener(null);
    llNoBedView = null;
    llBindView.setOnClickListener(null);
    llBindView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llFeedView.setOnClickListener(null);
    llFeedView = null;
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    llConnectView.setOnClickListener(null);
    llConnectView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
