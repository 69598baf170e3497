/*
 * Takes a share code typed by the user, checks it locally, and sends it as an accept-share request
 * for the signed-in account. On success the account's selected bed is read back from the server.
 * If that read works, the selection goes to AliFunction and the user moves on to naming the bed
 * with flag 3. If it fails, AliFunction is told and the screen closes. A rejected code shows the
 * server's message and leaves the screen open for another try.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.http.request.ApplyAuthRequest;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.http.AliFunction;
import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;

import java.util.ArrayList;

/**
 * Accepts a shared bed by its 6-digit share code, typed in instead of scanned.
 */
public class AuthorInputActivity extends BaseMvpActivity<BedContract.Presenter> implements BedContract.View {
    EditText etCode;

    @Override
    public BedContract.Presenter initPresenter() {
        return new BedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_input;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("输入分享码");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        etCode = findViewById(R.id.etCode);
        findViewById(R.id.tvConfirm).setOnClickListener(v -> apply());
    }

    private void apply() {
        // Trimmed first, so spaces around a pasted code do not count toward its length.
        String code = etCode.getText().toString().trim();
        // Both length and digits are checked. For example, "123456" passes, "12345" fails on
        // length and "12a456" fails on digits. Each failure shows the same hint and sends no
        // request.
        if (code.length() != 6 || !CommonUtils.isNumeric(code)) {
            toast("请输入6位数字分享码");
            return;
        }
        ApplyAuthRequest request = new ApplyAuthRequest();
        // The accepting account is built the same way as the account in every other bed request on
        // these screens.
        request.reply_account = UserDataCache.getInstance().getUser().phone + "_HA";
        request.number = code;
        mPresenter.applyAuth(request);
    }

    @Override
    public void applyAuthSuccess() {
        toast("接受分享成功");
        // applyAuthSuccess carries no bed, so the accepted bed is found by reading the account's
        // selected bed.
        mPresenter.requestSelectBedInfo(UserDataCache.getInstance().getUser().phone + "_HA");
    }

    @Override
    public void applyAuthFailure(String msg) {
        toast(msg);
    }

    /**
     * As after a scan: the selection goes to the remote, then the bed gets its name.
     */
    @Override
    public void getSelectBedSuccess(SelectBedResponse response) {
        AliFunction.selected(response);
        // BedNameActivity reads the bed JSON from "bed". Flag 3 makes its back and save routes
        // lead to MainActivity rather than to the details.
        Bundle bundle = new Bundle();
        bundle.putString("bed", JsonHelp.toJson(response.bed_info));
        bundle.putInt("flag", 3);
        // CLEAR_TOP closes any screens above an existing BedNameActivity. finish keeps this
        // code-entry screen off the back stack.
        startActivity(new Intent(context, BedNameActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(bundle));
        finish();
    }

    @Override
    public void getSelectBedFail(int code, String msg) {
        // With no selection read, there is no bed to name, so after AliFunction is told the screen
        // simply closes.
        AliFunction.notSelected(code, msg);
        finish();
    }

    /**
     * This screen sends only the accept-share and read-selection requests, so the remaining
     * callbacks are left empty.
     */
    @Override
    public void addBedSuccess(EmptyObj emptyObj) {
    }

    @Override
    public void addBedFailure(String msg) {
    }

    @Override
    public void selectBedSuccess(SelectBedResponse selectBedResponse) {
    }

    @Override
    public void selectBedFailure(String msg) {
    }

    @Override
    public void requestBedsSuccess(ArrayList<SearchBean> searchBeans) {
    }

    @Override
    public void requestBedsFailure(String msg) {
    }

    @Override
    public void modifyBedTypeSuccess(EmptyObj emptyObj) {
    }

    @Override
    public void modifyBedTypeFailure(String msg) {
    }

    @Override
    public void getAllBedTypeSuccess(ArrayList<BedType> bedTypes) {
    }

    @Override
    public void getAllBedTypeFailure(String msg) {
    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse modifyBedNickResponse) {
    }

    @Override
    public void modifyBedCustomNameFailure(String msg) {
    }

    @Override
    public void getAllBindBedSuccess(ArrayList<BindBed> bindBeds) {
    }

    @Override
    public void getAllBindBedFailure(String msg) {
    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> emptyObjs) {
    }

    @Override
    public void unSelectBedFailure(String msg) {
    }

    @Override
    public void getAuthInfoSuccess(AuthorInfo authorInfo) {
    }

    @Override
    public void getAuthInfoFailure(String msg) {
    }

    @Override
    public void cancelAuthSuccess(EmptyObj emptyObj) {
    }

    @Override
    public void cancelAuthFailure(String msg) {
    }

    @Override
    public void findBedInfoSuccess(FindBedInfoResponse findBedInfoResponse) {
    }

    @Override
    public void findBedInfoFailure(String msg) {
    }

    @Override
    public void getAuthNumberSuccess(AuthNumberResponse authNumberResponse) {
    }

    @Override
    public void getAuthNumberFailure(String msg) {
    }

    @Override
    public void unBindSuccess() {
    }

    @Override
    public void unBindFailure(String msg) {
    }
}
