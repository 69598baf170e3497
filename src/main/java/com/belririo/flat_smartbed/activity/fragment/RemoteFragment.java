/*
 * Turns presses on a remote-control screen into numeric events on the event bus. The nine bound
 * buttons send a start code when touched down and stop codes when released or cancelled. The whole
 * touch path runs only if UserDataCache has a selected bed with a non-empty device id. isPressed
 * tracks a press in progress, so the optional vibration fires once per press rather than on every
 * move event. receiveEvent keeps isConnected in step with bus code 124. A popup with four icon
 * options can be attached to a view, and it passes the chosen index to sendSingleMemory.
 */
package com.belririo.flat_smartbed.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnTouch;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BasePresenter;
import com.belririo.flat_smartbed.activity.base.MyBaseFragment;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.VibratorUtils;
import com.belririo.flat_smartbed.util.event.EventBusUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class RemoteFragment extends MyBaseFragment<BasePresenter> {

    /**
     * Assigned in onActivityCreated; the toast and vibration calls pass this value and so depend
     * on that callback having run.
     */
    Context context;

    /**
     * True from the first touch event of a gesture until its release or cancel. The no-device path
     * and setPressed also clear it.
     */
    private boolean isPressed = false;
    /**
     * Holds the last connection flag received as bus code 124.
     */
    private boolean isConnected = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remote;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getContext();

    }


    @Override
    protected void initView(Bundle savedInstanceState, View view, Bundle arguments) {

    }

    /**
     * The base class handles the event first, then this fragment dispatches it by code.
     */
    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        requestData(event);
    }

    /**
     * Only code 124 is handled; its data is cast to Boolean and unboxed, so null data throws a
     * NullPointerException and any other type throws a ClassCastException. Other codes are
     * ignored.
     */
    public void requestData(BaseEvent event) {
        switch (event.getCode()) {
            case 124:
                isConnected = (Boolean) event.getData();
                break;
        }
    }

    public void toast(String result) {
        CommonUtils.showToast(context, result);
    }

    /**
     * Returns false so the touch is not consumed; the view's own handling still runs and its click
     * listener fires on release.
     */
    @OnTouch({R.id.headUp, R.id.headDown, R.id.footUp, R.id.footDown, R.id.llZerog, R.id.llStretch, R.id.llFlat, R.id.rlAnti, R.id.rlTv})
    public boolean dealWithTouches(View view, MotionEvent event) {
        remoteTouch(view, event);
        return false;
    }

    @OnClick({R.id.headUp, R.id.headDown, R.id.footUp, R.id.footDown, R.id.llZerog, R.id.llStretch, R.id.llFlat, R.id.rlAnti, R.id.rlTv})
    void onViewClicked(View view) {
    }

    AttachPopupView attachPopupView;


    public void updateTimerStatus(byte millisecond) {

    }

    private void updateLevel(int position, byte sphPosition) {

    }

    private String getLevelString(byte level) {
        return "";
    }

    /**
     * Returns true when there is no selected info, no bed_info, or an empty device_id. Down and
     * move events are then dropped silently. Only up or cancel shows the toast, clears isPressed
     * and sends code 123, so a gesture of one down, five moves and one up produces exactly one
     * toast.
     */
    private boolean hasNoDevice(int action) {
        if (UserDataCache.getInstance().getSelectInfo() == null || UserDataCache.getInstance().getSelectInfo().bed_info == null || TextUtils.isEmpty(UserDataCache.getInstance().getSelectInfo().bed_info.device_id)) {
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                toast("没有使用中的床");
                isPressed = false;
                EventBusUtils.sendEvent(new BaseEvent<>(123, ""));
            }
            return true;
        }
        return false;
    }

    /**
     * Vibration is checked before the device check, so the first event of a press still vibrates
     * when no bed is selected, provided feedback is enabled. Move events pass the gate because
     * isPressed is already true, and then match neither branch below.
     */
    private void remoteTouch(View view, MotionEvent event) {
        if (!isPressed) {
            isPressed = true;
            if (UserDataCache.getInstance().isFeedBack()) {
                VibratorUtils.startVibrator(context);
            }
        }
        if (hasNoDevice(event.getAction())) {
            return;
        }
        switch (view.getId()) {
            // The head and foot buttons send their own start code on down, and on release send
            // 1001 followed by 1002.
            case R.id.headUp:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1007, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1001, ""));
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            case R.id.headDown:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1008, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1001, ""));
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            case R.id.footUp:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1005, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1001, ""));
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            case R.id.footDown:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1006, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1001, ""));
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            // From here on, each button sends its own start code on down but only 1002 on release.
            case R.id.llZerog:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1004, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            case R.id.llStretch:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1027, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            case R.id.llFlat:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1003, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            case R.id.rlAnti:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1013, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;
            case R.id.rlTv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1014, ""));
                    showPressed(view, true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(1002, ""));
                    isPressed = false;
                    showPressed(view, false);
                }
                break;

        }
    }

    private void canVibrate() {
        if (!isPressed) {
            isPressed = true;
        }
    }

    private void showPressed(View view, boolean need) {
    }

    /**
     * Lets code outside the touch path reset the press state, so the next touch vibrates again.
     */
    public void setPressed(boolean pressed) {
        this.isPressed = pressed;
    }

    private void sendSingleMemory(int position) {

    }

    /**
     * The label and icon arrays are matched by index. isClickThrough lets touches outside the
     * popup reach the views beneath it. The built popup is kept in attachPopupView before being
     * shown.
     */
    private void showChoosePop(View view) {
        attachPopupView =  new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .isClickThrough(true)
                .atView(view)
                .asAttachList(new String[]{"电视模式", "音乐模式", "阅读模式", "床底灯"},
                        new int[]{R.mipmap.icon_remote_tv, R.mipmap.icon_remote_music, R.mipmap.icon_remote_read, R.mipmap.icon_remote_light},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // position is the index into the label array above, from 0 to 3.
                                sendSingleMemory(position);
                            }
                        }, 0,
                        R.layout.item_remote_more)
                ;
        attachPopupView.show();
    }

}
