/*
 * Shows a sharing code for one of the user's beds, both as digits and as a QR image, so another
 * user can be given access. initCreate parses the "obj" intent extra, a JSON string, into bindBed.
 * initData writes the bed's id, name and type into labels. Each onResume asks the BedPresenter for
 * a code for the signed-in user's account and that device. getAuthNumberSuccess fills in the
 * digits, the QR image and the expiry text. The refresh link sends a refresh request through
 * refreshCode, and a long press on the digits copies them to the clipboard.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.zxing.client.result.ParsedResultType;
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
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.UIHelper;
import com.mylhyl.zxing.scanner.encode.QREncode;

import java.util.ArrayList;

public class AuthorizationOutActivity extends BaseMvpActivity<BedContract.Presenter>
        implements BedContract.View {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTip)
    ImageView ivTip;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvFresh)
    TextView tvFresh;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    /**
     * The parsed bed. It is null when there is no intent or when parsing throws, and initData,
     * onResume and refreshCode each check for that.
     */
    BindBed bindBed;

    @Override
    public BedContract.Presenter initPresenter() {
        return new BedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorization_out;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A bad cast or a parse error is caught here and leaves bindBed null. The later paths
            // then show the "bed info" error toast instead of crashing.
            try {
                String obj = (String) intent.getSerializableExtra("obj");
                bindBed = JsonHelp.json2Bean(obj, BindBed.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        tvTitle.setText("分享使用");
        ivTip.setVisibility(View.VISIBLE);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Underlines the refresh text so it reads as a link. Anti-aliasing smooths the drawn text.
        tvFresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvFresh.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
        try {
            if (bindBed != null) {
                // If bindBed is null these labels keep their layout text. An exception thrown
                // while formatting, such as from showDeviceId, is caught below.
                tvId.setText("床ID：" + CommonUtils.showDeviceId(bindBed.device_id));
                tvNick.setText(bindBed.custom_name);
                tvType.setText("床型：" + bindBed.bed_type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on first launch, so coming back from the help screen
        // fetches a code again. This path also requires a non-empty device_id, while refreshCode
        // only checks that bindBed is non-null.
        if (bindBed != null && !TextUtils.isEmpty(bindBed.device_id)) {
            AddBedRequest request = new AddBedRequest();
            // The account is the cached user's phone with "_HA" appended, so "12345678901" becomes
            // "12345678901_HA".
            request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
            request.device_id = bindBed.device_id;
            mPresenter.getAuthNumber(request);
        } else {
            toast("智能电动床信息获取异常，请尝试返回上一页刷新");
        }
    }


    /**
     * The back arrow, the refresh link and the tip icon all route here, and the view id picks the
     * branch.
     */
    @OnClick({R.id.ivBack, R.id.tvFresh, R.id.ivTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivTip:
                // Opens the help screen. Returning from it triggers onResume, which requests the
                // code again.
                UIHelper.toActivityCommon(context, AuthorAboutActivity.class);
                break;
            case R.id.tvFresh:
                refreshCode();
                break;
        }
    }

    //刷新数字码
    private void refreshCode() {
        // This asks the presenter to refresh the code for the same account and device that
        // onResume uses, and reports a missing bed the same way.
        if (bindBed == null) {
            toast("智能电动床信息获取异常，请尝试返回上一页刷新");
            return;
        }
        AddBedRequest request = new AddBedRequest();
        request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        request.device_id = bindBed.device_id;
        mPresenter.refreshCode(request);
    }

    @OnLongClick(R.id.tvCode)
    public boolean onViewLongClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCode:
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever tvCode shows at the moment. Before any code has arrived,
                    // that is the layout's text.
                    ClipData mClipData = ClipData.newPlainText("", tvCode.getText());
                    cmb.setPrimaryClip(mClipData);
                    toast("数字码已复制至剪切板");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false leaves the long press unconsumed, so Android may still run its own
        // long-click handling on the view.
        return false;
    }

    /**
     * Encodes keyword as a 500-by-500 pixel text QR bitmap, drawn in the black_33 colour with no
     * outer margin.
     */
    private Bitmap createQrBitmap(String keyword) {
        int width = 500;//图片宽度
        int bgResId = 0;//背景图
        QREncode.Builder builder = new QREncode.Builder(context)
                .setColor(context.getResources().getColor(R.color.black_33))//二维码颜色
                .setQrBackground(bgResId)//背景图片
                .setMargin(0)//外边距
                .setParsedResultType(ParsedResultType.TEXT)//条码解析后返回的结果类型
                .setContents(keyword)//被编码的内容
                .setSize(width);//宽高
        QREncode enc = builder.build();
        return enc.encodeAsBitmap();
    }

    /**
     * This screen only calls getAuthNumber and refreshCode, so these interface callbacks are left
     * empty. The one exception is the getAuthNumber pair.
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
        try {
            // The digits are set before the QR bitmap is built. If encoding throws, the digits
            // still show, but the expiry label is skipped and keeps its previous text. A null
            // response throws here, and the catch below leaves all three views unchanged.
            tvCode.setText(response.number);

            ivCode.setImageBitmap(createQrBitmap(response.number));
            // expiration_time is inserted into the sentence exactly as the server sends it, with
            // no parsing or formatting.
            tvTime.setText("二维码将在" + response.expiration_time + "失效，");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAuthNumberFailure(String msg) {
        // The server's message is shown, and any code already displayed stays on screen.
        toast(msg);
    }

    @Override
    public void getAuthInfoSuccess(AuthorInfo authorInfo) {

    }

    @Override
    public void getAuthInfoFailure(String msg) {

    }

    @Override
    public void cancelAuthSuccess(EmptyObj obj) {

    }

    @Override
    public void cancelAuthFailure(String msg) {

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
