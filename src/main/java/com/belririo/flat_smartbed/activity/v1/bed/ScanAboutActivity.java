/*
 * Shows a static help page for the scanner, with a title, an immersive status bar in dark font,
 * and a back button that finishes the activity. It sets no presenter, loads no data and ignores
 * received events.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.MyBaseActivity;

public class ScanAboutActivity extends MyBaseActivity {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }


    @Override
    public void initBasePresenter() {

    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_about;
    }

    @Override
    public void initView() {
        tvTitle.setText("扫一扫功能有什么作用");
        // ImmersionBar fits mFakeStatusBar to the status bar area before the bar is configured, so
        // the title sits below it.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData() {

    }
}
