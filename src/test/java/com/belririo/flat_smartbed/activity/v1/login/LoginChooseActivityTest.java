/*
 * Checks the login chooser. Without the agreement tick, the password button shows a hint dialog
 * and neither login button opens a screen. With the tick, they open password or code login. A tap
 * on the message row clears the tick again. The agreement span in the message opens H5Activity,
 * which shows the title and loads the agreement url.
 */
package com.belririo.flat_smartbed.activity.v1.login;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.H5Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginChooseActivityTest extends AppTestBase {

    @Test
    public void withoutTheTickLoginShowsTheHintAndOpensNothing() {
        LoginChooseActivity choose = start(LoginChooseActivity.class);
        click(choose, R.id.tvPasswWord);
        TextView hint = dialog().findViewById(R.id.tv);
        // The hint dialog names both documents the user must accept.
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", hint.getText().toString());
        click(choose, R.id.tvCode);
        // The code button is blocked in the same way, with nothing started.
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void withTheTickLoginOpensPasswordOrCodeLogin() {
        LoginChooseActivity choose = start(LoginChooseActivity.class);
        // Tapping the check row sets the tick that both buttons require.
        click(choose, R.id.llViewCheck);
        click(choose, R.id.tvPasswWord);
        next(choose, LoginPasswordActivity.class);
        click(choose, R.id.tvCode);
        next(choose, LoginCodeActivity.class);
        // A second tap on the message takes the tick away again.
        click(choose, R.id.tvMessage);
        click(choose, R.id.tvCode);
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        LoginChooseActivity choose = start(LoginChooseActivity.class);
        TextView message = choose.findViewById(R.id.tvMessage);
        ((Spanned) message.getText()).getSpans(7, 11, ClickableSpan.class)[0].onClick(message);
        idle();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals("用户协议", intent.getStringExtra("title"));
        // The captured intent is started for real, to check the page title and the url the WebView
        // loads.
        H5Activity page = start(H5Activity.class, intent);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("page/agreement"));
    }
}
