/*
 * Runs the phone-number registration screen: the user enters a phone number, requests an SMS code,
 * types the 6-character code and confirms. Text watchers on both fields keep the clear icons, the
 * send button's colour and the confirm button's enabled state in step with the input. The click
 * handler sends code requests and verification requests through the presenter, whose callbacks
 * drive the state. getCodeSuccess starts a 60-second resend countdown that locks the send button.
 * A successful verification for an unregistered number saves the token and moves on to
 * InitPasswordActivity.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.H5Activity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.request.CheckVercodeRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.presenter.LoginPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LimitedUtils;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.SPUtils;
import com.belririo.flat_smartbed.util.UIHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

public class RegActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvP1)
    TextView tvP1;
    @BindView(R.id.tvP2)
    TextView tvP2;
    @BindView(R.id.etLoginName)
    EditText etLoginName;
    @BindView(R.id.ivClearPhone)
    ImageView ivClearPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.ivClearCode)
    ImageView ivClearCode;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Set to true on a successful code request and back to false when the countdown completes;
     * while it is true, verifyLoginName leaves tvSend alone, so editing the number cannot
     * re-enable sending mid-countdown.
     */
    private boolean hadGetCode = false;//true表示已经获取验证码，false表示没有获取
    /**
     * Subscription of the resend countdown, null until the first successful code request; it is
     * disposed in onDestroy so its callbacks stop touching views after the screen ends.
     */
    private Disposable countDown;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Last number read by reg (trimmed) or getCode (raw text); the request uses its own local
     * copy.
     */
    private String phone;

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    public void initView() {
        // ImmersionBar sizes the placeholder view to the status bar so the title row sits below
        // it.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        tvTitle.setText("注册账号");
        tvTitle.setTextColor(Color.WHITE);
        ivBack.setBackgroundResource(R.mipmap.icon_close_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the agreement pages puts the cursor back in the
        // phone field.
        etLoginName.setFocusable(true);
        //设置EditText获取焦点
        etLoginName.setFocusableInTouchMode(true);//设置可触摸
        etLoginName.requestFocus();//获取光标
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    public void initData() {
        etLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon uses INVISIBLE rather than GONE, so the field's layout does not
                // shift as text appears.
                if (editable.toString().length() == 0) {
                    ivClearPhone.setVisibility(View.INVISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                }
                String phone = editable.toString().trim();
                LogUtils.e("phone====" + phone);
                verifyLoginName(phone);
                // Confirm is enabled only for exactly 6 code characters plus a legal number; e.g.
                // a legal number with "12345" leaves it disabled. Both watchers apply this rule so
                // that editing either field re-evaluates it. This watcher counts the code
                // untrimmed, while the code watcher trims.
                if (6 == etCode.getText().toString().length() && CommonUtils.isCPhoneLegal(phone)) {
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setEnabled(false);
                }
            }
        });
        etLoginName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The warning fires only when the field loses focus, not on each keystroke.
                if (!hasFocus) {
                    String phone = etLoginName.getText().toString().trim();
                    if (!CommonUtils.isCPhoneLegal(phone)) {
                        toast("请输入正确的手机号");
                    }
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    ivClearCode.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode.setVisibility(View.VISIBLE);
                }
                // Mirrors the phone watcher's rule so the button state does not depend on which
                // field was edited last.
                if (6 == editable.toString().trim().length() && CommonUtils.isCPhoneLegal(etLoginName.getText().toString().trim()))
                    tvConfirm.setEnabled(true);
                else
                    tvConfirm.setEnabled(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The resend countdown ends with the screen.
        if (countDown != null) {
            countDown.dispose();
        }
        super.onDestroy();
    }


    /**
     * This changes tvSend's color, and a legal number enables it again after a countdown that
     * ended on an illegal one.
     */
    private void verifyLoginName(String phone) {
        // The check reruns on every phone edit, so a number that becomes illegal greys the text
        // but leaves the enabled state as it was.
        if (!hadGetCode) {
            if (!CommonUtils.isCPhoneLegal(phone)) {
                tvSend.setTextColor(getResources().getColor(R.color.tv_send_default));
            } else {
                tvSend.setTextColor(getResources().getColor(R.color.tv_send_select));
                tvSend.setEnabled(true);
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.tvP1, R.id.tvP2, R.id.ivClearPhone, R.id.tvSend, R.id.ivClearCode, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvP1:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", LimitedUtils.getUrl(1))
                        .putExtra("title", "用户协议"));
                break;
            case R.id.tvP2:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", LimitedUtils.getUrl(0))
                        .putExtra("title", "隐私政策"));
                break;
            case R.id.ivClearPhone:
                etLoginName.setText("");
                break;
            case R.id.ivClearCode:
                etCode.setText("");
                break;
            case R.id.tvSend:
                getCode();
                break;
            case R.id.tvConfirm:
                reg();
                break;
        }
    }

    /**
     * Rechecks both inputs because the enabled state of tvConfirm is the only other guard. The
     * code length counts untrimmed text, so " 12345" is rejected.
     */
    private void reg() {
        phone = etLoginName.getText().toString().trim();
        String code = etCode.getText().toString();
        if (!CommonUtils.isCPhoneLegal(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        if (code.length() != 6) {
            toast("请检查验证码");
            return;
        }
        CheckVercodeRequest request = new CheckVercodeRequest();

        // The verify request sends the phone with "_HA" appended, while the presenter's getCode
        // receives the bare number.
        request.phone = phone + "_HA";
        request.verification_code = code;
        request.platform = "Android";
        // target marks this verification as a registration check; the answer arrives in
        // verCodeSuccess or verCodeFailure.
        request.target = "register";
        LogUtils.e("验证码登录参数======" + request.target);
        mPresenter.verCode(request);
    }

    private void getCode() {
        // This reads the untrimmed text, unlike reg, so a number with surrounding spaces is passed
        // to the legality check as typed.
        phone = etLoginName.getText().toString();
        if (!CommonUtils.isCPhoneLegal(phone)) {
            return;
        }
        // The presenter answers through getCodeSuccess or getCodeFailure; neither is shown hiding
        // this progress display.
        showProgress("验证码获取中...");
        mPresenter.getCode(phone);
    }

    @Override
    public void getCodeSuccess() {
        hadGetCode = true;
        // Disabling tvSend before the countdown starts blocks a second request while one cycle is
        // running.
        tvSend.setEnabled(false);
        toast("短信发送成功");
        // interval(0, 1s) emits 0 at once and then one value per second; take(61) keeps 0..60, so
        // the label counts from "60s后重试" down to "0s后重试" and completes about 60 s after the
        // request. observeOn moves each tick onto the main thread because the callbacks touch
        // views.
        countDown = Observable.interval(0,1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            // The null check covers ticks after the view fields have been cleared
                            // by unbinding.
                            if (tvSend != null) {
                                tvSend.setTextColor(getResources().getColor(R.color.tv_send_default));
                                tvSend.setText((60 - aLong) + "s" + "后重试");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        try {
                            if (tvSend != null) {
                                // Completion clears the flag and re-enables tvSend only if the
                                // current trimmed number is legal; otherwise the next legal edit
                                // enables it through verifyLoginName.
                                hadGetCode = false;
                                tvSend.setTextColor(getResources().getColor(R.color.tv_send_select));
                                tvSend.setText("重新获取");
                                tvSend.setEnabled(CommonUtils.isCPhoneLegal(etLoginName.getText().toString().trim()));
                            }
                        } catch (PatternSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribe();
    }

    @Override
    public void getCodeFailure(String err) {
        toast(err);
    }

    @Override
    public void resetFailure(String err) {

    }

    @Override
    public void resetSuccess() {

    }

    @Override
    public void verCodeFailure(String err) {
        toast(err);
    }

    @Override
    public void verCodeSuccess(VerCode data) {
        try {
            // is_register true means the number already has an account: the user gets a toast and
            // stays on this screen with the inputs kept.
            if (data.is_register) {
                toast("该手机号已注册");
                return;
            }
            // The token is saved and data.phone is stored under "reg_name" before
            // InitPasswordActivity opens; the activity then finishes itself, so back does not
            // return here.
            UserDataCache.getInstance().saveToken(data.token);
            SPUtils.put(context, "reg_name", data.phone);
            UIHelper.toActivityCommon(this, InitPasswordActivity.class);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void loginPasswordFail(String err) {

    }

    @Override
    public void loginPasswordSuccess(LoginResponse data) {

    }

    @Override
    public void changePasswordFailure(String err) {

    }

    @Override
    public void changePasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String err) {

    }

    @Override
    public void initPasswordSuccess() {

    }
}
