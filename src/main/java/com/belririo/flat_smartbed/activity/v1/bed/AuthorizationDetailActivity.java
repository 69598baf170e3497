/*
 * Shows the details of one share of a bed with another user and lets the owner cancel that share.
 * initCreate parses the "author" intent extra, a JSON string, into authorInfo. initData fills the
 * nickname and phone labels from it. The confirm button opens a dialog, and that dialog's confirm
 * button sends a cancel request through the BedPresenter. The presenter answers through the
 * BedContract.View callbacks, and only the cancelAuth pair reacts here. On success the screen
 * closes. authorInfo is the one piece of state shared by the display path and the cancel path, and
 * both check it for null before using it.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.CancelAuthRequest;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

public class AuthorizationDetailActivity extends BaseMvpActivity<BedContract.Presenter>
        implements BedContract.View {
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    BedInfo bedInfo;
    /**
     * The parsed share record. It stays null when the activity has no intent, so every reader
     * checks it first.
     */
    AuthorInfo authorInfo;
    String bedType;

    @Override
    public BedContract.Presenter initPresenter() {
        // The presenter gets this activity as its view, so its results arrive in the callbacks
        // below.
        return new BedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorization_detail;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast to String, so the caller must put a JSON string here. An extra of
            // any other type would throw ClassCastException at this line.
            String obj = (String) intent.getSerializableExtra("author");
            authorInfo = JsonHelp.json2Bean(obj, AuthorInfo.class);
            bedType = (String) intent.getSerializableExtra("type");
        }
    }

    @Override
    public void initView() {
        tvTitle.setText("分享详情");
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    public void initData() {
        if (authorInfo != null) {
            // The labels show the reply_name and reply_account fields, which describe the account
            // the bed was shared to.
            setAuthDetail(authorInfo.reply_name, authorInfo.reply_account);
        } else {
            toast("分享信息获取异常，请尝试重新获取");
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }


    /**
     * The back arrow and the confirm button share this handler, and the view id picks the branch.
     */
    @OnClick({R.id.ivBack, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvConfirm:
                // The dialog's width is capped at the screen width. Its buttons report back
                // through onPopClick below.
                new XPopup.Builder(context)
                        .hasShadowBg(true)//是否有阴影背景
                        .dismissOnTouchOutside(true)// 是否让点击外边框时弹窗消失
                        .dismissOnBackPressed(true)// 按返回键是否消失弹窗
                        .maxWidth(ScreenUtils.getScreenWidth(context))// 宽度
                        .hasNavigationBar(false)// 是否显示虚拟按键
                        .asCustom(new ConfirmHasTitlePopup(context, 1, "取消分享", "取消分享后，被分享人将不能再使用App遥控您的智能电动床。是否继续？", "取消分享", "暂时不了", new ConfirmHasTitlePopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View view) {
                                // onPopClick receives a click from any button in the popup. Only
                                // the view with id tvConfirm starts the cancel, and any other
                                // button does nothing here.
                                if (view.getId() == R.id.tvConfirm) {
                                    // Without the share's details there is nothing to cancel.
                                    if (authorInfo == null) {
                                        toast("分享信息获取异常，请尝试重新获取");
                                        return;
                                    }
                                    //取消分享
                                    CancelAuthRequest request = new CancelAuthRequest();
                                    // The suffix "_HA" is appended to both account fields, as
                                    // AuthorizationOutActivity does when it builds its
                                    // user_account. The device id is sent unchanged.
                                    request.apply_account = authorInfo.apply_account + "_HA";
                                    request.device_id = authorInfo.device_id;
                                    request.reply_account = authorInfo.reply_account + "_HA";
                                    // The call returns before the server answers. The outcome
                                    // arrives later in cancelAuthSuccess or cancelAuthFailure.
                                    mPresenter.cancelAuth(request);
                                }
                            }
                        }))
                        .show();
                break;
        }
    }
    /**
     * Fills the nickname label from name, falling back to a masked phone, and puts the full phone
     * in its own label. The two labels are set in separate try blocks, so a failure while masking
     * does not stop the phone from being shown.
     */
    private void setAuthDetail(String name, String phone) {
        try {
            // A name is shown only if it is non-empty and not the placeholder "default user". In
            // every other case the masked phone is used.
            if (!TextUtils.isEmpty(name) && !name.equals("default user")) {
                tvNick.setText(name);
            } else {
                // The phone keeps its first three and last four characters, so "12345678901"
                // becomes "123" + "****" + "8901" = "123****8901". A null phone, or one shorter
                // than four characters, throws here. That exception is caught and printed, and the
                // label keeps its layout text.
                String nick = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
                tvNick.setText(nick);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tvPhone.setText(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen only ever calls cancelAuth, so these interface callbacks are left empty. The one
     * exception is the cancelAuth pair near the end.
     */
    @Override
    public void addBedSuccess(EmptyObj obj) {

    }

    @Override
    public void addBedFailure(String msg) {

    }

    @Override
    public void getSelectBedSuccess(SelectBedResponse response) {

    }

    @Override
    public void getSelectBedFail(int code, String msg) {

    }

    @Override
    public void requestBedsSuccess(ArrayList<SearchBean> beans) {

    }

    @Override
    public void requestBedsFailure(String msg) {

    }

    @Override
    public void unBindSuccess() {

    }

    @Override
    public void unBindFailure(String msg) {

    }

    @Override
    public void getAllBedTypeSuccess(ArrayList<BedType> beans) {

    }

    @Override
    public void getAllBedTypeFailure(String msg) {

    }

    @Override
    public void selectBedSuccess(SelectBedResponse response) {

    }

    @Override
    public void selectBedFailure(String msg) {

    }

    @Override
    public void modifyBedTypeSuccess(EmptyObj obj) {

    }

    @Override
    public void modifyBedTypeFailure(String msg) {

    }

    @Override
    public void getAuthNumberSuccess(AuthNumberResponse response) {

    }

    @Override
    public void getAuthNumberFailure(String msg) {

    }

    @Override
    public void getAuthInfoSuccess(AuthorInfo authorInfo) {

    }

    @Override
    public void getAuthInfoFailure(String msg) {

    }

    @Override
    public void cancelAuthSuccess(EmptyObj obj) {
        toast("取消分享成功");
        // The share is gone, so the screen closes and returns to the one that opened it.
        finish();
    }

    @Override
    public void cancelAuthFailure(String msg) {
        // The server's message is shown and the screen stays open, so the user can try the cancel
        // again.
        toast(msg);
    }

    @Override
    public void applyAuthSuccess() {

    }

    @Override
    public void applyAuthFailure(String msg) {

    }

    @Override
    public void getAllBindBedSuccess(ArrayList<BindBed> bindBeds) {

    }

    @Override
    public void getAllBindBedFailure(String msg) {

    }

    @Override
    public void findBedInfoSuccess(FindBedInfoResponse response) {

    }

    @Override
    public void findBedInfoFailure(String msg) {

    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> objs) {

    }

    @Override
    public void unSelectBedFailure(String msg) {

    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse response) {

    }

    @Override
    public void modifyBedCustomNameFailure(String msg) {

    }
}
