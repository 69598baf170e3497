/*
 * Binds ChangePasswordActivity's fields and routes clicks from eight views to its onViewClicked.
 * It keeps a reference to each clicked view so unbind can detach it. Views that have both a field
 * and a handler are looked up once, cast to their type and stored in the field, while the back and
 * eye icons only get handlers. unbind nulls the fields and listeners and throws if it is called a
 * second time.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * One entry per clickable view, held only so unbind can remove its listener.
     */
    private View ivClearCodeView;
    private View ivClearCode2View;
    private View ivClearCode3View;
    private View tvConfirmView;
    private View ivBackView;
    private View ivSeeView;
    private View ivSee3View;
    private View ivSee2View;

    /**
     * Searches from the window's decor view, which covers the whole activity layout.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent, and the quoted text names the field or
        // method in that message. castView also checks the view's type.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        // The view is fetched once and used for both the field and the listener, so the field and
        // the click source are the same object.
        view = Utils.findRequiredView(source, R.id.ivClearCode, "field 'ivClearCode' and method 'onViewClicked'");
        target.ivClearCode = Utils.castView(view, R.id.ivClearCode, "field 'ivClearCode'", ImageView.class);
        ivClearCodeView = view;
        // Drops clicks that arrive in quick succession, and passes the view through so
        // onViewClicked can switch on its id.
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
        target.etPassword3 = Utils.findRequiredViewAsType(source, R.id.etPassword3, "field 'etPassword3'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivClearCode3, "field 'ivClearCode3' and method 'onViewClicked'");
        target.ivClearCode3 = Utils.castView(view, R.id.ivClearCode3, "field 'ivClearCode3'", ImageView.class);
        ivClearCode3View = view;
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
        // ivBack is not a field on the activity, so only its listener reference is kept.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The eye icons are not type-checked here. onViewClicked casts them to ImageView, so the
        // layout must use ImageView or a subclass for these ids.
        view = Utils.findRequiredView(source, R.id.ivSee, "method 'onViewClicked'");
        ivSeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSee3, "method 'onViewClicked'");
        ivSee3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSee2, "method 'onViewClicked'");
        ivSee2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind fails here instead of dereferencing view references that are already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any watcher or handler that still reaches these fields would get null.
        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.etPassword = null;
        target.ivClearCode = null;
        target.etPassword2 = null;
        target.ivClearCode2 = null;
        target.etPassword3 = null;
        target.ivClearCode3 = null;
        target.tvConfirm = null;

        // Listeners are set to null so the views no longer call back into the activity.
        ivClearCodeView.setOnClickListener(null);
        ivClearCodeView = null;
        ivClearCode2View.setOnClickListener(null);
        ivClearCode2View = null;
        ivClearCode3View.setOnClickListener(null);
        ivClearCode3View = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSeeView.setOnClickListener(null);
        ivSeeView = null;
        ivSee3View.setOnClickListener(null);
        ivSee3View = null;
        ivSee2View.setOnClickListener(null);
        ivSee2View = null;
    }
}
