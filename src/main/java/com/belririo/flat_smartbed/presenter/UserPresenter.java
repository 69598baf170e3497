/*
 * Carries out the profile screen's requests: loading user info, updating nickname, sex, birth date
 * and signature, uploading a head image, initialising the password and cancelling the account.
 * Every method issues one Api call, passes the subscription's Disposable to addDisposable, and
 * turns the BaseObserver result into a success or failure call on the view. All methods except
 * getUserInfo wrap the request in showProgress and dismissProgress. The four field updates share
 * updateUserSuccess and updateUserFailure, each receiving a UserInfo, so the callback alone does
 * not tell the view which field changed.
 */
package com.belririo.flat_smartbed.presenter;

import com.belririo.flat_smartbed.activity.base.BasePresenterImpl;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.base.retrofit.BaseObserver;
import com.belririo.flat_smartbed.activity.base.retrofit.RxSchedulers;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.contract.UserContract;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.UserAccountCancellationRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserBirthRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserNameRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSexRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSignRequest;
import com.belririo.flat_smartbed.model.http.response.UserHeadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserPresenter extends BasePresenterImpl<UserContract.View> implements UserContract.Presenter {

    /**
     * Every request method dereferences the stored view at once or in its callbacks, so it must be
     * non-null.
     */
    public UserPresenter(UserContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo(String account) {
        // Runs without a progress indicator. A null response produces no view callback, so nothing
        // on the view is updated in that case.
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
                // Only the message reaches the view; errorCode is dropped, so transport errors and
                // server rejections look the same to getUserFail.
                view.getUserFail(message);
            }
        });
    }

    @Override
    public void updateNick(UpdateUserNameRequest updateUserNameRequest) {
        // Progress is shown before the request so that the dismissal at the top of each callback
        // always has something to clear.
        view.showProgress("");
        Api.getInstance().updateNick(updateUserNameRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
            @Override
            protected void onSuccess(BaseRespose<UserInfo> respose) {
                // Dismissing before the null check means a null response still clears progress,
                // though neither updateUserSuccess nor updateUserFailure is then called.
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    // The view receives the UserInfo from the response, not the values from the
                    // request, so it shows whatever the server returned.
                    view.updateUserSuccess(respose.data);
                } else {
                    view.updateUserFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                // A failed transport call both clears progress and reports the message, so the
                // view is never left with a spinner and no outcome.
                view.dismissProgress();
                view.updateUserFailure(message);
            }
        });
    }

    @Override
    public void updateSex(UpdateUserSexRequest updateUserSexRequest) {
        // Same flow as updateNick: only the request type and Api call differ, and results go to
        // the shared updateUser callbacks.
        view.showProgress("");
        Api.getInstance().updateSex(updateUserSexRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
            @Override
            protected void onSuccess(BaseRespose<UserInfo> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.updateUserSuccess(respose.data);
                } else {
                    view.updateUserFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.updateUserFailure(message);
            }
        });
    }

    @Override
    public void updateBirth(UpdateUserBirthRequest updateUserBirthRequest) {
        // Same flow as updateNick with a birth-date request; success again returns a full UserInfo
        // through updateUserSuccess.
        view.showProgress("");
        Api.getInstance().updateBirth(updateUserBirthRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
            @Override
            protected void onSuccess(BaseRespose<UserInfo> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.updateUserSuccess(respose.data);
                } else {
                    view.updateUserFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.updateUserFailure(message);
            }
        });
    }

    @Override
    public void updateSign(UpdateUserSignRequest updateUserSignRequest) {
        // Same flow as updateNick with a signature request, sharing the same success and failure
        // callbacks.
        view.showProgress("");
        Api.getInstance().updateSign(updateUserSignRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
            @Override
            protected void onSuccess(BaseRespose<UserInfo> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    view.updateUserSuccess(respose.data);
                } else {
                    view.updateUserFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.updateUserFailure(message);
            }
        });
    }

    @Override
    public void updateImageHeader(RequestBody updateRequestBody, MultipartBody.Part part) {
        view.showProgress("");
        // Both the plain RequestBody and the file MultipartBody.Part go to a single Api call, so
        // callers must build both before calling.
        Api.getInstance().updateImageHeader(updateRequestBody,part).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<UserHeadResponse>>() {
            @Override
            protected void onSuccess(BaseRespose<UserHeadResponse> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    // Success carries a UserHeadResponse rather than UserInfo and has its own
                    // callback, so the view handles a new head image apart from the field updates.
                    view.updateImageHeaderSuccess(respose.data);
                } else {
                    view.updateImageHeaderFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                view.updateImageHeaderFailure(message);
            }
        });
    }

    @Override
    public void initPassword(InitPasswordRequest initPasswordRequest) {
        view.showProgress("");
        // Same flow as initPassword in the other presenters, reported through initPasswordSuccess
        // and initPasswordFailure on this view.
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
    public void userAccountCancellation(UserAccountCancellationRequest userAccountCancellationRequest) {
        view.showProgress("");
        // Cancellation success carries an EmptyObj payload, so the view learns only that it
        // succeeded, and any follow-up is left to the view.
        Api.getInstance().userAccountCancellation(userAccountCancellationRequest).doOnSubscribe(disposable -> {
            addDisposable(disposable);
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
            @Override
            protected void onSuccess(BaseRespose<EmptyObj> respose) {
                view.dismissProgress();
                if (null == respose) {
                    return;
                }
                if (respose.isSuccess()) {
                    // No data is passed, because there is nothing in the response beyond the
                    // success flag.
                    view.userAccountCancellationSuccess();
                } else {
                    view.userAccountCancellationFailure(respose.msg);
                }
            }

            @Override
            protected void onError(String message, int errorCode) {
                view.dismissProgress();
                // As elsewhere, only the message is forwarded, after progress has been dismissed.
                view.userAccountCancellationFailure(message);
            }
        });
    }
}
