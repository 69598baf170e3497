/*
 * Covers sharing a bed between two accounts. The owner's share screen shows a six-digit code and a
 * QR picture. A second account redeems the share by typing the code or scanning the picture, and
 * the owner can then cancel it. Accounts are switched in the same process by signing in again, so
 * the owner's user and token are saved first and later put back into UserDataCache. Results are
 * checked on screen through toasts and started screens, and on the backend through beds.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ImageView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.encode.QREncode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareBedTest extends BedTestBase {

    private static List<BindBed> beds(String phone) {
        // Reads an account's bed list straight from the Api, blocking until the first response
        // arrives. The phone gets the same "_HA" suffix as elsewhere.
        return Api.getInstance().requestAllBed(phone + "_HA").blockingFirst().data;
    }

    /** The scanner, as the My page opens it (NewCaptureActivity.gotoActivity). */
    private static NewCaptureActivity scanner() {
        // Starts the scanner with scan mode 1, the thumbnail shown and the laser frame hidden.
        return start(NewCaptureActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewCaptureActivity.class)
                .putExtra(NewCaptureActivity.EXTRA_SCAN_MODE, 1).putExtra(NewCaptureActivity.EXTRA_SHOW_THUMBNAIL, true)
                .putExtra(NewCaptureActivity.EXTRA_HIDE_LASER_FRAME, true));
    }

    @Test
    public void ownerSharesByCodeSecondAccountTypesItThenOwnerCancels() throws Exception {
        String ownerPhone = signedIn("abc12345");
        // The owner's user and token are kept here so the owner can be restored after the second
        // account has signed in.
        UserInfo owner = UserDataCache.getInstance().getUser();
        String ownerToken = UserDataCache.getInstance().getToken();
        String device = selectBed();
        ActivityController<BedDetailActivity> controller = detail();
        BedDetailActivity detail = controller.get();
        // The share tap is repeated until it actually starts a screen. peekNextStartedActivity
        // leaves that intent in place, so next() can still take it.
        waitFor("the share screen", () -> {
            click(detail, R.id.llShare);
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        AuthorizationOutActivity out = next(detail, AuthorizationOutActivity.class);
        // Once loaded, the code must be exactly six digits.
        waitFor("the share code", () -> text(out, R.id.tvCode).matches("\\d{6}"));
        String oldCode = text(out, R.id.tvCode);
        assertEquals("床型：标准床型", text(out, R.id.tvType));
        assertTrue(text(out, R.id.tvTime).startsWith("二维码将在"));
        // Refreshing must give a different code. oldCode is kept so the replaced code can be
        // checked below and shown to be refused.
        click(out, R.id.tvFresh);
        waitFor("a new code", () -> !text(out, R.id.tvCode).equals(oldCode));
        String code = text(out, R.id.tvCode);

        click(out, R.id.ivTip);
        next(out, AuthorAboutActivity.class);

        // From here on, the cache holds the second account.
        String friend = signedIn("xyz12345");
        NewCaptureActivity scan = scanner();
        // The manual-entry button closes the scanner and opens the code input screen.
        click(scan, R.id.inputNum);
        assertTrue(scan.isFinishing());
        AuthorInputActivity input = next(scan, AuthorInputActivity.class);
        EditText field = input.findViewById(R.id.etCode);
        // A five-digit entry is refused with the prompt asking for a six-digit code.
        field.setText("12345");
        click(input, R.id.tvConfirm);
        assertEquals("请输入6位数字分享码", toast());
        // The code that was replaced by the refresh now comes back as invalid or expired.
        field.setText(oldCode);
        click(input, R.id.tvConfirm);
        waitFor("the old code refused", () -> "分享码无效或已过期".equals(toast()));
        field.setText(code);
        click(input, R.id.tvConfirm);
        waitFor("the shared bed", () -> input.isFinishing());
        // After accepting a share, the naming screen is opened with flag 3.
        assertEquals(3, next(input, BedNameActivity.class).getIntent().getIntExtra("flag", 0));
        assertEquals(device, beds(friend).get(0).device_id);
        // Accepting also makes the shared bed the second account's selected bed.
        assertEquals(device, UserDataCache.getInstance().getSelectInfo().bed_info.device_id);
        // A shared bed cannot be shared on.
        BedDetailActivity friendDetail = detail().get();
        // The tap is repeated until the popup appears. Its text must name the owner's phone as the
        // source of the bed.
        waitFor("the notice", () -> {
            click(friendDetail, R.id.llShare);
            TextView notice = dialog().findViewById(R.id.tvContent);
            return notice != null && notice.getText().toString().contains("来自" + ownerPhone);
        });

        // Restores the owner. Pausing and resuming the owner's detail makes it show the shared
        // state.
        UserDataCache.getInstance().setUser(owner);
        UserDataCache.getInstance().saveToken(ownerToken);
        controller.pause().resume();
        waitFor("shared", () -> text(detail, R.id.tvShare).equals("已分享"));
        click(detail, R.id.llShare);
        AuthorizationDetailActivity authorization = next(detail, AuthorizationDetailActivity.class);
        // The authorization detail shows the phone of the account that received the bed.
        assertEquals(friend, text(authorization, R.id.tvPhone));
        click(authorization, R.id.tvConfirm);
        dialog().findViewById(R.id.tvConfirm).performClick();
        waitFor("the share cancelled", () -> authorization.isFinishing());
        assertEquals("取消分享成功", toast());
        // Cancelling removes the bed from the second account.
        assertTrue(beds(friend).isEmpty());
    }

    @Test
    public void secondAccountScansTheQrPicture() throws Exception {
        signedIn("abc12345");
        String device = selectBed();
        // The share screen, opened as the detail opens it.
        AuthorizationOutActivity out = start(AuthorizationOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorizationOutActivity.class).putExtra("obj", "{\"device_id\":\"" + device + "\"}"));
        // The QR picture is taken from the owner's screen before the accounts are switched, and it
        // is fed to the scanner later.
        waitFor("the share code", () -> text(out, R.id.tvCode).matches("\\d{6}"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) out.findViewById(R.id.ivCode)).getDrawable()).getBitmap();

        String friend = signedIn("xyz12345");
        NewCaptureActivity scan = scanner();
        click(scan, R.id.ivTip);
        next(scan, ScanAboutActivity.class);
        ScannerView scanner = scan.findViewById(R.id.scannerView);
        // A QR code holding plain text that is not a share is refused with a toast.
        scanner.decodeFrame(new QREncode.Builder(scan).setContents("hello").build().encodeAsBitmap());
        idle();
        assertEquals("请扫描正确的授权二维码", toast());
        // The scanner looks again a second later, also after a code that is not text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A QR code holding a link is refused in the same way.
        scanner.decodeFrame(new QREncode.Builder(scan).setContents("https://localhost/share").build().encodeAsBitmap());
        idle();
        assertEquals("请扫描正确的授权二维码", toast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The owner's real share picture is accepted: the scanner closes, a success toast shows,
        // and the naming screen follows.
        scanner.decodeFrame(qr);
        waitFor("the shared bed", () -> scan.isFinishing());
        assertEquals("接受分享成功", toast());
        next(scan, BedNameActivity.class);
        assertEquals(device, beds(friend).get(0).device_id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPassedPictureWithoutAShareCodeGivesTheScreenBackToTouch() {
        signedIn("xyz12345");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The test runs with Robolectric's native graphics, so compressing to PNG and decoding the
        // picture again work on real pixels.
        new QREncode.Builder(RuntimeEnvironment.getApplication()).setContents("hello").build().encodeAsBitmap()
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        // A picture passed in through the bytes extra is decoded without any camera frame.
        NewCaptureActivity scan = start(NewCaptureActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewCaptureActivity.class)
                .putExtra("bytes", png.toByteArray()));
        int flags = scan.getWindow().getAttributes().flags;
        // While the passed picture is being handled, the window ignores touches.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // After one second of looper time the decode is done. A picture with no share code brings
        // the refusal toast, leaves the scanner open and gives touch back to the window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("请扫描正确的授权二维码", toast());
        assertFalse(scan.isFinishing());
        flags = scan.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void cancellingAShareWhoseDetailsAreMissingOnlySaysSo() {
        signedIn("abc12345");
        // Started with no extras, so the screen has no share details to cancel.
        AuthorizationDetailActivity authorization = start(AuthorizationDetailActivity.class);
        // The request count is taken before the tap. It must be the same afterwards, which shows
        // that no cancel request was sent.
        int requests = server().log().size();
        click(authorization, R.id.tvConfirm);
        dialog().findViewById(R.id.tvConfirm).performClick();
        idle();
        // Missing share details are only reported with a toast, and the screen stays open.
        assertEquals("分享信息获取异常，请尝试重新获取", toast());
        assertFalse(authorization.isFinishing());
        assertEquals(requests, server().log().size());
    }
}
