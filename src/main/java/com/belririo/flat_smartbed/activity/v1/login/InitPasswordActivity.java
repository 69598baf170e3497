/*
 * Sets the first password for an account. Two password fields are checked for length, equality and
 * content, then sent through the LoginPresenter with the account name stored under "reg_name" plus
 * the suffix _HA. On success the screen logs in at once with the same password. A successful login
 * stores the user and token and opens MainActivity; a failed login opens LoginPasswordActivity
 * instead. Each field has a clear icon and a show/hide toggle whose state is kept in isShow and
 * isShow2. Only the init-password and login callbacks of LoginContract.View are used.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.MainActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.LoginRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.presenter.LoginPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.SPUtils;
import com.belririo.flat_smartbed.util.UIHelper;

public class InitPasswordActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPassword2)
    EditText etPassword2;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ivClearCode)
    ImageView ivClearCode;
    @BindView(R.id.ivClearCode2)
    ImageView ivClearCode2;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.ivSee)
    ImageView ivSee;
    @BindView(R.id.ivSee2)
    ImageView ivSee2;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_init_password;
    }

    @Override
    public void initView() {
        ivBack.setBackgroundResource(R.mipmap.icon_close_white);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        tvTitle.setText("密码设置");
        tvTitle.setTextColor(Color.WHITE);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays while passwords are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes back to the first field on every resume, not only the first time the screen
        // appears.
        etPassword.setFocusable(true);
        etPassword.setFocusableInTouchMode(true);
        etPassword.requestFocus();
    }

    @Override
    public void initData() {
        etPassword.addTextChangedListener(new TextWatcher() {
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
                String password = s.toString().trim();
                // Confirm is enabled only when the trimmed first password has at least 6
                // characters and the untrimmed second has at least 8. For example, 7 and 8
                // characters enable it, and 6 and 7 do not. Alpha 1 or 0.5 mirrors the enabled
                // state.
                tvConfirm.setEnabled(password.length() >= 6 && etPassword2.getText().toString().length() >= 8);
                tvConfirm.setAlpha(password.length() >= 6 && etPassword2.getText().toString().length() >= 8 ? 1 : 0.5f);

            }
        });

        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    ivClearCode2.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode2.setVisibility(View.VISIBLE);
                }
                String password = s.toString().trim();
                // The same rule from the second field: its trimmed text needs 8 characters and the
                // first field's untrimmed text needs 6. Which field was edited last decides which
                // one is trimmed.
                tvConfirm.setEnabled(password.length() >= 8 && etPassword.getText().toString().length() >= 6);
                tvConfirm.setAlpha(password.length() >= 8 && etPassword.getText().toString().length() >= 6 ? 1 : 0.5f);
            }
        });
    }

    /**
     * False while the first field masks its text. Each click on ivSee applies the opposite state
     * and then flips this flag; isShow2 does the same for the second field.
     */
    private boolean isShow = false;
    private boolean isShow2 = false;

    @OnClick({R.id.ivBack,R.id.ivClearCode, R.id.ivSee, R.id.ivSee2, R.id.ivClearCode2, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                initPassword();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivClearCode:
                etPassword.setText("");
                break;
            case R.id.ivSee:
                LogUtils.e("=========" + etPassword.getInputType());
                if (!isShow) {
                    ivSee.setImageResource(R.mipmap.icon_see);
                    // HideReturnsTransformationMethod shows the characters, and
                    // PasswordTransformationMethod masks them.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivSee.setImageResource(R.mipmap.icon_unsee);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after the transformation changes.
                etPassword.setSelection(etPassword.getText().length());
                isShow = !isShow;
                break;
            case R.id.ivSee2:
                LogUtils.e("=========" + etPassword2.getInputType());
                if (!isShow2) {
                    ivSee2.setImageResource(R.mipmap.icon_see);
                    etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivSee2.setImageResource(R.mipmap.icon_unsee);
                    etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword2.setSelection(etPassword2.getText().length());
                isShow2 = !isShow2;
                break;
            case R.id.ivClearCode2:
                etPassword2.setText("");
                break;
        }
    }


    private void initPassword() {
        String password1 = etPassword.getText().toString();
        String password2 = etPassword2.getText().toString();
        // The checks run in order and stop at the first failure: the first password must have at
        // least 8 characters, must exactly equal the second (no trimming, so a trailing space
        // counts), and must pass CommonUtils.isPassword on the second. For example, "abc12345" and
        // "abc1234" fail at the equality check.
        if (8 > password1.length()) {
            toast("密码长度至少为8位");
            return;
        }
        if (!password1.equals(password2)) {
            toast("两次密码不一致");
            return;
        }
        if (!CommonUtils.isPassword(password2)) {
            toast("密码需同时包含字母和数字");
            return;
        }
        InitPasswordRequest initPasswordRequest = new InitPasswordRequest();
        // The account name comes from the "reg_name" value, which ForgetActivity saves for a
        // registered number.
        initPasswordRequest.user_account = SPUtils.get(context, "reg_name", "") + "_HA";
        initPasswordRequest.password = password1;
        mPresenter.initPassword(initPasswordRequest);
    }


    @Override
    public void initPasswordSuccess() {
        // The password is read from the field again rather than kept from initPassword, so its
        // length is checked once more before logging in with the same account name.
        String password = etPassword.getText().toString();
        if (password.length()<8){
            toast("请输入不少于8位的密码");
            return;
        }
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.phone = SPUtils.get(context, "reg_name", "") + "_HA";
        loginRequest.password = password;
        loginRequest.platform = "Android";
        mPresenter.loginByPassword(loginRequest);

    }

    @Override
    public void initPasswordFailure(String msg) {
        toast(msg);
    }
    @Override
    public void loginPasswordSuccess(LoginResponse loginResponse) {
        // The user and token are stored in UserDataCache before leaving for MainActivity.
        UserDataCache.getInstance().setUser(loginResponse.user_info);
        UserDataCache.getInstance().saveToken(loginResponse.token);
        UIHelper.toActivityLogin(InitPasswordActivity.this, MainActivity.class);

    }

    @Override
    public void loginPasswordFail(String msg) {
        toast(msg);
        // The password has already been set at this point, so a failed login sends the user to the
        // password login screen instead.
        UIHelper.toActivityLogin(this, LoginPasswordActivity.class);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * This event hook and the code, change and reset callbacks below are not used on this screen
     * and do nothing.
     */
    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFailure(String msg) {

    }


    @Override
    public void verCodeFailure(String msg) {

    }

    @Override
    public void verCodeSuccess(VerCode verCode) {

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
