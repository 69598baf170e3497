/*
 * Lists search results as RecyclerView rows with id, bed type and a connect button, using the
 * beanList and itemClickListener inherited from ParentAdapter. A result that is already bound gets
 * a disabled button labelled as bound. Only an enabled button passes its tap on with the bean and
 * position.
 */
package com.belririo.flat_smartbed.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.ParentAdapter;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.util.CommonUtils;

public class SearchAdapter extends ParentAdapter<SearchBean> {

    private Context context;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search, parent, false);
        return new VH(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Leaves the holder untouched for a position past the end of the list.
        if (getItemCount() <= position) return;
        VH vh = (VH) holder;

        SearchBean bean = beanList.get(position);

        vh.tvId.setText("ID：" + CommonUtils.showDeviceId(bean.device_id));
        vh.tvType.setText("床型：" + bean.bed_type);
        //是否已被绑定
        boolean connected = bean.bind_flag != 0;
        try {
            // A disabled TextView does not fire its click listener on tap, so the listener below
            // acts only for unbound results.
            vh.tvBind.setEnabled(!connected);
            vh.tvBind.setText(connected ? "已被绑定" : "连接");
            vh.tvBind.setTextColor(context.getResources().getColor(connected ? R.color.white_p_80 : R.color.white));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Set on every bind, so a recycled row reports its current bean and position.
        vh.tvBind.setOnClickListener(view -> {
            if (null != itemClickListener) itemClickListener.itemClick(view, bean, position);
        });
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        public LinearLayout parent;
        public TextView tvId;
        public TextView tvType;
        public TextView tvBind;

        public VH(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            tvId = itemView.findViewById(R.id.tvId);
            tvType = itemView.findViewById(R.id.tvType);
            tvBind = itemView.findViewById(R.id.tvBind);
        }
    }

}
