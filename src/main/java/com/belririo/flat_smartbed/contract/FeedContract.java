/*
 * Declares the feedback screen's two sides: the presenter takes a FeedRequest through feedback,
 * and the view gets a success callback carrying an EmptyObj or a failure callback with a message.
 */
package com.belririo.flat_smartbed.contract;

import com.belririo.flat_smartbed.activity.base.BasePresenter;
import com.belririo.flat_smartbed.activity.base.BaseView;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.FeedRequest;

/**
 * Feedback screen.
 */
public interface FeedContract {
    interface View extends BaseView {
        void feedbackSuccess(EmptyObj emptyObj);

        void feedbackFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void feedback(FeedRequest feedRequest);
    }
}
