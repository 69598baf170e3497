/*
 * Binds FeedBackActivity's views, click handlers and string resources by filling the target's
 * annotated fields, so the activity can use them once binding is done. The constructor looks up
 * each view by id and routes every click to onViewClicked. It keeps the three clickable views so
 * that unbind can detach their listeners. unbind clears the view fields and listeners and can run
 * only once.
 */
package com.belririo.flat_smartbed.activity.v1.feed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View tvServicePhoneView;
    private View tvConfirmView;
    private View ivBackView;

    /**
     * Searches from the window's decor view, which covers the whole activity layout.
     */
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field in that error.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvQuestionLength = Utils.findRequiredViewAsType(source, R.id.tvQuestionLength, "field 'tvQuestionLength'", TextView.class);
        target.etQuestionFeed = Utils.findRequiredViewAsType(source, R.id.etQuestionFeed, "field 'etQuestionFeed'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvServicePhone, "field 'tvServicePhone' and method 'onViewClicked'");
        target.tvServicePhone = Utils.castView(view, R.id.tvServicePhone, "field 'tvServicePhone'", TextView.class);
        tvServicePhoneView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession. doClick passes
        // the clicked view through so onViewClicked can switch on its id.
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
        // ivBack has a click handler but no field, so only its listener reference is kept here.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Strings are read once at bind time through the layout's context, and unbind does not
        // clear them.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.servicePhone = res.getString(R.string.feed_phone_2);
        target.feedNotEmpty = res.getString(R.string.feed_not_empty);
        target.phoneError = res.getString(R.string.phone_error);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // Nulling target first makes a second call fail with this exception instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.tvQuestionLength = null;
        target.etQuestionFeed = null;
        target.tvServicePhone = null;
        target.tvConfirm = null;

        // Listeners are removed so the views no longer call back into the activity.
        tvServicePhoneView.setOnClickListener(null);
        tvServicePhoneView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
