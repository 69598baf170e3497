/*
 * Shows the name of the Wi-Fi the phone is connected to and collects its password for the next
 * step of connecting a bed. The password can be switched between hidden and visible. Confirming
 * with a non-empty password opens SearchActivity with the password in the extra "password".
 */
package com.belririo.flat_smartbed.activity.v1.config;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.MyBaseActivity;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Shows the Wi-Fi the phone is on and takes its password, which SearchActivity sends to the bed
 * (extra "password").
 */
public class SelectWiFiActivity extends MyBaseActivity {
    EditText etPassword;
    ImageView ivSee;
    TextView tvSsid;
    /**
     * Starts false. Each tap on ivSee flips it and sets both the field and the icon to match.
     */
    private boolean isShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_wifi;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("连接Wi-Fi");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvSsid = findViewById(R.id.tvSsid);
        etPassword = findViewById(R.id.etPassword);
        ivSee = findViewById(R.id.ivSee);
        ivSee.setOnClickListener(v -> {
            isShow = !isShow;
            // HideReturnsTransformationMethod shows the text as typed, and
            // PasswordTransformationMethod masks it.
            etPassword.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            ivSee.setImageResource(isShow ? R.mipmap.icon_see : R.mipmap.icon_unsee);
        });
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            // Not trimmed, so any spaces the user types stay part of the password passed on.
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                CommonUtils.showToast(this, "请输入Wi-Fi密码");
                return;
            }
            // This screen is not finished, so back from SearchActivity returns here.
            startActivity(new Intent(this, SearchActivity.class).putExtra("password", password));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a network change made in system settings shows up here when the
        // user comes back.
        tvSsid.setText(CommonUtils.getWIFISSID(this));
    }
}
