/*
 * Declares the profile and account contract. The Presenter loads user info, updates the nickname,
 * sex, birth date, sign and head image, sets an initial password and cancels the account. Each of
 * the four field updates takes its own request type. The View gets each result back as a success
 * callback or a failure callback with a message.
 */
package com.belririo.flat_smartbed.contract;

import com.belririo.flat_smartbed.activity.base.BasePresenter;
import com.belririo.flat_smartbed.activity.base.BaseView;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.UserAccountCancellationRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserBirthRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserNameRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSexRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSignRequest;
import com.belririo.flat_smartbed.model.http.response.UserHeadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile and account screens.
 */
public interface UserContract {
    interface View extends BaseView {
        void getUserSuccess(UserInfo userInfo);

        void getUserFail(String msg);

        /**
         * Carries a UserInfo model back, so the screen can take fresh user data from the result
         * without asking for it again.
         */
        void updateUserSuccess(UserInfo userInfo);

        void updateUserFailure(String msg);

        /**
         * The head-image result comes back as its own UserHeadResponse and not as UserInfo.
         */
        void updateImageHeaderSuccess(UserHeadResponse userHeadResponse);

        void updateImageHeaderFailure(String msg);

        void initPasswordSuccess();

        void initPasswordFailure(String msg);

        void userAccountCancellationSuccess();

        void userAccountCancellationFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getUserInfo(String account);

        void updateNick(UpdateUserNameRequest updateUserNameRequest);

        void updateSex(UpdateUserSexRequest updateUserSexRequest);

        void updateBirth(UpdateUserBirthRequest updateUserBirthRequest);

        void updateSign(UpdateUserSignRequest updateUserSignRequest);

        /**
         * Takes OkHttp multipart pieces and not a request object: the account as a RequestBody
         * part and the image as a MultipartBody.Part, so the caller builds both parts before the
         * call.
         */
        void updateImageHeader(RequestBody account, MultipartBody.Part file);

        void initPassword(InitPasswordRequest initPasswordRequest);

        /**
         * The only presenter method here whose success callback, userAccountCancellationSuccess,
         * carries nothing.
         */
        void userAccountCancellation(UserAccountCancellationRequest userAccountCancellationRequest);
    }
}
