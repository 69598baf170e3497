/*
 * A profile page that shows the user's nickname or masked phone, signature, gender icon and round
 * avatar, plus a card for one smart bed. On resume it redraws from UserDataCache and then asks the
 * BedPresenter for every bound bed. getAllBindBedSuccess picks a card mode through setBedShow,
 * which stores it in show and broadcasts it on the event bus. Events 110, 113 and 118 arrive
 * through receiveEvent and can trigger a redraw or a refetch. Click handling reads show, so the
 * bed row opens a different screen depending on the last mode drawn.
 */
package com.belririo.flat_smartbed.activity.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BaseMvpFragment;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.v1.bed.AllBedActivity;
import com.belririo.flat_smartbed.activity.v1.bed.BedDetailActivity;
import com.belririo.flat_smartbed.activity.v1.bed.NewCaptureActivity;
import com.belririo.flat_smartbed.activity.v1.config.ConnectOneActivity;
import com.belririo.flat_smartbed.activity.v1.feed.FeedBackActivity;
import com.belririo.flat_smartbed.activity.v1.person.PersonActivity;
import com.belririo.flat_smartbed.activity.v1.person.SetActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.MessageResponse;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.LogUtils;
import com.belririo.flat_smartbed.util.ScreenUtils;
import com.belririo.flat_smartbed.util.UIHelper;
import com.belririo.flat_smartbed.util.event.EventBusUtils;
import com.belririo.flat_smartbed.util.xpopup.ConfirmHasTitlePopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * MVP view for BedContract; only the bound-bed callbacks change the screen, and the other contract
 * callbacks take no action here.
 */
public class MyFragment extends BaseMvpFragment<BedContract.Presenter> implements BedContract.View {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSignal)
    TextView tvSignal;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvBedSum)
    TextView tvBedSum;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.tvConnect)
    TextView tvConnect;

    @BindView(R.id.llBed)
    LinearLayout llBed;
    @BindView(R.id.llNoBed)
    LinearLayout llNoBed;
    @BindView(R.id.llBind)
    LinearLayout llBind;


    SelectBedResponse selectBedResponse;
    ArrayList<BindBed> bindBeds;
    /**
     * First bound bed, kept when the list has no selected bed; setBedShow sends it with event 120
     * and showBind draws it.
     */
    BindBed bindBedShow;
    boolean connected = false;
    boolean isSelect = false;
    /**
     * Card mode last passed to setBedShow: 1 is a selected bed, 2 is an unselected bound bed, and
     * anything else is no bed; the initial -1 makes a click on llBind go to the connect flow.
     */
    int show = -1;

    @Override
    public BedContract.Presenter initPresenter() {
        // The presenter holds this view and reports its results through the BedContract callbacks
        // below.
        return new BedPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view, Bundle mInitBundle) {
        // Sizes the placeholder view to the status bar height, so the content starts below the
        // immersive status bar.
        ImmersionBar.setStatusBarView(this,mFakeStatusBar);
        tvTitle.setText("我的");
        showUser();
    }

    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each field sits in its own try, so a null user or a bad value in one field leaves the other
     * fields still drawn.
     */
    private void showUser(){
        UserInfo userInfo = UserDataCache.getInstance().getUser();
        try{
            String name = userInfo.user_name;
            // A real name wins; an empty name or the literal "default user" falls back to the
            // phone.
            if(!TextUtils.isEmpty(name)&&!name.equals("default user")){
                tvNick.setText(name);
            }else{
                String phone = userInfo.phone;
                // Masks the middle of the phone, e.g. "13812345678" becomes "138" + "****" +
                // "5678". A phone shorter than 4 characters throws, the catch skips it, and the
                // nick keeps its old text.
                phone = phone.substring(0,3)+"****"+phone.substring(phone.length()-4);
                tvNick.setText(phone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // An empty or missing signature shows the default slogan instead.
            tvSignal.setText(TextUtils.isEmpty(userInfo.signature)?"拥有美好的睡眠体验！":userInfo.signature);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if(userInfo!=null){
                // Gender 0 hides the icon with INVISIBLE, which keeps its space; 1 shows the woman
                // icon and any other value shows the man icon.
                ivSex.setVisibility(userInfo.gender==0?View.INVISIBLE:View.VISIBLE);
                ivSex.setImageResource(userInfo.gender==1?R.mipmap.icon_woman:R.mipmap.icon_man);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        /**头像展示*/
        try {
            LogUtils.e("==user_head== show");
            // The upload time becomes the Glide signature (its millis as the key). A new time
            // forces a fresh download of the same URL, while an unchanged time reuses the cached
            // image; the current drawable is the placeholder, so the old avatar stays until the
            // new one loads.
            if(!TextUtils.isEmpty(userInfo.head_portrait_time)){
                // A time not in yyyy-MM-dd HH:mm:ss format throws here and is caught, so the
                // avatar is left as it was.
                DateTime dateTime = DateTime.parse(userInfo.head_portrait_time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                Glide.with(getContext())
                        .load(userInfo.head_portrait_url)
                        .placeholder(ivHead.getDrawable())
                        .error(R.mipmap.icon_default_head)
                        .signature(new ObjectKey(String.valueOf(dateTime.getMillis())))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivHead);
            }else{
                // Without an upload time the bundled default head is loaded, still cropped to a
                // circle.
                Glide.with(getContext())
                        .load(R.mipmap.icon_default_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivHead);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Redraws the bed card from the cached selection and the user fields whenever the page
        // becomes visible.
        showDevice();
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        freshPage();
    }
    /**
     * Draws from the cache first, so the page is never blank, then requests the bound-bed list;
     * that asynchronous result can switch the card mode afterwards.
     */
    private void freshPage(){
        showUser();
        try{
            showDevice();
            isSelect = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        getAllBedInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            getActivity().isFinishing();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {
        super.receiveEvent(baseEvent);
        LogUtils.e("==event=="+baseEvent.getCode());
        int code = baseEvent.getCode();
        // Codes handled: 110 carries a SelectBedResponse as a JSON string, 113 carries a
        // MessageResponse, and 118 asks for the avatar and user fields to be redrawn; other codes
        // are ignored.
        switch (code){
                /**绑定选中床变化*/
            case 110:
                disposeSelectBedInfo(baseEvent);
                break;
                /**绑定选中床变化 FAIL*/
            case 113:
                disposeSelectBedInfoFail(baseEvent);
                break;
                /**刷新头像*/
            case 118:
                showUser();
                break;
        }
    }
    private void disposeSelectBedInfo( BaseEvent baseEvent){
        try{
            // The data must be a String; a wrong type or bad JSON is caught and keeps the previous
            // response.
            selectBedResponse = JsonHelp.json2Bean((String)baseEvent.getData(),SelectBedResponse.class);
            isSelect = true;
        }catch (Exception e){
            e.printStackTrace();;
        }
    }
    /**
     * Sets the layout for a mode and then broadcasts it. The broadcast still happens if the view
     * updates threw.
     */
    private void setBedShow(int show){
        try{
            this.show = show;
            // Mode 1 shows the bed card fully opaque. Mode 2 shows it at half alpha with the
            // connect link. Any other value shows the no-bed layout, with llBed INVISIBLE so the
            // layout keeps its size.
            switch (show){
                default:
                    llBed.setVisibility(View.INVISIBLE);
                    llBind.setAlpha(1);
                    llNoBed.setVisibility(View.VISIBLE);
                    tvConnect.setVisibility(View.GONE);
                    break;
                case 1:
                    llBed.setVisibility(View.VISIBLE);
                    llNoBed.setVisibility(View.INVISIBLE);
                    tvConnect.setVisibility(View.GONE);
                    llBind.setAlpha(1);
                    break;
                case 2:
                    llBed.setVisibility(View.VISIBLE);
                    llNoBed.setVisibility(View.INVISIBLE);
                    tvConnect.setVisibility(View.VISIBLE);
                    llBind.setAlpha(0.5f);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Mode 2 sends the shown bed itself with code 120; other modes send only the mode number
        // with code 121.
        if(show==2){
            EventBusUtils.sendEvent(new BaseEvent<>(120,bindBedShow));
        }else{
            EventBusUtils.sendEvent(new BaseEvent<>(121,show));
        }
    }
    /**
     * Shortens only 16-character ids to their last 9 characters, e.g. "0123456789ABCDEF" becomes
     * "789ABCDEF". Null and other lengths are returned unchanged.
     */
    private String showDeviceId(String deviceId){
        try{
            if(deviceId!=null&&deviceId.length()==16){
                return deviceId.substring(deviceId.length()-9);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deviceId;
    }
    private void disposeSelectBedInfoFail( BaseEvent baseEvent){
        try{
            MessageResponse messageResponse = (MessageResponse) baseEvent.getData();
            // Code 1 with a cached selection that has a device id switches to mode 1 and redraws
            // it; without one it only redraws. NO_SELECT_BED only clears isSelect.
            switch (messageResponse.code){
                case 1:
                    try{
                        if(UserDataCache.getInstance().getSelectInfo()!=null&&!TextUtils.isEmpty(UserDataCache.getInstance().getSelectInfo().bed_info.device_id)){
                            setBedShow(1);
                            showDevice();
                            isSelect = true;
                        }else{
                            showDevice();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case BaseRespose.NO_SELECT_BED:
                    isSelect = false;
                    break;
            }
            // Every handled failure ends with a refetch, whose result sets the final card mode. A
            // cast failure above skips the refetch silently.
            getAllBedInfo();
        }catch (Exception e){

        }
    }
    private void getAllBedInfo(){
        try{
            // The request key is the phone plus "_HA". A null user throws, is caught, and no
            // request is sent.
            mPresenter.getAllBedInfo(UserDataCache.getInstance().getUser().phone+"_HA");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fills the card from the cached selected bed, not from the bound-bed list. With no cache it
     * leaves only the "ID：" and "床型：" prefixes.
     */
    public void showDevice(){
        try{
            SelectBedResponse info = UserDataCache.getInstance().getSelectInfo();
            if(info != null){
                String id = info.bed_info.device_id;
                try{
                    tvId.setText("ID："+showDeviceId(id));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    tvName.setText(UserDataCache.getInstance().getSelectInfo().bed_info.custom_name);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    tvType.setText("床型："+UserDataCache.getInstance().getSelectInfo().bed_type.bed_type);
                    // The bed type label is hidden when the device id is empty, so a partial cache
                    // entry shows no type.
                    tvType.setVisibility(TextUtils.isEmpty(id)?View.INVISIBLE:View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                tvId.setText("ID：");
                tvName.setText("");
                tvType.setText("床型：");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @OnClick({R.id.ivScan,R.id.llVoice,R.id.llConnect,R.id.llBind,R.id.llAbout,R.id.llFeed,R.id.llPerson,R.id.llNoBed,R.id.tvConnect})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.ivScan:
                checkCameraPermission();
                break;
            case R.id.llVoice:
                toast("功能开发中，敬请期待");
                break;
            case R.id.llBind:
                // The bed row follows the current card mode: 1 opens the selected bed's detail, 2
                // opens the bed list, and anything else starts the connect flow.
                switch (show){
                    default:
                        goConnect();
                        break;
                        case 1:
                            goDetail();
                            break;
                    case 2:
                        goAllBed();
                        break;
                }
                break;
            case R.id.tvConnect:case R.id.llConnect:
                goAllBed();
                break;
            case R.id.llFeed:
                UIHelper.toActivityCommon(getContext(), FeedBackActivity.class);
                break;
            case R.id.llNoBed:
                goConnect();
                break;
            case R.id.llAbout:
                UIHelper.toActivityCommon(getContext(), SetActivity.class);
                break;
            case R.id.llPerson:
                UIHelper.toActivityCommon(getContext(), PersonActivity.class);
                break;
        }
    }
    private void goDetail(){
        try{
            SelectBedResponse selectBedResponse = UserDataCache.getInstance().getSelectInfo();
            LogUtils.e("==bindbed=="+JsonHelp.toJson(selectBedResponse.bed_info));
            // The detail screen receives the cached bed_info serialized as JSON; a missing cache
            // throws and is caught, so nothing opens.
            UIHelper.toActivityCommon(getContext(), BedDetailActivity.class,JsonHelp.toJson(selectBedResponse.bed_info));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String [] permission = {Manifest.permission.CAMERA};
    /**
     * Below Android M, camera access needs no runtime grant, so scanning starts directly.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
                goNext();
            } else {
                /**判断是否拒绝过，拒绝过后就不在去请求**/
                if(!UserDataCache.getInstance().getCameraReject()){
                    // The system prompt is shown only while the cached reject flag is unset. A
                    // denial here, or a set flag, leads to the popup that points to app settings.
                    XXPermissions.with(this) .permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            goNext();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            showGoSetPopup();
                        }
                    });
                }else{
                    showGoSetPopup();
                }

            }
        } else {
            goNext();
        }
    }

    private void goNext() {
        NewCaptureActivity.gotoActivity(getActivity(), false, 0, 1,true,false,true);
    }
    private void showGoSetPopup() {
        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .maxWidth(ScreenUtils.getScreenWidth(getContext()))
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .asCustom(
                        new ConfirmHasTitlePopup(getContext(), "权限申请","在设置-应用-"+getContext().getResources().getString(R.string.name)+"-权限中开机相机权限，以正常使用床分享等功能","去设置","取消", new ConfirmHasTitlePopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View view) {
                                switch (view.getId()) {
                                    case R.id.tvCancel:
                                        break;
                                    case R.id.tvConfirm:
                                        // Confirm opens the system permission page for the CAMERA
                                        // entry in permission; cancel takes no action in this
                                        // listener.
                                        XXPermissions.startPermissionActivity(MyFragment.this.getActivity(), permission);
                                        break;
                                }
                            }
                        })).show();
    }
    private void goAllBed(){
        UIHelper.toActivityCommon(getContext(), AllBedActivity.class);
    }
    private void goConnect(){
        launch(ConnectOneActivity.class);
    }
    /**所有床****************************************************/
    @Override
    public void getAllBindBedSuccess(ArrayList<BindBed> bindBeds) {
        // The bed count shows 0 for a null list; the list is kept in bindBeds even when null.
        this.bindBeds = bindBeds;
        try{
            tvBedSum.setText(String.valueOf(bindBeds==null?0:bindBeds.size()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no bound beds the card switches to the no-bed layout, and bindBedShow keeps
        // whatever it held before.
        if(this.bindBeds==null||this.bindBeds.size()==0){
            setBedShow(0);
        }else{
            // The first bed flagged select_status gives mode 1. The card is then drawn from the
            // cached selection, not from this list entry.
            for(int i=0;i<this.bindBeds.size();i++){
                if(this.bindBeds.get(i).select_status){
                    isSelect = true;
                    setBedShow(1);
                    showDevice();
                    return;
                }
            }
            // No bed selected: the first bound bed is shown dimmed, with the connect link to the
            // bed list.
            // setBedShow sends bindBedShow with event 120 and showBind reads it, so it has to be
            // assigned before both calls.
            bindBedShow = this.bindBeds.get(0);
            setBedShow(2);
            showBind();
            // Code 119 with an empty string is sent only on this path, after the unselected bed is
            // drawn.
            EventBusUtils.sendEvent(new BaseEvent<String>(119,""));
        }
    }
    /**
     * Like showDevice, but it reads from bindBedShow, where bed_type is a plain field of the bed.
     */
    private void showBind(){
        try{
            if(bindBedShow != null){
                String id = bindBedShow.device_id;
                try{
                    tvId.setText("ID："+showDeviceId(id));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    tvName.setText(bindBedShow.custom_name);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    tvType.setText("床型："+bindBedShow.bed_type);
                    tvType.setVisibility(TextUtils.isEmpty(id)?View.INVISIBLE:View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                tvId.setText("ID：");
                tvName.setText("");
                tvType.setText("床型：");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void getAllBindBedFailure(String throwable) {
        // A failed list request falls back to the no-bed layout and leaves the bed count
        // unchanged.
        setBedShow(0);
    }
    /**所有床****************************************************/
    @Override
    public void selectBedSuccess(SelectBedResponse selectBedResponse) {

    }

    /**
     * This and the following contract callbacks have empty bodies, so their results do not change
     * this page.
     */
    @Override
    public void selectBedFailure(String throwable) {

    }

    @Override
    public void getSelectBedSuccess(SelectBedResponse selectBedResponse) {

    }

    @Override
    public void getSelectBedFail(int code, String msg) {

    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> emptyObjs) {

    }

    @Override
    public void unSelectBedFailure(String throwable) {

    }

    @Override
    public void requestBedsSuccess(ArrayList<SearchBean> searchBeans) {

    }

    @Override
    public void requestBedsFailure(String throwable) {

    }

    @Override
    public void addBedSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void addBedFailure(String throwable) {

    }

    @Override
    public void findBedInfoSuccess(FindBedInfoResponse findBedInfoResponse) {

    }

    @Override
    public void findBedInfoFailure(String throwable) {

    }

    @Override
    public void unBindSuccess() {

    }

    @Override
    public void unBindFailure(String throwable) {

    }

    @Override
    public void applyAuthSuccess() {

    }

    @Override
    public void applyAuthFailure(String throwable) {

    }

    @Override
    public void getAllBedTypeSuccess(ArrayList<BedType> bedTypes) {

    }

    @Override
    public void getAllBedTypeFailure(String throwable) {

    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse modifyBedNickResponse) {

    }

    @Override
    public void modifyBedCustomNameFailure(String throwable) {

    }

    @Override
    public void modifyBedTypeSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void modifyBedTypeFailure(String throwable) {

    }

    @Override
    public void getAuthNumberSuccess(AuthNumberResponse authNumberResponse) {

    }

    @Override
    public void getAuthNumberFailure(String throwable) {

    }

    @Override
    public void cancelAuthSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void cancelAuthFailure(String throwable) {

    }

    @Override
    public void getAuthInfoSuccess(AuthorInfo authorInfo) {

    }

    @Override
    public void getAuthInfoFailure(String throwable) {

    }
}
