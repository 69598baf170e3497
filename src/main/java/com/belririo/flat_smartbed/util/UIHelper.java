/*
 * Starts screens by class: a plain start, a start with a JSON string extra, and a start that
 * clears the task and closes the caller.
 */
package com.belririo.flat_smartbed.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens screens.
 */
public class UIHelper {
    public static void toActivityCommon(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void toActivityCommon(Context context, Class<?> cls, String json) {
        // The JSON string travels under the extra key "obj"; the screen being opened must read the
        // same key.
        context.startActivity(new Intent(context, cls).putExtra("obj", json));
    }

    /**
     * After signing in or out: the new screen starts a fresh task.
     */
    public static void toActivityLogin(Activity activity, Class<?> cls) {
        // CLEAR_TASK, used with NEW_TASK, drops every screen in the current task, so back cannot
        // return to the screen before signing in or out.
        activity.startActivity(new Intent(activity, cls)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Finishes the calling screen as well, right after the start request.
        activity.finish();
    }
}
