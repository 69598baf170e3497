/*
 * Runs the forgotten-password screen. A phone number and a six-digit code are entered, a code is
 * requested through the LoginPresenter, and the pair is sent for checking; a registered number
 * then leads on to ResetPasswordActivity. Two text watchers update the clear icons, the send
 * button color and the Confirm state on every edit. A successful code request starts a countdown
 * that keeps the send button disabled and sets hadGetCode, which stops verifyLoginName from
 * recoloring the button until the countdown completes. Of the LoginContract.View callbacks, only
 * the code request and code check ones act here; the rest are empty.
 */
package com.belririo.flat_smartbed.activity.v1.login;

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
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.request.CheckVercodeRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.presenter.LoginPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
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

public class ForgetActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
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
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Set from the field text, trimmed as the watchers check it, when Confirm is pressed.
     */
    private String phone="";

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        // ImmersionBar sizes this placeholder view to the status bar height, so the title row sits
        // below the status bar.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        tvTitle.setText("找回密码");
        tvTitle.setTextColor(Color.WHITE);
        ivBack.setBackgroundResource(R.mipmap.icon_close_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume, not once in initView, so coming back to this screen
        // puts the cursor in the phone field again.
        etLoginName.setFocusable(true);
        etLoginName.setFocusableInTouchMode(true);
        etLoginName.requestFocus();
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
            public void afterTextChanged(Editable s) {
                // The clear icon goes by the raw length, so a field holding only spaces still
                // shows it, while the checks below work on the trimmed text.
                if (s.toString().length() == 0) {
                    ivClearPhone.setVisibility(View.INVISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                }
                String phone = s.toString().trim();
                LogUtils.e("phone====" + phone);
                verifyLoginName(phone);
                // Confirm needs both fields valid: a legal phone with the code "12345" gives 5 !=
                // 6 and stays disabled. The code watcher applies the same rule, so whichever field
                // changed last sets the state.
                tvConfirm.setEnabled(6 == etCode.getText().toString().length()&&CommonUtils.isCPhoneLegal(phone));
            }
        });
        etLoginName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The toast appears only when the field loses focus, so a half-typed number does
                // not trigger it.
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
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    ivClearCode.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode.setVisibility(View.VISIBLE);
                }
                // The same rule as the phone watcher, seen from the code side: six trimmed
                // characters plus a legal phone number.
                if (s.toString().trim().length() == 6 && CommonUtils.isCPhoneLegal(etLoginName.getText().toString().trim())) {
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setEnabled(false);
                }
            }
        });

    }

    /**
     * Recolors the send button, and a legal number enables it again after a countdown that ended
     * on an illegal one. While the countdown runs, hadGetCode is true and the grey countdown color
     * is kept.
     */
    private void verifyLoginName(String name) {
        try {
            if (!hadGetCode) {
                if (!CommonUtils.isCPhoneLegal(name)) {
                    tvSend.setTextColor(getResources().getColor(R.color.tv_send_default));
                } else {
                    tvSend.setTextColor(getResources().getColor(R.color.tv_send_select));
                    tvSend.setEnabled(true);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so the send button keeps its previous color and state.
            e.printStackTrace();
        }
    }


    /**
     * ForgetActivity_ViewBinding wires each of these ids to this method through a debouncing
     * listener.
     */
    @OnClick({R.id.ivBack,R.id.ivClearPhone, R.id.ivClearCode, R.id.tvSend, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                verCode();
                break;
            case R.id.tvSend:
                getCode();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivClearPhone:
                // Clearing the text fires the phone watcher, which hides this icon and reruns the
                // send button and Confirm checks.
                etLoginName.setText("");
                break;
            case R.id.ivClearCode:
                etCode.setText("");
                break;
        }
    }

    /**
     * Validates again on press, then builds the check request. A number typed as N is sent as
     * N_HA.
     */
    private void verCode() {
        phone = etLoginName.getText().toString().trim();
        String code = etCode.getText().toString();

        if (!CommonUtils.isCPhoneLegal(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        // The code is not trimmed here, unlike in the code watcher, so surrounding spaces count
        // toward the six characters.
        if (code.length() != 6) {
            toast("请检查验证码");
            return;
        }
        CheckVercodeRequest checkVercodeRequest = new CheckVercodeRequest();
        checkVercodeRequest.phone = phone+"_HA";
        checkVercodeRequest.verification_code = code;
        checkVercodeRequest.platform = "Android";
        // The target and platform are fixed for this screen. The answer comes back through
        // verCodeSuccess or verCodeFailure.
        checkVercodeRequest.target = "forget";
        LogUtils.e("注册登录参数======" + checkVercodeRequest.phone);
        mPresenter.verCode(checkVercodeRequest);
    }

    /**
     * Unlike verCode, this reads the number untrimmed and sends it without the _HA suffix. An
     * illegal number returns silently, without a toast or a progress dialog.
     */
    private void getCode() {
        String phone = etLoginName.getText().toString();
        if (!CommonUtils.isCPhoneLegal(phone)) {
            return;
        }
        showProgress("验证码获取中...");
        mPresenter.getCode(phone);
    }

    /**
     * True from a successful code request until the countdown completes. While it is true,
     * verifyLoginName leaves the send button alone.
     */
    private boolean hadGetCode = false;
    /**
     * Handle to the running countdown, kept so onDestroy can dispose of it.
     */
    private Disposable countDown;

    @Override
    public void getCodeSuccess() {
        // Set before the countdown starts, so edits to the phone field during the countdown cannot
        // recolor or re-enable the send button.
        hadGetCode = true;
        tvSend.setEnabled(false);
        toast("短信发送成功");

        // interval(0, 1 s) fires at once and then every second, and take(61) keeps ticks 0 through
        // 60, so the label counts from 60s down to 0s over about 60 seconds before completing. The
        // ticks come on a background scheduler, so they are moved to the main thread before any
        // view is touched.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)//设置重复的次数
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            // The binding's unbind sets tvSend to null, and this check keeps a
                            // late tick from using the cleared field.
                            if (tvSend != null) {
                                tvSend.setTextColor(
                                        getResources().getColor(R.color.tv_send_default)
                                );
                                // 60 - aLong is a long that is joined to the suffix text: tick 0
                                // shows 60, tick 60 shows 0.
                                tvSend.setText(60 - aLong + "s后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                try {
                    if (tvSend != null) {
                        // Completion clears hadGetCode and enables the send button only if the
                        // field now holds a legal number. If the number was edited to an illegal
                        // one during the countdown, the button stays disabled until
                        // verifyLoginName sees a legal one.
                        hadGetCode = false;
                        tvSend.setTextColor(
                                getResources().getColor(R.color.tv_send_select)
                        );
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
    public void getCodeFailure(String msg) {
        toast(msg);
    }


    @Override
    public void verCodeFailure(String msg) {
        toast(msg);
    }

    @Override
    public void verCodeSuccess(VerCode verCode) {
        // is_register decides the path. For a registered number the token is saved and the number
        // is stored under "reg_name", which InitPasswordActivity reads back to build its account
        // name. Otherwise a toast appears and the screen stays open.
        if (verCode.is_register) {
            UserDataCache.getInstance().saveToken(verCode.token);
            SPUtils.put(context, "reg_name", verCode.phone);
            UIHelper.toActivityCommon(this, ResetPasswordActivity.class);
            // Finishing after the jump means Back does not return to this screen.
            finish();
        } else {
            toast("该手机号未注册");
        }
    }


    @Override
    protected void onDestroy() {
        // The resend countdown ends with the screen.
        if (countDown != null) {
            countDown.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * This event hook and the login, password and reset callbacks below have no role on this
     * screen and do nothing.
     */
    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    public void loginPasswordSuccess(LoginResponse loginResponse) {

    }

    @Override
    public void loginPasswordFail(String msg) {

    }

    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String msg) {

    }

    @Override
    public void changePasswordSuccess() {

    }

    @Override
    public void changePasswordFailure(String msg) {

    }

    @Override
    public void resetSuccess() {

    }

    @Override
    public void resetFailure(String msg) {

    }


}
