/*
 * Shows the login entry screen, where the user must tick an agreement before choosing code login
 * or password login. isSelected holds the tick; onViewClicked toggles it and checks it before
 * navigating, showing a popup prompt when it is false. setMsg makes two ranges of the message text
 * clickable, and receiveEvent opens the matching agreement page in H5Activity. Back presses send
 * the user to the home screen instead of closing this activity.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.H5Activity;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.presenter.LoginPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LimitedUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.tool.TextClick;
import com.belririo.flat_smartbed.util.xpopup.CustomAttachPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;

public class LoginChooseActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.llViewCheck)
    LinearLayout llViewCheck;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;

    /**
     * Agreement tick, false until the user taps the row or the message; both login routes are
     * blocked while it is false.
     */
    private boolean isSelected = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_choose;
    }

    @OnClick({R.id.tvPasswWord, R.id.tvCode, R.id.tvMessage, R.id.llViewCheck})
    public void onViewClicked(View view) {
        // Tapping the message text toggles the tick just as the checkbox row does, so the two
        // cases share one branch.
        switch (view.getId()) {
            case R.id.llViewCheck:
            case R.id.tvMessage:
                if (isSelected) {
                    isSelected = false;
                    ivCheck.setImageResource(R.mipmap.icon_check_unselect);
                } else {
                    isSelected = true;
                    ivCheck.setImageResource(R.mipmap.icon_check_select);
                }
                break;
            case R.id.tvCode:
                // Returning early means navigation happens only after the tick. The prompt asks
                // the user to read and agree to the user agreement and privacy policy.
                if (!isSelected) {
                    showPopup("请阅读并同意《用户协议》和《隐私政策》");
                    return;
                }
                UIHelper.toActivityCommon(this, LoginCodeActivity.class);
                break;
            case R.id.tvPasswWord:
                if (!isSelected) {
                    showPopup("请阅读并同意《用户协议》和《隐私政策》");
                    return;
                }
                UIHelper.toActivityCommon(this, LoginPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ivBack.setVisibility(View.INVISIBLE);
        setMsg();
    }

    public void setMsg() {
        // The span offsets are fixed character positions in the login_privacy string. End is
        // exclusive, so the first span covers indices 7 to 10 and the second 12 to 15, four
        // characters each; rewording the string means updating these numbers.
        SpannableStringBuilder sb = new SpannableStringBuilder(getResources().getString(R.string.login_privacy));
        sb.setSpan(new TextClick(), 7, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 7, 11, 1);

        sb.setSpan(new TextClick(1), 12, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 12, 16, 1);

        // LinkMovementMethod passes touches on the text to clickable spans; without it, taps on
        // the two ranges would not be handled.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(sb);
    }

    @Override
    public void initData() {

    }

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * The login contract's result callbacks in this class have empty bodies, so any result
     * delivered to this view is ignored.
     */
    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFailure(String error_info) {

    }

    @Override
    public void loginPasswordSuccess(LoginResponse data) {

    }

    @Override
    public void loginPasswordFail(String error_info) {

    }

    @Override
    public void verCodeSuccess(VerCode data) {

    }

    @Override
    public void verCodeFailure(String error_info) {

    }

    @Override
    public void resetSuccess() {

    }

    @Override
    public void resetFailure(String error_info) {

    }

    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String error_info) {

    }

    @Override
    public void changePasswordSuccess() {

    }

    @Override
    public void changePasswordFailure(String error_info) {

    }

    @Override
    public void onBackPressed() {
        try {
            // Starting the home screen instead of calling super leaves this activity in its task,
            // so back moves the app to the background rather than finishing the entry screen. A
            // failure to start it is only logged.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPopup(String content) {
        // The popup is attached to the checkbox row and shifted 29 dp left, converted to pixels
        // for the screen density. It shows without animation or dimmed background and is destroyed
        // on dismiss, so each call builds a new one.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .atView(llViewCheck).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false)
                .offsetX(XPopupUtils.dp2px(this, -29))
                .asCustom(new CustomAttachPopup(this, content))
                .show();
    }

    private void showToast(String msg) {
        CommonUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        // Only events with code 1 are handled, and their data must be an Integer or the cast
        // throws. Type 0 opens LimitedUtils.getUrl(1) titled as the user agreement, type 1 opens
        // getUrl(0) titled as the privacy policy, and other types are ignored.
        if (event.getCode() == 1) {
            int type = (int) event.getData();
            switch (type) {
                case 0:
                    startActivity(new Intent(LoginChooseActivity.this, H5Activity.class)
                            .putExtra("url", LimitedUtils.getUrl(1)).putExtra("title", "用户协议"));
                    break;
                case 1:
                    startActivity(new Intent(LoginChooseActivity.this, H5Activity.class)
                            .putExtra("url", LimitedUtils.getUrl(0)).putExtra("title", "隐私政策"));
                    break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }
}
