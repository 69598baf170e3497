/*
 * Builds the app's confirm dialogs on one private builder that every public method calls. Each
 * dialog is shown at once, cannot be dismissed by back or an outside touch, and reports the user's
 * choice through one of two single-method listeners. The privacy notice assembles its message from
 * spans and makes its two titles clickable after the dialog is shown.
 */
package com.belririo.flat_smartbed.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.util.tool.TextClick;

/**
 * The app's confirm dialogs: privacy on first start, GPS, update and plain choices.
 */
public class AlertDialogUtils {

    /**
     * Called when the positive button is tapped; either listener may be passed as null.
     */
    public interface OnChooseConfirmListener {
        void onClick();
    }

    public interface OnChooseCancelListener {
        void onClick();
    }

    /**
     * Builds, shows and returns the dialog; the privacy notice needs the returned instance to
     * reach its message view.
     */
    private static AlertDialog show(Context context, String title, CharSequence message, String confirmText, String cancelText,
                                    final OnChooseConfirmListener confirm, final OnChooseCancelListener cancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, (d, which) -> {
                    // A null listener is skipped; the button still closes the dialog, because
                    // AlertDialog dismisses itself on any button press.
                    if (confirm != null) confirm.onClick();
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    if (cancel != null) cancel.onClick();
                })
                .create();
        // The dialog must be shown before findViewById can find its message view, so showing
        // happens here and not in the callers.
        dialog.show();
        return dialog;
    }

    /**
     * First-start privacy notice; its two links post event 1 with type 5 (agreement) and 6
     * (privacy policy).
     */
    public static void showProtocolDialog(Activity activity, OnChooseConfirmListener confirm, OnChooseCancelListener cancel) {
        String name = activity.getString(R.string.name);
        SpannableStringBuilder sb = new SpannableStringBuilder("欢迎使用" + name + "！请您仔细阅读");
        // Each span starts at the length before the append and ends at the length after it, so it
        // covers exactly the bracketed title and none of the plain text around it.
        int start = sb.length();
        sb.append("《用户协议》");
        sb.setSpan(new TextClick(5), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("和");
        start = sb.length();
        sb.append("《隐私政策》");
        sb.setSpan(new TextClick(6), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("，了解我们如何收集、使用您的信息。点击“同意”即表示您已阅读并同意上述条款。");
        AlertDialog dialog = show(activity, "用户协议和隐私政策", sb, "同意", "不同意", confirm, cancel);
        // Without LinkMovementMethod the TextClick spans would show but never get taps; the null
        // check covers a dialog layout without the standard message view.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void showOpenGPS(Activity activity, String title, String confirmText, OnChooseConfirmListener confirm, OnChooseCancelListener cancel) {
        // GPS dialogs always use a fixed message and a fixed cancel label; only the title and the
        // confirm text vary.
        show(activity, title, "为了正常使用配网、遥控等功能，请打开GPS定位", confirmText, "取消", confirm, cancel);
    }

    public static void showUpdateDialog(Context context, String features, String version, OnChooseConfirmListener confirm, OnChooseCancelListener cancel) {
        // The title puts a "V" before the version, so version "2.1" gives a title ending in
        // "V2.1"; features becomes the message as given.
        show(context, "发现新版本 V" + version, features, "立即更新", "以后再说", confirm, cancel);
    }

    public static void showChooseDialog(Context context, String message, String confirmText, OnChooseConfirmListener confirm, OnChooseCancelListener cancel) {
        // Choice dialogs use a fixed title and cancel label, leaving only the message and the
        // confirm text to the caller.
        show(context, "温馨提示", message, confirmText, "取消", confirm, cancel);
    }
}
