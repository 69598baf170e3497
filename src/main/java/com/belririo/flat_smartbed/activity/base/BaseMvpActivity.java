/*
 * Adds a presenter and one reusable progress dialog to the MyBaseActivity set-up. The presenter is
 * made through initPresenter during onCreate, before initView runs. When the screen is destroyed
 * the dialog is closed and the presenter's running requests are dropped.
 */
package com.belririo.flat_smartbed.activity.base;

import android.app.ProgressDialog;

import com.belririo.flat_smartbed.util.CommonUtils;

/**
 * Screen with a presenter; it also shows the one progress dialog and the toasts its presenter
 * asks for.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends MyBaseActivity implements BaseView {
    protected P mPresenter;
    private ProgressDialog progressDialog;

    public abstract P initPresenter();

    @Override
    public void initBasePresenter() {
        mPresenter = initPresenter();
    }

    public void toast(String msg) {
        CommonUtils.showToast(this, msg);
    }

    @Override
    public void showProgress(String msg) {
        // A screen that is closing gets no dialog, so nothing is shown over a window on its way
        // out.
        if (isFinishing()) return;
        // The dialog is made once and then reused, so later calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it goes with the screen. Requests are
        // cleared so their results do not reach a destroyed screen.
        dismissProgress();
        if (mPresenter != null) mPresenter.unDisposable();
        super.onDestroy();
    }
}
