/*
 * Edits the user's nickname. initView fills the field from the cached user, and confirm passes the
 * trimmed text to save. save sends an UpdateUserNameRequest through UserContract's presenter. On
 * success the returned user replaces the cached one and the screen closes; on failure the message
 * is shown. initInput and save are package-private, so UserSignalActivity can reuse the wiring and
 * swap the request.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.UserContract;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserNameRequest;
import com.belririo.flat_smartbed.model.http.response.UserHeadResponse;
import com.belririo.flat_smartbed.presenter.UserPresenter;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Edits the nickname; saved on the server, then back to the profile.
 */
public class UserNickActivity extends BaseMvpActivity<UserContract.Presenter> implements UserContract.View {
    /**
     * Set by initInput; the subclass reads and writes its text through this same field.
     */
    EditText etInput;

    @Override
    public UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_nick;
    }

    @Override
    public void initView() {
        initInput("修改昵称", R.id.etNick);
        findViewById(R.id.ivClear).setOnClickListener(v -> etInput.setText(""));
        // The server's "default user" means no nickname yet (the profile shows "编辑昵称").
        String name = UserDataCache.getInstance().getUser().user_name;
        etInput.setText("default user".equals(name) ? "" : name);
    }

    /**
     * Must run before etInput is used, since it is what looks the input up by inputId.
     */
    void initInput(String title, int inputId) {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        etInput = findViewById(inputId);
        // Text is trimmed here, so save never sees leading or trailing spaces: " Tom " is saved as
        // "Tom".
        findViewById(R.id.tvConfirm).setOnClickListener(v -> save(etInput.getText().toString().trim()));
    }

    void save(String value) {
        // A blank or all-space nickname stops here with a toast and sends no request.
        if (TextUtils.isEmpty(value)) {
            toast("昵称不能为空");
            return;
        }
        UpdateUserNameRequest request = new UpdateUserNameRequest();
        // user_account is the cached phone with "_HA" appended, the same form the password login
        // sends.
        request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        request.user_name = value;
        mPresenter.updateNick(request);
    }

    @Override
    public void updateUserSuccess(UserInfo userInfo) {
        // The server's UserInfo replaces the cache, so screens that read UserDataCache afterwards
        // see the saved value.
        UserDataCache.getInstance().setUser(userInfo);
        toast("保存成功");
        finish();
    }

    @Override
    public void updateUserFailure(String msg) {
        toast(msg);
    }

    @Override
    public void getUserSuccess(UserInfo userInfo) {
    }

    @Override
    public void getUserFail(String msg) {
    }

    @Override
    public void updateImageHeaderSuccess(UserHeadResponse userHeadResponse) {
    }

    @Override
    public void updateImageHeaderFailure(String msg) {
    }

    @Override
    public void initPasswordSuccess() {
    }

    @Override
    public void initPasswordFailure(String msg) {
    }

    @Override
    public void userAccountCancellationSuccess() {
    }

    @Override
    public void userAccountCancellationFailure(String msg) {
    }
}
