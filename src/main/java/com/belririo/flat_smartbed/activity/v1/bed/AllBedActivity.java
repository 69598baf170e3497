/*
 * Lists the beds of the signed-in account and lets the user change which one is selected. The list
 * is fetched in onResume, so it is current each time the screen comes back into view. A tap either
 * opens the bed's details or sends a select or unselect request. After either request succeeds,
 * the current selection is read back from the server and handed to AliFunction, and then the list
 * is reloaded. The select state shown therefore comes from the server. Failures of the list,
 * select and unselect requests appear as toasts.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.adapter.BindBedAdapter;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.config.ConnectOneActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.http.request.AddBedRequest;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.JsonHelp;
import com.belririo.flat_smartbed.util.http.AliFunction;
import com.belririo.flat_smartbed.util.UIHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;

import java.util.ArrayList;

/**
 * The beds of the account: connect (select) or disconnect one, open its details, add a new one.
 */
public class AllBedActivity extends BaseMvpActivity<BedContract.Presenter> implements BedContract.View {
    private BindBedAdapter adapter;

    @Override
    public BedContract.Presenter initPresenter() {
        return new BedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_bed;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("我的床");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // Adding a bed starts the connection flow with no extras.
        findViewById(R.id.tvAdd).setOnClickListener(v -> UIHelper.toActivityCommon(context, ConnectOneActivity.class));
        RecyclerView rvBeds = findViewById(R.id.rvBeds);
        rvBeds.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BindBedAdapter(this);
        // The detail area opens the bed; the button connects or disconnects it.
        adapter.addItemClickListener((view, bean, position) -> {
            if (view.getId() == R.id.llDetail) {
                // The tapped bean is passed to the detail screen as JSON.
                UIHelper.toActivityCommon(context, BedDetailActivity.class, JsonHelp.toJson(bean));
                return;
            }
            // Any other tap is the connect button. A bed whose select_status is true is unselected
            // and any other bed is selected, both by account and device_id.
            AddBedRequest request = new AddBedRequest();
            request.user_account = account();
            request.device_id = bean.device_id;
            if (bean.select_status) {
                mPresenter.unSelectBed(request);
            } else {
                mPresenter.selectBed(request);
            }
        });
        rvBeds.setAdapter(adapter);
    }

    /**
     * Built from the cached user's phone on every call, so each request on this screen uses the
     * same account string.
     */
    private String account() {
        return UserDataCache.getInstance().getUser().phone + "_HA";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched here, not in initData, so the list also refreshes when the user returns from
        // another screen.
        mPresenter.getAllBedInfo(account());
    }

    @Override
    public void getAllBindBedSuccess(ArrayList<BindBed> bindBeds) {
        // The adapter keeps the list it is given, and notifyDataSetChanged redraws every row.
        adapter.setList(bindBeds);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getAllBindBedFailure(String msg) {
        toast(msg);
    }

    @Override
    public void selectBedSuccess(SelectBedResponse selectBedResponse) {
        // The row is not flipped locally; the selection is read back from the server, and the list
        // reloads after that answer arrives.
        mPresenter.requestSelectBedInfo(account());
    }

    @Override
    public void selectBedFailure(String msg) {
        toast(msg);
    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> emptyObjs) {
        // Unselecting follows the same read-back path as selecting.
        mPresenter.requestSelectBedInfo(account());
    }

    @Override
    public void unSelectBedFailure(String msg) {
        toast(msg);
    }

    /**
     * The new selection goes to the remote (110), or its absence (113), then the list refreshes.
     */
    @Override
    public void getSelectBedSuccess(SelectBedResponse selectBedResponse) {
        AliFunction.selected(selectBedResponse);
        mPresenter.getAllBedInfo(account());
    }

    @Override
    public void getSelectBedFail(int code, String msg) {
        AliFunction.notSelected(code, msg);
        // The list reloads on this path as well, so after a failed read the rows still show the
        // server's state.
        mPresenter.getAllBedInfo(account());
    }

    /**
     * This screen makes none of the requests behind the callbacks from here down, which are left
     * empty.
     */
    @Override
    public void addBedSuccess(EmptyObj emptyObj) {
    }

    @Override
    public void addBedFailure(String msg) {
    }

    @Override
    public void requestBedsSuccess(ArrayList<SearchBean> searchBeans) {
    }

    @Override
    public void requestBedsFailure(String msg) {
    }

    @Override
    public void modifyBedTypeSuccess(EmptyObj emptyObj) {
    }

    @Override
    public void modifyBedTypeFailure(String msg) {
    }

    @Override
    public void getAllBedTypeSuccess(ArrayList<BedType> bedTypes) {
    }

    @Override
    public void getAllBedTypeFailure(String msg) {
    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse modifyBedNickResponse) {
    }

    @Override
    public void modifyBedCustomNameFailure(String msg) {
    }

    @Override
    public void getAuthInfoSuccess(AuthorInfo authorInfo) {
    }

    @Override
    public void getAuthInfoFailure(String msg) {
    }

    @Override
    public void cancelAuthSuccess(EmptyObj emptyObj) {
    }

    @Override
    public void cancelAuthFailure(String msg) {
    }

    @Override
    public void findBedInfoSuccess(FindBedInfoResponse findBedInfoResponse) {
    }

    @Override
    public void findBedInfoFailure(String msg) {
    }

    @Override
    public void getAuthNumberSuccess(AuthNumberResponse authNumberResponse) {
    }

    @Override
    public void getAuthNumberFailure(String msg) {
    }

    @Override
    public void applyAuthSuccess() {
    }

    @Override
    public void applyAuthFailure(String msg) {
    }

    @Override
    public void unBindSuccess() {
    }

    @Override
    public void unBindFailure(String msg) {
    }
}
