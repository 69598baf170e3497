/*
 * Shows the signed-in user's profile (avatar, birthday, gender, nickname, signature) and lets the
 * user change the first three in place, while nickname and signature open other screens. Every
 * render reads the user from UserDataCache: cached data is drawn at start, onResume asks the
 * presenter for fresh data, and each success callback writes the cache and redraws. An avatar
 * change runs permission check, then camera or gallery, then a square UCrop, then a multipart
 * upload, then a cache update and refetch. Birthday and gender use pickers built once in initView
 * and reused on every open. Every request names the user as the cached phone plus "_HA".
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.UserContract;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserBirthRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSexRequest;
import com.belririo.flat_smartbed.model.http.response.UserHeadResponse;
import com.belririo.flat_smartbed.presenter.UserPresenter;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.belririo.flat_smartbed.util.xpopup.PictureBottomPopup;
import com.lxj.xpopup.XPopup;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Acts as the view half of the user contract: the presenter made in initPresenter sends every
 * network result back through the callback methods below.
 */
public class PersonActivity extends BaseMvpActivity<UserContract.Presenter> implements UserContract.View{
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    @BindView(R.id.llBirth)
    LinearLayout llBirth;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.llNick)
    LinearLayout llNick;
    @BindView(R.id.llSignal)
    LinearLayout llSignal;

    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvSignal)
    TextView tvSignal;


    /**
     * Gender popup built once by initSex: the inflated content view, its window, and the wheel
     * whose value (0 or 1) is read on save.
     */
    private View popSex;
    private PopupWindow sexWindow;
    private NumberPickerView npSex;

    /**
     * true until the first showUserInfo, so the avatar always loads once; after that it reloads
     * only when the server's head time differs from headTime.
     */
    private boolean freshHead = true;
    /**
     * Head time that was last passed to showHead, compared in showUserInfo to skip reloading an
     * unchanged avatar.
     */
    private String headTime = "";


    private TimePickerView birthView;
    /**
     * Set only by the picker's save button; the dismiss listener reads it to decide whether to
     * restore the birthday text that the wheel overwrote while scrolling.
     */
    private boolean confirmBirth = false;

    /**
     * Passing this activity lets the presenter call the UserContract.View methods below.
     */
    @Override
    public UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    public void initView() {
        // The title text is set here at run time rather than taken from the layout.
        tvTitle.setText("个人信息");
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Both pickers must exist before any click: showBirthPicker skips showing when birthView
        // is null, and showSexPicker would throw on a null sexWindow.
        initBirth();
        initSex();
    }

    @Override
    public void initData() {
       // Draws the cached user at once; the fresh copy requested in onResume redraws over it.
       showUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the nickname or signature
        // screens, so their edits appear through getUserSuccess.
        mPresenter.getUserInfo(UserDataCache.getInstance().getUser().phone+ "_HA");
    }

    @OnClick({R.id.ivBack, R.id.llHead, R.id.llNick, R.id.llSex, R.id.llBirth,R.id.llSignal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llHead:
                // The bottom sheet sends album to the storage-permission path and camera to the
                // camera-permission path; both go through beforeCamera.
                PictureBottomPopup picturePopup = new PictureBottomPopup(context, new PictureBottomPopup.OnPictureListener() {
                    @Override
                    public void onPictureClick(PictureBottomPopup popup, View v) {
                        switch (v.getId()){
                            case R.id.tvAlbum:
                                beforeCamera(false);
                                break;
                            case R.id.tvCamera:
                                beforeCamera(true);
                                break;
                        }

                    }
                });
                XPopup.Builder builder = new XPopup.Builder(context);
                builder.hasShadowBg(true)
                        .atView(view)
                        .dismissOnTouchOutside(true)
                        .navigationBarColor(Color.WHITE)
                        .asCustom(picturePopup)
                        .show();

                break;
            case R.id.llNick:
                // Nickname and signature are edited on separate screens; onResume brings their
                // results back here.
                UIHelper.toActivityCommon(context, UserNickActivity.class);
                break;
            case R.id.llSex:
                showSexPicker();
                break;
            case R.id.llBirth:
                showBirthPicker();
                break;
            case R.id.llSignal:
                UIHelper.toActivityCommon(context, UserSignalActivity.class);
                break;
        }
    }

    /**
     * Picks between requesting permission, sending the user to settings, or going straight to the
     * camera or gallery; true selects camera plus storage, false only storage.
     */
    private void beforeCamera(boolean camera){
        // Runtime permissions exist from Android M, so on older versions the check is skipped and
        // the action starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !XXPermissions.isGranted(context, camera ? cameraPermission : storagePermission)) {
            // One stored rejection flag serves both camera and album; once set, the request is
            // skipped and the dialog pointing to system settings is shown.
            if (!UserDataCache.getInstance().getCameraReject()) {
                showGetPermission(camera);
            } else {
                if (camera){
                    showCameraRejectDialog();
                }else {
                    showCropRejectDialog();
                }
            }
        } else {
            if (camera){
                takePhoto();
            }else {
                goSelectPhoto();
            }
        }
    }
    /**
     * Any image from external media can be picked; the result comes back under request code 10007.
     */
    private void goSelectPhoto() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(photoPickerIntent, 10007);

    }
    /**
     * Camera needs storage too, since the photo is written to a file and then cropped; these
     * arrays are also what the settings dialogs open.
     */
    private String[] cameraPermission = new String[]{Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
    private String[] storagePermission = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The callback captures camera, so the same branch (photo or gallery) runs once the system
     * answers.
     */
    private void showGetPermission(boolean camera) {
        XXPermissions.with(this)
                .permission(camera ? cameraPermission : storagePermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // allGranted false means only part of the set was granted, which is
                        // handled like a rejection but without setting the stored flag.
                        if (allGranted) {
                            if (camera){
                                takePhoto();
                            }else {
                                goSelectPhoto();
                            }
                        } else {
                            if (camera){
                                showCameraRejectDialog();
                            }else {
                                showCropRejectDialog();
                            }
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Sets the flag so later taps skip the system request and go straight to
                        // the settings dialog.
                        UserDataCache.getInstance().setCameraReject(true);
                        if (camera){
                            showCameraRejectDialog();
                        }else {
                            showCropRejectDialog();
                        }
                    }
                });
    }

    /**
     * Asks only for storage access; confirm opens this app's permission settings for
     * storagePermission, while cancel takes no further action here.
     */
    private void showCropRejectDialog() {
        ConfirmHasTitlePopup permissionPopup = new ConfirmHasTitlePopup(context,
                "权限申请", "在设置-应用-"+getResources().getString(R.string.name)+"-权限中开启读写权限，以正常使用自定义用户头像等功能",
                "去设置", "取消", new ConfirmHasTitlePopup.OnPopClickListener() {
            @Override
            public void onPopClick(View v) {
                switch (v.getId()){
                    case R.id.tvCancel:
                        break;
                    case R.id.tvConfirm:
                        XXPermissions.startPermissionActivity(context,storagePermission);
                        break;
                }

            }
        });
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .hasNavigationBar(false)
                .asCustom(permissionPopup)
                .show();
    }

    /**
     * Same dialog as showCropRejectDialog, but its text mentions the camera and confirm opens
     * settings for cameraPermission.
     */
    private void showCameraRejectDialog() {
        ConfirmHasTitlePopup permissionPopup = new ConfirmHasTitlePopup(context,
                "权限申请", "在设置-应用-"+getResources().getString(R.string.name)+"-权限中开启相机和读写权限，以正常使用床分享，自定义用户头像等功能",
                "去设置", "取消", new ConfirmHasTitlePopup.OnPopClickListener() {
            @Override
            public void onPopClick(View v) {
                switch (v.getId()){
                    case R.id.tvCancel:
                        break;
                    case R.id.tvConfirm:
                        XXPermissions.startPermissionActivity(context,cameraPermission);
                        break;
                }

            }
        });
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .hasNavigationBar(false)
                .asCustom(permissionPopup)
                .show();
    }

    /**
     * Turns the cached "yyyy-MM-dd" birthday into picker fields; "1990-05-20" becomes (1990, 4,
     * 20) because Calendar months start at 0.
     */
    private void showBirthPicker() {
        try {
            UserInfo userInfo = UserDataCache.getInstance().getUser();
            // "1900-01-01" marks an unset birthday, so it falls through to the picker's lower
            // bound instead of being parsed.
            if (!CommonUtils.isEquals(userInfo.birthday,"1900-01-01")){
                String[] births = userInfo.birthday.split("-");
                showBirthPicker(Integer.parseInt(births[0]), Integer.parseInt(births[1])-1, Integer.parseInt(births[2]));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for the unset marker and for any exception in reading or splitting the birthday,
        // so the wheel then opens at the start of its range.
        showBirthPicker(1900, 0, 1);
    }

    /**
     * Public so the wheel can be placed at any date; calendar.set keeps the current time of day,
     * which the picker ignores since only year, month and day are shown.
     */
    public void showBirthPicker(int year, int month, int day) {


        Calendar calendar = Calendar.getInstance();
        //设置时间
        calendar.set(year, month, day);
        LogUtils.e("+++calendar"+calendar.toString()+calendar.getTime().toString());
        try {
            if (birthView != null) {
                birthView.setDate(calendar);
                // Cleared on every open so a save from an earlier opening does not stop the
                // dismiss listener from restoring the text.
                confirmBirth = false;
                birthView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preselects the wheel from the cached gender: gender 1 gives index 1, and gender 2 or an
     * unset 0 gives index 0, matching the mapping in updateSex.
     */
    private void showSexPicker() {
        try {
            UserInfo userInfo = UserDataCache.getInstance().getUser();
            View mainView = LayoutInflater.from(this).inflate(R.layout.activity_person, null);
            sexWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            int index = userInfo.gender==1?1:0;
            npSex.setValue(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        event.getCode();
    }

    /**
     * Set by takePhoto (FileProvider uri) or by the gallery result, then read by startCrop as the
     * crop source.
     */
    Uri imageUri;
    String mTempPhotoPath;
    /**
     * Written by savePhoto; the local of the same name in the crop case below is a different
     * variable.
     */
    Uri resultUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10007 comes from goSelectPhoto and 10006 from takePhoto. A crop started with start(this)
        // comes back under UCrop.REQUEST_CROP, and a crop error with UCrop.RESULT_ERROR.
        switch (resultCode == UCrop.RESULT_ERROR ? resultCode : requestCode){
            case 10007://选择图片
                try {
                    // A cancelled pick can return a null data intent; the resulting exception is
                    // caught here and nothing is cropped.
                    imageUri = data.getData();
                    if (imageUri!=null){
                        startCrop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10006://拍照
                try {
                    // The camera writes to the file given in EXTRA_OUTPUT, so imageUri from
                    // takePhoto is already the crop source and data is not read.
                    if (resultCode == RESULT_OK){
                        startCrop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UCrop.REQUEST_CROP://裁剪
                try {
                    // UCrop.getOutput gives the uri passed to UCrop.of in startCrop, a file uri in
                    // the cache directory.
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        savePhoto(resultUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case UCrop.RESULT_ERROR:
                try {

                    // The error is read but only a fixed log line is written; the user sees no
                    // message.
                    UCrop.getError(data);
                    LogUtils.i("crop RESULT_ERRORUCrop_RESULT_ERROR");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Uploads only file-scheme uris; startCrop builds its output with Uri.fromFile, so crops made
     * there pass this check.
     */
    private void savePhoto(Uri data) {
        resultUri = data;


        if (resultUri.getScheme().equals("file")) {
            uploadHead(resultUri);
        }
    }

    /**
     * Builds a two-part multipart form: the image under field "file" and the account string as a
     * text part, then hands both to the presenter.
     */
    private void uploadHead(Uri resultUri) {
        try {
            LogUtils.e("==crop=="+resultUri.toString());
            // java.net.URI is used because the File(URI) constructor accepts the file-scheme
            // string directly.
            File file = new File(new URI(resultUri.toString()));
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            RequestBody userAccount = RequestBody
                    .create(MediaType.parse("multipart/form-data"), UserDataCache.getInstance().getUser().phone+ "_HA");
            mPresenter.updateImageHeader(userAccount,filePart);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The crop is forced square and no larger than 500 by 500 pixels; the result comes back in
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop() {
        // Uses a fixed cache file name, so each crop replaces the previous one and no older crops
        // build up.
        UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), "head" + ".png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .withOptions(cropOptions())
                .start(this);
    }
    /**
     * PNG is lossless, so the quality of 50 set below does not change the output.
     */
    private UCrop.Options cropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);//保存图片的格式
        options.setCompressionQuality(50);//保存图片的质量
        options.setHideBottomControls(false);//隐藏底部控件  false 显示
        options.setFreeStyleCropEnabled(false);//自由调整大小
        options.setMaxScaleMultiplier(20);//最大缩放倍数
        return options;
    }

    /**
     * 拍照
     **/
    private void takePhoto() {
        //创建隐式Intent对象
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        //拍摄的图片保存到应用外部存储目录
        mTempPhotoPath = context.getExternalFilesDir(null) + File.separator + "photo.jpeg";
        //通过FileProvider.getUriForFile()方法将file对象转换成一个封装过的Uri对象
        imageUri = FileProvider.getUriForFile(this,
                context.getApplicationContext().getPackageName() +".my.provider", new File(mTempPhotoPath));
        //将Uri对象传递给Intent的putExtra()方法
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //启动相机
        startActivityForResult(intent, 10006);
    }

    /**
     * Builds the gender popup once; its layout and wheel ids are reused from another popup, and
     * the wheel's labels come from the sex string array.
     */
    private void initSex() {
        try {
            popSex = LayoutInflater.from(this).inflate(R.layout.pop_height, null);
            sexWindow = new PopupWindow(popSex,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sexWindow.setTouchable(true);
            sexWindow.setAnimationStyle(R.style.popup_animation);
            sexWindow.setBackgroundDrawable(new ColorDrawable());
            // Sets the activity window back to full opacity whenever the popup closes.
            sexWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    try {
                        WindowManager.LayoutParams lay = getWindow().getAttributes();
                        lay.alpha = 1f;
                        getWindow().setAttributes(lay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            npSex = popSex.findViewById(R.id.npHeight);
            TextView tvSave = popSex.findViewById(R.id.tvSave);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wheel index is sent before dismissing, so a failed dismiss still leaves
                    // the request sent.
                    updateSex(npSex.getValue());
                    try {
                        sexWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            String[] sexs = getResources().getStringArray(R.array.sex);
            npSex.refreshByNewDisplayedValues(sexs);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }



    /**
     * Maps wheel index to server gender: index 0 gives 2, index 1 gives 1, any other value sends
     * 0. The label changes at once and is redrawn from cache if the update fails.
     */
    private void updateSex(int index) {
        int sex = 0;
        switch (index) {
            case 0:
                tvSex.setText("男");
                sex = 2;
                break;
            case 1:
                tvSex.setText("女");
                sex = 1;
                break;
        }
        UpdateUserSexRequest request = new UpdateUserSexRequest();
        request.gender = sex;
        request.user_account = UserDataCache.getInstance().getUser().phone+ "_HA";
        mPresenter.updateSex(request);
    }

    /**
     * The range runs from 1900-01-01 to the moment of building, so the current day is the latest
     * selectable date, and only year, month and day wheels are shown.
     */
    private void initBirth() {
        Calendar calendar = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        birthView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectDate(date);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // The label follows the wheel as it turns; the dismiss listener puts the stored
                // value back if the user leaves without saving.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                tvBirth.setText(format.format(date));
            }
        })
                .setDate(calendar)
                .setRangDate(startDate, calendar)
                .setLayoutRes(R.layout.picker_birth, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSave = v.findViewById(R.id.tvSave);
                        tvSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag must be set before dismiss, since dismiss runs the
                                // listener that would restore the old text; returnData then fires
                                // onTimeSelect and so selectDate.
                                confirmBirth = true;
                                birthView.dismiss();
                                birthView.returnData();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(2)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.grey_e0))
                .setContentTextSize(20)
                .setItemVisibleCount(5)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setTextColorOut(getResources().getColor(R.color.grey_82))
                .build();
        //点击外部关闭或调用this.birthView.dismiss();都会走这个
        this.birthView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Any close other than save (outside tap or back) restores the cached birthday or
                // the prompt shown for the unset marker.
                if (!confirmBirth) {
                    try {
                        String date = UserDataCache.getInstance().getUser().birthday;
                        tvBirth.setText(date.equals("1900-01-01")?"选择生日":date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the picked date as "yyyy-MM-dd"; the English locale keeps the digits ASCII whatever
     * the device language.
     */
    private void selectDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        UpdateUserBirthRequest request = new UpdateUserBirthRequest();
        request.birthday = format.format(date);
        request.user_account = UserDataCache.getInstance().getUser().phone+ "_HA";
        mPresenter.updateBirth(request);
    }

    /**
     * Caches the server copy before redrawing, because showUserInfo reads only from the cache.
     */
    @Override
    public void getUserSuccess(UserInfo info) {
        try {
            UserDataCache.getInstance().setUser(info);
            LogUtils.e("==user"+ JsonHelp.toJson(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showUserInfo();
    }

    /**
     * Each field sits in its own try block, so a missing value in one field leaves the others
     * drawn.
     */
    private void showUserInfo(){
        UserInfo user = UserDataCache.getInstance().getUser();
        try {
            // Example: if the server returns the same head time that showHead last used, the
            // avatar is not reloaded; an empty url or time also skips it after the first render.
            if (freshHead || (!TextUtils.isEmpty(user.head_portrait_url) && !TextUtils.isEmpty(user.head_portrait_time)&& !CommonUtils.isEquals(headTime,user.head_portrait_time))) {
                freshHead = false;
                showHead(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String date = user.birthday;
            // The "1900-01-01" marker shows a prompt instead of a date.
            tvBirth.setText(date.equals("1900-01-01")?"选择生日":date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Server codes are 1 and 2, the same ones updateSex sends; any other value shows a
            // prompt.
            switch (user.gender) {
                case 1:
                    tvSex.setText("女");
                    break;
                case 2:
                    tvSex.setText("男");
                    break;
                default:
                    tvSex.setText("选择性别");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The server default name "default user" counts as no nickname, so a prompt shows
            // instead.
            String name = (!TextUtils.isEmpty(user.user_name)&&!user.user_name.equals("default user")) ? user.user_name : "编辑昵称";
            tvNick.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tvSignal.setText(TextUtils.isEmpty(user.signature) ? "编辑签名" : user.signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void getUserFail(String msg) {
        toast(msg);
    }

    /**
     * Redrawing from the cache undoes the optimistic label changes made by updateSex and the
     * birthday wheel.
     */
    @Override
    public void updateUserFailure(String msg) {
        toast(msg);
        showUserInfo();

    }

    /**
     * Only the cache is updated; the labels already show the chosen values.
     */
    @Override
    public void updateUserSuccess(UserInfo info) {
        UserDataCache.getInstance().setUser(info);
    }

    /**
     * Patches the cached user with the new url and time so the avatar can show before the refetch
     * finishes.
     */
    @Override
    public void updateImageHeaderSuccess(UserHeadResponse bean) {
        try {
            UserInfo user = UserDataCache.getInstance().getUser();
            user.head_portrait_time = bean.head_portrait_time;
            user.head_portrait_url = bean.head_portrait_url;
            UserDataCache.getInstance().setUser(user);
            // Clears Glide's disk cache so the old head image is not served from disk for the new
            // upload. Glide allows this only off the main thread.
            new Thread(() -> Glide.get(getApplicationContext()).clearDiskCache()).start();
            // Sets headTime to the new time, so the refetch below does not reload the avatar again
            // unless the server's time differs.
            showHead(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("==person1=="+UserDataCache.getInstance().getUser().phone+"_HA");
        // Refetches the whole profile so the cache holds the server's full record after the
        // upload.
        mPresenter.getUserInfo(UserDataCache.getInstance().getUser().phone+"_HA");
    }

    @Override
    public void updateImageHeaderFailure(String msg) {
        toast(msg);
    }

    /**
     * Uses the head time, converted to milliseconds, as Glide's cache signature so each new upload
     * gets a new cache key even if the url stays the same.
     */
    private void showHead(UserInfo user) {
        try {
            // headTime is set before parsing, so a bad time string still counts as seen; the parse
            // exception goes up to the caller's catch.
            headTime = user.head_portrait_time;
            DateTime dateTime = DateTime.parse(user.head_portrait_time,DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            // Uses the current image as the placeholder so the old avatar stays visible until the
            // new one loads, and falls back to the default head on error.
            Glide.with(this).load(user.head_portrait_url)
                    .placeholder(ivHead.getDrawable()).error(getResources().getDrawable(R.mipmap.icon_default_head))
                    .signature(new ObjectKey(String.valueOf(dateTime.getMillis())))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String msg) {

    }

    @Override
    public void userAccountCancellationSuccess() {

    }

    @Override
    public void userAccountCancellationFailure(String message) {

    }

    private void checkCameraPermission(){
    }
}
