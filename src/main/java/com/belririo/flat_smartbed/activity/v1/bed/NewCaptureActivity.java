/*
 * Runs a QR scanning screen that accepts a six-digit share code and turns it into an accepted bed
 * share. Each decode arrives in onScannerCompletion, either from the camera view or from image
 * bytes passed in the launch extras. The text is then either handed straight back to the caller,
 * or checked in onResultActivity and initGoNext, possibly after a one-second delay. Those steps
 * post event-bus codes 115, 116 and 117, which receiveEvent handles by pausing scanning, resuming
 * it after a rejection, or starting the auth request. The presenter's applyAuth and select-bed
 * callbacks end the flow by opening BedNameActivity or showing the error, while mLastResult marks
 * a result that is still pending.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.TextParsedResult;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.util.http.AliFunction;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.ApplyAuthRequest;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.event.EventBusUtils;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.decode.QRDecode;

import java.util.ArrayList;

public class NewCaptureActivity extends BaseMvpActivity<BedContract.Presenter> implements BedContract.View, OnScannerCompletionListener {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Read from the launch extras in initView. When true, a decoded result is handled at once;
     * otherwise onScannerCompletion waits 1000 ms before calling onResultActivity.
     */
    protected boolean showThumbnail = false;
    public static final int REQUEST_CODE_SCANNER = 188;
    /**
     * 返回扫码结果
     */
    public static final String EXTRA_RETURN_SCANNER_RESULT = "return_scanner_result";
    /**
     * 激光线样式，默认值 0
     */
    public static final String EXTRA_LASER_LINE_MODE = "extra_laser_line_mode";
    /**
     * 激光线样式，参数值(固定的)
     */
    public static final int EXTRA_LASER_LINE_MODE_0 = 0;
    /**
     * 激光线样式，参数值(固定的)
     */
    public static final int EXTRA_LASER_LINE_MODE_1 = 1;
    /**
     * 激光线样式，参数值(固定的)
     */
    public static final int EXTRA_LASER_LINE_MODE_2 = 2;
    /**
     * 扫码样式，默认值 0
     */
    public static final String EXTRA_SCAN_MODE = "extra_scan_mode";
    /**
     * 扫码样式，参数值(固定的)
     */
    public static final int EXTRA_SCAN_MODE_0 = 0;
    /**
     * 扫码样式，参数值(固定的)
     */
    public static final int EXTRA_SCAN_MODE_1 = 1;
    /**
     * 扫码样式，参数值(固定的)
     */
    public static final int EXTRA_SCAN_MODE_2 = 2;
    /**
     * 是否显示缩略图
     */
    public static final String EXTRA_SHOW_THUMBNAIL = "EXTRA_SHOW_THUMBNAIL";
    /**
     * 全屏扫描
     */
    public static final String EXTRA_SCAN_FULL_SCREEN = "EXTRA_SCAN_FULL_SCREEN";
    /**
     * 隐藏扫描框
     */
    public static final String EXTRA_HIDE_LASER_FRAME = "EXTRA_HIDE_LASER_FRAME";

    @Override
    public BedContract.Presenter initPresenter() {
        return new BedPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_capture;
    }

    @BindView(R.id.scannerView)
    ScannerView mScannerView;

    @BindView(R.id.llLight)
    LinearLayout llLight;

    @BindView(R.id.light)
    ImageView light;

    @Override
    public void initView() {
        tvTitle.setText("扫一扫");
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        // Missing extras read as defaults: getInt gives 0 and getBoolean gives false. An intent
        // without them therefore scans with no thumbnail, not full screen, with a visible frame
        // and laser mode 0.
        Bundle extras = getIntent().getExtras();
        int laserLineMode = extras.getInt(EXTRA_LASER_LINE_MODE);
        int scanMode = extras.getInt(EXTRA_SCAN_MODE);
        showThumbnail = extras.getBoolean(EXTRA_SHOW_THUMBNAIL);


        // The beep and overlay text are set inside a try, so a missing resource only logs the
        // exception and scanning still starts.
        try {
            mScannerView.setMediaResId(R.raw.beep);
            mScannerView.setDrawText("扫描分享使用二维码", true);
            mScannerView.setDrawTextColor(getResources().getColor(R.color.white));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Restricts decoding to QR codes.
        mScannerView.setScanMode("QR_CODE");
        mScannerView.isShowResThumbnail(showThumbnail);    //显示缩略图
        mScannerView.isScanFullScreen(extras.getBoolean(EXTRA_SCAN_FULL_SCREEN));
        mScannerView.isHideLaserFrame(extras.getBoolean(EXTRA_HIDE_LASER_FRAME));
        // Modes 0, 1 and 2 all get the same grey frame and scan-line drawable. Because an absent
        // extra reads as 0, a default launch takes this branch too; any other value keeps the
        // scanner view's own styling.
        if (laserLineMode == EXTRA_LASER_LINE_MODE_0 || laserLineMode == EXTRA_LASER_LINE_MODE_1 || laserLineMode == EXTRA_LASER_LINE_MODE_2) {
            //扫描框颜色
            mScannerView.setLaserFrameBoundColor(0xFF8B8B8B);
            // 扫描线
            mScannerView.setLaserLineResId(R.drawable.scan_line);
        }
    }

    @Override
    public void initData() {
        // Clears the cached share code, so the only code left there is one that initGoNext accepts
        // during this visit.
        UserDataCache.getInstance().setScanId("");
    }

    @Override
    public void initListener() {
        super.initListener();
        // With this activity as listener, every decode, from the camera or from passed image
        // bytes, ends up in onScannerCompletion.
        mScannerView.setOnScannerCompletionListener(this);
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        fitsLayoutOverlap();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When true, onScannerCompletion returns the raw text to the caller and skips the
            // share-code checks.
            mReturnScanResult = extras.getBoolean(EXTRA_RETURN_SCANNER_RESULT);
        }
        if (extras != null) {
            // When image bytes are passed, they are decoded instead of a camera frame. The result
            // arrives through onScannerCompletion, because this activity is the listener. Touches
            // are blocked until onResultActivity handles it.
            byte[] bytes = extras.getByteArray("bytes");
            // Empty or undecodable bytes fall through without notice, and the camera scan runs as
            // usual.
            if (bytes != null && bytes.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    showProgressDialog();
                    QRDecode.decodeQR(bitmap, this);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Clearing mLastResult on resume means the back key closes the screen instead of
        // restarting the preview.
        mScannerView.onResume();
        resetStatusView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // lightOn mirrors the torch state. The torch is switched off before the camera pauses. lightOn
        // is cleared so the next llLight tap turns it on again.
        if (lightOn) {
            lightOn = false;
            changeLight(false);
        }
        mScannerView.onPause();
        super.onPause();
    }

    private boolean mReturnScanResult;
    private Result mLastResult;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a result is pending, back restarts the preview at once and the key is consumed.
        // With no pending result, the activity handles back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLastResult != null) {
            restartPreviewAfterDelay(0L);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({
            R.id.inputNum,/*输入序列码*/
            R.id.llLight, R.id.ivTip, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inputNum:
                // The scanner finishes after opening manual entry, so it is not left on the back
                // stack.
                UIHelper.toActivityCommon(context, AuthorInputActivity.class);
                finish();
                break;
            case R.id.ivBack:
                // An explicit cancel lets a caller that used gotoActivity tell a dismissed scan
                // from a returned result.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ivTip:
                // The help page opens on top without finishing this activity, so back returns to
                // the scanner.
                UIHelper.toActivityCommon(context, ScanAboutActivity.class);
                break;
            case R.id.llLight:
                // Toggles the torch. lightOn and the icon always change together through changeLight.
                if (!lightOn) {
                    lightOn = true;
                    changeLight(true);
                } else {
                    lightOn = false;
                    changeLight(false);
                }

                break;
        }
    }

    /**
     * Restarts the preview after delayMS and forgets the pending result in one step, so the test
     * in onKeyDown stays in step with the preview.
     */
    private void restartPreviewAfterDelay(long delayMS) {
        mScannerView.restartPreviewAfterDelay(delayMS);
        resetStatusView();
    }

    /**
     * mLastResult is the only state reset here; it is the value onKeyDown tests.
     */
    private void resetStatusView() {
        mLastResult = null;
    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {
        // Code 117 carries the six-digit code from initGoNext and starts the auth request. The
        // checks are separate ifs, but each event has one code, so at most one branch acts.
        if (baseEvent.getCode() == 117) {
            applyAuth(baseEvent);
        }
        if (baseEvent.getCode() == 116) {
            toast("请扫描正确的授权二维码");
            // Waits one second after the rejection toast before the camera decodes again and the
            // pending result is cleared.
            new Handler().postDelayed(() -> {
                mScannerView.onResume();
                resetStatusView();
            }, 1000);
        } else if (baseEvent.getCode() == 115) {
            // Code 115 pauses the camera while a TEXT result is being checked, so no second decode
            // arrives in the meantime.
            mScannerView.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("requestCode:" + requestCode + "requestCode:" + resultCode);
        // A successful result for request 10006 that carries data is passed back unchanged to this
        // activity's own caller, and the scanner closes.
        if (resultCode == RESULT_OK && requestCode == 10006 && data != null) {
            try {
                LogUtils.e("back from input num");
                setResult(RESULT_OK, data);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyAuth(BaseEvent baseEvent) {
        // The event data must be a String; initGoNext sends the scanned code in this form.
        String code = (String) baseEvent.getData();
        LogUtils.e("==applyAuth==" + code);
        ApplyAuthRequest applyAuthRequest = new ApplyAuthRequest();
        applyAuthRequest.number = code;
        // The reply account is the cached user's phone followed by "_HA"; applyAuthSuccess builds
        // the same string to look up the selected bed.
        applyAuthRequest.reply_account = UserDataCache.getInstance().getUser().phone + "_HA";
        mPresenter.applyAuth(applyAuthRequest);
    }

    private ProgressDialog progressDialog;
    private boolean lightOn = false;

    void showProgressDialog() {
    }


    void dismissProgressDialog() {
    }

    /**
     * The icon and the torch are switched in separate try blocks. If one call throws, the other
     * still runs.
     */
    private void changeLight(boolean on) {
        try {
            light.setImageResource(on ? R.drawable.scan_open_flashlight : R.drawable.scan_flashlight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mScannerView.toggleLight(on);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Launches the scanner through an action string, so the activity that opens is whichever
     * declares that action in its intent filter. The six arguments become the extras read in
     * initCreate and initView, and the result comes back under REQUEST_CODE_SCANNER.
     */
    public static void gotoActivity(Activity activity, boolean returnScanResult, int laserLineMode
            , int scanMode, boolean showThumbnail, boolean scanFullScreen, boolean hideLaserFrame) {
        Intent intent = new Intent("com.belririo.flat_smartbed.client.android.SCAN");
        intent.putExtra(EXTRA_RETURN_SCANNER_RESULT, returnScanResult)
                .putExtra(EXTRA_LASER_LINE_MODE, laserLineMode)
                .putExtra(EXTRA_SCAN_MODE, scanMode)
                .putExtra(EXTRA_SHOW_THUMBNAIL, showThumbnail)
                .putExtra(EXTRA_SCAN_FULL_SCREEN, scanFullScreen)
                .putExtra(EXTRA_HIDE_LASER_FRAME, hideLaserFrame);

        activity.startActivityForResult(intent, REQUEST_CODE_SCANNER);

    }

    /**
     * Called either at once or one second later from onScannerCompletion. A TEXT result first
     * pauses scanning through event 115 and then goes to initGoNext; any other type shows a toast,
     * and event 116 resumes scanning. Exceptions from initGoNext are only logged, so the method
     * still reaches the step that makes the window touchable again.
     */
    void onResultActivity(Result result, ParsedResultType parsedResultType, Bundle bundle) {
        LogUtils.e("==+++++++++++++DeCodeActivity+" + parsedResultType);
        switch (parsedResultType) {
            case TEXT:
                EventBusUtils.sendEvent(new BaseEvent<String>(115, ""));
                try {
                    initGoNext(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                CommonUtils.showToast(context, "请确认您的序列号");
                // Resumes scanning, as for any other content that is not a share code.
                EventBusUtils.sendEvent(new BaseEvent<String>(116, ""));
                break;
        }
        dismissProgressDialog();
        // A passed image blocked touches while it was decoded; its result is handled now.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * 二维码处理
     *
     * @param bundle
     */
    private void initGoNext(Bundle bundle) {
        // Accepts only a six-character result that CommonUtils.isNumeric passes, such as "123456";
        // that code is cached as the scan id and sent with event 117. "12345", "1234567", a null
        // SCAN_RESULT or any exception sends event 116 instead.
        try {
            String result = bundle.getString("SCAN_RESULT");
            if (result != null && result.length() == 6 && CommonUtils.isNumeric(result)) {
                UserDataCache.getInstance().setScanId(result);
                EventBusUtils.sendEvent(new BaseEvent<String>(117, result));
            } else {
                EventBusUtils.sendEvent(new BaseEvent<String>(116, ""));
            }
        } catch (Exception e) {
            EventBusUtils.sendEvent(new BaseEvent<String>(116, ""));
        }
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null result shows a toast and closes the screen rather than resuming the camera.
        if (rawResult == null) {
            CommonUtils.showToast(this, "未发现二维码");
            finish();
            return;
        }
        // Marking the result as pending makes the back key restart the preview until the result is
        // handled.
        mLastResult = rawResult;
        //这里处理解码完成后的结果，此处将参数回传到Activity处理
        if (mReturnScanResult) {
            onReturnScanResult(rawResult);
            return;
        }
        Bundle bundle = new Bundle();
        ParsedResultType parsedResultType = parsedResult.getType();
        LogUtils.e("++++++BasicScannerActivity.ParsedResultType+" + parsedResultType);
        // Only TEXT results put their text under SCAN_RESULT. For other types the bundle stays
        // empty, and onResultActivity rejects them by type.
        switch (parsedResult.getType()) {
            case TEXT:
                TextParsedResult textResult = (TextParsedResult) parsedResult;
                String text = textResult.getText();
                bundle.putString("SCAN_RESULT", text);
                break;
            default:
                break;
        }
        showProgressDialog();
        // With thumbnails shown, the result is handled immediately. Otherwise a Handler waits 1000
        // ms before onResultActivity runs.
        if (showThumbnail) {
            onResultActivity(rawResult, parsedResultType, bundle);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onResultActivity(rawResult, parsedResultType, bundle);
                }
            }, 1000);
        }

    }

    /**
     * 返回扫描结果
     *
     * @param rawResult
     */
    private void onReturnScanResult(Result rawResult) {
        // Reuses the launch intent, so the returned data carries the original extras plus
        // SCAN_RESULT holding the raw decoded text.
        Intent intent = getIntent();
        intent.putExtra("SCAN_RESULT", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fitsLayoutOverlap();
    }

    private void fitsLayoutOverlap() {
    }


    //点击其他地方隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event is still passed to super, so normal touch
        // handling is unaffected.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Bounds are exclusive. For an EditText at left 100 with width 200, a touch at x 100
            // or 300 counts as outside and hides the keyboard, while x 150 counts as inside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token, as from a view not attached to a window, skips the call.
        if (token != null) {
            try {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the applyAuth and select-bed callbacks further down act on this screen; the other
     * BedContract.View callbacks have empty bodies.
     */
    @Override
    public void requestBedsSuccess(ArrayList<SearchBean> result) {

    }

    @Override
    public void requestBedsFailure(String result) {

    }

    @Override
    public void getAllBedTypeSuccess(ArrayList<BedType> result) {

    }

    @Override
    public void getAllBedTypeFailure(String result) {

    }

    @Override
    public void getAllBindBedSuccess(ArrayList<BindBed> result) {

    }

    @Override
    public void getAllBindBedFailure(String result) {

    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse response) {

    }

    @Override
    public void modifyBedCustomNameFailure(String result) {

    }

    @Override
    public void addBedSuccess(EmptyObj obj) {

    }

    @Override
    public void addBedFailure(String msg) {

    }

    @Override
    public void modifyBedTypeSuccess(EmptyObj response) {

    }

    @Override
    public void modifyBedTypeFailure(String result) {

    }

    @Override
    public void getAuthInfoSuccess(AuthorInfo result) {

    }

    @Override
    public void getAuthInfoFailure(String result) {

    }

    @Override
    public void getAuthNumberSuccess(AuthNumberResponse response) {

    }

    @Override
    public void getAuthNumberFailure(String result) {

    }

    @Override
    public void applyAuthFailure(String result) {
        // A rejected share shows the failure text and restarts the camera so that another code can
        // be scanned.
        toast(result);
        mScannerView.onResume();
        resetStatusView();
    }

    @Override
    public void applyAuthSuccess() {
        toast("接受分享成功");
        // After the share is accepted, the selected bed is fetched for the same phone-plus-"_HA"
        // account. The reply arrives in getSelectBedSuccess or getSelectBedFail.
        mPresenter.requestSelectBedInfo(UserDataCache.getInstance().getUser().phone + "_HA");
    }

    @Override
    public void selectBedSuccess(SelectBedResponse response) {

    }

    @Override
    public void selectBedFailure(String result) {

    }

    @Override
    public void getSelectBedSuccess(SelectBedResponse response) {
        // AliFunction.selected receives the response before the screen changes.
        AliFunction.selected(response);
        //去床位名称页设置
        Intent intent = new Intent();
        intent.setClass(context, BedNameActivity.class);
        // CLEAR_TOP brings an existing BedNameActivity forward and drops the activities above it.
        // The bed's JSON and flag 3 are passed to it as extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("bed", JsonHelp.toJson(response.bed_info));
        bundle.putInt("flag", 3);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void getSelectBedFail(int code, String result) {
        // On failure, the code and text go to AliFunction.notSelected, and the scanner closes
        // instead of resuming.
        toast(result);
        AliFunction.notSelected(code, result);
        finish();
    }

    @Override
    public void findBedInfoSuccess(FindBedInfoResponse result) {

    }

    @Override
    public void findBedInfoFailure(String result) {

    }

    @Override
    public void cancelAuthSuccess(EmptyObj response) {

    }

    @Override
    public void cancelAuthFailure(String result) {

    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> result) {

    }

    @Override
    public void unSelectBedFailure(String result) {

    }

    @Override
    public void unBindSuccess() {

    }

    @Override
    public void unBindFailure(String result) {

    }
}
