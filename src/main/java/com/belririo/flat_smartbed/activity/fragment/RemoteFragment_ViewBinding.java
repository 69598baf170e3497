/*
 * Attaches RemoteFragment's handlers to its nine remote buttons. Each button gets a debounced
 * click listener forwarding to onViewClicked and a touch listener forwarding to dealWithTouches,
 * whose boolean result decides whether the touch is consumed. No view references are written to
 * the fragment; the private fields keep each view only so unbind can detach both listeners. Every
 * id must exist in source, and unbind works once, throwing on any later call.
 */
package com.belririo.flat_smartbed.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class RemoteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on this to detect a repeated call.
   */
  private RemoteFragment target;

  private View headUpView;

  private View headDownView;

  private View footUpView;

  private View footDownView;

  private View llZerogView;

  private View llStretchView;

  private View llFlatView;

  private View rlAntiView;

  private View rlTvView;

  /**
   * source must be the inflated layout root; a missing id makes findRequiredView throw, using the
   * quoted description in its message.
   */
  public RemoteFragment_ViewBinding(final RemoteFragment target, View source) {
    this.target = target;

    View view;
    // The same found view receives both listeners before view is reassigned to the next id.
    view = Utils.findRequiredView(source, R.id.headUp, "method 'onViewClicked' and method 'dealWithTouches'");
    headUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The touch listener sees every event of a gesture (down, move, up, cancel) before the view's
    // own touch handling. Because dealWithTouches returns false, that handling still runs and can
    // trigger the click listener above.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.headDown, "method 'onViewClicked' and method 'dealWithTouches'");
    headDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.footUp, "method 'onViewClicked' and method 'dealWithTouches'");
    footUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.footDown, "method 'onViewClicked' and method 'dealWithTouches'");
    footDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.llZerog, "method 'onViewClicked' and method 'dealWithTouches'");
    llZerogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStretch, "method 'onViewClicked' and method 'dealWithTouches'");
    llStretchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFlat, "method 'onViewClicked' and method 'dealWithTouches'");
    llFlatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAnti, "method 'onViewClicked' and method 'dealWithTouches'");
    rlAntiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTv, "method 'onViewClicked' and method 'dealWithTouches'");
    rlTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dealWithTouches(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields were bound, so the target is simply cleared after the repeat-call check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners are removed from each view, since each one captures the fragment.
    headUpView.setOnClickListener(null);
    headUpView.setOnTouchListener(null);
    headUpView = null;
    headDownView.setOnClickListener(null);
    headDownView.setOnTouchListener(null);
    headDownView = null;
    footUpView.setOnClickListener(null);
    footUpView.setOnTouchListener(null);
    footUpView = null;
    footDownView.setOnClickListener(null);
    footDownView.setOnTouchListener(null);
    footDownView = null;
    llZerogView.setOnClickListener(null);
    llZerogView.setOnTouchListener(null);
    llZerogView = null;
    llStretchView.setOnClickListener(null);
    llStretchView.setOnTouchListener(null);
    llStretchView = null;
    llFlatView.setOnClickListener(null);
    llFlatView.setOnTouchListener(null);
    llFlatView = null;
    rlAntiView.setOnClickListener(null);
    rlAntiView.setOnTouchListener(null);
    rlAntiView = null;
    rlTvView.setOnClickListener(null);
    rlTvView.setOnTouchListener(null);
    rlTvView = null;
  }
}
