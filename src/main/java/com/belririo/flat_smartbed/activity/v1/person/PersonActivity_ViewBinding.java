/*
 * Wires PersonActivity to its layout with Butter Knife. The constructor looks up each view in
 * source and stores it in the activity's field. The five profile rows and the back button each get
 * a click listener that calls target.onViewClicked. Those six clickable views are also kept here,
 * so unbind can detach their listeners before clearing every field on the activity and every kept
 * view.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

/**
 * Binds the twelve fields and the click handler of PersonActivity. unbind may be called only
 * once.
 */
public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how the guard there spots a second
   * call.
   */
  private PersonActivity target;
  /**
   * Kept only so unbind can remove the listener; ivBack has no field on the activity.
   */
  private View ivBackView;
  private View llHeadView;
  private View llBirthView;
  private View llSexView;
  private View llNickView;
  private View llSignalView;

  /**
   * With no source given, views are looked up in the activity's whole window through its decor
   * view.
   */
  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if activity_person lacks the id.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // One lookup serves both the llHead field and its click binding; castView checks that the view
    // is a LinearLayout and throws with the quoted description if it is not.
    view = Utils.findRequiredView(source, R.id.llHead, "field 'llHead' and method 'onViewClicked'");
    target.llHead = Utils.castView(view, R.id.llHead, "field 'llHead'", LinearLayout.class);
    llHeadView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first one's handling
    // is over, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBirth, "field 'llBirth' and method 'onViewClicked'");
    target.llBirth = Utils.castView(view, R.id.llBirth, "field 'llBirth'", LinearLayout.class);
    llBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.llSex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNick, "field 'llNick' and method 'onViewClicked'");
    target.llNick = Utils.castView(view, R.id.llNick, "field 'llNick'", LinearLayout.class);
    llNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSignal, "field 'llSignal' and method 'onViewClicked'");
    target.llSignal = Utils.castView(view, R.id.llSignal, "field 'llSignal'", LinearLayout.class);
    llSignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tvSignal, "field 'tvSignal'", TextView.class);
    // ivBack is bound for its click only, so it needs no cast and no field.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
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
    PersonActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so the guard above rejects any later call.
    this.target = null;

    // Each field is cleared so the activity no longer holds these views after unbind.
    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.llHead = null;
    target.llBirth = null;
    target.llSex = null;
    target.llNick = null;
    target.llSignal = null;
    target.ivHead = null;
    target.tvBirth = null;
    target.tvSex = null;
    target.tvNick = null;
    target.tvSignal = null;

    // Each listener closes over target, so detaching it stops the views from keeping the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llBirthView.setOnClickListener(null);
    llBirthView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llNickView.setOnClickListener(null);
    llNickView = null;
    llSignalView.setOnClickListener(null);
    llSignalView = null;
  }
}
