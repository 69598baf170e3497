/*
 * Provides a base RxJava observer for network calls that turns each response, or each failure,
 * into a call on a subclass hook. Responses are cast to BaseRespose: a relogin flag posts an event
 * instead of calling onSuccess. Throwables are sorted by type into a localized message and a
 * numeric code for onError(String, int). Subscription and completion are no-ops unless a subclass
 * overrides them.
 */
package com.belririo.flat_smartbed.activity.base.retrofit;

import com.google.gson.JsonParseException;
import com.belririo.flat_smartbed.App;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.common.BuildType;
import com.belririo.flat_smartbed.util.NetConnException;
import com.belririo.flat_smartbed.util.ResUtils;
import com.belririo.flat_smartbed.util.event.EventBusUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T response) {
        // Every T must be a BaseRespose, or this cast throws ClassCastException. When isRelogin is
        // true, onSuccess is skipped and event 101 with an empty payload is posted.
        if(!((BaseRespose)response).isRelogin())
            onSuccess(response);
        else{
            // 需要重新登录
            EventBusUtils.sendEvent(new BaseEvent(101, ""));
        }
    }
    protected abstract void onSuccess(T response);

    //子类按需实现
    protected void onError(String errorMsg, int errorCode) {

    }

    //子类按需实现
    @Override
    public void onComplete() {

    }
    /**
     * Maps failures to codes: timeout 65283, no network 65281, unknown host or refused connection
     * 65282, parse errors 65284, anything else 65282. The instanceof checks run in this order, so
     * the first matching type decides the code.
     */
    @Override
    public void onError(Throwable throwable) {
        // The stack trace is printed for every failure, including those that then reach no
        // subclass callback.
        throwable.printStackTrace();
        BuildType type = App.getBuildType();
        if (throwable instanceof SocketTimeoutException) {
            //网络接口调用超时异常处理
            onError(ResUtils.getText(R.string.str_conn_timeout), 65283);
        } else if (throwable instanceof NetConnException) {
            //无网络异常处理
            onError(((NetConnException)throwable).getMessage(), 65281);
        }else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            //网络接口地址未找到异常处理
            if(type != BuildType.RELEASE)
                onError(ResUtils.getText(R.string.str_conn_error), 65282);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            //Json解析异常处理
            onError(ResUtils.getText(R.string.str_data_parse_error), 65284);
        }  else {
            //其他未知异常，根据需要灵活处理
            if(type != BuildType.RELEASE)
                onError(ResUtils.getText(R.string.str_conn_error), 65282);
        }
    }

}
