/*
 * Runs the bed-search screen of Wi-Fi setup. On resume it broadcasts the network name and password
 * with EasyLink, browses mDNS for "_easylink._tcp.local." services and starts a 90-second
 * countdown. Each mDNS batch is filtered to one Productkey, deduplicated by Devicename and posted
 * as event 114. receiveEvent then adds the names to deviceNames and asks the presenter for the
 * matching beds whenever that set grows. Tapping a listed bed binds it, selects it, caches the
 * result and opens BedNameActivity. onPause stops broadcasting and browsing and sets needToStop,
 * which the countdown reads both to cancel itself and to skip the timeout popup.
 */
package com.belririo.flat_smartbed.activity.v1.config;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.adapter.SearchAdapter;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.base.ParentAdapter;
import com.belririo.flat_smartbed.activity.v1.bed.BedNameActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.AddBedRequest;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.event.EventBusUtils;
import com.belririo.flat_smartbed.util.mdns.MDNSRepair;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.lxj.xpopup.XPopup;

import io.fogcloud.fog_mdns.helper.SearchDeviceCallBack;
import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseMvpActivity<BedContract.Presenter> implements BedContract.View {


    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.clBeds)
    ConstraintLayout clBeds;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvBeds)
    RecyclerView rvBeds;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.ivLoad)
    ImageView ivLoad;

    /**
     * Created in initData, started in onResume and stopped in onPause; stop() drops the reference
     * on destroy.
     */
    private EasyLink elink;
    private MDNSRepair mdns;
    private String wifiPassword;
    /**
     * Holds only the latest filtered mDNS batch and is replaced on every discovery callback; the
     * running total lives in deviceNames.
     */
    private JSONArray beds;
    /**
     * Unique Devicename values gathered from every batch since creation and never cleared. Its
     * size decides whether the list or the searching view shows and whether the timeout popup may
     * open; the comma-joined list is what requestBeds receives.
     */
    private ArrayList<String> deviceNames = new ArrayList<String>();
    /**
     * Set true by stopEasyLink and reset to false in onResume just before the countdown restarts;
     * onTick, the delayed cancel and onFinish all read it.
     */
    private boolean needToStop = false;

    private CountDownTimer timer;

    SearchAdapter adapter;
    /**
     * The bean of the last tapped bed, kept so addBedSuccess can reuse its device_id for the
     * select request.
     */
    private SearchBean bindBed;

    @Override
    public BedContract.Presenter initPresenter() {
        return new BedPresenter(this);
    }

    @Override
    public void initCreate(Bundle bundle) {
        super.initCreate(bundle);
        // Passed to EasyLink unchanged; if the caller put no "password" extra this is null.
        wifiPassword = getIntent().getStringExtra("password");
    }

    @Override
    public void initView() {
        tvTitle.setText("搜索中...");
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData() {
        adapter = new SearchAdapter(context);
        // A tap on any row starts the bind, then select, then navigate chain through addBind.
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener<SearchBean>() {
            @Override
            public void itemClick(View view, SearchBean bean, int position) {
                addBind(bean);
            }
        });
        rvBeds.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBeds.setLayoutManager(manager);

        // Both helpers are built here, so onResume depends on initData having run before it.
        mdns = new MDNSRepair(context);
        elink = new EasyLink(context);

        // 90000 ms in total with a tick every 1000 ms, so about 90 ticks; a tick does nothing
        // unless the search has been stopped.
        timer = new CountDownTimer(90000, 1000) {
            // 固定间隔时间回调一次
            @Override
            public void onTick(long i) {
                if (needToStop) {
                    // The cancel is deferred, so a few more ticks can still arrive and each one
                    // schedules another delayed cancel; that is harmless because each one checks
                    // needToStop again.
                    cancelTimer();
                    LogUtils.e("+++" + (timer == null));
                }
            }

            @Override
            public void onFinish() {
                LogUtils.e("end counting");
                try {
                    // 时间到了如果还没找到床就弹窗
                    boolean noFound = deviceNames.size() == 0;
                    // The popup opens only when no name was collected during the whole countdown
                    // and no pause stopped the search; for example, one bed found gives size 1 and
                    // no popup.
                    if (noFound) {
                        if (!needToStop) {
                            showOutTimeDialog();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the network name cannot be read, the method toasts and returns before starting
        // anything, so the animation, broadcast, mDNS search and countdown all stay off and no
        // timeout popup can appear.
        String ssid = CommonUtils.getWIFISSID(this);
        if (ssid.equals("<unknown ssid>")) {
            toast("请检查网络连接");
            return;
        }
        animation(true);
        EasyLinkParams params = new EasyLinkParams();
        params.ssid = CommonUtils.getWIFISSID(this); // 目标wifi的名称

        params.password = wifiPassword;// 目标wifi的密码

        params.runSecond = 1200000;// easylink发包持续时间
        params.sleeptime = 20;// 发包间隔
        // 开始发包
        elink.startEasyLink(params, new EasyLinkCallBack() {
            @Override
            public void onSuccess(int code, String msg) {
                LogUtils.e("+++++start easylink success" + code + msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("+++++start easylink fail" + code + msg);
            }
        });
        // Results are not handled in this callback; each batch is filtered and posted as event 114
        // so that receiveEvent does the merging and the server request.
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {

            @Override
            public void onSuccess(int code, String msg) {
                super.onSuccess(code, msg);
                LogUtils.e("+++++ search device success" + code + "  " + msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                LogUtils.e("+++++ search device fail" + code + "  " + msg);
            }

            @Override
            public void onDevicesFind(int code, JSONArray devices) {
                super.onDevicesFind(code, devices);
                beds = skipBindingDevice(devices);
                // The filtered array goes through as a JSON string and disposeFindBed parses it
                // again.
                EventBusUtils.sendEvent(new BaseEvent(114, beds.toString()));
            }
        });
        // deviceNames survives pause and resume, so beds found earlier are asked for again and
        // shown at once.
        if (deviceNames.size() > 0) {
            requestAllBed(StringUtils.join(deviceNames.toArray(), ","));
        }
        // On a first visit nothing has been found yet, so the searching view shows; after a return
        // with earlier finds, the list shows at once.
        showFound(deviceNames.size() > 0);
        // Cleared before start so that the first tick of the new countdown does not cancel it.
        needToStop = false;
        timer.start();


    }

    /**
     * Takes names already comma-joined, for example ["A","B"] becomes "A,B"; the result arrives in
     * requestBedsSuccess or requestBedsFailure.
     */
    private void requestAllBed(String bedNames) {
        mPresenter.requestBeds(bedNames);
    }

    public void cancelTimer() {
        try {
            // The Handler uses the calling thread's looper, and onTick runs there, so the delayed
            // check runs on the same thread as the countdown.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A resume within the delay restarted the countdown: leave that one running.
                    if (needToStop) {
                        timer.cancel();
                    }
                }
            }, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown from onFinish when the countdown ends with no bed found. Touching outside or pressing
     * back only closes the popup and leaves this screen open.
     */
    public void showOutTimeDialog() {
        // 查询超时
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .hasNavigationBar(false)
                .asCustom(new ConfirmHasTitlePopup(context, "搜索超时", "搜索时间超时\n可能您Wi-Fi密码输入错误", "返回", "取消", new ConfirmHasTitlePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View v) {
                        switch (v.getId()) {
                            // Both buttons do the same thing: clear back to ConnectOneActivity and
                            // finish this screen.
                            case R.id.tvConfirm:
                            case R.id.tvCancel:
                                Intent intent = new Intent(SearchActivity.this, ConnectOneActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                break;
                        }
                    }
                }))
                .show();
    }

    //筛选指定Productkey的设备并按Devicename去重
    private JSONArray skipBindingDevice(JSONArray devices) {
        JSONArray unbindDevices = new JSONArray();
        LogUtils.e("++ devices" + devices.toString());
        // An entry is kept only if it has a Productkey equal to the fixed value and its Devicename
        // is not already in the output. Example: entries A, A, B that all match give [A, B], and
        // the first copy of A is kept. An entry that throws JSONException is skipped on its own.
        if (devices != null && devices.length() != 0) {
            try {
                JSONObject jo;
                for (int i = 0; i < devices.length(); ++i) {
                    try {
                        jo = devices.getJSONObject(i);
                        if (jo.has("Productkey") && "a1FzXdvmqP5".equals(jo.getString("Productkey")) && !this.alreadyAdded(unbindDevices, jo)) {
                            unbindDevices.put(jo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        LogUtils.d("未被绑定的设备" + unbindDevices);
        return unbindDevices;
    }

    /**
     * Scans the output so far in order; an empty output returns false at once.
     */
    private boolean alreadyAdded(JSONArray unbindDevices, JSONObject device) {
        try {
            for (int i = 0; i < unbindDevices.length(); i++) {
                JSONObject added = unbindDevices.getJSONObject(i);
                // If either object lacks Devicename, get throws, the scan ends in the catch and
                // false is returned, so that device is kept.
                if (CommonUtils.isEquals(added.get("Devicename"), device.get("Devicename"))) {
                    LogUtils.e("傻屌重复返回了2");
                    return true;
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return false;
    }

    /**
     * INVISIBLE rather than GONE keeps both views' layout space, so the screen does not shift when
     * the two views swap.
     */
    public void showFound(boolean hasFound) {
        if (hasFound) {
            llSearch.setVisibility(View.INVISIBLE);
            clBeds.setVisibility(View.VISIBLE);
        } else {
            llSearch.setVisibility(View.VISIBLE);
            clBeds.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets needToStop through stopEasyLink, which cancels the countdown and blocks the popup;
        // onResume restarts everything and reuses deviceNames.
        stopEasyLink(false);
        animation(false);

    }

    private void animation(boolean start) {
        try {
            if (start) {
                // The animation is loaded again on each resume, and clearAnimation in onPause
                // stops it.
                ivLoad.startAnimation(AnimationUtils.loadAnimation(context,R.anim.load_animation));
            } else {
                ivLoad.clearAnimation();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the helper references; the broadcast and the search were already stopped by
        // the onPause that comes before destroy.
        stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_actvity;
    }


    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        // 114 is the code posted from onDevicesFind; every other event code is ignored here.
        if (event.getCode() == 114) {
            disposeFindBed(event);
        }
    }

    //处理找到的床
    private void disposeFindBed(BaseEvent event) {
        // The size before merging is compared afterwards. Example: {A} plus batch [A, B] gives
        // size 2, which differs from 1, so "A,B" is requested; the same batch again leaves the
        // size at 2 and sends nothing.
        int preSize = deviceNames.size();
        try {
            JSONArray array = new JSONArray((String) event.getData());
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    String deviceName = object.getString("Devicename");
                    if (!deviceNames.contains(deviceName)) {
                        deviceNames.add(deviceName);
                    }
                } catch (Exception e) {
                    // An entry without Devicename is skipped alone; a payload that is not a JSON
                    // array ends in the outer catch and drops the whole batch.
                    e.printStackTrace();
                }
            }
            // 只有处理后的数量不同，这个单元访问服务器
            if (preSize != deviceNames.size() && deviceNames.size() != 0) {
                requestAllBed(StringUtils.join(deviceNames.toArray(), ","));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void stopEasyLink(boolean showTimeout) {
        // Set before stopping anything, so a tick that arrives meanwhile already cancels the
        // countdown.
        needToStop = true;
        stopMdns();
        try {
            // Failures on either stop are only logged, and exceptions are swallowed, so onPause
            // always completes.
            elink.stopEasyLink(new EasyLinkCallBack() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogUtils.d("+++++ stop easylink success " + code + "  " + msg);
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtils.d("+++++ stop easylink fail " + code + "  " + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMdns() {
        try {
            mdns.stopSearchDevices(new SearchDeviceCallBack() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogUtils.d("+++++ stop search device success " + msg);
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtils.d("+++++ stop search device fail " + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only clears the two references and calls no stop method on them.
     */
    public void stop() {
        try {
            if (mdns != null) {
                mdns = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (elink != null) {
                elink = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addBind(SearchBean bindBedBean) {
        try {
            // Stored before the request because the success callback carries no device id.
            bindBed = bindBedBean;
            AddBedRequest addBedRequest = new AddBedRequest();
            // The account is the cached user's phone with "_HA" appended; any exception here, such
            // as a missing cached user, is caught and no request goes out.
            addBedRequest.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
            addBedRequest.device_id = bindBedBean.device_id;
            mPresenter.addBind(addBedRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addBedSuccess(EmptyObj emptyObj) {
        // 绑定成功马上去拿bedInfo
        AddBedRequest addBedRequest = new AddBedRequest();
        // Same account format as addBind, so bind and select refer to the same user and device
        // pair.
        addBedRequest.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        addBedRequest.device_id = bindBed.device_id;
        mPresenter.selectBed(addBedRequest);
    }

    @Override
    public void addBedFailure(String msg) {
        toast(msg);
    }

    @Override
    public void selectBedSuccess(SelectBedResponse response) {
        // The whole response and its bed_info are cached before the next screen opens, so that
        // screen can read them.
        UserDataCache.getInstance().setSelectInfo(response);
        UserDataCache.getInstance().setBed(response.bed_info);
        forwardSelectBedName(response.bed_info);
    }

    @Override
    public void selectBedFailure(String msg) {
        toast(msg);
    }

    @Override
    public void requestBedsSuccess(ArrayList<SearchBean> bedList) {
        // The request always carries every name collected so far, so the returned list replaces
        // the adapter content rather than adding to it.
        this.bedList = bedList;
        refreshNewBedList(bedList);
    }

    private ArrayList <SearchBean> bedList;

    private void refreshNewBedList(ArrayList<SearchBean> bedList) {
        llSearch.setVisibility(View.INVISIBLE);
        clBeds.setVisibility(View.VISIBLE);
        adapter.setList(bedList);
        // The notify is posted to the UI thread.
        runOnUiThread(()->adapter.notifyDataSetChanged());
    }

    @Override
    public void requestBedsFailure(String msg) {
        toast(msg);
    }

    /**
     * The remaining BedContract.View callbacks do nothing on this screen; only the requestBeds,
     * bind and select results are handled.
     */
    @Override
    public void applyAuthSuccess() {

    }

    @Override
    public void applyAuthFailure(String msg) {

    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> emptyObjs) {

    }

    @Override
    public void unSelectBedFailure(String msg) {

    }

    @Override
    public void findBedInfoSuccess(FindBedInfoResponse findBedInfoResponse) {

    }

    @Override
    public void findBedInfoFailure(String msg) {

    }

    @Override
    public void cancelAuthSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void cancelAuthFailure(String msg) {

    }

    @Override
    public void getAuthNumberSuccess(AuthNumberResponse response) {

    }

    @Override
    public void getAuthNumberFailure(String msg) {

    }

    @Override
    public void getAuthInfoSuccess(AuthorInfo response) {

    }

    @Override
    public void getAuthInfoFailure(String msg) {

    }

    @Override
    public void unBindSuccess() {

    }

    @Override
    public void unBindFailure(String msg) {

    }

    @Override
    public void getAllBindBedSuccess(ArrayList<BindBed> bindBeds) {

    }

    @Override
    public void getAllBindBedFailure(String msg) {

    }

    @Override
    public void getSelectBedSuccess(SelectBedResponse selectBedResponse) {

    }

    @Override
    public void getSelectBedFail(int code, String msg) {

    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse response) {

    }

    @Override
    public void modifyBedCustomNameFailure(String msg) {

    }

    @Override
    public void modifyBedTypeSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void modifyBedTypeFailure(String msg) {

    }

    @Override
    public void getAllBedTypeSuccess(ArrayList<BedType> bedTypes) {

    }

    @Override
    public void getAllBedTypeFailure(String msg) {

    }

    private void forwardSelectBedName(BedInfo bedInfo) {
        Intent intent = new Intent();
        intent.setClass(context, BedNameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // The bed is passed as JSON under "bed" with flag 0, and finish() removes this screen so
        // back does not return to a search that has stopped.
        bundle.putString("bed", JsonHelp.toJson(bedInfo));
        bundle.putInt("flag", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
