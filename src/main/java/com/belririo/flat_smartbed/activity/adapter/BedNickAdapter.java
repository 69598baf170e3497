/*
 * Shows a RecyclerView list of nickname choices from the beanList inherited from ParentAdapter,
 * drawing the chosen entry with the selected state and colour. A tap on a row goes to the
 * inherited itemClickListener with the entry and its position.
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
import com.belririo.flat_smartbed.model.bed.NickBean;

public class BedNickAdapter extends ParentAdapter<NickBean> {

    private Context context;

    public BedNickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_nick, parent, false);
        return new VH(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a position past the end of the list, such as a bind after the list
        // shrank, by leaving the holder as it is.
        if (getItemCount() <= position) return;
        VH vh = (VH) holder;

        NickBean bean = beanList.get(position);

        try {
            vh.tvNick.setText(bean.nick);
            vh.tvNick.setSelected(bean.select);
            // Selected state and colour follow the same flag, so redrawing after changing
            // bean.select updates both.
            vh.tvNick.setTextColor(context.getResources().getColor(bean.select ? R.color.nick_select : R.color.nick_unselect));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The listener is replaced on every bind and captures this bean and position, so a
        // recycled row never reports its earlier item.
        vh.parent.setOnClickListener(view -> {
            if (null != itemClickListener) itemClickListener.itemClick(view, bean, position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beanList == null ? 0 : beanList.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        public LinearLayout parent;
        public TextView tvNick;

        public VH(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            tvNick = itemView.findViewById(R.id.tvNick);
        }
    }
}
