/*
 * Hosts the two-tab main screen and coordinates account, version and bed-control work around it.
 * Each onStart asks the presenter to refresh the cached token. A successful refresh caches the
 * token and user, then requests user info, a version check (first time only) and the selected bed,
 * and each result returns through the MainContract.View callbacks. A second presenter,
 * BedCtrlPresenter, is created in initData, resumed in onResume, handed every EventBus event with
 * the current queryMode, and disconnected in onDestroy. A ViewPager that cannot be swiped holds
 * the control and personal fragments, and setCurrentMenuTab restyles the bottom bar to match the
 * page shown.
 */
package com.belririo.flat_smartbed.activity.v1;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.App;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.fragment.CtrlFragment;
import com.belririo.flat_smartbed.activity.fragment.MyFragment;
import com.belririo.flat_smartbed.activity.v1.bed.AllBedActivity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.CtrlView;
import com.belririo.flat_smartbed.contract.MainContract;
import com.belririo.flat_smartbed.util.http.AliFunction;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.model.http.response.TokenResponse;
import com.belririo.flat_smartbed.model.http.response.VersionResponse;
import com.belririo.flat_smartbed.presenter.BedCtrlPresenter;
import com.belririo.flat_smartbed.presenter.MainPresenter;
import com.belririo.flat_smartbed.util.AlertDialogUtils;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.SPUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.event.EventBusUtils;
import com.belririo.flat_smartbed.util.ui.NoScrollViewPager;
import com.belririo.flat_smartbed.util.wifi.NetStateReceiver;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.belririo.flat_smartbed.util.xpopup.ConfirmSingleHasTitlePopup;
import com.loveplusplus.update.AppUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Implements two presenter contracts: MainContract.View receives token, user, version, password
 * and bed-selection results, and CtrlView receives bed-control toasts and connection requests.
 */
public class MainActivity extends BaseMvpActivity<MainContract.Presenter> implements MainContract.View, CtrlView {
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.llFullScreen)
    LinearLayout llFullScreen;
    @BindView(R.id.llRemote)
    LinearLayout llRemote;
    @BindView(R.id.llPerson)
    LinearLayout llPerson;
    @BindView(R.id.ivRemote)
    ImageView ivRemote;
    @BindView(R.id.ivPerson)
    ImageView ivPerson;
    @BindView(R.id.tvRemote)
    TextView tvRemote;
    @BindView(R.id.tvPerson)
    TextView tvPerson;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    /**
     * Toast text shown just before an update download starts, on both the Wi-Fi path and the
     * confirmed mobile-data path in showUpdate.
     */
    @BindString(R.string.start_download)
    String tip;
    /**
     * Tab titles copied from the two bottom labels in initPager; getPageTitle indexes into this
     * fixed array of two, so it must match the number of fragments.
     */
    private String[] mTitles = new String[2];
    /**
     * Pages in order: index 0 is CtrlFragment and index 1 is MyFragment, the order that
     * setCurrentMenuTab, onViewClicked and changePage all assume.
     */
    private ArrayList<Fragment> mainFragments = new ArrayList<>();
    private MainAdapter adapter;
    /**
     * Latch that lets the version check run only after the first successful token refresh,
     * although onStart refreshes the token each time the activity becomes visible.
     */
    private boolean isOnCreateVersion = true;
    /**
     * Becomes true in getUserSuccess when the fetched user's initial_password is 0.
     */
    private boolean logoutCheck = false;
    /**
     * Registered in initReceiver and unregistered in onDestroy, so it listens for Wi-Fi changes
     * for the whole life of this activity.
     */
    private NetStateReceiver wiFiStatusReceiver = new NetStateReceiver();
    /**
     * Assigned in initData, then used by onResume, onDestroy, receiveEvent and connectStart.
     */
    BedCtrlPresenter bedCtrlPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        initPager();

    }

    @Override
    public void initData() {
        super.initData();
        initReceiver();
        bedCtrlPresenter = new BedCtrlPresenter(context, this);
    }

    /**
     * Runs each time the activity comes back into view, so the refresh and the chain in
     * getTokenSuccess that follows it repeat on every return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //获取的是最新的token
        mPresenter.freshToken(UserDataCache.getInstance().getToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        bedCtrlPresenter.onResume();
    }

    /**
     * Back does not finish this activity. It opens the home screen and leaves this task in the
     * background, so Back never reaches onDestroy and the bed disconnect there.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("=====onActivityResult" + requestCode + "," + resultCode);
    }


    @Override
    protected void onDestroy() {
        LogUtils.e("++onDestroy Main");
        super.onDestroy();
        bedCtrlPresenter.disconnect();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the failure is caught and only printed.
            unregisterReceiver(wiFiStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for both Wi-Fi network-state and Wi-Fi on/off broadcasts from the system.
     */
    void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // Wi-Fi broadcasts come from the system, so the receiver is registered with the context.
        registerReceiver(wiFiStatusReceiver, intentFilter);
    }


    /**
     * The Wi-Fi flag reported through the view contract is ignored here.
     */
    @Override
    public void setISWifi(boolean isWifi) {

    }

    /**
     * The account id sent to the server is the cached user's phone with "_HA" appended, the same
     * form that initPassword and requestSelectInfo build.
     */
    private void requestUserInfo() {
        LogUtils.e("==main==" + UserDataCache.getInstance().getUser().phone + "_HA");
        mPresenter.getUserInfo(UserDataCache.getInstance().getUser().phone + "_HA");
    }

    /**
     * Builds the pages only while the fragment list is empty, so a second call adds no duplicate
     * fragments. The no-scroll flag, the page listener and the selection of tab 0 still run on
     * every call.
     */
    private void initPager() {
        try {
            if (mainFragments == null) {
                mainFragments = new ArrayList<>();
            }
            if (mainFragments.size() == 0) {
                mainFragments.add(new CtrlFragment());
                mainFragments.add(new MyFragment());
                adapter = new MainAdapter(getSupportFragmentManager());
                vp.setAdapter(adapter);
                // With two pages and a limit of 1, the unselected page is kept alive, so switching
                // tabs does not recreate either fragment.
                vp.setOffscreenPageLimit(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mTitles[0] = tvRemote.getText().toString();
            mTitles[1] = tvPerson.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 禁止ViewPager滑动
        vp.setNoScroll(true);
        // Keeps the bottom bar in step with every page change, whether it comes from a tab click
        // or from changePage.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                setCurrentMenuTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The tab is styled directly as well because the pager may already be on page 0, and
        // setCurrentItem to the current page fires no onPageSelected.
        setCurrentMenuTab(0);
        vp.setCurrentItem(0);
    }

    /**
     * Tab 0 paints the bottom bar bg_main_bottom and highlights the remote tab; tab 1 paints it
     * white and highlights the person tab. The navigation bar colour follows the bottom bar each
     * time. Any other index changes nothing.
     */
    private void setCurrentMenuTab(int currentTab) {
        switch (currentTab) {
            case 0:
                llBottom.setBackgroundColor(getResources().getColor(R.color.bg_main_bottom));
                ivRemote.setImageResource(R.mipmap.icon_main_remote_select);
                ivPerson.setImageResource(R.mipmap.icon_main_person_unselect);
                tvRemote.setTextColor(getResources().getColor(R.color.tv_main_selected));
                tvPerson.setTextColor(getResources().getColor(R.color.white));
                ImmersionBar.with(this)
                        .navigationBarColor(R.color.bg_main_bottom)
                        .init();

                break;
            case 1:
                llBottom.setBackgroundColor(getResources().getColor(R.color.white));
                ivRemote.setImageResource(R.mipmap.icon_main_remote_unselect);
                ivPerson.setImageResource(R.mipmap.icon_main_person_select);
                tvRemote.setTextColor(getResources().getColor(R.color.black));
                tvPerson.setTextColor(getResources().getColor(R.color.tv_main_selected));
                ImmersionBar.with(this)
                        .navigationBarColor(R.color.white)
                        .init();

                break;
            default:
        }
    }

    /**
     * Only changes the page; the tab styling follows through the page-change listener set in
     * initPager.
     */
    @OnClick({R.id.llRemote, R.id.llPerson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llRemote:
                vp.setCurrentItem(0);
                break;
            case R.id.llPerson:
                vp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    // 获取事件推送

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Before anything else, codes 110 and 120 set queryMode to 1 and 2, and code 121 takes the
        // mode from the event data, which must be an Integer or the cast throws. The event then
        // reaches BedCtrlPresenter with the updated mode, so a 121 event carrying 3 arrives with
        // mode 3.
        switch (event.getCode()){

            case 110:
                queryMode = 1;
                break;
            case 120:
                queryMode = 2;
                break;
            case 121:
                queryMode = (int)(event.getData());
                break;
        }
        bedCtrlPresenter.requestData(event, queryMode);
        // Codes handled after the presenter has seen the event: 101 logs out, 2 toasts the event's
        // String data, 119 shows the connect prompt once, and 122 shows it every time.
        switch (event.getCode()) {
            case 101:
                disposeTokenError((String) event.getData());
                break;
            case 2:
                disposeShowMessage(event);
                break;
            case 119:
                disposeConnectPop();
                break;
            case 122:
                showConnectPop();
            default:
                break;
        }
    }
    /**
     * Cleared by the first 119 event, so that prompt appears at most once for each instance of
     * this activity; code 122 does not check it.
     */
    private boolean onceConnectPop = true;

    private void disposeConnectPop() {
        if (onceConnectPop) {
            onceConnectPop = false;
            showConnectPop();
        }
    }

    /**
     * Confirm opens AllBedActivity, where a bed can be chosen. Cancel or a touch outside only
     * closes the prompt.
     */
    private void showConnectPop() {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(new ConfirmHasTitlePopup(context, "智能电动床未连接", "您的智能电动床还未连接，连接后才能遥控哦！", "去连接", "取消", new ConfirmHasTitlePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {
                        switch (view.getId()) {
                            case R.id.tvCancel:
                                break;
                            case R.id.tvConfirm:
                                startActivity(new Intent(MainActivity.this, AllBedActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                }))
                .show();
    }

    /**
     * Any exception while building or sending the request is only printed. A successful result
     * reaches initPasswordSuccess, which shows a toast and logs the user out.
     */
    private void initPassword(String pass) {
        try {
            InitPasswordRequest r = new InitPasswordRequest();
            r.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
            r.password = pass;
            mPresenter.initPassword(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the cached login through loginOut, then routes to LoginChooseActivity through
     * UIHelper.
     */
    private void logout() {
        UserDataCache.getInstance().loginOut();
        UIHelper.toActivityLogin(this, LoginChooseActivity.class);
    }


    private void disposeShowMessage(BaseEvent event) {
        toast((String) event.getData());
    }

    /**
     * Shows the toast through the application context, and any failure is only printed, so a toast
     * never throws back into its caller.
     */
    @Override
    public void toast(String s) {
        try {
            CommonUtils.showToast(App.getApp(), s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param index 页面切换
     */
    public void changePage(int index) {
        // Ignores an index outside 0..1, so changePage(2) does nothing. The tab is styled directly
        // because no selection callback fires when the index is already current.
        if (index > -1 && index < 2) {
            try {
                setCurrentMenuTab(index);
                vp.setCurrentItem(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Event 118 is sent on both success and failure of the user lookup, so its listeners learn
     * that the lookup has finished either way. Caching the user is done in a separate try, so a
     * failure there still lets the event go out.
     */
    @Override
    public void getUserSuccess(UserInfo userInfo) {
        try {
            UserDataCache.getInstance().setUser(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            EventBusUtils.sendEvent(new BaseEvent<String>(118, ""));
            if (userInfo.initial_password == 0) {
                logoutCheck = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void getUserFail(String s) {
        EventBusUtils.sendEvent(new BaseEvent<String>(118, ""));

        toast(s);
    }


    @Override
    public void getTokenFail(String s) {
        toast(s);

    }

    /**
     * The dialog ignores Back and touches outside it, so confirm, which logs out, is the only way
     * to close it.
     */
    @Override
    public void showTokenFail() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(new ConfirmSingleHasTitlePopup(this, "登录提示", "由于您长时间未使用App，为保护您的账号安全，请重新登录。", "确定", new ConfirmSingleHasTitlePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {

                        switch (view.getId()) {
                            case R.id.tvConfirm:
                                logout();
                                break;
                            case R.id.tvCancel:
                                break;
                            default:
                                break;

                        }
                    }
                }))
                .show();
    }


    /**
     * The token and user are cached before the three requests, because each request reads the
     * phone from the cached user. If caching throws, the requests still run with whatever user was
     * cached before.
     */
    @Override
    public void getTokenSuccess(TokenResponse tokenResponse) {
        try {
            UserDataCache.getInstance().saveToken(tokenResponse.token);
            UserDataCache.getInstance().setUser(tokenResponse.user_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUserInfo();
        softwareUpdateVersion();
        requestSelectInfo();
    }

    private void requestSelectInfo() {
        mPresenter.requestSelectBedInfo(UserDataCache.getInstance().getUser().phone + "_HA");
    }

    @Override
    public void getVersionFail(String errorMsg) {
    }

    /**
     * Saves the check date and the raw response to preferences, then compares the dotted versions
     * part by part as integers. The first higher server part shows the update dialog; the first
     * lower one stops. For example, server 1.2.0 against client 1.1.9 updates at index 1, and
     * 1.0.9 against 1.1.0 returns at index 1.
     */
    @Override
    public void getVersionSuccess(final VersionResponse versionResponse) {
        LogUtils.e("==version==" + JsonHelp.toJson(versionResponse));
        try {
            SPUtils.put(context, "version_update_time", DateTime.now().toString("yyyy-MM-dd"));
            SPUtils.put(context, "version_info", JsonHelp.toJson(versionResponse));
            // Serializing the response and reading it back lets the fields be read by their JSON
            // names version, features and download_address.
            JSONObject obj = new JSONObject(JsonHelp.toJson(versionResponse));
            String oldVersion = AppUtils.getVersionName(context);
            String newVersion = obj.getString("version");
            String[] newVersionArray = newVersion.split("\\.");
            String[] clientVersionArray = oldVersion.split("\\.");
            // Compares only as many parts as the shorter version has; any extra parts are handled
            // after the loop.
            int length = Math.min(clientVersionArray.length, newVersionArray.length);
            for (int i = 0; i < length; i++) {
                if (Integer.parseInt(newVersionArray[i]) > Integer.parseInt(clientVersionArray[i])) {
                    LogUtils.e("true" + newVersionArray[i] + ",     " + clientVersionArray[i]);
                    showUpdate(obj.getString("version"), obj.getString("features"),
                            obj.getString("download_address"));
                    return;
                } else if (Integer.parseInt(newVersionArray[i]) != Integer.parseInt(clientVersionArray[i])) {
                    return;
                }
            }
            // Equal up to the shorter one: a server version with more parts, such as 1.0.0.1
            // against 1.0.0, is the newer one.
            if (newVersionArray.length > clientVersionArray.length) {
                showUpdate(obj.getString("version"), obj.getString("features"),
                        obj.getString("download_address"));
            }
        } catch (Exception e) {
            // A part that is not a number, such as "1a", makes parseInt throw
            // NumberFormatException. It is caught here, so no dialog appears.
            e.printStackTrace();
        }
    }

    @Override
    public void initPasswordSuccess() {
        toast("设置成功");
        logout();

    }

    @Override
    public void initPasswordFailure(String msg) {
        toast(msg);

    }

    /**
     * The bed-selection result goes straight to AliFunction; this screen shows nothing for it.
     */
    @Override
    public void getSelectBedFail(int code, String message) {
        AliFunction.notSelected(code, message);
    }

    @Override
    public void getSelectBedSuccess(SelectBedResponse response) {
        AliFunction.selected(response);
    }


    /**
     * Does the same as logout, straight away and without the dialog that showTokenFail offers.
     */
    private void disposeTokenError(String msg) {
        UserDataCache.getInstance().loginOut();
        UIHelper.toActivityLogin(this, LoginChooseActivity.class);
    }

    private void softwareUpdateVersion() {
        if (isOnCreateVersion) {
            isOnCreateVersion = false;
            mPresenter.getNewestVersion();
        }
    }

    /**
     * On Wi-Fi, confirming the update dialog starts the download. Otherwise a second dialog warns
     * that Wi-Fi is not in use, and only its confirm starts the download. Cancel in either dialog
     * does nothing.
     */
    public void showUpdate(String version, String features, final String url) {
        AlertDialogUtils.showUpdateDialog(this, features, version, new AlertDialogUtils.OnChooseConfirmListener() {
            @Override
            public void onClick() {
                if (CommonUtils.isWifi(MainActivity.this)) {
                    toast(tip);
                    CommonUtils.downloadApp(MainActivity.this, url);
                } else {
                    AlertDialogUtils.showChooseDialog(MainActivity.this, getResources().getString(R.string.download_no_wifi), getResources().getString(R.string.confirm), new AlertDialogUtils.OnChooseConfirmListener() {
                        @Override
                        public void onClick() {
                            toast(tip);
                            CommonUtils.downloadApp(MainActivity.this, url);
                        }
                    }, new AlertDialogUtils.OnChooseCancelListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                }
            }
        }, new AlertDialogUtils.OnChooseCancelListener() {
            @Override
            public void onClick() {

            }
        });
    }


    private void showToast(int resId) {
        toast(getResources().getString(resId));
    }

    /**
     * Shows the bars and gives the navigation bar the tab-0 colour at start, matching the tab that
     * initPager selects.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).navigationBarColor(R.color.bg_main_bottom).init();
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other page is
     * held at STARTED.
     */
    private class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return mainFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads from the two-entry title array, so a position above 1 would throw.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mainFragments.get(position);
        }
    }

    /**
     * Starts at 2 until an event with code 110, 120 or 121 changes it, and is passed to
     * BedCtrlPresenter.requestData with every event.
     */
    int queryMode = 2;

    @Override
    public void showCtrlToast(String msg) {
        CommonUtils.showToast(context, msg);
    }

    @Override
    public void connectStart(String ip) {
        // The connect call is posted to the main looper with a 100 ms delay instead of running
        // inside the caller, and any exception from it is only printed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            try {
                bedCtrlPresenter.connect(ip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 100);
    }
}
