/*
 * Runs the login screen's network calls and reports each outcome to the view. Each public method
 * shows a progress indicator, issues one Api request and passes the subscription's Disposable to
 * addDisposable. It then subscribes a BaseObserver whose callbacks call one success or one failure
 * method on the view. A response counts as success only when isSuccess() holds; otherwise its msg
 * is reported, and transport errors report BaseObserver's message. The only shared state is the
 * view inherited from BasePresenterImpl, and the six methods depend neither on each other nor on
 * call order.
 */
package com.belririo.flat_smartbed.presenter;

import com.belririo.flat_smartbed.activity.base.BasePresenterImpl;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.base.retrofit.BaseObserver;
import com.belririo.flat_smartbed.activity.base.retrofit.RxSchedulers;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.CheckVercodeRequest;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.LoginRequest;
import com.belririo.flat_smartbed.model.http.request.ResetPasswordRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;

public class    LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    /**
     * The view stored here is dereferenced without checks at the start of every request and in
     * every callback, so it must be non-null.
     */
    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void loginByPassword(LoginRequest request) {
        // Progress is shown before the request starts and is dismissed first in both onSuccess and
        // onError, so every call that completes clears it.
        view.showProgress("");
        // The Disposable goes to addDisposable as soon as the subscription begins, before any
        // response can arrive.
        Api.getInstance().loginByPassword(request).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<LoginResponse>>() {
            @Override
            protected void onSuccess(BaseRespose<LoginResponse> respose) {
                // Dismissal comes before the null check, so a null response still clears the
                // progress indicator even though it then reaches neither loginPasswordSuccess nor
                // loginPasswordFail.
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                // A non-null response that fails isSuccess() is a server-side rejection, and the
                // view receives only its msg text, not its code.
                if (respose.isSuccess()) {
                    view.loginPasswordSuccess(respose.data);
                } else {
                    view.loginPasswordFail(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.loginPasswordFail(message);
            }
        });
    }

    @Override
    public void changePassword(ResetPasswordRequest resetPasswordRequest) {
        view.showProgress("");
        Api.getInstance().changePassword(resetPasswordRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
            @Override
            protected void onSuccess(BaseRespose<EmptyObj> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.changePasswordSuccess();
                } else {
                    view.changePasswordFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.changePasswordFailure(message);
            }
        });
    }

    @Override
    public void getCode(String account) {
        view.showProgress("");
        // The account is sent with a fixed "_HA" suffix, so "alice" is requested as "alice_HA";
        // callers pass the bare account. By Java string concatenation, a null account becomes
        // "null_HA".
        Api.getInstance().getCode(account+"_HA").doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
            @Override
            protected void onSuccess(BaseRespose<EmptyObj> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.getCodeSuccess();
                } else {
                    view.getCodeFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.getCodeFailure(message);
            }
        });
    }

    @Override
    public void initPassword(InitPasswordRequest initPasswordRequest) {
        view.showProgress("");
        Api.getInstance().initPassword(initPasswordRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
            @Override
            protected void onSuccess(BaseRespose<EmptyObj> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.initPasswordSuccess();
                } else {
                    view.initPasswordFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.initPasswordFailure(message);
            }
        });
    }

    @Override
    public void verCode(CheckVercodeRequest checkVercodeRequest) {
        view.showProgress("");
        Api.getInstance().verCode(checkVercodeRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<VerCode>>() {
            @Override
            protected void onSuccess(BaseRespose<VerCode> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    // On success the VerCode in data is handed over as received, with no null
                    // check on data itself.
                    view.verCodeSuccess(respose.data);
                } else {
                    view.verCodeFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.verCodeFailure(message);
            }
        });
    }

    @Override
    public void resetPassword(InitPasswordRequest initPasswordRequest) {
        view.showProgress("");
        Api.getInstance().initPassword(initPasswordRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
            @Override
            protected void onSuccess(BaseRespose<EmptyObj> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    // resetSuccess takes no argument because the response payload is EmptyObj.
                    view.resetSuccess();
                } else {
                    view.resetFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.resetFailure(message);
            }
        });
    }
}
