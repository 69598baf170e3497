/*
 * Sends user feedback through the Api singleton and reports the outcome to FeedContract.View,
 * using the same chain as the bed presenter. It registers the disposable, applies
 * RxSchedulers.io_main, shows progress while the request runs, and maps the BaseRespose envelope
 * to feedbackSuccess or feedbackFailure.
 */
package com.belririo.flat_smartbed.presenter;

import com.belririo.flat_smartbed.activity.base.BasePresenterImpl;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.base.retrofit.BaseObserver;
import com.belririo.flat_smartbed.activity.base.retrofit.RxSchedulers;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.contract.FeedContract;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.FeedRequest;

public class FeedPresenter extends BasePresenterImpl<FeedContract.View> implements FeedContract.Presenter {
    public FeedPresenter(FeedContract.View view) {
        super(view);
    }

    @Override
    public void feedback(FeedRequest feedRequest) {
        view.showProgress("");
        Api.getInstance().feedback(feedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        // Progress is dismissed before the null check, so a null envelope closes
                        // the indicator but delivers neither a success nor a failure callback.
                        view.dismissProgress();
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            view.feedbackSuccess(respose.data);
                        } else {
                            view.feedbackFailure(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // The error code is dropped, and only the message reaches the view.
                        view.dismissProgress();
                        view.feedbackFailure(msg);
                    }
                });
    }
}
