/*
 * Reuses UserNickActivity's wiring and callbacks for the signature, swapping the layout, the
 * initial text, a live length counter and the request that save sends.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSignRequest;

/**
 * Edits the signature (up to 50 characters, counted as typed), like the nickname.
 */
public class UserSignalActivity extends UserNickActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_signal;
    }

    @Override
    public void initView() {
        initInput("个性签名", R.id.etSignal);
        TextView tvLength = findViewById(R.id.tvLength);
        // The watcher is added before setText below, so the counter also reflects the loaded
        // signature: a 12-character one shows "12/50".
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLength.setText(s.length() + "/50");
            }
        });
        etInput.setText(UserDataCache.getInstance().getUser().signature);
    }

    @Override
    void save(String value) {
        UpdateUserSignRequest request = new UpdateUserSignRequest();
        request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        request.signature = value;
        mPresenter.updateSign(request);
    }
}
