/*
 * A centered two-button dialog whose title, message and button labels are given at construction.
 * The constructors only store the strings. onCreate runs after the popup library inflates the
 * layout from getImplLayoutId; it looks up the four text views, fills them and wires the buttons.
 * Either button dismisses the dialog and then passes the clicked view to the same listener, so the
 * listener can only tell confirm from cancel by the view it receives. Mode 1 restyles both
 * buttons, and any other mode keeps the layout's own look.
 */
package com.belririo.flat_smartbed.util.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belririo.flat_smartbed.R;
import com.lxj.xpopup.core.CenterPopupView;

@SuppressLint("ViewConstructor")
public class ConfirmHasTitlePopup extends CenterPopupView {
    private String textConfirm = "确定";
    private String textCancel = "取消";
    private String textTitle = "标题";
    private String textContent = "";
    private TextView tvConfirm, tvCancel, tvContent, tvTitle;
    private OnPopClickListener listener;
    /**
     * onCreate acts only on the value 1; the six-argument constructor leaves this at 0.
     */
    private int mode = 0;

    public ConfirmHasTitlePopup(@NonNull Context context, int mode, String title, String content
            , String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
        this.textContent = content;
        this.textConfirm = confirm;
        this.textCancel = cancel;
        this.textTitle = title;
    }

    public ConfirmHasTitlePopup(@NonNull Context context, String title, String content
            , String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
        this.textContent = content;
        this.textConfirm = confirm;
        this.textCancel = cancel;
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
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setText(textCancel);
        // In mode 1 both buttons get the yellow-bordered background and main text colour; a
        // missing resource is logged and the texts set above stay as they are.
        try {
            if (1 == mode) {
                tvConfirm.setBackgroundResource(R.drawable.bg_border_r_44_yellow);
                tvConfirm.setTextColor(getResources().getColor(R.color.default_main));
                tvCancel.setBackgroundResource(R.drawable.bg_border_r_44_yellow);
                tvCancel.setTextColor(getResources().getColor(R.color.default_main));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener was given, confirm does nothing, not even dismiss.
                if (listener != null) {

                    // Dismiss is called before the callback, so the listener runs while the popup
                    // is already closing.
                    dismiss();
                    listener.onPopClick(v);
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPopClick(v);
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }



    @Override
    protected int getImplLayoutId() {
        // The layout must contain tvTitle, tvConfirm, tvContent and tvCancel, because onCreate
        // looks all of them up.
        return R.layout.popup_custom_double_has_title_center;
    }

    /**
     * One callback serves both buttons; its argument is the view that was clicked.
     */
    public interface OnPopClickListener {
        void onPopClick(View view);
    }

}
