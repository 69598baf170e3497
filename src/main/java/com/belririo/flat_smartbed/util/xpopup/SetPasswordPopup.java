/*
 * A centered dialog that asks for a new login password and reports it through a listener. onCreate
 * fills the labels and wires the input. A text watcher enables submit only at eight or more
 * characters, an eye icon toggles masking, and a clear icon empties the field. Submit validates
 * again in order (empty, under eight, then CommonUtils.isPassword) and shows the first failure in
 * tvErrorTip. A valid entry dismisses the popup and calls setPassword, while cancel dismisses and
 * calls onPopClick. The two-argument constructor shows a styled default prompt; the five-argument
 * one shows plain caller text.
 */
package com.belririo.flat_smartbed.util.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.tool.TextItem2;
import com.belririo.flat_smartbed.util.ui.TextViewUtil;
import com.lxj.xpopup.core.CenterPopupView;

@SuppressLint("ViewConstructor")
public class SetPasswordPopup extends CenterPopupView {
    /**
     * These defaults serve the two-argument constructor. The five-argument one replaces confirm,
     * cancel and content but keeps this title.
     */
    private String textConfirm = "提交";
    private String textCancel = "直接退出";
    private String textTitle = "设置登录密码";
    private String textContent = "为便于下次使用“密码登录”，请设置登录密码";
    private TextView tvConfirm, tvCancel, tvContent, tvTitle, tvErrorTip;
    private OnPopClickListener listener;
    private EditText etPasswordPop;
    private ImageView ivSeePop, ivClearPop;
    /**
     * True while the password is shown in clear text; it flips after each eye-icon tap.
     */
    private boolean isShow = false;
    /**
     * True shows the styled default prompt from buildPrompt; false shows textContent as plain
     * text.
     */
    boolean multContent = true;

    public SetPasswordPopup(@NonNull Context context
            , OnPopClickListener listener) {
        super(context);
        this.listener = listener;
        multContent = true;
    }

    public SetPasswordPopup(@NonNull Context context, String confirm, String cancel, String content, OnPopClickListener listener) {
        super(context);

        this.listener = listener;
        this.textConfirm = confirm;
        this.textCancel = cancel;
        this.textContent = content;
        multContent = false;
        // This runs before onCreate has looked up the views; onCreate sets the same texts again
        // once the views are found.
        freshText();
    }

    private void freshText() {
        // Any exception here is logged instead of thrown.
        try {
            tvTitle.setText(textTitle);
            tvConfirm.setText(textConfirm);
            tvContent.setText(textContent);
            tvCancel.setText(textCancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(textTitle);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(textConfirm);
        tvContent = findViewById(R.id.tvContent);
        try {
            // Picks the styled prompt or the plain caller text; if building fails, the failure is
            // logged and the layout's own text remains.
            tvContent.setText(multContent ? buildPrompt() : textContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setText(textCancel);
        tvErrorTip = findViewById(R.id.tvErrorTip);

        etPasswordPop = findViewById(R.id.etPasswordPop);
        ivSeePop = findViewById(R.id.ivSeePop);
        ivClearPop = findViewById(R.id.ivClearPop);
        etPasswordPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks length only, and the letter and digit rule waits for submit. For
                // example, 7 characters leave submit disabled and 8 enable it.
                if (s.toString().length() < 8) {
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setEnabled(true);
                }
            }
        });
        ivSeePop.setOnClickListener(v -> {
            // If isShow is false the text is masked now, so this switches to plain text and the
            // open-eye icon; if true it does the reverse.
            if (!isShow) {
                ivSeePop.setImageResource(R.mipmap.icon_see);
                //选择状态 显示明文--设置为可见的密码
                etPasswordPop.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ivSeePop.setImageResource(R.mipmap.icon_unsee);
                etPasswordPop.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the transformation change.
            etPasswordPop.setSelection(etPasswordPop.getText().length());
            isShow = !isShow;
        });
        ivClearPop.setOnClickListener(v -> {
            // Clearing the field fires the watcher above, which disables submit again.
            etPasswordPop.setText("");
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = etPasswordPop.getText().toString();
                // The checks run in order and only the first failure is shown. For example, a
                // 6-character entry without digits gets the length message. The tip stays visible
                // with the latest message.
                if (etPasswordPop.length() == 0) {
                    tvErrorTip.setVisibility(View.VISIBLE);
                    tvErrorTip.setText("密码不能为空");
                } else if (etPasswordPop.length() < 8) {
                    tvErrorTip.setVisibility(View.VISIBLE);
                    tvErrorTip.setText("密码长度至少为8位");
                } else if (!CommonUtils.isPassword(s)) {
                    tvErrorTip.setVisibility(View.VISIBLE);
                    tvErrorTip.setText("需包含字母和数字");
                } else if (listener != null) {
                    dismiss();
                    listener.setPassword(s);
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

    /**
     * Joins the six parts of a TextItem2 into one string. It then colours the range that starts at
     * getFirstLength and is as long as getValue2.
     */
    public CharSequence buildPrompt() {
        Context context = getContext();
        TextItem2 textItem2 = new TextItem2("", "为便于下次使用", "“密码登录”", "，请设置登录密码");
        SpannableStringBuilder styleTv = new SpannableStringBuilder(textItem2.getValue() + textItem2.getUnit() + textItem2.getValue2() + textItem2.getUnit2() + textItem2.getValue3() + textItem2.getUnit3());
        return new TextViewUtil(styleTv).setForegroundColorSpan(context, textItem2.getFirstLength(), textItem2.getFirstLength() + textItem2.getValue2().length(), Color.parseColor("#FFBA945A")).build();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_set_password;
    }

    /**
     * onPopClick reports cancel with the clicked view; setPassword reports a submitted password
     * that passed every check in the confirm handler.
     */
    public interface OnPopClickListener {
        void onPopClick(View view);

        void setPassword(String password);
    }

}
