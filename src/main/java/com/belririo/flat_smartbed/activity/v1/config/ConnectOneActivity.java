/*
 * Shows the first bed-pairing step: a title, a colored instruction text and a guide video that
 * starts on its own, then on confirm runs a chain of checks before opening SelectWiFiActivity. A
 * confirm tap goes from checkLocationPermission to checkGps to checkWiFiOpen. Each step either
 * moves on or shows a dialog that points to a system settings screen and stops there, so the user
 * must tap confirm again after coming back. The view fields are assigned by
 * ConnectOneActivity_ViewBinding. The player follows the activity lifecycle through resume, pause,
 * release and back handling.
 */
package com.belririo.flat_smartbed.activity.v1.config;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.MyBaseActivity;
import com.belririo.flat_smartbed.util.AlertDialogUtils;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.SPUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.tool.MuiltTypeText;
import com.belririo.flat_smartbed.util.ui.TextViewUtil;
import com.belririo.flat_smartbed.util.video.CustomVideoController;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.lxj.xpopup.XPopup;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class ConnectOneActivity extends MyBaseActivity {

    /**
     * Passed to XXPermissions.startPermissionActivity from the reject dialog, so the settings page
     * targets both location permissions; showGetPermission requests the same two permissions one
     * call at a time.
     */
    private final String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Filled from R.string.connect_one_tip by ConnectOneActivity_ViewBinding and handed to
     * buildMultColorTip from initView.
     */
    @BindString(R.string.connect_one_tip)
    String tip;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Makes the autoplay in initVideo happen once per activity instance; any later start comes
     * only from the ivStart tap.
     */
    private boolean firstPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_one;
    }

    @Override
    public void initData() {
    }

    /**
     * Dereferences tvTitle, tvTip and videoView, so it must run after the view binding has
     * assigned them.
     */
    @Override
    public void initView() {
        tvTitle.setText("添加智能电动床");
        // Sizes the placeholder view to the status bar height so the content sits below the bar;
        // the dark font keeps the status icons readable on a light background.
        ImmersionBar.setStatusBarView(ConnectOneActivity.this, mFakeStatusBar);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // A failure while building the spans is caught so the screen still opens, and tvTip keeps
        // the text it had from the layout.
        try {
            tvTip.setText(buildMultColorTip(tip));
        } catch (Exception e) {
            e.printStackTrace();
        }

        initVideo();
    }

    private void initVideo() {
        // Setting the URL does not begin playback; nothing plays until startVideo calls start().
        videoView.setUrl("http://videos.example/video/goodBed/DistributionNetwork_HA.mp4");
        CustomVideoController controller = new CustomVideoController(this);
        controller.addDefaultControlComponent("", false);
        videoView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        videoView.setVideoController(controller);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    case VideoView.STATE_PREPARING:
                        break;
                    case VideoView.STATE_PREPARED:
                        break;
                    case VideoView.STATE_PLAYING:
                        videoView.getVideoSize();
                        break;
                    case VideoView.STATE_PAUSED:
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_BUFFERED:
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        break;
                    case VideoView.STATE_ERROR:
                        break;
                }
            }
        });

        if (firstPlay) {
            firstPlay = false;
            // Passing false takes the immediate branch of startVideo, so the first playback starts
            // synchronously inside initView.
            startVideo(false);
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming and pausing here keep playback in step with whether the activity is in the
        // foreground.
        videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed; the activity is not reused after this,
        // so the player is never restarted.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player sees the back press first and returns true when it handled it, so the
        // activity only goes back when the player did not.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * With reStart true, from the ivStart tap, start() is posted to the main looper and runs 200
     * ms later; with false it runs at once on the calling thread.
     */
    private void startVideo(boolean reStart) {
        if (reStart) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView.start();
                }
            }, 200);
        } else {
            videoView.start();
        }
    }

    /**
     * The displayed string is the eight MuiltTypeText pieces joined in value then unit order. Each
     * of the four spans takes its start and end offsets from MuiltTypeText length getters over
     * that same order, and all four use the color #FFBA945A. An offset outside the text would
     * throw, and the try/catch around the call in initView absorbs that.
     */
    private CharSequence buildMultColorTip(String tip) {
        MuiltTypeText muiltTypeText =
                new MuiltTypeText("根据视频提示：", "同时", "长按遥控器“"
                        , "脚部上升", "”与“"
                        , "脚部下降","”按键(约5秒左右)，当听到连续的“哔 哔 哔 哔 哔(5声)“后松开按键。", "");
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(muiltTypeText.getValue() + muiltTypeText.getUnit() + muiltTypeText.getValue2() + muiltTypeText.getUnit2() +
                        muiltTypeText.getValue3() + muiltTypeText.getUnit3() + muiltTypeText.getValue4() + muiltTypeText.getUnit4());
        return new TextViewUtil(spannableStringBuilder)
                .setForegroundColorSpan(context, muiltTypeText.getValueLength(),
                        muiltTypeText.getFirstLength(), Color.parseColor("#FFBA945A"))
                .setForegroundColorSpan(context, muiltTypeText.getFirstLength() + muiltTypeText.getValue2Length(),
                        muiltTypeText.getFirstAndSecondLength(), Color.parseColor("#FFBA945A"))
                .setForegroundColorSpan(context, muiltTypeText.getFirstAndSecondLength() + muiltTypeText.getValue3Length(),
                        muiltTypeText.getFrontThreeLength(), Color.parseColor("#FFBA945A"))
                .setForegroundColorSpan(context, muiltTypeText.getFrontThreeLength() + muiltTypeText.getValue4Length(),
                        muiltTypeText.getAllLength(), Color.parseColor("#FFBA945A"))
                .build();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back press sends both a key-down and a key-up event through here, so this logs twice
        // per press; both events still go on to normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("==media== back3");
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The case is chosen by the clicked view's id. ivBack calls finish directly, so it skips the
     * player's back handling in onBackPressed.
     */
    @OnClick({R.id.ivBack, R.id.tvConfirm, R.id.ivStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvConfirm:
                checkLocationPermission();
                break;

            case R.id.ivStart:
                startVideo(true);
                break;
        }
    }

    /**
     * 位置获取权限
     */
    private void checkLocationPermission() {//6.0以下不用申请权限
        // Runtime location permission only exists from Android 6.0 (API 23), so older devices go
        // straight to the GPS check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (XXPermissions.isGranted(ConnectOneActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) && XXPermissions.isGranted(ConnectOneActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                checkGps();
            } else if (!(boolean) SPUtils.get(this, "location_reject", false)) {//没禁止
                showGetPermission();
            } else {
                showRejectDialog();
            }
        } else {
            checkGps();
        }
    }

    private void showGetPermission() {
        XXPermissions.with(ConnectOneActivity.this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some permissions were granted, for example coarse
                        // but not fine; that path shows the settings dialog without setting
                        // location_reject.
                        if (all) {
                            checkGps();
                        } else {
                            showRejectDialog();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Saving the flag before the dialog sends every later tap in
                        // checkLocationPermission straight to showRejectDialog.
                        SPUtils.put(ConnectOneActivity.this, "location_reject", true);
                        showRejectDialog();
                    }
                });
    }

    private void showRejectDialog() {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .hasNavigationBar(false)
                .asCustom(new ConfirmHasTitlePopup(context, "权限申请",
                        "在设置-应用-" + getResources().getString(R.string.name) + "-权限中开启定位权限，以正常校验WIFI信息和配网等功能",
                        "去设置", "取消", new ConfirmHasTitlePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {
                        switch (view.getId()) {
                            case R.id.tvCancel:
                                break;

                            case R.id.tvConfirm:
                                // Opens the app's permission settings for the two location
                                // permissions; no result is awaited, so the flow does not resume
                                // on its own when the user returns.
                                XXPermissions.startPermissionActivity(context, permission);
                                break;
                        }
                    }
                })).show();
    }

    /**
     * 检查GPS是否打开
     */
    private void checkGps() {
        try {
            // Location services must be on as well as the permission being granted; if the check
            // throws, the exception is only printed and the flow stops.
            if (CommonUtils.isLocationEnabled(this)) {
                checkWiFiOpen();
            } else {
                showOpenGPS();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOpenGPS() {
        AlertDialogUtils.showOpenGPS(this,
                "“" + getResources().getString(R.string.name) + "”请求打开GPS", "确认",
                new AlertDialogUtils.OnChooseConfirmListener() {
                    @Override
                    public void onClick() {
                        try {
                            // startActivity throws when no activity handles the location settings
                            // intent; the toast then asks the user to turn GPS on by hand.
                            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(gpsIntent);
                        } catch (Exception e) {
                            toast("请打开GPS");
                            e.printStackTrace();
                        }
                    }
                }, new AlertDialogUtils.OnChooseCancelListener() {
                    @Override
                    public void onClick() {
                        try {
                            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(gpsIntent);
                        } catch (Exception e) {
                            toast("请打开GPS");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 检测手机是否已连接WiFi，未连接则提示去设置
     */
    private void checkWiFiOpen() {
        // Both CommonUtils checks must report Wi-Fi before SelectWiFiActivity opens; any other
        // state shows the connect dialog.
        if (CommonUtils.isWifiConnected(this) && CommonUtils.getConnectedType(this) == ConnectivityManager.TYPE_WIFI) {
            startActivity(new Intent(this, SelectWiFiActivity.class));
        } else {
            showOpenWifiDialog();
        }
    }

    private void showOpenWifiDialog() {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .hasNavigationBar(false)
                .asCustom(new ConfirmHasTitlePopup(context, "WiFi未连接",
                        "您的手机还没有连接WiFi，需连接后才能添加智能电动床，是否去连接？",
                        "去连接", "取消", new ConfirmHasTitlePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {

                        switch (view.getId()) {
                            case R.id.tvCancel:
                                break;

                            case R.id.tvConfirm:
                                // startActivity throws when no activity handles the Wi-Fi settings
                                // intent; the toast then asks the user to change Wi-Fi in settings
                                // by hand.
                                try {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                } catch (Exception e) {
                                    toast("暂不支持自动跳转，请前往设置见面更换WiFi");
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                })).show();
    }

    /**
     * Used by the GPS and Wi-Fi fallbacks to show a short message through CommonUtils.
     */
    private void toast(String str) {
        CommonUtils.showToast(this, str);
    }
}
