/*
 * Builds the settings screen from listeners set in initView: back, account details, about, a
 * vibration switch and sign-out. The switch is tied straight to UserDataCache. Sign-out asks for
 * confirmation in an XPopup dialog before it clears the session and goes to LoginChooseActivity.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.widget.Switch;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.MyBaseActivity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.activity.v1.notype.AboutActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;

/**
 * Settings: account and security, about, vibration on key press, sign out.
 */
public class SetActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("设置");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.llAccount).setOnClickListener(v -> UIHelper.toActivityCommon(context, AccountDeatilActivity.class));
        findViewById(R.id.llAboutUs).setOnClickListener(v -> UIHelper.toActivityCommon(context, AboutActivity.class));
        Switch swVibrate = findViewById(R.id.swVibrate);
        // The switch starts from the stored value, which stays true until the user turns it off.
        swVibrate.setChecked(UserDataCache.getInstance().isFeedBack());
        // The listener is set after setChecked, so the initial state is not written back; each
        // later toggle is saved at once.
        swVibrate.setOnCheckedChangeListener((buttonView, isChecked) -> UserDataCache.getInstance().setFeedBack(isChecked));
        findViewById(R.id.tvLogout).setOnClickListener(v -> new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(new ConfirmHasTitlePopup(context, "退出登录", "确定退出当前账号？", "退出", "取消", view -> {
                    // Only the confirm button signs out; any other id from the popup does nothing
                    // here.
                    if (view.getId() == R.id.tvConfirm) {
                        // The session is cleared before navigating, so the next screen finds no
                        // user or token.
                        UserDataCache.getInstance().loginOut();
                        UIHelper.toActivityLogin(this, LoginChooseActivity.class);
                    }
                }))
                .show());
    }
}
