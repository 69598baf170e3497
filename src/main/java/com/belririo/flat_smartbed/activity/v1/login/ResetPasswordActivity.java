/*
 * Lets the user enter a new password twice, checks it, asks the presenter to reset it, and on
 * success logs in with that same password. Text watchers on the two fields show or hide each clear
 * icon and enable or dim the confirm button; taps on all six bound views go through one click
 * handler. The flow runs tvConfirm → resetPassword → presenter → resetSuccess → loginByPassword →
 * loginPasswordSuccess, which caches the user and token and opens MainActivity. Both requests
 * build the account from the stored "reg_name" preference with "_HA" appended. Only the reset and
 * login callbacks of the view contract do anything here.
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

public class ResetPasswordActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.ivClearCode)
    ImageView ivClearCode;
    @BindView(R.id.ivSee)
    ImageView ivSee;
    @BindView(R.id.etPassword2)
    EditText etPassword2;
    @BindView(R.id.ivClearCode2)
    ImageView ivClearCode2;
    @BindView(R.id.ivSee2)
    ImageView ivSee2;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * True while etPassword shows plain text; it starts false, so the first eye tap reveals the
     * text, and it flips after every tap.
     */
    private boolean isShow = false;
    /**
     * Same toggle state as isShow, for etPassword2.
     */
    private boolean isShow2 = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initView() {

        ivBack.setBackgroundResource(R.mipmap.icon_close_white);
        // ImmersionBar sizes the placeholder view to the status bar height, so the title row sits
        // below the system bar.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);

        tvTitle.setText("找回密码");
        tvTitle.setTextColor(Color.WHITE);


        // FLAG_SECURE keeps this window out of screenshots and screen recordings while passwords
        // are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the cursor goes back to the first password field when the user
        // returns to the screen.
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
                // Uses the raw length, so a field that holds only spaces still shows its clear
                // icon.
                if (s.toString().length() == 0) {
                    ivClearCode.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode.setVisibility(View.VISIBLE);
                }

                // Only this field is trimmed; the other field's length is taken raw.
                int trimmedLength = s.toString().trim().length();

                // The button needs at least 6 trimmed characters here and at least 8 raw
                // characters in etPassword2, e.g. "abc12" (5) with "abcd1234" stays disabled. Both
                // watchers recompute the whole condition, because an edit in either field can flip
                // it.
                tvConfirm.setEnabled(trimmedLength >= 6 && etPassword2.getText().toString().length() >= 8);
                // Dims the button to half opacity whenever it is disabled, so it looks inactive as
                // well as ignoring taps.
                tvConfirm.setAlpha(trimmedLength >= 6 && etPassword2.getText().toString().length() >= 8 ? 1f : 0.5f);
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

                int trimmedLength = s.toString().trim().length();

                // Mirror of the first watcher: at least 8 trimmed characters here and at least 6
                // raw characters in etPassword.
                tvConfirm.setEnabled(trimmedLength >= 8 && etPassword.getText().toString().length() >= 6);
                tvConfirm.setAlpha(trimmedLength >= 8 && etPassword.getText().toString().length() >= 6 ? 1f : 0.5f);
            }
        });

    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @OnClick({R.id.ivBack, R.id.ivClearCode, R.id.ivSee, R.id.ivClearCode2, R.id.ivSee2, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivClearCode:
                // Setting empty text fires afterTextChanged, which hides this icon and disables
                // the confirm button again.
                etPassword.setText("");
                break;
            case R.id.ivSee:
                LogUtils.e("=========" + etPassword.getInputType());
                if (!isShow) {//显示:
                    ivSee.setImageResource(R.mipmap.icon_see);
                    // HideReturnsTransformationMethod shows the characters;
                    // PasswordTransformationMethod below masks them again.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//否则隐藏:
                    ivSee.setImageResource(R.mipmap.icon_unsee);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                etPassword.setSelection(etPassword.getText().length());
                isShow = !isShow;
                break;
            case R.id.ivClearCode2:
                etPassword2.setText("");
                break;
            case R.id.ivSee2:
                LogUtils.e("=========" + etPassword2.getInputType());
                if (!isShow2) {//显示:
                    ivSee2.setImageResource(R.mipmap.icon_see);
                    etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//否则隐藏:
                    ivSee2.setImageResource(R.mipmap.icon_unsee);
                    etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword2.setSelection(etPassword2.getText().length());
                isShow2 = !isShow2;
                break;
            case R.id.tvConfirm:
                resetPassword();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: length of at least 8, then
     * both fields equal, then CommonUtils.isPassword. The last check runs on password2, which
     * equals password1 by that point. For example, "abcd123" (7 characters) fails the length
     * check.
     */
    private void resetPassword() {
        String password1 = etPassword.getText().toString();
        String password2 = etPassword2.getText().toString();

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
        InitPasswordRequest request = new InitPasswordRequest();
        // The account is the "reg_name" preference with "_HA" appended; resetSuccess builds the
        // login phone the same way.
        request.user_account = SPUtils.get(context, "reg_name", "")+"_HA";
        request.password = password1;

        // The result comes back through resetSuccess or resetFailure.
        mPresenter.resetPassword(request);
    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void verCodeSuccess(VerCode response) {

    }

    @Override
    public void verCodeFailure(String errMsg) {

    }

    @Override
    public void getCodeFailure(String errMsg) {

    }

    @Override
    public void resetFailure(String errMsg) {
        toast(errMsg);
    }

    @Override
    public void resetSuccess() {
        // Reads the field again after the reset succeeds and logs in with that text, so a short
        // value stops here with a toast and no login is attempted.
        String password = etPassword.getText().toString();
        if (password.length() < 8){
            toast("请输入不少于8位的密码");
            return;
        }
        LoginRequest request = new LoginRequest();
        request.phone = SPUtils.get(context, "reg_name","") + "_HA";
        request.password = password;
        request.platform = "Android";
        mPresenter.loginByPassword(request);
    }

    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String errMsg) {

    }

    @Override
    public void changePasswordSuccess() {

    }

    @Override
    public void changePasswordFailure(String errMsg) {

    }

    @Override
    public void loginPasswordFail(String errMsg) {
        toast(errMsg);
    }

    @Override
    public void loginPasswordSuccess(LoginResponse response) {
        // Caches the user and token before opening MainActivity.
        UserDataCache.getInstance().setUser(response.user_info);
        UserDataCache.getInstance().saveToken(response.token);
        UIHelper.toActivityLogin(this, MainActivity.class);
    }
}
