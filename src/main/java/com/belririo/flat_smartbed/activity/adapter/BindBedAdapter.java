/*
 * Lists the user's bound beds in a RecyclerView, one row per BindBed from the inherited beanList,
 * showing a shortened device id, the bed type and the custom name. The row's opacity and its
 * action button follow select_status. A selected bed is fully opaque with a bordered "cancel
 * connection" button; other beds are half transparent with a filled "connect" button. Taps on the
 * detail area and on the button both go to the same inherited itemClickListener, which can tell
 * them apart by the view passed.
 */
package com.belririo.flat_smartbed.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.ParentAdapter;
import com.belririo.flat_smartbed.model.bed.BindBed;

public class BindBedAdapter extends ParentAdapter<BindBed> {

    private Context context;

    public BindBedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_bind, parent, false);
        return new VH(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemCount() <= position) return;
        VH vh = (VH) holder;

        BindBed bean = beanList.get(position);

        try {
            // Text failures are caught and printed, so the styling and listeners below are still
            // applied.
            vh.tvBedId.setText("ID：" + showDeviceId(bean.device_id));
            vh.tvBedType.setText("床型：" + bean.bed_type);
            vh.tvBedName.setText(bean.custom_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opacity is 1 for the selected bed and 0.5 otherwise.
        vh.llInfo.setAlpha(bean.select_status ? 1f : .5f);
        if ( bean.select_status) {
            vh.tvSelectOrUnselect.setText("取消连接");
            vh.tvSelectOrUnselect.setTextColor(Color.parseColor("#BA945A"));
            vh.tvSelectOrUnselect.setBackgroundResource(R.drawable.bg_border_r_81_yellow);
        } else {
            vh.tvSelectOrUnselect.setText("连接");
            vh.tvSelectOrUnselect.setTextColor(Color.WHITE);
            vh.tvSelectOrUnselect.setBackgroundResource(R.drawable.bg_r_81);
        }

        // Both listeners are reset on each bind, so a recycled row reports its current bean and
        // position.
        vh.llDetail.setOnClickListener(view -> {
            if (null != itemClickListener) itemClickListener.itemClick(view, bean, position);
        });
        vh.tvSelectOrUnselect.setOnClickListener(view -> {
            if (null != itemClickListener) itemClickListener.itemClick(view, bean, position);
        });
    }

    /**
     * Only a 16-character id is shortened, to its last nine characters; for example,
     * ABCDEFG123456789 goes through substring(7) to 123456789. A null id or one of any other
     * length is returned unchanged, so a null id prints as "ID：null".
     */
    private String showDeviceId(String deviceId) {
        try {
            if (null != deviceId && deviceId.length() == 16) {
                return deviceId.substring(deviceId.length() - 9);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beanList == null ? 0 : beanList.size();
    }


    public class VH extends RecyclerView.ViewHolder {
        public RelativeLayout parent;
        public LinearLayout llInfo;
        public LinearLayout llDetail;
        public TextView tvSelectOrUnselect;
        public TextView tvBedName;
        public TextView tvBedType;
        public TextView tvBedId;


        public VH(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            llInfo = itemView.findViewById(R.id.llInfo);
            llDetail = itemView.findViewById(R.id.llDetail);
            tvBedName = itemView.findViewById(R.id.tvBedName);
            tvBedType = itemView.findViewById(R.id.tvBedType);
            tvSelectOrUnselect = itemView.findViewById(R.id.tvSelectOrUnselect);
            tvBedId  = itemView.findViewById(R.id.tvBedId);
        }
    }
}
