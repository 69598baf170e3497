/*
 * Runs the main screen's background requests: user info, token refresh, newest app version,
 * password initialisation and selected-bed info. Each method issues one Api request, registers its
 * Disposable via addDisposable and maps the BaseObserver callbacks onto view methods. Only
 * initPassword shows and dismisses a progress indicator; the others run silently. freshToken and
 * requestSelectBedInfo split failures further than the rest, using the response code or
 * isNoSelectBed, so the view can react to those cases on their own.
 */
package com.belririo.flat_smartbed.presenter;

import com.belririo.flat_smartbed.activity.base.BasePresenterImpl;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.base.retrofit.BaseObserver;
import com.belririo.flat_smartbed.activity.base.retrofit.RxSchedulers;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.contract.MainContract;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.model.http.response.TokenResponse;
import com.belririo.flat_smartbed.model.http.response.VersionResponse;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {

    /**
     * Every method dereferences the inherited view directly, so the view passed here must be
     * non-null.
     */
    public MainPresenter(MainContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo(String account) {
        // No progress indicator is shown, so a null response leaves the view with no callback at
        // all.
        Api.getInstance().getUserInfo(account).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
            @Override
            protected void onSuccess(BaseRespose<UserInfo> respose) {
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.getUserSuccess(respose.data);
                } else {
                    view.getUserFail(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                // Only the message reaches getUserFail; errorCode is not passed on.
                view.getUserFail(message);
            }
        });
    }

    @Override
    public void freshToken(String token) {
        Api.getInstance().freshToken(token).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<TokenResponse>>() {
            @Override
            protected void onSuccess(BaseRespose<TokenResponse> respose) {
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.getTokenSuccess(respose.data);
                } else if (respose.code == 20006) {
                    view.showTokenFail();
                } else {
                    view.getTokenFail(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.getTokenFail(message);
            }
        });
    }

    @Override
    public void getNewestVersion() {
        // The platform argument is the fixed string "HA_Android". The method takes no parameters,
        // so every call asks for the same version record.
        Api.getInstance().getNewestVersion("HA_Android").doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<VersionResponse>>() {
            @Override
            protected void onSuccess(BaseRespose<VersionResponse> respose) {
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.getVersionSuccess(respose.data);
                } else {
                    view.getVersionFail(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.getVersionFail(message);
            }
        });
    }

    @Override
    public void initPassword(InitPasswordRequest initPasswordRequest) {
        // This is the only method in this class that shows progress, and both callbacks dismiss it
        // before anything else, including the null check.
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
    public void requestSelectBedInfo(String account) {
        Api.getInstance().getSelectBedSideInfo(account)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<SelectBedResponse>>() {
            @Override
            protected void onSuccess(BaseRespose<SelectBedResponse> respose) {
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.getSelectBedSuccess(respose.data);
                } else if (respose.isNoSelectBed()) {
                    view.getSelectBedFail(BaseRespose.NO_SELECT_BED, respose.msg);
                } else {
                    // Every other failure, including transport errors in onError, uses the literal
                    // code 1, so the view sees only two kinds of failure.
                    view.getSelectBedFail(1, respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.getSelectBedFail(1, message);
            }
        });
    }
}
