/*
 * Runs a login screen that signs in with a phone number and an SMS code. Text watchers on both
 * fields show the clear icons and enable confirm only when the phone passes
 * CommonUtils.isCPhoneLegal and the code has six characters. The send button asks the presenter
 * for a code. On success, a 61-tick countdown disables and relabels the button, and the hadGetCode
 * flag stops verifyLoginName from re-enabling it. Confirm sends a CheckVercodeRequest through the
 * presenter, and verCodeSuccess stores the token and user before opening the main screen.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.H5Activity;
import com.belririo.flat_smartbed.activity.v1.MainActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.LoginContract;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.http.request.CheckVercodeRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.presenter.LoginPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.LimitedUtils;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.tool.TextClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

/**
 * Acts only on the getCode and verCode callbacks of LoginContract.View; the password, reset,
 * change and init callbacks stay empty here.
 */
public class LoginCodeActivity extends BaseMvpActivity<LoginContract.Presenter>
        implements LoginContract.View {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etLoginName)
    EditText etLoginName;
    @BindView(R.id.ivClearPhone)
    ImageView ivClearPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.ivClearCode)
    ImageView ivClearCode;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvPasswordLogin)
    TextView tvPasswordLogin;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    /**
     * Overwritten by login() with the raw field text just before verification; getCode reads the
     * field into its own local instead.
     */
    private String phone = "";
    /**
     * True from getCodeSuccess until the countdown completes, and while true verifyLoginName
     * leaves tvSend untouched.
     */
    private boolean hadGetCode = false;
    /**
     * Null until the first successful code request; each success replaces it with a new timer.
     */
    private Disposable countDown;

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    public void initView() {
        ivBack.setBackgroundResource(R.mipmap.icon_back_white_login);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        setMsg();
    }

    @Override
    protected void onResume() {
        // Focus is put back on the phone field on every resume, so the focus-change check in
        // initData runs once the user moves away from it.
        super.onResume();
        etLoginName.setFocusable(true);
        etLoginName.setFocusableInTouchMode(true);
        etLoginName.requestFocus();
    }

    /**
     * Each span covers four characters, with the end offset exclusive. If the footer string
     * changes, these offsets must move with it. LinkMovementMethod is what makes touches on the
     * spans reach TextClick.
     */
    public void setMsg() {
        // Offsets are character positions in the footer's text: 用户协议 and 隐私政策.
        SpannableStringBuilder sb = new SpannableStringBuilder(tvMessage.getText());
        sb.setSpan(new TextClick(2), 7, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new TextClick(3), 12, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(sb);
    }

    @Override
    public void initData() {
        // Confirm is recomputed here as well as in the code watcher, because each watcher runs
        // only for its own field. For example, if the code "123456" is typed first, confirm turns
        // on only when a legal phone is then entered.
        etLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    ivClearPhone.setVisibility(View.INVISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                }
                String phoneString = s.toString();
                LogUtils.e("phone====" + phoneString);
                verifyLoginName(phoneString);
                // Reads the code's untrimmed length, while the code watcher trims before counting.
                tvConfirm.setEnabled(6 == etCode.getText().toString().length() && CommonUtils.isCPhoneLegal(phoneString));
            }
        });
        // Only warns with a toast when focus leaves the field with an illegal, trimmed number;
        // nothing is blocked.
        etLoginName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phone = etLoginName.getText().toString().trim();
                    if (!CommonUtils.isCPhoneLegal(phone)) {
                        toast("请输入正确的手机号");
                    }
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() == 0) {
                    ivClearCode.setVisibility(View.INVISIBLE);
                } else {
                    ivClearCode.setVisibility(View.VISIBLE);
                }
                // A code counts as complete at exactly six characters after trimming, and only
                // alongside a legal phone in the other field.
                if (s.toString().trim().length() == 6 && CommonUtils.isCPhoneLegal(etLoginName.getText().toString())) {
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setEnabled(false);
                }
            }
        });
    }


    /**
     * Runs on every phone edit from the watcher above.
     */
    private void verifyLoginName(String name) {
        try {
            // Changes the colour, and a legal number enables the button again after a countdown
            // that ended on an illegal one. Does nothing while the countdown runs. Resource
            // exceptions are printed and swallowed.
            if (!hadGetCode) {
                if (!CommonUtils.isCPhoneLegal(name)) {
                    tvSend.setTextColor(getResources().getColor(R.color.tv_send_default));
                } else {
                    tvSend.setTextColor(getResources().getColor(R.color.tv_send_select));
                    tvSend.setEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The resend countdown ends with the screen.
        if (countDown != null) {
            countDown.dispose();
        }
        super.onDestroy();
    }

    /**
     * These contract callbacks have no work on this screen.
     */
    @Override
    public void loginPasswordSuccess(LoginResponse loginResponse) {

    }

    @Override
    public void loginPasswordFail(String message) {

    }

    @Override
    public void resetSuccess() {

    }

    @Override
    public void resetFailure(String message) {

    }

    @Override
    public void changePasswordSuccess() {

    }

    @Override
    public void changePasswordFailure(String message) {

    }

    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String message) {

    }

    /**
     * Every click target routes here through the debounced listeners set up by the binding class.
     */
    @OnClick({R.id.ivBack, R.id.ivClearPhone, R.id.ivClearCode, R.id.tvSend, R.id.tvConfirm, R.id.tvPasswordLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivClearPhone:
                etLoginName.setText("");
                break;
            case R.id.ivClearCode:
                etCode.setText("");
                break;
            case R.id.tvSend:
                getCode();
                break;
            case R.id.tvConfirm:
                login();
                break;
            case R.id.tvPasswordLogin:
                // Starts the password login screen and finishes this one, so the two do not stay
                // stacked.
                UIHelper.toActivityCommon(context, LoginPasswordActivity.class);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in order, and the first failure shows its toast with no request sent. An illegal
     * phone wins over a wrong code length.
     */
    private void login() {
        phone = etLoginName.getText().toString();
        String code = etCode.getText().toString();
        if (!CommonUtils.isCPhoneLegal(phone)) {
            toast("请输入正确的手机号");
        } else if (code.length() != 6) {
            toast("请检查验证码");
        } else {
            CheckVercodeRequest request = new CheckVercodeRequest();
            // Verification sends the number with "_HA" appended, while getCode requests the code
            // with the bare number. Keep both forms in step when changing either.
            request.phone = phone + "_HA";
            request.verification_code = code;
            request.platform = "Android";
            request.target = "login";
            // The outcome comes back through verCodeSuccess or verCodeFailure.
            mPresenter.verCode(request);
        }
    }

    /**
     * Reached only from verCodeSuccess, after the token and user have been stored.
     */
    private void loginSuccess() {
        UIHelper.toActivityLogin(this, MainActivity.class);
    }

    /**
     * Returns silently on an illegal number. The progress message is shown before the presenter
     * call, and the result arrives in getCodeSuccess or getCodeFailure.
     */
    private void getCode() {
        String phone = etLoginName.getText().toString();
        if (!CommonUtils.isCPhoneLegal(phone)) {
            return;
        }
        showProgress("验证码获取中...");
        mPresenter.getCode(phone);
    }

    @Override
    public void getCodeSuccess() {
        hadGetCode = true;
        tvSend.setEnabled(false);
        toast("短信发送成功");
        // interval starts at 0 and take(61) keeps ticks 0 to 60, then the timer completes.
        // observeOn moves the ticks to the main thread, because RxJava's interval emits on its
        // computation scheduler and views may only be touched on the main thread.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            // The view fields are nulled by unbind, so ticks arriving after that
                            // skip the update.
                            if (tvSend != null) {
                                tvSend.setTextColor(getResources().getColor(R.color.tv_send_default));
                                // Tick 0 shows "60s后重试" and tick 60 shows "0s后重试", just before
                                // completion.
                                tvSend.setText((60 - aLong) + "s后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        try {
                            if (tvSend != null) {
                                // Clearing the flag first lets later phone edits recolour and
                                // enable the button again.
                                hadGetCode = false;
                                tvSend.setTextColor(getResources().getColor(R.color.tv_send_select));
                                tvSend.setText("重新获取");
                                // The button is enabled from the phone currently in the field, so
                                // an edit made during the countdown decides the final state.
                                if (CommonUtils.isCPhoneLegal(etLoginName.getText().toString().trim())) {
                                    tvSend.setEnabled(true);
                                } else {
                                    tvSend.setEnabled(false);
                                }
                            }
                        } catch (PatternSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribe();
    }

    @Override
    public void getCodeFailure(String message) {
        toast(message);
    }

    @Override
    public void verCodeSuccess(VerCode verCode) {
        // The token is saved before the user. A failure while building or storing the user is
        // printed and swallowed, so navigation still happens.
        UserDataCache.getInstance().saveToken(verCode.token);
        try {
            UserInfo userInfo = new UserInfo();
            userInfo.phone = verCode.phone;
            UserDataCache.getInstance().setUser(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginSuccess();
    }

    @Override
    public void verCodeFailure(String message) {
        toast(message);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Only events with code 1 are handled. Their data must be an Integer or the cast throws,
        // and types other than 2 and 3 are ignored. Type 2 opens LimitedUtils.getUrl(1) and type 3
        // opens getUrl(0), matching the numbers given to the footer's TextClick spans.
        if (event.getCode() == 1) {
            int type = (Integer) event.getData();
            switch (type) {
                case 2://用户协议
                    startActivity(new Intent(this, H5Activity.class)
                            .putExtra("url", LimitedUtils.getUrl(1))
                            .putExtra("title", "用户协议"));
                    break;
                case 3://隐私政策
                    startActivity(new Intent(this, H5Activity.class)
                            .putExtra("url", LimitedUtils.getUrl(0))
                            .putExtra("title", "隐私政策"));
                    break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }
}
