/*
 * Shows the About screen, with the app version, a fixed hardware version, links to the user
 * agreement and the privacy policy, and a check for a newer release. initData asks the
 * MainPresenter for the newest version, and the reply arrives in getVersionSuccess or
 * getVersionFail. getVersionSuccess stores the response in data and sets needUpdate by comparing
 * version numbers, then showVersionInfo updates the badge and label. A tap on the software row
 * reads the same two fields to open the update dialog. showTokenFail forces the user to log in
 * again.
 */
package com.belririo.flat_smartbed.activity.v1.notype;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.H5Activity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.MainContract;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.model.http.response.TokenResponse;
import com.belririo.flat_smartbed.model.http.response.VersionResponse;
import com.belririo.flat_smartbed.presenter.MainPresenter;
import com.belririo.flat_smartbed.util.AlertDialogUtils;
import com.belririo.flat_smartbed.util.AppUtils;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LimitedUtils;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.xpopup.ConfirmSingleHasTitlePopup;
import com.lxj.xpopup.XPopup;

public class AboutActivity extends BaseMvpActivity<MainContract.Presenter> implements MainContract.View {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivNew)
    ImageView ivNew;
    @BindView(R.id.tvSoftNew)
    TextView tvSoftNew;
    @BindView(R.id.tvHard)
    TextView tvHard;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Last response passed to getVersionSuccess. It supplies the version, feature text and
     * download address for the update dialog and for showVersionInfo, and stays null until a
     * version request succeeds.
     */
    VersionResponse data;
    /**
     * Set only by the comparison in getVersionSuccess. While it is true, data has already been
     * assigned, so the llSoft click can read data's fields.
     */
    private boolean needUpdate = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    public void initView() {
        tvTitle.setText("关于");
        //将fakeStatusBar的高度设为状态栏的高度
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        tvVersion.setText("版本 V" + AppUtils.getVerName());
        // The hardware version is a literal here, not a value read from any device.
        tvHard.setText("V1.1");

    }

    @Override
    public void initData() {
        // Asynchronous: needUpdate stays false, and the software row reports "latest", until the
        // presenter calls getVersionSuccess.
        mPresenter.getNewestVersion();
    }

    @OnClick({R.id.ivBack, R.id.llSoft, R.id.llUser,R.id.llPrivacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSoft:
                // A failed or still-pending version request leaves this false, so the user sees
                // the "already latest" toast instead of the dialog.
                if (needUpdate) {
                    showUpdate(data.version, data.features, data.download_address);
                } else {
                    toast("已升级到最新版本");
                }
                break;
            case R.id.llUser:
                // LimitedUtils.getUrl is given 1 for the user agreement page and 0 for the privacy
                // page below, and H5Activity receives the URL and title as intent extras.
                startActivity(new Intent(context, H5Activity.class)
                        .putExtra("url", LimitedUtils.getUrl(1))
                        .putExtra("title","用户协议"));
                break;
            case R.id.llPrivacy:
                startActivity(new Intent(context, H5Activity.class)
                        .putExtra("url", LimitedUtils.getUrl(0))
                        .putExtra("title","隐私政策"));
                break;
        }
    }

    /**
     * Confirming the update dialog downloads at once on Wi-Fi. Off Wi-Fi it first shows a second
     * dialog built from the download_no_wifi string. Both cancel listeners do nothing, so
     * declining just closes the dialog.
     */
    public void showUpdate(String version, String features, String url) {
        AlertDialogUtils.showUpdateDialog(context,
                features, version,
                new AlertDialogUtils.OnChooseConfirmListener() {
                    @Override
                    public void onClick() {
                        if (CommonUtils.isWifi(context)) {
                            toast("开始下载");
                            CommonUtils.downloadApp(context, url);
                        } else {
                            AlertDialogUtils.showChooseDialog(context, getResources().getString(R.string.download_no_wifi),
                                    getResources().getString(R.string.confirm), new AlertDialogUtils.OnChooseConfirmListener() {
                                        @Override
                                        public void onClick() {
                                            toast("开始下载");
                                            CommonUtils.downloadApp(context, url);
                                        }
                                    }, new AlertDialogUtils.OnChooseCancelListener() {
                                        @Override
                                        public void onClick() {

                                        }
                                    });
                        }
                    }
                }, new AlertDialogUtils.OnChooseCancelListener() {
                    @Override
                    public void onClick() {

                    }
                });

    }

    @Override
    public void getUserSuccess(UserInfo data) {

    }

    @Override
    public void getUserFail(String err) {

    }

    @Override
    public void showTokenFail() {
        // The popup cannot be dismissed by Back or by an outside touch, so the only way out is the
        // confirm button, which logs out.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(new ConfirmSingleHasTitlePopup(this, "登录提示",
                        "由于您长时间未使用App，为保护您的账号安全，请重新登录。",
                        "确定", new ConfirmSingleHasTitlePopup.OnPopClickListener() {

                    @Override
                    public void onPopClick(View v) {
                        if (v.getId() == R.id.tvConfirm) {
                            logout();
                        }
                    }
                }))
                .show();
    }

    @Override
    public void getVersionFail(String err) {
        toast(err);
    }

    @Override
    public void getVersionSuccess(VersionResponse data) {
        this.data = data;
        try {
            String currentVerName = AppUtils.getVerName();
            String newVerName = data.version;
            String[] newVerArray = newVerName.split("\\.");
            String[] currentVerArray = currentVerName.split("\\.");
            // Compares dot-separated parts as integers, left to right, up to the shorter length.
            // New "2.0" against current "1.9" stops at 2>1, so an update is needed. New "1.3"
            // against current "1.3.1" finds both parts equal and stays false, because the extra
            // part is never compared.
            int len = Math.min(currentVerArray.length, newVerArray.length);
            needUpdate = false;
            for (int i = 0; i < len; i++) {
                if (Integer.parseInt(newVerArray[i]) > Integer.parseInt(currentVerArray[i])) {
                    needUpdate = true;
                    LogUtils.e("true" + newVerArray[i] + ",     " + currentVerArray[i]);
                    break;
                } else if (Integer.parseInt(newVerArray[i]) == Integer.parseInt(currentVerArray[i])) {
                    needUpdate = false;
                } else {
                    needUpdate = false;
                    break;
                }
            }

            showVersionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTokenSuccess(TokenResponse data) {

    }

    @Override
    public void getTokenFail(String err) {

    }

    @Override
    public void getSelectBedSuccess(SelectBedResponse data) {

    }

    @Override
    public void getSelectBedFail(int code, String err) {

    }

    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String error) {

    }

    // 显示新版本信息
    private void showVersionInfo() {
        try {
            if (needUpdate) {
                ivNew.setVisibility(View.VISIBLE);
                tvSoftNew.setText("发现新版本V" + data.version);
            } else {
                ivNew.setVisibility(View.INVISIBLE);
                tvSoftNew.setText("已是最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cached login before navigating, so the login screen starts with no stored user.
     */
    private void logout() {
        UserDataCache.getInstance().loginOut();
        UIHelper.toActivityLogin(this, LoginChooseActivity.class);
    }
}
