/*
 * Lets the user give a bed a custom name, either typed or picked from five suggestions, and saves
 * it for the signed-in account. The bed and the calling context arrive as extras read in initData,
 * and the name field is prefilled when the bed already has one. Saving sends the trimmed name with
 * the bed's device_id. On success, as on back, the way out depends on flag: 1 only closes the
 * screen, and any other value opens MainActivity. A failed save shows the message and stays open
 * for another try.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.adapter.BedNickAdapter;
import com.belririo.flat_smartbed.activity.base.BaseMvpActivity;
import com.belririo.flat_smartbed.activity.v1.MainActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.contract.BedContract;
import com.belririo.flat_smartbed.model.bed.BedInfo;
import com.belririo.flat_smartbed.model.bed.NickBean;
import com.belririo.flat_smartbed.model.http.request.ModifyBedCustomNameRequest;
import com.belririo.flat_smartbed.presenter.BedPresenter;
import com.belririo.flat_smartbed.util.JsonHelp;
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
 * Names a bed. Extras: "bed", the bed as JSON (device_id, custom_name), and "flag": 0 after
 * binding, 1 renaming from the details, 3 after accepting a share.
 */
public class BedNameActivity extends BaseMvpActivity<BedContract.Presenter> implements BedContract.View {
    EditText etNick;
    private BedNickAdapter adapter;
    /**
     * The same list object is given to the adapter, so changing an item's select field and then
     * notifying the adapter redraws the marks.
     */
    private ArrayList<NickBean> nicks = new ArrayList<>();
    private BedInfo bed;
    /**
     * Defaults to 0 when the extra is missing, which routes the same way as a new binding.
     */
    private int flag;

    @Override
    public BedContract.Presenter initPresenter() {
        return new BedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bed_name;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("床位名称");
        findViewById(R.id.ivBack).setOnClickListener(v -> back());
        etNick = findViewById(R.id.etNick);
        for (String nick : new String[]{"主卧", "次卧", "客卧", "儿童房", "老人房"}) {
            nicks.add(new NickBean(nick, false));
        }
        RecyclerView rvNick = findViewById(R.id.rvNick);
        // Three suggestions per row, so the five suggestions fill one row of three and one row of
        // two.
        rvNick.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BedNickAdapter(this);
        adapter.setList(nicks);
        // A suggestion fills the name field and is the only one marked.
        adapter.addItemClickListener((view, bean, position) -> {
            for (NickBean nick : nicks) {
                // Compared by reference, so only the tapped entry ends up marked.
                nick.select = nick == bean;
            }
            adapter.notifyDataSetChanged();
            etNick.setText(bean.nick);
            // Puts the cursor after the chosen text so the user can keep typing.
            etNick.setSelection(bean.nick.length());
        });
        rvNick.setAdapter(adapter);
        findViewById(R.id.tvConfirm).setOnClickListener(v -> save());
    }

    @Override
    public void initData() {
        bed = JsonHelp.json2Bean(getIntent().getStringExtra("bed"), BedInfo.class);
        flag = getIntent().getIntExtra("flag", 0);
        // Prefilling is skipped when bed is null or has no custom_name, which leaves the field
        // empty.
        if (bed != null && !TextUtils.isEmpty(bed.custom_name)) {
            etNick.setText(bed.custom_name);
        }
    }

    private void save() {
        // Trimmed, so a name made only of spaces counts as empty and no request is sent.
        String name = etNick.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入床位名称");
            return;
        }
        ModifyBedCustomNameRequest request = new ModifyBedCustomNameRequest();
        request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        request.device_id = bed.device_id;
        request.custom_name = name;
        mPresenter.modifyBedCustomName(request);
    }

    /**
     * Renaming returns to the details; a new bed returns to the main screen.
     */
    private void back() {
        // Any flag other than 1, including the default 0 and the share path's 3, goes to
        // MainActivity. CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and
        // closes the screens above it instead of starting a second copy.
        if (flag != 1) {
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same route as the title bar's back arrow.
        back();
    }

    @Override
    public void modifyBedCustomNameSuccess(ModifyBedNickResponse modifyBedNickResponse) {
        toast("保存成功");
        // After a save the user leaves the same way as pressing back, so the next screen also
        // depends on flag.
        back();
    }

    @Override
    public void modifyBedCustomNameFailure(String msg) {
        // The screen stays open with the typed name so the save can be tried again.
        toast(msg);
    }

    /**
     * Only the rename request is sent from here, so the other callbacks are left empty.
     */
    @Override
    public void addBedSuccess(EmptyObj emptyObj) {
    }

    @Override
    public void addBedFailure(String msg) {
    }

    @Override
    public void selectBedSuccess(SelectBedResponse selectBedResponse) {
    }

    @Override
    public void selectBedFailure(String msg) {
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
    public void getAllBindBedSuccess(ArrayList<BindBed> bindBeds) {
    }

    @Override
    public void getAllBindBedFailure(String msg) {
    }

    @Override
    public void unSelectBedSuccess(ArrayList<EmptyObj> emptyObjs) {
    }

    @Override
    public void unSelectBedFailure(String msg) {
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
    public void getSelectBedSuccess(SelectBedResponse selectBedResponse) {
    }

    @Override
    public void getSelectBedFail(int code, String msg) {
    }

    @Override
    public void unBindSuccess() {
    }

    @Override
    public void unBindFailure(String msg) {
    }
}
