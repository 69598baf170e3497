/*
 * A popup attached to an anchor view that shows one line of text and closes when that text is
 * tapped. The optional string is applied in onCreate; null or empty content keeps whatever text
 * the popup_custom_attach layout defines.
 */
package com.belririo.flat_smartbed.util.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belririo.flat_smartbed.R;
import com.lxj.xpopup.core.AttachPopupView;

@SuppressLint("ViewConstructor")
public class CustomAttachPopup extends AttachPopupView {
    String content;

    public CustomAttachPopup(@NonNull Context context) {
        super(context);
    }

    public CustomAttachPopup(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final TextView textView = findViewById(R.id.tv);
        try {
            if (!TextUtils.isEmpty(content)) {
                textView.setText(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the text dismisses the popup without calling anything else.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_attach;
    }

}
