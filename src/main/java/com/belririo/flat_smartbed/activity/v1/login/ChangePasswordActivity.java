/*
 * Lets a logged-in user change their password by entering the current one and then the new one
 * twice. Three text watchers show each clear icon only while its field has text. They enable the
 * confirm button only when the current password has at least 6 characters and both new entries at
 * least 8. The eye icons toggle masking through see(), with one shown flag per field. Confirm
 * re-checks the rules in changePassword and sends a ResetPasswordRequest via LoginPresenter.
 * Results come back through LoginContract.View callbacks, and the code, login and reset ones are
 * left empty.
 */
package com.belririo.flat_smartbed.activity.v1.login;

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
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.request.ResetPasswordRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.presenter.LoginPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;

public class ChangePasswordActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.ivClearCode)
    ImageView ivClearCode;

    @BindView(R.id.etPassword2)
    EditText etPassword2;
    @BindView(R.id.ivClearCode2)
    ImageView ivClearCode2;
    @BindView(R.id.etPassword3)
    EditText etPassword3;
    @BindView(R.id.ivClearCode3)
    ImageView ivClearCode3;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;


    /**
     * see() reads and returns these flags, and false is what it treats as the masked state.
     */
    private boolean isShow = false;
    private boolean isShow2 = false;
    private boolean isShow3 = false;

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("修改密码");
        // 设置头部状态栏高度
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        // 禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume, so the current-password field is ready for typing
        // whenever the screen comes back.
        etPassword.setFocusable(true);
        etPassword.setFocusableInTouchMode(true);
        etPassword.requestFocus();
    }

    @Override
    public void initData() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Visibility uses the raw length, so a field holding only spaces still shows its
                // clear icon.
                if (editable.toString().length() == 0) {
                    ivClearCode.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode.setVisibility(View.VISIBLE);
                }
                // Only this field's text is trimmed, and the other two are measured as typed. For
                // example, "abc   " here trims to 3 and keeps the button disabled. The same text
                // counts as 6 when one of the other fields is the one being edited.
                String password = editable.toString().trim();
                tvConfirm.setEnabled(password.length() >= 6 && etPassword2.getText().toString().length() >= 8 && etPassword3.getText().toString().length() >= 8);
                // The same condition drives the alpha: full opacity when enabled and half when
                // not, so the look matches the state.
                tvConfirm.setAlpha(password.length() >= 6 && etPassword2.getText().toString().length() >= 8 && etPassword3.getText().toString().length() >= 8 ? 1f : 0.5f);
            }
        });

        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    ivClearCode2.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode2.setVisibility(View.VISIBLE);
                }
                // Same rule as the first watcher with the roles swapped: this field needs 8
                // characters after trimming, the current password 6 and the confirmation 8.
                String password = editable.toString().trim();
                tvConfirm.setEnabled(password.length() >= 8 && etPassword.getText().toString().length() >= 6 && etPassword3.getText().toString().length() >= 8);
                tvConfirm.setAlpha(password.length() >= 8 && etPassword.getText().toString().length() >= 6 && etPassword3.getText().toString().length() >= 8 ? 1f : 0.5f);
            }
        });

        etPassword3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    ivClearCode3.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode3.setVisibility(View.VISIBLE);
                }
                // Here the confirmation field is the trimmed one and needs 8 characters, alongside
                // 6 for the current password and 8 for the new one.
                String password = editable.toString().trim();
                tvConfirm.setEnabled(password.length() >= 8 && etPassword.getText().toString().length() >= 6 && etPassword2.getText().toString().length() >= 8);
                tvConfirm.setAlpha(password.length() >= 8 && etPassword.getText().toString().length() >= 6 && etPassword2.getText().toString().length() >= 8 ? 1f : 0.5f);
            }
        });
    }


    @OnClick({R.id.ivClearCode, R.id.ivSee, R.id.ivClearCode2, R.id.ivClearCode3, R.id.ivSee3, R.id.ivSee2, R.id.tvConfirm, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClearCode:
                etPassword.setText("");
                break;
            case R.id.ivClearCode2:
                etPassword2.setText("");
                break;
            case R.id.ivClearCode3:
                etPassword3.setText("");
                break;
            case R.id.ivSee:
                // see() returns the flipped state, which is stored so the next tap reverses it.
                isShow = see((ImageView) view, etPassword, isShow);
                break;
            case R.id.ivSee2:
                isShow2 = see((ImageView) view, etPassword2, isShow2);
                break;
            case R.id.ivSee3:
                isShow3 = see((ImageView) view, etPassword3, isShow3);
                break;
            case R.id.tvConfirm:
                changePassword();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Shows a masked field's text, or masks it again, with the eye to match, keeping the cursor at
     * the end. Returns the new state.
     */
    private boolean see(ImageView eye, EditText field, boolean shown) {
        // With shown true, the icon becomes icon_unsee, the text is masked and false is returned.
        // With shown false, the reverse happens.
        eye.setImageResource(shown ? R.mipmap.icon_unsee : R.mipmap.icon_see);
        field.setTransformationMethod(shown ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        field.setSelection(field.getText().length());
        return !shown;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: current password length, new
     * password length, match with the confirmation, then CommonUtils.isPassword on the new one.
     * Lengths here are untrimmed, unlike in the watchers. The request is sent only when all checks
     * pass.
     */
    private void changePassword() {
        String oldPassword = etPassword.getText().toString();
        String newPassword = etPassword2.getText().toString();
        String newPassword2 = etPassword3.getText().toString();

        if (6 > oldPassword.length()) {
            toast("密码长度至少为6位");
            return;
        }
        if (8 > newPassword.length()) {
            toast("密码长度至少为8位");
            return;
        }
        // Compared exactly, so a trailing space in only one of the two fields counts as a
        // mismatch.
        if (!newPassword.equals(newPassword2)) {
            toast("两次新密码不一致");
            return;
        }
        if (!CommonUtils.isPassword(newPassword)) {
            toast("密码需同时包含字母和数字");
            return;
        }
        ResetPasswordRequest request = new ResetPasswordRequest();
        // The account is the cached user's phone with "_HA" appended, the same form
        // FeedBackActivity sends.
        request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        request.old_password = oldPassword;
        request.new_password = newPassword;
        mPresenter.changePassword(request);
    }

    /**
     * These code, login and reset callbacks belong to LoginContract.View and do nothing on this
     * screen.
     */
    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFailure(String msg) {

    }

    @Override
    public void verCodeSuccess(VerCode response) {

    }

    @Override
    public void verCodeFailure(String msg) {

    }

    /**
     * Success shows a toast and closes the screen. Failure only shows the message, so the user can
     * edit and retry.
     */
    @Override
    public void initPasswordSuccess() {
        toast("设置成功");
        finish();
    }

    @Override
    public void initPasswordFailure(String msg) {
        toast(msg);
    }

    @Override
    public void loginPasswordSuccess(LoginResponse response) {

    }

    @Override
    public void loginPasswordFail(String msg) {

    }

    @Override
    public void resetSuccess() {

    }

    @Override
    public void resetFailure(String msg) {

    }

    @Override
    public void changePasswordFailure(String msg) {
        toast(msg);
    }

    @Override
    public void changePasswordSuccess( ) {
        // Closes the screen without a toast, unlike initPasswordSuccess.
        finish();
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }
}
