/*
 * Tests the profile screen: nickname and signature editing, the sex and birthday pickers, and a
 * head picture from album or camera through the UCrop cropper and upload. Each change is checked
 * on screen, in UserDataCache, and in the server record that serverUser reads back. Album, camera
 * and cropper are stepped through in order by feeding results with receiveResult. deny sends a
 * denial into onRequestPermissionsResult. scroll imitates a finger on a NumberPicker by setting
 * the value and then calling its listener by hand.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.UserInfo;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonActivityTest extends AppTestBase {

    private static UserInfo serverUser(String phone) {
        // Reads the record straight from the server, with the "_HA" suffix, so the checks do not
        // rest on the app's cache.
        return Api.getInstance().getUserInfo(phone + "_HA").blockingFirst().data;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the head row, then album or camera in the sheet. */
    private static void choose(PersonActivity person, int id) {
        click(person, R.id.llHead);
        // The sheet is the latest dialog; idle runs work posted by the tap.
        dialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void nickAndSignatureAreSavedAndShownBackOnTheProfile() {
        String phone = signedIn("abc12345");
        // The controller is kept so pause and resume can be driven to make the profile show new
        // values.
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = controller.get();
        // Placeholder text for an empty nickname shows once the profile has loaded.
        waitFor("profile", () -> text(person, R.id.tvNick).equals("编辑昵称"));
        assertEquals("编辑签名", text(person, R.id.tvSignal));

        click(person, R.id.llNick);
        UserNickActivity nick = next(person, UserNickActivity.class);
        click(nick, R.id.tvConfirm);
        assertEquals("昵称不能为空", toast());
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.etNick)).setText("  小明 ");
        click(nick, R.id.tvConfirm);
        waitFor("nick saved", nick::isFinishing);
        // A pause and resume cycle is what makes the profile show the new nickname.
        controller.pause().resume();
        waitFor("new nick shown", () -> text(person, R.id.tvNick).equals("小明"));

        click(person, R.id.llSignal);
        UserSignalActivity signal = next(person, UserSignalActivity.class);
        ((EditText) signal.findViewById(R.id.etSignal)).setText("早睡早起");
        // Four characters typed give "4/50".
        assertEquals("4/50", text(signal, R.id.tvLength));
        click(signal, R.id.tvConfirm);
        waitFor("signature saved", signal::isFinishing);
        controller.pause().resume();
        waitFor("new signature shown", () -> text(person, R.id.tvSignal).equals("早睡早起"));
        assertEquals("小明", serverUser(phone).user_name);
        assertEquals("早睡早起", serverUser(phone).signature);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsCroppedUploadedAndShown() throws Exception {
        String phone = signedIn("abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonActivity person = start(PersonActivity.class);
        choose(person, R.id.tvAlbum);
        IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(person.getCacheDir(), "album.png");
        // An 800x600 picture is not square, so a square stored image can only come from the crop.
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result carries the file uri, as a picker would return it.
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult crop = shadowOf(person).getNextStartedActivityForResult();
        // The crop intent is started for real so UCrop writes an actual output.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        idle();
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor("crop", cropper::isFinishing);
        // The cropper's own result code and intent are passed back, as the system would.
        shadowOf(person).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ImageView head = person.findViewById(R.id.ivHead);
        waitFor("uploaded head shown", () -> {
            Drawable shown = head.getDrawable();
            // Samples the pixel at mid-width on row 10; red there means the uploaded picture is
            // shown, not a placeholder.
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(
                    ((BitmapDrawable) shown).getBitmap().getWidth() / 2, 10) == Color.RED;
        });
        String url = serverUser(phone).head_portrait_url;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Bitmap stored = BitmapFactory.decodeStream(response.body().byteStream());
            // Equal width and height show the square crop was applied before upload.
            assertEquals(stored.getWidth(), stored.getHeight());
        }
    }

    @Test
    public void sexAndBirthdayArePickedSavedAndShown() {
        String phone = signedIn("abc12345");
        PersonActivity person = start(PersonActivity.class);
        waitFor("profile", () -> text(person, R.id.tvSex).equals("选择性别"));
        click(person, R.id.llSex);
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sex.isShowing());
        // The sheet is a panel of the profile's own window.
        assertEquals(person.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) sex.getContentView().getRootView().getLayoutParams()).token);
        NumberPicker wheel = sex.getContentView().findViewById(R.id.npHeight);
        // Index 1 shows "女", and the same index is stored as gender 1.
        assertEquals("女", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        sex.getContentView().findViewById(R.id.tvSave).performClick();
        waitFor("sex saved", () -> UserDataCache.getInstance().getUser().gender == 1);
        assertEquals(1, serverUser(phone).gender);
        assertEquals("女", text(person, R.id.tvSex));
        assertFalse(sex.isShowing());
        click(person, R.id.llSex);
        // Reopening the sheet starts the wheel at the saved value.
        assertEquals(1, wheel.getValue());

        click(person, R.id.llBirth);
        Dialog picker = dialog();
        scroll(picker, R.id.year, 1990);
        scroll(picker, R.id.month, 5);
        scroll(picker, R.id.day, 17);
        // The profile row previews the date while the wheels turn, before anything is saved.
        assertEquals("1990-05-17", text(person, R.id.tvBirth));
        picker.findViewById(R.id.tvSave).performClick();
        waitFor("birthday saved", () -> "1990-05-17".equals(UserDataCache.getInstance().getUser().birthday));
        assertEquals("1990-05-17", serverUser(phone).birthday);
        // Closed without saving, the picker takes its preview back.
        click(person, R.id.llBirth);
        scroll(picker, R.id.year, 2000);
        assertEquals("2000-05-17", text(person, R.id.tvBirth));
        picker.dismiss();
        idle();
        // Dismissing without saving restores the saved date, 1990-05-17, over the 2000 preview.
        assertEquals("1990-05-17", text(person, R.id.tvBirth));
    }

    private static void deny(PersonActivity person, PermissionsRequest request) {
        // One PERMISSION_DENIED for each requested permission, so the arrays have matching
        // lengths.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Called directly, in place of the system permission dialog.
        person.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
    }

    /** The settings prompt's text, after a denial or a remembered one. */
    private static String settingsPrompt() {
        return ((TextView) dialog().findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void aPictureDenialLeadsToTheSettingsPromptThenGrantedTheCameraPhotoIsCropped() {
        signedIn("abc12345");
        PersonActivity person = start(PersonActivity.class);
        choose(person, R.id.tvCamera);
        PermissionsRequest asked = shadowOf(person).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        deny(person, asked);
        assertTrue(settingsPrompt().contains("开启相机和读写权限"));
        // Camera and album share one reject flag: the album now goes straight to the settings prompt.
        dialog().dismiss();
        choose(person, R.id.tvAlbum);
        // The same request object means the album tap asked for nothing new.
        assertSame(asked, shadowOf(person).getLastRequestedPermission());
        assertTrue(settingsPrompt().contains("开启读写权限"));
        dialog().findViewById(R.id.tvConfirm).performClick();
        idle();
        // The prompt's confirm button opens this app's settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(person).getNextStartedActivity().getAction());

        // Granted in the settings, the camera's photo goes to the cropper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(person, R.id.tvCamera);
        IntentForResult camera = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera returns no data; the photo is at the EXTRA_OUTPUT uri, which must become the
        // crop input.
        shadowOf(person).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    /** Turns a wheel as a finger would: the value changes and the wheel's listener hears of it. */
    private static void scroll(Dialog picker, int id, int value) {
        NumberPicker wheel = picker.findViewById(id);
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue alone does not notify the listener, so the shadow's stored listener is called
        // with the old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }
}
