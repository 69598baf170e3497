/*
 * Defines the two halves of the bed screens' MVP pairing: Presenter methods start an operation and
 * View methods receive its outcome. Most operations have a success callback carrying the reply's
 * payload and a failure callback carrying a message. The request and reply types are the ones the
 * Api bed and auth endpoints use, and AddBedRequest is shared by several of them.
 */
package com.belririo.flat_smartbed.contract;

import com.belririo.flat_smartbed.activity.base.BasePresenter;
import com.belririo.flat_smartbed.activity.base.BaseView;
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

/**
 * Beds: binding, selection, naming, details and sharing.
 */
public interface BedContract {
    /**
     * Callbacks a screen implements to receive results, mostly as success and failure pairs.
     */
    interface View extends BaseView {
        void addBedSuccess(EmptyObj emptyObj);

        void addBedFailure(String msg);

        void selectBedSuccess(SelectBedResponse selectBedResponse);

        void selectBedFailure(String msg);

        void requestBedsSuccess(ArrayList<SearchBean> searchBeans);

        void requestBedsFailure(String msg);

        void modifyBedTypeSuccess(EmptyObj emptyObj);

        void modifyBedTypeFailure(String msg);

        void getAllBedTypeSuccess(ArrayList<BedType> bedTypes);

        void getAllBedTypeFailure(String msg);

        void modifyBedCustomNameSuccess(ModifyBedNickResponse modifyBedNickResponse);

        void modifyBedCustomNameFailure(String msg);

        void getAllBindBedSuccess(ArrayList<BindBed> bindBeds);

        void getAllBindBedFailure(String msg);

        /**
         * Carries a list, matching the reply type of Api.unSelectBed, a list of EmptyObj.
         */
        void unSelectBedSuccess(ArrayList<EmptyObj> emptyObjs);

        void unSelectBedFailure(String msg);

        void getAuthInfoSuccess(AuthorInfo authorInfo);

        void getAuthInfoFailure(String msg);

        void cancelAuthSuccess(EmptyObj emptyObj);

        void cancelAuthFailure(String msg);

        void findBedInfoSuccess(FindBedInfoResponse findBedInfoResponse);

        void findBedInfoFailure(String msg);

        void getAuthNumberSuccess(AuthNumberResponse authNumberResponse);

        void getAuthNumberFailure(String msg);

        /**
         * applyAuthSuccess and unBindSuccess take no payload, unlike addBedSuccess and
         * cancelAuthSuccess, which receive an EmptyObj.
         */
        void applyAuthSuccess();

        void applyAuthFailure(String msg);

        void getSelectBedSuccess(SelectBedResponse selectBedResponse);

        /**
         * The only failure callback that also receives a numeric code, so a screen can react to
         * particular codes as well as show msg.
         */
        void getSelectBedFail(int code, String msg);

        void unBindSuccess();

        void unBindFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * AddBedRequest is the argument of seven methods: addBind, selectBed, unSelectBed,
         * getBedInfo, getAuthNumber, refreshCode and unBind.
         */
        void addBind(AddBedRequest addBedRequest);

        void selectBed(AddBedRequest addBedRequest);

        /**
         * Takes a single string; the matching result type on the View side, a list of SearchBean,
         * is the one Api.requestBeds returns.
         */
        void requestBeds(String bedName);

        void modifyBedType(ModifyBedTypeRequest modifyBedTypeRequest);

        void getAllBedType();

        void modifyBedCustomName(ModifyBedCustomNameRequest modifyBedCustomNameRequest);

        void getAllBedInfo(String account);

        void unSelectBed(AddBedRequest addBedRequest);

        void getAuthInfo(AuthRequest authRequest);

        void cancelAuth(CancelAuthRequest cancelAuthRequest);

        void getBedInfo(AddBedRequest addBedRequest);

        void getAuthNumber(AddBedRequest addBedRequest);

        /**
         * Takes the same request type as getAuthNumber; the View has one callback pair for an
         * AuthNumberResponse, getAuthNumberSuccess and getAuthNumberFailure.
         */
        void refreshCode(AddBedRequest addBedRequest);

        void applyAuth(ApplyAuthRequest applyAuthRequest);

        /**
         * Needs only an account string, where selectBed takes an AddBedRequest; the View has two
         * callbacks that receive a SelectBedResponse, selectBedSuccess and getSelectBedSuccess.
         */
        void requestSelectBedInfo(String account);

        void unBind(AddBedRequest addBedRequest);
    }
}
