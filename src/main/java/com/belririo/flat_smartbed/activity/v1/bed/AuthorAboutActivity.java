package com.belririo.flat_smartbed.activity.v1.bed;

import com.belririo.flat_smartbed.R;

/**
 * Static help page for sharing a bed, laid out like the scan help.
 */
public class AuthorAboutActivity extends ScanAboutActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_about;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("如何分享床");
    }
}
