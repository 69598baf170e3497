/*
 * Declares the main screen's contract: the Presenter fetches user info, refreshes a token, checks
 * the newest version, sets an initial password and asks for the selected bed. The View gets each
 * result as a success callback with its response model, or as a failure callback with a message.
 */
package com.belririo.flat_smartbed.contract;

import com.belririo.flat_smartbed.activity.base.BasePresenter;
import com.belririo.flat_smartbed.activity.base.BaseView;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.model.http.response.TokenResponse;
import com.belririo.flat_smartbed.model.http.response.VersionResponse;

/**
 * Main screen: user, token, version and the selected bed.
 */
public interface MainContract {
    interface View extends BaseView {
        void getUserSuccess(UserInfo userInfo);

        void getUserFail(String msg);

        void getTokenSuccess(TokenResponse tokenResponse);

        /**
         * Unlike getTokenFail, this token callback carries no message, so a screen reacting to it
         * has no error text to show.
         */
        void showTokenFail();

        void getTokenFail(String msg);

        void getVersionSuccess(VersionResponse versionResponse);

        void getVersionFail(String msg);

        void initPasswordSuccess();

        void initPasswordFailure(String msg);

        void getSelectBedSuccess(SelectBedResponse selectBedResponse);

        /**
         * The only failure callback here with a numeric code besides the message, so a screen can
         * tell failure kinds apart by code.
         */
        void getSelectBedFail(int code, String msg);
    }

    interface Presenter extends BasePresenter {
        void getUserInfo(String account);

        /**
         * Takes the current token as a plain string; the refreshed one comes back through
         * getTokenSuccess as a TokenResponse.
         */
        void freshToken(String token);

        void getNewestVersion();

        void initPassword(InitPasswordRequest initPasswordRequest);

        void requestSelectBedInfo(String account);
    }
}
