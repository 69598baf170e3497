/*
 * Shows one bound smart bed's id, name, type and sharing state, and lets the user rename, share or
 * delete it. The bed arrives as JSON in the "obj" extra, is parsed in initCreate and drawn by
 * initBed, and each onResume asks the presenter for the bed's auth info and fresh bed details. The
 * presenter answers through the BedContract.View callbacks: findBedInfoSuccess replaces bed and
 * redraws it, while the auth callbacks set authAnswered, author and authStatus, which the share
 * click reads to pick a screen or dialog. Deleting goes through a confirm popup to unBind, and
 * unBindSuccess closes the screen.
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
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.AddBedRequest;
import com.belririo.flat_smartbed.model.http.request.AuthRequest;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.belririo.flat_smartbed.util.xpopup.ConfirmSingleHasTitlePopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

/**
 * 床详情
 */
public class BedDetailActivity extends BaseMvpActivity<BedContract.Presenter> implements BedContract.View {


    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvShare)
    TextView tvShare;

    /**
     * Starts from the launch extra and is replaced on each successful bed-info reply. If it stays
     * null, both requests in onResume throw on bed.device_id and are skipped by their catch
     * blocks.
     */
    BindBed bed;

    /**
     * Set true by either auth callback, and the shown code never resets it, so on later resumes
     * the share click acts on the previous status while a new request is pending.
     */
    boolean authAnswered = false;
    int authStatus = -1;//-1:未请求/请求失败，0，未授权-，1授权给了别人，2、被授权

    /**
     * Latest auth reply, possibly null; authStatus 1 and 2 are only set when it is non-null, which
     * share cases 1 and 2 rely on.
     */
    AuthorInfo author;

    @Override
    public BedContract.Presenter initPresenter() {
        return new BedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bed_detail;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        // Any exception from the String cast or the JSON parse is printed and leaves bed unset.
        super.initCreate(savedInstanceState);

        Intent intent = getIntent();
        try {
            if (intent != null) {
                String bedStr = (String) intent.getSerializableExtra("obj");
                bed = JsonHelp.json2Bean(bedStr, BindBed.class);
                LogUtils.e("==bed==" + JsonHelp.toJson(bed));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        tvTitle.setText("详情");
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);

        ImmersionBar.with(this).statusBarDarkFont(true)
                .init();

        initBed();

    }

    @Override
    public void initData() {

    }

    /**
     * Runs on every resume, so returning from the rename or share screens refetches name and
     * sharing state. The two try blocks are separate so a failure building one request does not
     * stop the other.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {

            LogUtils.e("==bindbed==" + JsonHelp.toJson(bed) + (mPresenter == null));

            String deviceId = bed.device_id;
            // With an empty device id no auth request is sent. authAnswered then stays false and
            // the share row keeps asking the user to wait.
            if (!TextUtils.isEmpty(deviceId)) {
                AuthRequest request = new AuthRequest();
                request.device_id = deviceId;

                mPresenter.getAuthInfo(request);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            AddBedRequest request = new AddBedRequest();
            // The account sent is the cached user's phone with "_HA" appended; the unbind request
            // in the delete popup builds it the same way.
            request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
            request.device_id = bed.device_id;

            mPresenter.getBedInfo(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.ivBack, R.id.llName, R.id.llShare, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llName:
                goName();
                break;
            case R.id.llShare:

                if (!authAnswered) {
                    toast("分享信息获取中，请稍后再试");
                    return;
                }
                try {
                    // Status comes from getAuthInfoSuccess: 0 opens the share-out screen with the
                    // bed JSON, 1 opens the share detail screen with the author JSON and bed type,
                    // 2 only shows a notice naming the sharing account, and -1 means the auth
                    // request failed.
                    switch (authStatus) {
                        case -1:
                            toast("分享信息获取异常，请尝试刷新页面");
                            break;
                        case 0:

                            UIHelper.toActivityCommon(context, AuthorizationOutActivity.class, JsonHelp.toJson(bed));

                            break;
                        case 1:
                            Intent intent = new Intent();
                            intent.setClass(context, AuthorizationDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("author", JsonHelp.toJson(author));
                            bundle.putString("type", bed.bed_type);

                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case 2:

                            new XPopup.Builder(context)
                                    .hasShadowBg(true).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                                    .maxWidth(ScreenUtils.getScreenWidth(context))
                                    .hasNavigationBar(false)
                                    .asCustom(new ConfirmSingleHasTitlePopup(context, "温馨提示", "该智能电动床来自" + author.apply_account + "的分享，不能再次分享给他人哦！", "我知道了", new ConfirmSingleHasTitlePopup.OnPopClickListener() {
                                        @Override
                                        public void onPopClick(View view) {

                                        }
                                    })).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tvConfirm:

                new XPopup.Builder(context)
                        .hasShadowBg(true).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                        .maxWidth(ScreenUtils.getScreenWidth(context))
                        .hasNavigationBar(false)
                        .asCustom(new ConfirmHasTitlePopup(context, 1, "删除智能电动床", "删除这张智能电动床后，将不能再使用App进行遥控或其他操作。是否继续？", "删除", "取消", new ConfirmHasTitlePopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View view) {
                                // Only a click whose id is tvConfirm sends the unbind request; the
                                // result arrives in unBindSuccess or unBindFailure.
                                if (view.getId() == R.id.tvConfirm) {

                                    AddBedRequest request = new AddBedRequest();
                                    request.device_id = bed.device_id;
                                    request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";

                                    mPresenter.unBind(request);
                                }
                            }
                        })).show();

                break;
            default:
                break;
        }
    }


    /**
     * Passes the current bed as JSON plus flag 1 to the rename screen; a new name appears here
     * only through the bed-info request made on the next onResume.
     */
    private void goName() {

        Intent intent = new Intent();
        intent.setClass(context, BedNameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("bed", JsonHelp.toJson(bed));
        bundle.putInt("flag", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }


    /**
     * Called at start and after each bed-info reply. With a null bed or empty device id it only
     * toasts and returns, so the text views keep their previous contents; the id goes through
     * CommonUtils.showDeviceId instead of being shown raw.
     */
    private void initBed() {
        try {
            if (bed == null || TextUtils.isEmpty(bed.device_id)) {

                toast("床信息获取异常，请重新登录");

                return;
            }
            tvId.setText(CommonUtils.showDeviceId(bed.device_id));
            tvName.setText(bed.custom_name);
            tvType.setText(bed.bed_type);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The callbacks from here to unBindSuccess have empty bodies; this screen acts only on the
     * unbind, auth-info and find-bed-info results.
     */
    @Override
    public void requestBedsSuccess(ArrayList<SearchBean> arrayList) {

    }

    @Override
    public void requestBedsFailure(String msg) {

    }

    @Override
    public void getSelectBedSuccess(SelectBedResponse response) {

    }

    @Override
    public void getSelectBedFail(int code, String errorMsg) {

    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> arrayList) {

    }

    @Override
    public void unSelectBedFailure(String msg) {

    }

    @Override
    public void addBedSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void addBedFailure(String msg) {

    }

    @Override
    public void getAllBedTypeSuccess(ArrayList<BedType> arrayList) {

    }

    @Override
    public void getAllBedTypeFailure(String msg) {

    }

    @Override
    public void getAllBindBedSuccess(ArrayList<BindBed> arrayList) {

    }

    @Override
    public void getAllBindBedFailure(String msg) {

    }

    @Override
    public void selectBedSuccess(SelectBedResponse response) {

    }

    @Override
    public void selectBedFailure(String msg) {

    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse response) {

    }

    @Override
    public void modifyBedCustomNameFailure(String msg) {

    }

    @Override
    public void modifyBedTypeSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void modifyBedTypeFailure(String msg) {

    }

    @Override
    public void unBindSuccess() {
        toast("删除成功");

        finish();
    }

    @Override
    public void unBindFailure(String msg) {
        toast(msg);
    }

    @Override
    public void getAuthNumberSuccess(AuthNumberResponse response) {

    }

    @Override
    public void getAuthNumberFailure(String error) {

    }

    /**
     * Example: if apply_account equals the logged-in user's phone, status becomes 1 and the row
     * reads as shared; a different non-empty account gives 2; a null reply or empty account gives
     * 0. The comparison uses the raw phone, without the "_HA" suffix used in requests.
     */
    @Override
    public void getAuthInfoSuccess(AuthorInfo author) {
        LogUtils.e("==auth==" + JsonHelp.toJson(author));

        authAnswered = true;
        this.author = author;

        if (author == null) {
            authStatus = 0;
        } else {
            String applyAccount = author.apply_account;
            if (TextUtils.isEmpty(applyAccount)) {
                authStatus = 0;
            } else if (CommonUtils.isEquals(applyAccount, UserDataCache.getInstance().getUser().phone)) {
                authStatus = 1;
            } else {
                authStatus = 2;
            }
        }

        updateShareStatus();
    }

    /**
     * Only status 1 gets the shared label; -1, 0, 2 and any other value show the not-shared text,
     * so the row alone cannot tell a failed request from an unshared bed.
     */
    private void updateShareStatus() {
        switch (authStatus) {
            case -1:
                tvShare.setText("未分享");
                break;
            case 0:
                tvShare.setText("未分享");
                break;
            case 1:
                tvShare.setText("已分享");
                break;
            case 2:
            default:
                tvShare.setText("未分享");
                break;
        }
    }

    /**
     * Marking the request answered makes the share click report the fetch error for status -1
     * instead of asking the user to wait.
     */
    @Override
    public void getAuthInfoFailure(String msg) {
        authAnswered = true;
        toast(msg);

        authStatus = -1;
        updateShareStatus();
    }

    @Override
    public void cancelAuthSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void cancelAuthFailure(String msg) {

    }

    /**
     * The response becomes a BindBed by serializing it to JSON and parsing it back, so only fields
     * whose JSON names match BindBed carry over. If that throws, bed keeps its old value and
     * initBed redraws it unchanged.
     */
    @Override
    public void findBedInfoSuccess(FindBedInfoResponse response) {

        try {
            bed = JsonHelp.json2Bean(JsonHelp.toJson(response), BindBed.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initBed();
    }

    @Override
    public void findBedInfoFailure(String msg) {
        toast(msg);
    }

    @Override
    public void applyAuthSuccess() {

    }

    @Override
    public void applyAuthFailure(String s) {

    }


}
