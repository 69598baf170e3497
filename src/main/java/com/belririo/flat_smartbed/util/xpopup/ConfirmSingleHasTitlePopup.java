/*
 * A centered one-button dialog whose title, message and confirm label are set at construction.
 * onCreate runs after the library inflates the layout named by getImplLayoutId; it fills the three
 * text views and wires the confirm button. That button dismisses the popup and then hands the
 * clicked view to the listener.
 */
package com.belririo.flat_smartbed.util.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belririo.flat_smartbed.R;
import com.lxj.xpopup.core.CenterPopupView;

@SuppressLint("ViewConstructor")
public class ConfirmSingleHasTitlePopup extends CenterPopupView {
    private String textConfirm = "确定";
    private String textTitle = "标题";
    private String textContent = "";
    private TextView tvConfirm, tvContent, tvTitle;
    private OnPopClickListener listener;

    public ConfirmSingleHasTitlePopup(@NonNull Context context, String title, String content
            , String confirm, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
        this.textContent = content;
        this.textConfirm = confirm;
        this.textTitle = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(textTitle);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(textConfirm);
        tvContent = findViewById(R.id.tvContent);
        tvContent.setText(textContent);
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button neither dismisses nor calls back, so the popup
                // stays open.
                if (listener != null) {
                    dismiss();
                    listener.onPopClick(v);
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must provide tvTitle, tvConfirm and tvContent for onCreate.
        return R.layout.popup_custom_single_has_title_center;
    }

    public interface OnPopClickListener {
        void onPopClick(View view);
    }

}
