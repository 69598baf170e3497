/*
 * Account-and-security screen. It shows the cached phone number and offers a password action and
 * account deletion through the UserPresenter. The password row depends on the cached
 * initial_password flag: 0 opens a set-password popup, whose result goes through initPassword to
 * the presenter, and any other value opens ChangePasswordActivity. After initPasswordSuccess the
 * flag is written back as 1. Account deletion sends a cancellation request, and on success the
 * cache is cleared and the task is restarted at the login screen.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.login.ChangePasswordActivity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.UserContract;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.UserAccountCancellationRequest;
import com.belririo.flat_smartbed.model.http.response.UserHeadResponse;
import com.belririo.flat_smartbed.presenter.UserPresenter;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.belririo.flat_smartbed.util.xpopup.SetPasswordPopup;
import com.lxj.xpopup.XPopup;

public class AccountDeatilActivity extends BaseMvpActivity<UserContract.Presenter>
        implements UserContract.View {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAccount)
    TextView tvAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_deatil;
    }

    @Override
    public UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    public void initView() {
        tvTitle.setText("账号与安全");
        //将fakeStatusBar的高度设为状态栏的高度
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Any exception while reading the cached phone number is caught, and the label keeps its
        // layout text.
        try {
            tvAccount.setText(UserDataCache.getInstance().getUser().phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ivBack, R.id.llChange, R.id.llDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llChange:
                // The flag is read from the cache on every tap, so the change made in
                // initPasswordSuccess switches later taps to ChangePasswordActivity.
                if (UserDataCache.getInstance().getUser().initial_password == 0) {
                    new XPopup.Builder(context)
                            .hasShadowBg(true)
                            .dismissOnTouchOutside(true)
                            .dismissOnBackPressed(true)
                            .autoOpenSoftInput(true)
                            .maxWidth(ScreenUtils.getScreenWidth(context))
                            .hasNavigationBar(false)
                            .asCustom(new SetPasswordPopup(context, "确定",
                                    "取消", "您的账号还未设置过登录密码，请先设置登录密码。", new SetPasswordPopup.OnPopClickListener() {
                                @Override
                                public void onPopClick(View v) {
                                    v.getId();
                                }

                                @Override
                                public void setPassword(String pwd) {
                                    // The popup passes the entered password to initPassword, and
                                    // the outcome arrives in initPasswordSuccess or
                                    // initPasswordFailure.
                                    initPassword(pwd);
                                }
                            }))
                            .show();
                } else {
                    UIHelper.toActivityCommon(context, ChangePasswordActivity.class);
                }
                break;
            case R.id.llDelete:
                new XPopup.Builder(context)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .maxWidth(ScreenUtils.getScreenWidth(context))
                        .hasNavigationBar(true)
                        .navigationBarColor(0xFF000B12)
                        .asCustom(new ConfirmHasTitlePopup(context, "注销账号",
                                "账号注销后，该账号下的所有个人数据（包含该账号下连接的智能电动床，设置的个人信息内容等）都将被彻底删除。是否确定注销账号？",
                                "取消", "确定注销", new ConfirmHasTitlePopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View v) {
                                // The cancellation request is sent only when the popup reports a
                                // click on the view with id tvCancel. A click on any other view
                                // just closes the popup.
                                if (v.getId() == R.id.tvCancel) {
                                    UserAccountCancellationRequest request = new UserAccountCancellationRequest();
                                    request.user_id = UserDataCache.getInstance().getUser().id;
                                    mPresenter.userAccountCancellation(request);
                                }
                            }
                        }))
                        .show();
                break;
        }
    }

    private void initPassword(String pwd){
        try {
            InitPasswordRequest initPasswordRequest = new InitPasswordRequest();
            // The account name is the cached phone number with "_HA" appended, not the bare phone
            // number.
            initPasswordRequest.user_account = UserDataCache.getInstance().getUser().phone+"_HA";
            initPasswordRequest.password = pwd;
            mPresenter.initPassword(initPasswordRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateImageHeaderSuccess(UserHeadResponse data) {

    }

    @Override
    public void updateImageHeaderFailure(String error) {

    }

    @Override
    public void updateUserSuccess(UserInfo user) {

    }

    @Override
    public void updateUserFailure(String error) {

    }

    @Override
    public void getUserSuccess(UserInfo data) {

    }

    @Override
    public void getUserFail(String err) {

    }

    @Override
    public void initPasswordSuccess() {
        toast("设置成功");
        try {
            UserInfo userInfo = UserDataCache.getInstance().getUser();
            // The cached user is updated and stored again, so the next tap on the password row
            // skips the set-password popup.
            userInfo.initial_password = 1;
            UserDataCache.getInstance().setUser(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPasswordFailure(String error) {
        toast(error);
    }

    @Override
    public void userAccountCancellationSuccess() {
        toast("注销成功");
        UserDataCache.getInstance().loginOut();
        try {
            Intent intent = new Intent();
            // Clearing the task removes this screen and everything beneath it, so Back cannot
            // return into the deleted account.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this, LoginChooseActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userAccountCancellationFailure(String error) {
        toast(error);
    }
}
