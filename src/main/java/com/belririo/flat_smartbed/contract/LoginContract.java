/*
 * Declares the contract between the sign-in and password screens and their presenter. The
 * Presenter methods take request objects, or a bare account string for getCode. The View gets the
 * results back as success and failure callbacks, and each failure carries only a message string.
 */
package com.belririo.flat_smartbed.contract;

import com.belririo.flat_smartbed.activity.base.BasePresenter;
import com.belririo.flat_smartbed.activity.base.BaseView;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.request.CheckVercodeRequest;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.LoginRequest;
import com.belririo.flat_smartbed.model.http.request.ResetPasswordRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;

/**
 * Sign-in, sign-up and password screens.
 */
public interface LoginContract {
    interface View extends BaseView {
        /**
         * The only success callback here that hands a LoginResponse on to the screen.
         */
        void loginPasswordSuccess(LoginResponse loginResponse);

        void loginPasswordFail(String msg);

        void changePasswordSuccess();

        void changePasswordFailure(String msg);

        void getCodeSuccess();

        void getCodeFailure(String msg);

        void initPasswordSuccess();

        void initPasswordFailure(String msg);

        /**
         * The VerCode model reaches the screen only through this callback; the other success
         * callbacks in this view take no arguments.
         */
        void verCodeSuccess(VerCode verCode);

        void verCodeFailure(String msg);

        void resetSuccess();

        void resetFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void loginByPassword(LoginRequest request);

        void changePassword(ResetPasswordRequest resetPasswordRequest);

        /**
         * The only presenter method here that takes a plain account string instead of a request
         * object.
         */
        void getCode(String account);

        /**
         * initPassword and resetPassword both take an InitPasswordRequest, so the same request
         * type serves both calls.
         */
        void initPassword(InitPasswordRequest initPasswordRequest);

        void verCode(CheckVercodeRequest checkVercodeRequest);

        void resetPassword(InitPasswordRequest initPasswordRequest);
    }
}
