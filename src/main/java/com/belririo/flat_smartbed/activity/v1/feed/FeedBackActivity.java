/*
 * Collects free-text feedback and sends it through FeedPresenter, with a shortcut that opens the
 * dialer on a service phone number. A text watcher set up in initData keeps a live character count
 * and enables the confirm button only while the field has text. Tapping confirm builds a
 * FeedRequest and hands it to the presenter, which reports back through feedbackSuccess or
 * feedbackFailure. The isCommitting flag is shared by the click handler and both callbacks so that
 * only one submission runs at a time.
 */
package com.belririo.flat_smartbed.activity.v1.feed;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.FeedContract;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.FeedRequest;
import com.belririo.flat_smartbed.presenter.FeedPresenter;

public class FeedBackActivity extends BaseMvpActivity<FeedContract.Presenter> implements FeedContract.View {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvQuestionLength)
    TextView tvQuestionLength;
    @BindView(R.id.etQuestionFeed)
    EditText etQuestionFeed;
    @BindView(R.id.tvServicePhone)
    TextView tvServicePhone;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @BindString(R.string.feed_phone_2)
    String servicePhone;
    @BindString(R.string.feed_not_empty)
    String feedNotEmpty;
    @BindString(R.string.phone_error)
    String phoneError;

    @Override
    public FeedContract.Presenter initPresenter() {
        return new FeedPresenter(this);
    }

    @Override
    public void initView() {
        // The title is set in code, not from a string resource. The fake status bar view is given
        // the status bar's height, and dark status icons are requested so they show against a
        // light header.
        tvTitle.setText("意见反馈");
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {
        etQuestionFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Every character counts, spaces included, so typing "ab c" shows 4. A missing
                    // format resource is only logged, and the button state below is still updated.
                    tvQuestionLength.setText(String.format(getResources().getString(R.string.real_words_length), s.toString().length()));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                tvConfirm.setEnabled(!(s.toString().length() == 0));
            }
        });
    }

    @OnClick({R.id.tvServicePhone, R.id.ivBack, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvServicePhone:
                // Dashes are removed before the tel: URI is built, so "400-123-4567" becomes
                // tel:4001234567. ACTION_DIAL opens the dialer with the number filled in and
                // places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone.replace("-", "")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvConfirm:
                String contentStr = etQuestionFeed.getText().toString();
                // An empty field shows a toast and returns before isCommitting is touched, so it
                // cannot block a later submit.
                if (contentStr.length() == 0) {
                    toast(feedNotEmpty);
                    return;
                }
                // A second tap while a request is pending is dropped. Only feedbackSuccess or
                // feedbackFailure clears the flag again.
                if (isCommitting) return;
                isCommitting = true;
                FeedRequest request = new FeedRequest();
                request.feedback_content = contentStr;
                // The account sent is the cached user's phone with "_HA" appended, so phone 123
                // gives 123_HA.
                request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
                mPresenter.feedback(request);
                break;
        }
    }

    /**
     * True from the moment a request is handed to the presenter until one of the two callbacks
     * runs.
     */
    boolean isCommitting = false;

    @Override
    public void feedbackFailure(String msg) {
        // Cleared before the toast so the user can retry at once.
        isCommitting = false;
        toast(msg);
    }

    @Override
    public void feedbackSuccess(EmptyObj response) {
        toast("您的意见已成功提交");
        isCommitting = false;
        finish();
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }
}
