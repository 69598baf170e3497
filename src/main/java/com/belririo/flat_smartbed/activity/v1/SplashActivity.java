/*
 * Runs the launch screen: it closes a duplicate launcher entry, checks the signing certificate,
 * shows a greeting for the hour, and on every start passes through a privacy dialog before opening
 * login or the main screen. Navigation steps are posted as delayed messages to SplashHandler,
 * where code 2001 routes to login or main and code 2002 checks GPS. The location permission
 * callbacks post 2002. The location path runs checkPermissions, then checkgps, and then either
 * routes at once or shows a GPS dialog that also routes on cancel. SPUtils flags remember the
 * privacy choice and the first permission request.
 */
package com.belririo.flat_smartbed.activity.v1;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.MyBaseActivity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.util.AlertDialogUtils;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LimitedUtils;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.SPUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.xpopup.ConfirmSingleHasTitlePopup;
import com.belririo.safecheck.SignCheck;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.util.List;

import org.joda.time.DateTime;

public class SplashActivity extends MyBaseActivity {

    @BindView(R.id.tvHello)
    TextView tvHello;

    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @BindString(R.string.name)
    String appName;
    /**
     * Created together with the activity on the main thread, so every delayed 2001 or 2002 message
     * below is handled on the main looper.
     */
    SplashHandler mHandler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When the app is already running and the launcher sends MAIN/LAUNCHER again, this
            // splash would sit on top of the existing stack. Finishing it shows the screens that
            // are already open instead of restarting the flow. An exception here is only printed,
            // and the launch goes on.
            if (!isTaskRoot()) {//判断当前activity是不是所在任务栈的根
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;//finish()之后该活动会继续执行后面的代码，你可以logCat验证，加return避免可能的exception
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SignCheck compares the app's signing certificate with this fingerprint. On a mismatch it
        // shows a popup that ignores outside touches and Back, and its only button ends the
        // process.
        SignCheck signCheck = new SignCheck(this,"6B:7A:EE:0B:5F:56:28:1E:28:16:B7:82:C4:83:58:A4:40:C7:9C:2B");
        if(!signCheck.check()){
            new XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .maxWidth(ScreenUtils.getScreenWidth(context))
                    .hasNavigationBar(false)
                    .asCustom(new ConfirmSingleHasTitlePopup(context, "温馨提示", "请前往官方渠道下载正版", "确定", view -> {
                        // Killing the process and then exiting the VM leaves no part of the app
                        // running after the user confirms.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }))
                    .show();
        }
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    /**
     * Reads the "splash_first_permission" flag, which defaults to true. While the flag is true: on
     * Android 11+ it goes straight to the location request; on 6.0–10 it asks for read/write
     * storage with code 10003 unless both are already granted; below 6.0 permissions are granted
     * at install, so it goes straight to location. When the flag is false it skips all of this and
     * routes to login or main.
     */
    private void requestStorage() {
        boolean firstPermission = (boolean) SPUtils.get(this, "splash_first_permission", true);
        if (firstPermission) {
            SPUtils.get(this, "splash_first_permission", false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                checkPermissions();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10003);
                }
            } else {
                checkPermissions();
            }
        } else {
            forwardLoginOrMain();
        }
    }

    @Override
    public void initData() {
        // The hour ranges are half-open. For example, hour 12 lands in 11–12 and gets the midday
        // greeting. Hours 18–23 and 0–4, such as hour 3, fall to the final branch and get the
        // evening greeting.
        int hour = new DateTime().getHourOfDay();
        LogUtils.e("=========hour = " + hour);
        if (hour >= 5 && hour < 8) {
            setHello("早上好");
        } else if (hour >= 8 && hour < 11) {
            setHello("上午好");
        } else if (hour >= 11 && hour < 13) {
            setHello("中午好");
        } else if (hour >= 13 && hour < 18) {
            setHello("下午好");
        } else {
            setHello("晚上好");
        }//5：00～8：00  8：00～11：00 11：00～13：00  13：00～18：00  18：00～5：00
    }

    private void forwardDefaultIntro(){
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    public void setHello(String hello) {
        tvHello.setText(hello);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("++onStart");
        // onStart runs on every return to the foreground, including coming back from the location
        // settings screen. So goNext decides again each time, from the privacy flag.
        goNext();
    }

    /**
     * Turns the message codes into navigation: 2001 opens login or main, and 2002 runs the GPS
     * check. The activity is held through a WeakReference.
     */
    class SplashHandler extends Handler {

        WeakReference<Activity> mWeakReference;

        public SplashHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mWeakReference.get();
            if (activity != null) {
                // Drops the message once the screen is finishing. This way a delayed 2001 or 2002
                // that arrives after forwardLoginOrMain has called finish() cannot start a second
                // screen.
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 2001:
                        forwardLoginOrMain();
                        break;
                    case 2002:
                        checkgps();
                        break;
                }
            }
        }
    }

    /**
     * Asks for fine and coarse location through XXPermissions. Each outcome that does anything
     * ends in checkgps, either directly or by posting 2002 after one second.
     */
    void checkPermissions() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                             @Override
                             public void onGranted(List<String> permissions, boolean all) {
                                 // all is true only when every requested permission was granted.
                                 // In that case it checks GPS at once, with no delay.
                                 if (all) {
                                     //定位权限全部获取
                                     checkgps();
                                 } else {
                                     LogUtils.e("__onGranted");
                                     //仅获取部分权限
                                     if (XXPermissions.isGranted(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) && XXPermissions.isGranted(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                         showToast("请前往设置-应用-" + appName + "-权限中开启定位权限，以正常使用配网、遥控等功能");
                                         try {
                                             Message msg = Message.obtain();
                                             msg.what = 2002;
                                             mHandler.sendMessageDelayed(msg, 1000);
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 }
                             }

                             @Override
                             public void onDenied(List<String> permissions, boolean never) {
                                 LogUtils.e("__onDenied");
                                 //不允许获取定位权限
                                 if (never) {
                                     showToast("请前往设置-应用-" + appName + "-权限中开启定位权限，以正常使用配网、遥控等功能");
                                 } else {
                                     showToast("请前往设置-应用-" + appName + "-权限中开启定位权限，以正常使用配网、遥控等功能");
                                 }
                                 try {
                                     Message msg = Message.obtain();
                                     msg.what = 2002;
                                     mHandler.sendMessageDelayed(msg, 1000);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         }

                );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10003 is the storage request made by requestStorage. A denial only shows a warning, and
        // the flow always goes on to the location request.
        if (requestCode == 10003) {
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                showToast("请前往设置-应用-" + appName + "-权限中开启读写权限，以正常使用错误日志记录等功能");
            }
            checkPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10004 is handled only on Android 11+, where all-files access is checked with
        // Environment.isExternalStorageManager(). If it is missing, a warning is shown, and
        // location is requested in every case.
        if (requestCode == 10004) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if(!Environment.isExternalStorageManager()) {
                    showToast("请前往设置-应用-" + appName + "-权限中开启读写权限，以正常使用错误日志记录等功能");
                }
                checkPermissions();
            }
        }
    }

    void goNext() {
        LogUtils.e("+++fuck_goNext");
        // The flag defaults to true, so the protocol dialog shows until the user confirms once.
        // Confirming posts 2001 after one second and stores false, so later starts skip the
        // dialog. Cancelling ends the whole process.
        boolean showPrivacy = (boolean) SPUtils.get(this, "show_privacy_dialog", true);
        if (showPrivacy) {
            AlertDialogUtils.showProtocolDialog(SplashActivity.this,new AlertDialogUtils.OnChooseConfirmListener() {
                @Override
                public void onClick() {
                    try {
                        Message msg = Message.obtain();
                        msg.what = 2001;
                        mHandler.sendMessageDelayed(msg, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The flag is written after the post attempt, so it is cleared even when
                    // posting throws.
                    SPUtils.put(SplashActivity.this, "show_privacy_dialog", false);
                }
            }, new AlertDialogUtils.OnChooseCancelListener() {
                @Override
                public void onClick() {
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                // Sent as 2001, like the confirm above, so handleMessage drops it once the screen
                // is finishing.
                mHandler.sendEmptyMessageDelayed(2001, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A cached user with a non-empty phone counts as signed in. For example, a null user or a
     * phone of "" goes to LoginChooseActivity.
     */
    private void forwardLoginOrMain(){
        try {
            LogUtils.e("--goHome");
            UserInfo userInfo = UserDataCache.getInstance().getUser();
            if (userInfo == null || TextUtils.isEmpty(userInfo.phone)) {
                startActivity(new Intent(this, LoginChooseActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here. It also makes SplashHandler ignore any 2001 or 2002 that is still
            // queued.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String s) {
        CommonUtils.showToast(this, s);
    }

    private void checkgps() {
        try {
            // Routes at once when location services are on. Otherwise it asks the user to turn
            // them on, and any exception is only printed.
            if (CommonUtils.isLocationEnable(this)) {
                forwardLoginOrMain();
            } else {
                showOpenGPS();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOpenGPS() {
        // Confirming opens the system location settings without finishing this screen. On return,
        // onStart runs goNext again, which posts 2001 once the privacy flag is false. Cancelling
        // shows a warning and routes anyway.
        AlertDialogUtils.showOpenGPS(SplashActivity.this,"“" + context.getResources().getString(R.string.name) + "”请求打开GPS","允许",new AlertDialogUtils.OnChooseConfirmListener() {
            @Override
            public void onClick() {
                try {
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(locationIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new AlertDialogUtils.OnChooseCancelListener() {
            @Override
            public void onClick() {
                showToast("为了您的正常使用，请手动打开GPS");
                forwardLoginOrMain();
            }
        });
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Event code 1 carries an int: 5 opens the user agreement page (LimitedUtils.getUrl(1))
        // and 6 opens the privacy policy page (getUrl(0)) in H5Activity. The data must be an
        // Integer, because any other type fails the cast, and other values are ignored.
        switch (event.getCode()) {
            case 1:
                int type = (int) event.getData();
                switch (type) {
                    case 5:
                        startActivity(new Intent(this,H5Activity.class)
                                .putExtra("url", LimitedUtils.getUrl(1))
                                .putExtra("title", "用户协议")
                        );
                        break;
                    case 6:
                        startActivity(new Intent(this,H5Activity.class)
                                .putExtra("url", LimitedUtils.getUrl(0))
                                .putExtra("title", "隐私政策")
                        );
                        break;
                }
                break;
        }
    }
}
