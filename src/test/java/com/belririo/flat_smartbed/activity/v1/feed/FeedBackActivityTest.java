/*
 * Drives the feedback screen under Robolectric against the test server from AppTestBase. The first
 * test checks that typed text is posted, logged under the signed-in phone plus "_HA", and that the
 * service-phone row starts a dial intent. The second test checks that empty text is refused on the
 * device and blank text by the server. feedbackPosts counts "POST /api/feedback" lines in the
 * server log, so a before-and-after count tells a refusal made on the device (count unchanged)
 * from one made by the server (count up by one).
 */
package com.belririo.flat_smartbed.activity.v1.feed;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTestBase {

    /**
     * Matches by prefix, so a query string or anything else after the path still counts as one
     * post.
     */
    private static int feedbackPosts() {
        int n = 0;
        for (String line : server().log()) {
            if (line.startsWith("POST /api/feedback")) n++;
        }
        return n;
    }

    @Test
    public void feedbackIsStoredAndTheServicePhoneDials() {
        String phone = signedIn("abc12345");
        FeedBackActivity feed = start(FeedBackActivity.class);
        ((EditText) feed.findViewById(R.id.etQuestionFeed)).setText("遥控器按键太小");
        // The seven typed characters give "7/200", so the counter counts characters, not bytes.
        assertEquals("7/200", ((TextView) feed.findViewById(R.id.tvQuestionLength)).getText().toString());
        click(feed, R.id.tvConfirm);
        // Sending is asynchronous; in these tests the screen finishes only after a successful
        // reply.
        waitFor("feedback sent", feed::isFinishing);
        assertEquals("您的意见已成功提交", toast());
        assertTrue(server().log().contains("feedback from " + phone + "_HA: 遥控器按键太小"));

        click(feed, R.id.tvServicePhone);
        Intent dial = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void emptyFeedbackIsRefusedAndBlankFeedbackRefusedByTheServer() {
        signedIn("abc12345");
        FeedBackActivity feed = start(FeedBackActivity.class);
        int posts = feedbackPosts();
        click(feed, R.id.tvConfirm);
        assertEquals("反馈内容不能为空", toast());
        // An unchanged count proves the empty check stopped the tap before any request.
        assertEquals(posts, feedbackPosts());
        EditText content = feed.findViewById(R.id.etQuestionFeed);
        content.setText("a");
        // Typing and then clearing checks that the confirm button follows the text as it changes,
        // not just its starting state.
        content.setText("");
        assertFalse(feed.findViewById(R.id.tvConfirm).isEnabled());

        // Spaces pass the device's empty check, so a request goes out, and the server refuses it
        // with the same message.
        content.setText("   ");
        // Clears the earlier identical toast so waitFor can only match the new one.
        ShadowToast.reset();
        click(feed, R.id.tvConfirm);
        waitFor("server refusal", () -> "反馈内容不能为空".equals(toast()));
        assertEquals(posts + 1, feedbackPosts());
        assertFalse(feed.isFinishing());
        // A refusal lets the user send again.
        content.setText("床头升降很慢");
        click(feed, R.id.tvConfirm);
        waitFor("feedback sent", feed::isFinishing);
    }
}
