/*
 * Turns each bed and authorization action asked for by the view into one request on the shared Api
 * singleton, and routes the server's reply back to a matching pair of success and failure
 * callbacks on BedContract.View. Every method builds the same chain: it registers the
 * subscription's disposable through the inherited addDisposable, applies the RxSchedulers.io_main
 * transformer, and subscribes a BaseObserver. That observer's onSuccess checks the BaseRespose
 * envelope with isSuccess, and its onError passes on the message. Most methods wrap the call in
 * showProgress and dismissProgress, but modifyBedType, getAllBedInfo, getAuthInfo and
 * requestSelectBedInfo run without an indicator. The presenter keeps no fields of its own; it
 * relies on the view and addDisposable inherited from BasePresenterImpl.
 */
package com.belririo.flat_smartbed.presenter;

import com.belririo.flat_smartbed.activity.base.BasePresenterImpl;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.base.retrofit.BaseObserver;
import com.belririo.flat_smartbed.activity.base.retrofit.RxSchedulers;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.AddBedRequest;
import com.belririo.flat_smartbed.model.http.request.ApplyAuthRequest;
import com.belririo.flat_smartbed.model.http.request.AuthRequest;
import com.belririo.flat_smartbed.model.http.request.CancelAuthRequest;
import com.belririo.flat_smartbed.model.http.request.ModifyBedCustomNameRequest;
import com.belririo.flat_smartbed.model.http.request.ModifyBedTypeRequest;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;

import java.util.ArrayList;

public class BedPresenter extends BasePresenterImpl<BedContract.View> implements BedContract.Presenter {
    /**
     * Takes the view that every callback below reports to and hands it to BasePresenterImpl, whose
     * inherited view field each observer then reads.
     */
    public BedPresenter(BedContract.View view) {
        super(view);
    }

    @Override
    public void addBind(AddBedRequest addBedRequest) {
        // An empty string is passed as the progress text. Each path out of the observer below
        // calls dismissProgress, so the indicator closes on success, server failure and transport
        // error alike.
        view.showProgress("");
        // doOnSubscribe comes before compose, so the disposable is registered with the presenter
        // as soon as the subscription starts, before either callback can run.
        Api.getInstance().addBed(addBedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        // Progress is dismissed before the null check so that a null envelope
                        // still closes the indicator.
                        view.dismissProgress();
                        // A null envelope ends here without calling addBedSuccess or
                        // addBedFailure, so the view gets no result callback at all for that
                        // reply.
                        if (respose == null) return;
                        // isSuccess chooses the callback. On failure only the server's msg is
                        // forwarded and any data in the envelope is dropped.
                        if (respose.isSuccess()) {
                            view.addBedSuccess(respose.data);
                        } else {
                            view.addBedFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // The numeric code from BaseObserver is ignored, so the view sees a
                        // transport error only as a message, the same way it sees a server-side
                        // failure.
                        view.dismissProgress();
                        view.addBedFailure(msg);
                    }
                });
    }

    @Override
    public void selectBed(AddBedRequest addBedRequest) {
        view.showProgress("");
        // Sends the same AddBedRequest type as addBind, but to the selectBed endpoint. The
        // SelectBedResponse payload reaches selectBedSuccess without being inspected here.
        Api.getInstance().selectBed(addBedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<SelectBedResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<SelectBedResponse> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.selectBedSuccess(respose.data);
                        } else {
                            view.selectBedFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.selectBedFailure(msg);
                    }
                });
    }

    @Override
    public void requestBeds(String bedName) {
        view.showProgress("");
        // The search text goes to the endpoint as a plain string. The list of SearchBean that
        // comes back is forwarded with no check for null or empty, so the view must handle both.
        Api.getInstance().requestBeds(bedName)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<SearchBean>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<SearchBean>> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.requestBedsSuccess(respose.data);
                        } else {
                            view.requestBedsFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.requestBedsFailure(msg);
                    }
                });
    }

    @Override
    public void modifyBedType(ModifyBedTypeRequest modifyBedTypeRequest) {
        // No progress indicator is shown or dismissed here, so a caller that needs one must manage
        // it. A null envelope produces no callback, which leaves the view with no signal at all.
        Api.getInstance().modifyBedType(modifyBedTypeRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.modifyBedTypeSuccess(respose.data);
                        } else {
                            view.modifyBedTypeFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.modifyBedTypeFailure(msg);
                    }
                });

    }

    @Override
    public void getAllBedType() {
        view.showProgress("");
        // Takes no input. On success the full list of BedType values arrives through
        // getAllBedTypeSuccess exactly as the server sent it.
        Api.getInstance().getAllBedType()
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<BedType>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<BedType>> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.getAllBedTypeSuccess(respose.data);
                        } else {
                            view.getAllBedTypeFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.getAllBedTypeFailure(msg);
                    }
                });
    }

    @Override
    public void modifyBedCustomName(ModifyBedCustomNameRequest modifyBedCustomNameRequest) {
        view.showProgress("");
        // The ModifyBedNickResponse payload is passed to the view without inspection. A
        // non-success reply forwards only its msg.
        Api.getInstance().modifyBedCustomName(modifyBedCustomNameRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ModifyBedNickResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ModifyBedNickResponse> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.modifyBedCustomNameSuccess(respose.data);
                        } else {
                            view.modifyBedCustomNameFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.modifyBedCustomNameFailure(msg);
                    }
                });
    }

    /**
     * Runs without a progress indicator, like modifyBedType, getAuthInfo and requestSelectBedInfo.
     * The account is forwarded to requestAllBed unchanged.
     */
    @Override
    public void getAllBedInfo(String account) {
        // Calls the requestAllBed endpoint but reports through the getAllBindBed callbacks. The
        // list it carries holds BindBed items.
        Api.getInstance().requestAllBed(account)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<BindBed>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<BindBed>> respose) {
                        // With no progress indicator in play, a null envelope leaves the view with
                        // no callback of any kind.
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.getAllBindBedSuccess(respose.data);
                        } else {
                            view.getAllBindBedFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getAllBindBedFailure(msg);
                    }
                });
    }

    @Override
    public void unSelectBed(AddBedRequest addBedRequest) {
        view.showProgress("");
        // Unlike the other calls that return EmptyObj, this one expects a list of EmptyObj and
        // hands that list to unSelectBedSuccess.
        Api.getInstance().unSelectBed(addBedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<EmptyObj>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<EmptyObj>> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.unSelectBedSuccess(respose.data);
                        } else {
                            view.unSelectBedFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.unSelectBedFailure(msg);
                    }
                });
    }

    @Override
    public void getAuthInfo(AuthRequest authRequest) {
        Api.getInstance().getAuthInfo(authRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<AuthorInfo>>() {
                    @Override
                    protected void onSuccess(BaseRespose<AuthorInfo> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            // Both branches call getAuthInfoSuccess. A successful reply without
                            // data therefore reaches the view as a null AuthorInfo, and the view
                            // has to accept null as a valid success result.
                            if (respose.data != null) {
                                view.getAuthInfoSuccess(respose.data);
                            }else{
                                view.getAuthInfoSuccess(null);
                            }
                        } else {
                            // Only a non-success envelope or a transport error goes to
                            // getAuthInfoFailure; missing data alone never does.
                            view.getAuthInfoFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getAuthInfoFailure(msg);
                    }
                });
    }

    @Override
    public void cancelAuth(CancelAuthRequest cancelAuthRequest) {
        view.showProgress("");
        // Cancelling shows progress, whereas getAuthInfo does not. The EmptyObj payload is
        // forwarded to cancelAuthSuccess unchanged.
        Api.getInstance().cancelAuth(cancelAuthRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.cancelAuthSuccess(respose.data);
                        } else {
                            view.cancelAuthFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.cancelAuthFailure(msg);
                    }
                });
    }

    @Override
    public void getBedInfo(AddBedRequest addBedRequest) {
        view.showProgress("");
        // The method is named getBedInfo, but it calls the findBedInfo endpoint and reports
        // through the findBedInfo callbacks.
        Api.getInstance().findBedInfo(addBedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<FindBedInfoResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<FindBedInfoResponse> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.findBedInfoSuccess(respose.data);
                        } else {
                            view.findBedInfoFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.findBedInfoFailure(msg);
                    }
                });
    }

    @Override
    public void getAuthNumber(AddBedRequest addBedRequest) {
        view.showProgress("");
        // refreshCode below reports through these same getAuthNumber callbacks, so the view cannot
        // tell from the callback alone which of the two requests produced a result.
        Api.getInstance().getAuthNumber(addBedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<AuthNumberResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<AuthNumberResponse> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.getAuthNumberSuccess(respose.data);
                        } else {
                            view.getAuthNumberFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.getAuthNumberFailure(msg);
                    }
                });
    }

    @Override
    public void refreshCode(AddBedRequest addBedRequest) {
        view.showProgress("");
        // Calls getNewAuthNumber rather than getAuthNumber, yet reuses getAuthNumberSuccess and
        // getAuthNumberFailure, so both requests deliver an AuthNumberResponse through one path.
        Api.getInstance().getNewAuthNumber(addBedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<AuthNumberResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<AuthNumberResponse> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.getAuthNumberSuccess(respose.data);
                        } else {
                            view.getAuthNumberFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.getAuthNumberFailure(msg);
                    }
                });
    }

    @Override
    public void applyAuth(ApplyAuthRequest applyAuthRequest) {
        view.showProgress("");
        Api.getInstance().applyAuth(applyAuthRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            // The EmptyObj payload is discarded because applyAuthSuccess takes no
                            // argument; the view learns only that the request succeeded.
                            view.applyAuthSuccess();
                        } else {
                            view.applyAuthFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.applyAuthFailure(msg);
                    }
                });
    }

    @Override
    public void requestSelectBedInfo(String account) {
        // Runs without progress and reports through getSelectBedSuccess and getSelectBedFail. The
        // fail callback carries a numeric reason that the view can branch on.
        Api.getInstance().getSelectBedSideInfo(account)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<SelectBedResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<SelectBedResponse> respose) {
                        if (respose == null) return;
                        // isSuccess is checked first, so isNoSelectBed is consulted only for
                        // replies that did not succeed.
                        if (respose.isSuccess()) {
                            view.getSelectBedSuccess(respose.data);
                        } else if (respose.isNoSelectBed()) {
                            // 50007: no bed selected yet; 1: any other failure
                            view.getSelectBedFail(BaseRespose.NO_SELECT_BED, respose.msg);
                        } else {
                            view.getSelectBedFail(1, respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // A transport error is reported with the same reason 1 as a generic server
                        // failure, so the only case the view can single out is the one where no
                        // bed is selected.
                        view.getSelectBedFail(1, msg);
                    }
                });
    }

    @Override
    public void unBind(AddBedRequest addBedRequest) {
        view.showProgress("");
        // Uses the same AddBedRequest type as addBind, selectBed, getBedInfo and the
        // authorization-number calls.
        Api.getInstance().unBind(addBedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            // As in applyAuth, success carries no payload to the view.
                            view.unBindSuccess();
                        } else {
                            view.unBindFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.dismissProgress();
                        view.unBindFailure(msg);
                    }
                });
    }
}
