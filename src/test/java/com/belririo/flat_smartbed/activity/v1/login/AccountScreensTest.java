/*
 * Exercises registration, password and code login, forgotten and changed passwords, the password
 * eye toggles and input checks, following each launched screen with next or waitNext. setUp routes
 * RxJava's computation scheduler to the TestScheduler clock before any activity is created, so the
 * 60-second resend countdown moves only when a test calls triggerActions or advanceTimeBy. resetRx
 * removes the hook after each test. getAndTypeCode is the shared SMS step, and smsCode supplies
 * the issued code. Sign-in is judged through UserDataCache and the server log, not just screen
 * text.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.MainActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up, sign-in and password screens against the backend stand-in. The resend countdown
 * (Observable.interval on the computation scheduler) runs on a test clock.
 */
public class AccountScreensTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so every test starts with its own clock at time
     * zero.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Called only for its side effect before the scheduler hook goes in; the result is
        // dropped.
        server();
        // The handler ignores the default scheduler s and returns clock, so any interval created
        // after this ticks only when the test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void resetRx() {
        // Without this, later test classes would keep the frozen clock and their intervals would
        // never fire.
        RxJavaPlugins.reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String expected) {
        waitFor("toast " + expected, () -> expected.equals(toast()));
    }

    private static <T extends Activity> T waitNext(Activity from, Class<T> cls) {
        // peek leaves the intent in place for next to take; waiting is needed because the screen
        // starts only after an async server reply.
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    /** Types the phone, asks for a code and types the code the backend logged. */
    private void getAndTypeCode(Activity a, String phone) {
        type(a, R.id.etLoginName, phone);
        click(a, R.id.tvSend);
        waitToast("短信发送成功");
        // The latest dialog must already be closed once the success toast appears.
        assertFalse(dialog().isShowing());
        // Runs only actions due at the current virtual time, without moving the clock, so the
        // label still shows the full 60 s.
        clock.triggerActions();
        idle();
        assertEquals("60s后重试", text(a, R.id.tvSend));
        assertFalse(a.findViewById(R.id.tvSend).isEnabled());
        // smsCode gives the code issued for this phone, so no real message is needed.
        type(a, R.id.etCode, smsCode(phone));
    }

    private static LoginPasswordActivity passwordLogin(String phone, String password) {
        LoginPasswordActivity login = start(LoginPasswordActivity.class);
        type(login, R.id.etLoginName, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.tvConfirm);
        return login;
    }

    private static void assertSignedIn(String phone) {
        assertEquals(phone, UserDataCache.getInstance().getUser().phone);
        // Both the cached user and a non-empty token must be present to count as signed in.
        assertFalse(UserDataCache.getInstance().getToken().isEmpty());
    }

    @Test
    public void registerSetPasswordLandsOnMain() {
        String phone = newPhone();
        LoginPasswordActivity login = start(LoginPasswordActivity.class);
        click(login, R.id.tvReg);
        RegActivity reg = next(login, RegActivity.class);
        getAndTypeCode(reg, phone);
        click(reg, R.id.tvConfirm);
        InitPasswordActivity init = waitNext(reg, InitPasswordActivity.class);
        type(init, R.id.etPassword, "abcd1234");
        type(init, R.id.etPassword2, "abcd1234");
        click(init, R.id.tvConfirm);
        // It signs in with the new password by itself.
        waitNext(init, MainActivity.class);
        assertSignedIn(phone);
    }

    @Test
    public void passwordLoginWrongThenRight() {
        String phone = signedIn("abcd1234");
        UserDataCache.getInstance().loginOut();
        // Clearing the active network makes the app's connectivity check fail before any request.
        // The saved info is restored once the toast appears.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginPasswordActivity login = passwordLogin(phone, "abcd1234");
        waitToast("网络不可用，请检查网络设置");
        shadowOf(cm).setActiveNetworkInfo(network);
        type(login, R.id.etPassword, "abcd9999");
        click(login, R.id.tvConfirm);
        waitToast("密码错误");
        // A wrong password neither opens the main screen nor stores a token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(UserDataCache.getInstance().getToken().isEmpty());
        type(login, R.id.etPassword, "abcd1234");
        click(login, R.id.tvConfirm);
        waitNext(login, MainActivity.class);
        assertSignedIn(phone);
    }

    @Test
    public void codeLoginLandsOnMain() {
        String phone = signedIn("abcd1234");
        UserDataCache.getInstance().loginOut();
        LoginCodeActivity login = start(LoginCodeActivity.class);
        getAndTypeCode(login, phone);
        click(login, R.id.tvConfirm);
        waitNext(login, MainActivity.class);
        assertSignedIn(phone);
    }

    @Test
    public void codeLoginFooterLinksOpenTheAgreementAndPrivacyPages() {
        LoginCodeActivity login = start(LoginCodeActivity.class);
        TextView message = login.findViewById(R.id.tvMessage);
        String[][] links = {{"用户协议", "page/agreement"}, {"隐私政策", "page/privacy"}};
        for (String[] link : links) {
            int at = message.getText().toString().indexOf(link[0]);
            ((Spanned) message.getText()).getSpans(at + 1, at + 2, ClickableSpan.class)[0].onClick(message);
            idle();
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(link[0], page.getStringExtra("title"));
            // The url is also the failure message, so a wrong page shows what was loaded.
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith(link[1]));
        }
    }

    @Test
    public void forgottenPasswordResetThenLoginWithTheNewOne() {
        String phone = signedIn("abcd1234");
        UserDataCache.getInstance().loginOut();
        LoginPasswordActivity login = start(LoginPasswordActivity.class);
        click(login, R.id.tvForget);
        ForgetActivity forget = next(login, ForgetActivity.class);
        getAndTypeCode(forget, phone);
        click(forget, R.id.tvConfirm);
        ResetPasswordActivity reset = waitNext(forget, ResetPasswordActivity.class);
        type(reset, R.id.etPassword, "newpw5678");
        type(reset, R.id.etPassword2, "newpw5678");
        click(reset, R.id.tvConfirm);
        // The main screen is closed so the two later logins are judged on their own. The old
        // password must now fail and the new one work.
        waitNext(reset, MainActivity.class).finish();
        passwordLogin(phone, "abcd1234");
        waitToast("密码错误");
        waitNext(passwordLogin(phone, "newpw5678"), MainActivity.class);
        assertSignedIn(phone);
    }

    @Test
    public void changePasswordWrongOldThenRight() {
        String phone = signedIn("abcd1234");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.etPassword, "abcd9999");
        type(change, R.id.etPassword2, "efgh5678");
        type(change, R.id.etPassword3, "efgh5678");
        click(change, R.id.tvConfirm);
        waitToast("原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.etPassword, "abcd1234");
        click(change, R.id.tvConfirm);
        waitFor("screen closed", change::isFinishing);
        // Signing out first makes the login below prove that the server now holds the new
        // password.
        UserDataCache.getInstance().loginOut();
        waitNext(passwordLogin(phone, "efgh5678"), MainActivity.class);
    }

    @Test
    public void changePasswordEyesShowAndHideTheirOwnField() {
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        int[] fields = {R.id.etPassword, R.id.etPassword2, R.id.etPassword3};
        int[] eyes = {R.id.ivSee, R.id.ivSee2, R.id.ivSee3};
        // For each eye i, only field i may switch to visible text. The "i/j" message names the
        // pair that failed.
        for (int i = 0; i < 3; i++) {
            type(change, fields[i], "abcd1234");
            click(change, eyes[i]);
            for (int j = 0; j < 3; j++) {
                EditText field = change.findViewById(fields[j]);
                assertEquals(i + "/" + j, i == j, field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            }
            EditText field = change.findViewById(fields[i]);
            // 8 is the length of "abcd1234", so toggling keeps the cursor at the end of the text.
            assertEquals(8, field.getSelectionStart());
            assertEquals(R.mipmap.icon_see, shadowOf(((ImageView) change.findViewById(eyes[i])).getDrawable()).getCreatedFromResId());
            click(change, eyes[i]);
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals(R.mipmap.icon_unsee, shadowOf(((ImageView) change.findViewById(eyes[i])).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void invalidPhoneShowsItsErrorAndSendsNothing() {
        for (Class<? extends Activity> cls : new Class[]{RegActivity.class, LoginCodeActivity.class, ForgetActivity.class}) {
            Activity a = start(cls);
            type(a, R.id.etLoginName, "1234567");
            // Moving focus away from the phone field is what triggers the wrong-number toast.
            a.findViewById(R.id.etCode).requestFocus();
            assertEquals(cls.getSimpleName(), "请输入正确的手机号", toast());
            click(a, R.id.tvSend);
            type(a, R.id.etCode, "123456");
            // With an invalid number, confirm stays disabled even with a full code typed.
            assertFalse(a.findViewById(R.id.tvConfirm).isEnabled());
            click(a, R.id.tvConfirm);
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        LoginPasswordActivity login = passwordLogin("1234567", "abcd1234");
        assertEquals("请输入正确的手机号", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        for (String line : server().log()) {
            // No request carried the bad number as a parameter value, so neither send nor confirm
            // reached the server.
            assertFalse(line, line.contains("=1234567"));
        }
    }

    @Test
    public void wrongCodeTakenAndUnknownPhonesStayWithTheirMessageAndTheCodeCanBeResent() {
        String taken = signedIn("abcd1234");
        RegActivity reg = start(RegActivity.class);
        getAndTypeCode(reg, taken);
        String code = smsCode(taken);
        // Picks a code that surely differs from the issued one: "111111" if the real one is
        // "000000", otherwise "000000".
        type(reg, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.tvConfirm);
        waitToast("验证码错误");
        // After 60 s the countdown ends and a new code can be asked for.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        idle();
        // 59 of the 60 seconds have passed, so one remains.
        assertEquals("1s后重试", text(reg, R.id.tvSend));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("重新获取", text(reg, R.id.tvSend));
        assertTrue(reg.findViewById(R.id.tvSend).isEnabled());
        // The right code is sent this time, so the refusal that follows comes from the phone being
        // registered, not from the code.
        getAndTypeCode(reg, taken);
        click(reg, R.id.tvConfirm);
        waitToast("该手机号已注册");
        assertNull(shadowOf(reg).getNextStartedActivity());

        ForgetActivity forget = start(ForgetActivity.class);
        // A fresh number has no account, so the forgotten-password flow is refused.
        getAndTypeCode(forget, newPhone());
        click(forget, R.id.tvConfirm);
        waitToast("该手机号未注册");
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void aCountdownEndingOnAnIllegalNumberLetsALegalOneAskAgain() {
        for (Class<? extends Activity> cls : new Class[]{RegActivity.class, LoginCodeActivity.class, ForgetActivity.class}) {
            Activity a = start(cls);
            String phone = newPhone();
            type(a, R.id.etLoginName, phone);
            click(a, R.id.tvSend);
            // Sending disables the button once the countdown has started.
            waitFor(cls.getSimpleName() + " countdown", () -> !a.findViewById(R.id.tvSend).isEnabled());
            type(a, R.id.etLoginName, "1234567");
            // 61 s passes the countdown's end while the field holds a bad number. The button stays
            // off, and retyping the good number turns it on, so enabling is checked again on each
            // text change.
            clock.advanceTimeBy(61, TimeUnit.SECONDS);
            idle();
            assertFalse(a.findViewById(R.id.tvSend).isEnabled());
            type(a, R.id.etLoginName, phone);
            assertTrue(cls.getSimpleName(), a.findViewById(R.id.tvSend).isEnabled());
        }
    }

    @Test
    public void passwordRulesStopTheRequest() {
        signedIn("abcd1234");
        // Marks the log size so only requests made after this point are checked at the end.
        int requests = server().log().size();
        InitPasswordActivity init = start(InitPasswordActivity.class);
        String[][] cases = {{"abcd123", "abcd1234", "密码长度至少为8位"}, {"abcd1234", "abcd1235", "两次密码不一致"},
                {"abcdefgh", "abcdefgh", "密码需同时包含字母和数字"}};
        for (String[] c : cases) {
            type(init, R.id.etPassword, c[0]);
            type(init, R.id.etPassword2, c[1]);
            // Confirm is enabled for every case, so the rules are checked on tap and not by
            // disabling the button.
            assertTrue(init.findViewById(R.id.tvConfirm).isEnabled());
            click(init, R.id.tvConfirm);
            assertEquals(c[2], toast());
        }
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // The old password has a 6-character minimum; the new one needs 8 characters and both
        // letters and digits.
        String[][] changes = {{"abcd1", "efgh5678", "efgh5678", "密码长度至少为6位"}, {"abcd1234", "efgh567", "efgh567", "密码长度至少为8位"},
                {"abcd1234", "efgh5678", "efgh5679", "两次新密码不一致"}, {"abcd1234", "12345678", "12345678", "密码需同时包含字母和数字"}};
        for (String[] c : changes) {
            type(change, R.id.etPassword, c[0]);
            type(change, R.id.etPassword2, c[1]);
            type(change, R.id.etPassword3, c[2]);
            click(change, R.id.tvConfirm);
            assertEquals(c[3], toast());
        }
        for (String line : server().log().subList(requests, server().log().size())) {
            // No logged line after the mark mentions "Password", so none of the cases sent a
            // request.
            assertFalse(line, line.contains("Password"));
        }
    }
}
