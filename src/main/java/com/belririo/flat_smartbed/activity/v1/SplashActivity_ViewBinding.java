/*
 * Connects SplashActivity to its layout and resources through ButterKnife: it finds the required
 * tvHello view and reads the app name string into appName. unbind clears the view field and fails
 * if it is called twice.
 */
package com.belririo.flat_smartbed.activity.v1;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Binds against the window's decor view, which holds the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with this id.
    target.tvHello = Utils.findRequiredViewAsType(source, R.id.tvHello, "field 'tvHello'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.appName = res.getString(R.string.name);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHello = null;
  }
}
