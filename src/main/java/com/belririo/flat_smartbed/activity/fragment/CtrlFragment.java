/*
 * Hosts a remote-control child fragment and switches between it and an empty placeholder according
 * to EventBus event codes. initView creates the BedControl presenter, and receiveEvent passes
 * every event to that presenter after handling it here. remoteMode records the last mode chosen by
 * showRemoteVisible, and onResume replays it through freshUI. The RemoteView callbacks are mostly
 * no-ops; only showToast and showRemote act.
 */
package com.belririo.flat_smartbed.activity.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.base.BasePresenter;
import com.belririo.flat_smartbed.activity.base.MyBaseFragment;
import com.belririo.flat_smartbed.activity.v1.config.ConnectOneActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.RemoteView;
import com.belririo.flat_smartbed.control.BedControl;
import com.belririo.flat_smartbed.model.MessageResponse;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.util.CommonUtils;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.UIHelper;

import org.json.JSONObject;

public class CtrlFragment extends MyBaseFragment<BasePresenter> implements RemoteView {

    @BindView(R.id.flRemote)
    FrameLayout flRemote;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    /**
     * Created in initView; onResume and receiveEvent dereference it, so they depend on initView
     * having run first.
     */
    BedControl mPresenter;

    String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,};

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    RemoteFragment remoteFragment;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ctrl;
    }

    @Override
    protected void initView(Bundle bundle, View contentView, Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        mPresenter = new BedControl(getContext(), this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the remote for the last mode stored in remoteMode, then lets the presenter refresh.
        freshUI();
        // Stays true until onPause clears it.
        isOnResume = true;
        mPresenter.showRemote();
    }

    private void freshUI() {
        // remoteMode starts at 0, so the first resume calls showRemote(0), which replaces the
        // child fragment but leaves view visibility unchanged.
        showRemote(remoteMode);
    }


    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ivAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                UIHelper.toActivityCommon(getContext(), ConnectOneActivity.class);
                break;
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        // Codes 110 and 120 choose remote modes 1 and 2, and 121 takes the mode directly from an
        // Integer payload. Codes without a case fall through to the presenter only.
        switch (event.getCode()) {
            case 110:
                disposeSelectBedInfo(event);
                break;
            case 120:
                try {
                    // If parsing fails, bindBed keeps its previous value and mode 2 is still shown
                    // with it.
                    bindBed = JsonHelp.json2Bean((String) event.getData(), BindBed.class);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                showRemoteVisible(2);
                break;
            case 113:
                disposeSelectBedInfoFail(event);
                break;
            case 121:
                showRemoteVisible((Integer) event.getData());
                break;
        }
        // Runs for every event, including unhandled codes, after the local handling above.
        mPresenter.reqeustData(event);
    }

    int remoteMode;
    /**
     * Set by event 120 and read only by mode 2; when it is null, mode 2 passes bed type 0.
     */
    BindBed bindBed;

    private void showRemoteVisible(int mode) {
        showMemoryEdit(false);
        // remoteMode is stored before the view changes, so a failure below still leaves this mode to
        // be replayed by freshUI on the next resume.
        remoteMode = mode;
        try {
            // Any mode other than 1 or 2, such as 0 or 5, shows the empty view. Mode 1 reads the
            // bed type from UserDataCache; a null selection throws after visibility has already
            // been switched, so no remote fragment is installed.
            switch (mode) {
                case 1:
                    llEmptyView.setVisibility(View.INVISIBLE);
                    flRemote.setVisibility(View.VISIBLE);
                    showRemote(UserDataCache.getInstance().getSelectInfo().bed_type.id);
                    break;
                case 2:
                    llEmptyView.setVisibility(View.INVISIBLE);
                    flRemote.setVisibility(View.VISIBLE);
                    showRemote((bindBed != null) ? bindBed.bed_type_id : 0);
                    break;
                default:
                    llEmptyView.setVisibility(View.VISIBLE);
                    flRemote.setVisibility(View.INVISIBLE);
                    showRemote(0);
                    break;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void disposeSelectBedInfoFail(BaseEvent event) {
        // Any cast or null failure here is swallowed without logging.
        try {
            MessageResponse messageResponse = (MessageResponse) event.getData();
            int code = messageResponse.code;
        } catch (Exception e) {

        }
    }


    boolean isOnResume = false;

    private void disposeSelectBedInfo(BaseEvent event) {
        // Event 110 always selects mode 1; its payload is not read.
        showRemoteVisible(1);
    }

    @Override
    public void setISWifi(boolean isWifi) {

    }

    @Override
    public void setBedName(String name) {

    }

    @Override
    public void setRemoteVisible(boolean setVisible) {

    }

    @Override
    public void showPressed(View view, boolean isPressed) {

    }

    @Override
    public void showMemoryEdit(boolean show) {

    }

    @Override
    public void showCtrlToast(String mess) {

    }

    @Override
    public void startLoadAnim() {

    }

    @Override
    public void stopLoadAnim() {

    }

    @Override
    public void connectStart(String address) {

    }

    @Override
    public void showToast(String toast) {
        // Any exception from CommonUtils.showToast is logged and dropped, so callers never see a
        // failure.
        try {
            CommonUtils.showToast(getContext(), toast);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void forwardUnuse(Context context) {

    }

    @Override
    public void forwardConnect(Context context) {

    }

    @Override
    public void loadStatus(boolean isConnected, int type) {

    }

    @Override
    public void hintNoDevice() {

    }

    @Override
    public void showRemote(int bedTypeId) {
        try {
            // Each call installs a new RemoteFragment in flRemote; bedTypeId is not passed to it.
            // commitAllowingStateLoss avoids an exception when called after state is saved, but
            // the change can then be lost on restore.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            remoteFragment = new RemoteFragment();
            fragmentTransaction.replace(R.id.flRemote, remoteFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void selectUse(JSONObject jsonObject, int typeSelect) {

    }
}
