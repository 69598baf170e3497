/*
 * Turns bus events into changes on the bed remote screen. Codes 110 and 113 show or hide the
 * remote. Codes 102 and 103 mark the start and end of a press-and-hold that saves a memory
 * position. A press starts a Timer that posts code 111 every 100 ms with a rising tick count, and
 * each 111 updates the progress bar. At 60 ticks the save completes, while an earlier 103 cancels
 * it. The fields below carry this state between handlers, so 102 must come before 111 and 103.
 */
package com.belririo.flat_smartbed.control;

import android.content.Context;

import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.RemoteView;
import com.belririo.flat_smartbed.model.OldMessage;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BedControl {
    private Context context;
    private RemoteView iView;

    public BedControl(Context context, RemoteView iView) {
        this.context = context;
        this.iView = iView;
    }

    public void setRemote(boolean isShow, int type) {
    }

    /**
     * Set by a press and cleared on release or completion; the bar only fills and the success
     * toast only shows while it is true.
     */
    private boolean canUpdate = false;
    /**
     * Element 0 holds the press time in milliseconds, which showEndTime subtracts to get the hold
     * length.
     */
    long[] start = new long[]{0, 0};

    /**
     * Tick count, raised by the timer task before each 111 post and reset to 0 on press, release
     * and completion.
     */
    int progress = 0;
    private Timer saveMemoryTimer;

    /**
     * Codes not listed are ignored.
     */
    public void reqeustData(BaseEvent event) {
        switch (event.getCode()) {
            case 113:
                disposeSelectBedInfoFail(event);
                break;
            case 110:
                disposeSelectBedInfo(event);
                break;
            case 111:
                disposeSaveMemoryTimer(event);
                break;
            case 102:
                LogUtils.e("+++showStartTime");
                showStartTime(event.getCode());
                break;
            case 103:
                LogUtils.e("+++showEndTime");
                showEndTime(event.getCode());
                break;
        }
    }

    private void disposeSelectBedInfoFail(BaseEvent event) {
        iView.setRemoteVisible(false);
    }

    private void disposeSaveMemoryTimer(BaseEvent event) {
        OldMessage oldMessage = (OldMessage) event.getData();
        // The payload is the boxed tick count, unboxed by this cast.
        int index = (int) oldMessage.message;
        // The bar stays hidden for ticks below 10, so a short tap shows nothing; percent is ticks
        // over 60, e.g. tick 30 gives 30*100/60 = 50.
        iView.loadStatus(canUpdate && index >= 10, index * 100 / 60);
        // The first tick fires at once, so tick 60 arrives about 5.9 s after the press.
        if (index >= 60)
            saveEnd(oldMessage.code);
    }

    private void disposeSelectBedInfo(BaseEvent event) {
        iView.setRemoteVisible(true);
    }

    public void goBind() {
        EventBus.getDefault().post(new BaseEvent(112, 0));
    }

    public void showRemote() {
        boolean isShow = false;
        try {
            // The remote shows only when the cached selection and its bed_info both exist; any
            // exception leaves it hidden.
            if (UserDataCache.getInstance().getSelectInfo() != null) {
                if (UserDataCache.getInstance().getSelectInfo().bed_info != null) {
                    isShow = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        iView.setRemoteVisible(isShow);
        if (!CommonUtils.isWifi(context) && CommonUtils.isWifiConnected(context)) {
            iView.showToast("请保持与智能电动床相同Wi-Fi");
        }
    }

    private void showEndTime(int cmd) {
        // A hold between 1 and 6 seconds counts as an aborted save and gets the cancel toast
        // below; shorter taps get none.
        int heldMillis = (int) (System.currentTimeMillis() - start[0]);

        try {
            if (saveMemoryTimer != null) {
                saveMemoryTimer.cancel();
                saveMemoryTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            progress = 0;
            iView.loadStatus(false, 0);
            canUpdate = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iView.stopLoadAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (heldMillis > 1000 && heldMillis < 6000) {

            iView.showToast("取消保存记忆位置");
        }

    }

    private void showStartTime(int cmd) {
        canUpdate = true;
        progress = 0;

        iView.startLoadAnim();

        start[0] = System.currentTimeMillis();
        // Stops any timer left from an earlier press so two never post ticks together.
        if (null != saveMemoryTimer) {
            saveMemoryTimer.cancel();
        }
        saveMemoryTimer = new Timer();
        // Delay 0 then period 100, so tick n posts at about (n-1)*100 ms.
        saveMemoryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseEvent(111, new OldMessage(cmd, ++progress)));//进度条处理
            }
        }, 0, 100);
    }

    private void saveEnd(int cmd) {
        // The catch covers a timer already cleared by a release.
        try {
            saveMemoryTimer.cancel();
            saveMemoryTimer.purge();
            saveMemoryTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        progress = 0;
        iView.loadStatus(false, 0);
        iView.stopLoadAnim();
        // showEndTime clears canUpdate, so the success toast appears at most once per press.
        if (canUpdate) {
            iView.showToast("保存成功");
            canUpdate = false;
        }
    }
}
