/*
 * Takes an account with no password through setting one in the detail screen's popup, then cancels
 * the account. signedInByCode builds a code-login session by saving codeToken's token and the
 * server's user record in UserDataCache. canLogin calls the Api directly, first to prove the
 * password reached the server and later that the account is gone. The llChange row opens the popup
 * while no password exists and the change-password screen once one does.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.login.ChangePasswordActivity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.http.request.LoginRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountDeatilActivityTest extends AppTestBase {

    /** A new account made by code login (no password yet), signed in as the app keeps it. */
    private static String signedInByCode() {
        String phone = newPhone();
        // The token a code login gives for this phone, stored as the app would after such a login.
        UserDataCache.getInstance().saveToken(codeToken(phone, "login"));
        // Server calls take the phone with the "_HA" suffix; blockingFirst waits for the reply on
        // the test thread.
        UserDataCache.getInstance().setUser(Api.getInstance().getUserInfo(phone + "_HA").blockingFirst().data);
        return phone;
    }

    private static boolean canLogin(String phone, String password) {
        LoginRequest login = new LoginRequest();
        login.phone = phone + "_HA";
        login.password = password;
        login.platform = "Android";
        // Reports only whether the server accepts the pair; nothing is cached.
        return Api.getInstance().loginByPassword(login).blockingFirst().isSuccess();
    }

    @Test
    public void passwordIsSetThenTheAccountIsCancelledAndTheAppSignedOut() {
        String phone = signedInByCode();
        AccountDeatilActivity account = start(AccountDeatilActivity.class);
        assertEquals(phone, ((TextView) account.findViewById(R.id.tvAccount)).getText().toString());

        click(account, R.id.llChange);
        Dialog popup = dialog();
        ((EditText) popup.findViewById(R.id.etPasswordPop)).setText("abcdefgh");
        popup.findViewById(R.id.tvConfirm).performClick();
        // The popup checks the password itself: letters only are rejected with an inline tip and
        // the popup stays open.
        assertEquals("需包含字母和数字", ((TextView) popup.findViewById(R.id.tvErrorTip)).getText().toString());
        ((EditText) popup.findViewById(R.id.etPasswordPop)).setText("abcd1234");
        popup.findViewById(R.id.tvConfirm).performClick();
        waitFor("password set", () -> "设置成功".equals(toast()));
        assertTrue(canLogin(phone, "abcd1234"));
        // With a password, the row opens the change-password screen instead.
        click(account, R.id.llChange);
        next(account, ChangePasswordActivity.class);

        click(account, R.id.llDelete);
        Dialog confirm = dialog();
        // The confirming action sits on tvCancel, whose label reads as the confirm-cancel choice.
        assertEquals("确定注销", ((TextView) confirm.findViewById(R.id.tvCancel)).getText().toString());
        confirm.findViewById(R.id.tvCancel).performClick();
        waitFor("cancelled", () -> "注销成功".equals(toast()));
        // After cancellation the server no longer accepts the password.
        assertFalse(canLogin(phone, "abcd1234"));
        next(account, LoginChooseActivity.class);
        // Signing out clears the cached user to null and the token to an empty string.
        assertNull(UserDataCache.getInstance().getUser());
        assertEquals("", UserDataCache.getInstance().getToken());
    }
}
