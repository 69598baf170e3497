package com.belririo.flat_smartbed.util.http;

import android.content.Context;

import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.base.retrofit.BaseObserver;
import com.belririo.flat_smartbed.activity.base.retrofit.RxSchedulers;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.MessageResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.event.EventBusUtils;

/**
 * Asks the backend for the selected bed and reports it as event 110 (JSON of SelectBedResponse)
 * or 113 (MessageResponse: NO_SELECT_BED = none selected, 1 = other failure), as MainActivity does.
 */
public class AliFunction {

    public static void requestSelectBedSideInfo(Context context, String account) {
        Api.getInstance().getSelectBedSideInfo(account)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<SelectBedResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<SelectBedResponse> resp) {
                        if (resp == null) {
                            return;
                        }
                        if (resp.isSuccess()) {
                            selected(resp.data);
                        } else {
                            notSelected(resp.isNoSelectBed() ? BaseRespose.NO_SELECT_BED : 1, resp.msg);
                        }
                    }

                    @Override
                    protected void onError(String message, int errorCode) {
                        notSelected(1, message);
                    }
                });
    }

    /**
     * Caches the selected bed and tells the remote (110).
     */
    public static void selected(SelectBedResponse response) {
        UserDataCache.getInstance().setSelectInfo(response);
        EventBusUtils.sendEvent(new BaseEvent<>(110, JsonHelp.toJson(response)));
    }

    /**
     * No selected bed (NO_SELECT_BED also clears the cached one); the remote hears it as 113.
     */
    public static void notSelected(int code, String msg) {
        if (code == BaseRespose.NO_SELECT_BED) {
            UserDataCache.getInstance().setSelectInfo(null);
        }
        EventBusUtils.sendEvent(new BaseEvent<>(113, new MessageResponse(code, msg)));
    }
}
