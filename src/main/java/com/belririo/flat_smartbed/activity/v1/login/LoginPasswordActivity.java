/*
 * Signs a user in with phone number and password through LoginContract's presenter, and links to
 * code sign-in, registration and password recovery. initView looks up the views and sends seven
 * kinds of tap to onClick. The confirm tap runs login, which checks the input and hands a
 * LoginRequest to mPresenter. The presenter answers through loginPasswordSuccess or
 * loginPasswordFail. The success path stores the user and token in UserDataCache and then moves on
 * to MainActivity.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.MainActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.request.LoginRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.presenter.LoginPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Sign-in with phone and password; also the way to sign-up, code sign-in and a forgotten
 * password.
 */
public class LoginPasswordActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {
    EditText etLoginName;
    EditText etPassword;
    ImageView ivSee;
    /**
     * Whether the password is shown in clear text; it starts hidden and flips on each tap of
     * ivSee.
     */
    private boolean isShow = false;

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("密码登录");
        etLoginName = findViewById(R.id.etLoginName);
        etPassword = findViewById(R.id.etPassword);
        ivSee = findViewById(R.id.ivSee);
        // One listener serves all seven ids, so an id added here needs a matching case in onClick
        // or its tap is ignored.
        for (int id : new int[]{R.id.ivBack, R.id.ivClearPhone, R.id.ivSee, R.id.tvConfirm, R.id.tvCodeLogin, R.id.tvReg, R.id.tvForget}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivClearPhone:
                etLoginName.setText("");
                break;
            case R.id.ivSee:
                isShow = !isShow;
                // The same flag picks both the text form and the eye icon, so the two stay in
                // step: after the first tap isShow is true, the password shows as plain text and
                // icon_see is drawn.
                etPassword.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivSee.setImageResource(isShow ? R.mipmap.icon_see : R.mipmap.icon_unsee);
                // Moves the cursor to the end after the text form changes, so typing carries on
                // after the last character.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.tvConfirm:
                login();
                break;
            case R.id.tvCodeLogin:
                UIHelper.toActivityCommon(context, LoginCodeActivity.class);
                break;
            case R.id.tvReg:
                UIHelper.toActivityCommon(context, RegActivity.class);
                break;
            case R.id.tvForget:
                UIHelper.toActivityCommon(context, ForgetActivity.class);
                break;
        }
    }

    private void login() {
        // Only the phone is trimmed; the password is sent exactly as typed, so a password made of
        // spaces passes the empty check below.
        String phone = etLoginName.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The phone is checked before the password, so with both fields wrong only the phone
        // message shows and nothing is sent.
        if (!CommonUtils.isCPhoneLegal(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        if (password.isEmpty()) {
            toast("请输入密码");
            return;
        }
        LoginRequest loginRequest = new LoginRequest();
        // The account sent is the phone with "_HA" appended, e.g. 13800000000 becomes
        // 13800000000_HA; the nickname and signature editors build user_account the same way.
        loginRequest.phone = phone + "_HA";
        loginRequest.password = password;
        loginRequest.platform = "Android";
        mPresenter.loginByPassword(loginRequest);
    }

    @Override
    public void loginPasswordSuccess(LoginResponse loginResponse) {
        // User and token are saved before navigating, because the Api interceptor reads the token
        // from UserDataCache for each later request.
        UserDataCache.getInstance().setUser(loginResponse.user_info);
        UserDataCache.getInstance().saveToken(loginResponse.token);
        UIHelper.toActivityLogin(this, MainActivity.class);
    }

    @Override
    public void loginPasswordFail(String msg) {
        toast(msg);
    }

    /**
     * This and the callbacks below are required by LoginContract.View and do nothing on this
     * screen.
     */
    @Override
    public void changePasswordSuccess() {
    }

    @Override
    public void changePasswordFailure(String msg) {
    }

    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void getCodeFailure(String msg) {
    }

    @Override
    public void initPasswordSuccess() {
    }

    @Override
    public void initPasswordFailure(String msg) {
    }

    @Override
    public void verCodeSuccess(VerCode verCode) {
    }

    @Override
    public void verCodeFailure(String msg) {
    }

    @Override
    public void resetSuccess() {
    }

    @Override
    public void resetFailure(String msg) {
    }
}
