/*
 * Gives a page a presenter and one reusable progress dialog, in the same way as BaseMvpActivity.
 * MyBaseFragment calls initBasePresenter in onCreateView, so each new view also gets a new
 * presenter. onDestroy closes the dialog and drops the presenter's requests.
 */
package com.belririo.flat_smartbed.activity.base;

import android.app.ProgressDialog;

import com.belririo.flat_smartbed.util.CommonUtils;

/**
 * Page with a presenter, its progress dialog and toasts.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends MyBaseFragment<P> implements BaseView {
    protected P mPresenter;
    private ProgressDialog progressDialog;

    public abstract P initPresenter();

    @Override
    protected void initBasePresenter() {
        mPresenter = initPresenter();
    }

    public void toast(String msg) {
        CommonUtils.showToast(getContext(), msg);
    }

    @Override
    public void showProgress(String msg) {
        // With no attached activity there is no window to show the dialog in, so the call does
        // nothing.
        if (getActivity() == null) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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
    public void onDestroy() {
        dismissProgress();
        if (mPresenter != null) mPresenter.unDisposable();
        super.onDestroy();
    }
}
