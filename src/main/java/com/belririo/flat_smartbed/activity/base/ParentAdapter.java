package com.belririo.flat_smartbed.activity.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of beans that reports item clicks to one listener.
 */
public abstract class ParentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> beanList;
    protected onItemClickListener<T> itemClickListener;

    public interface onItemClickListener<T> {
        void itemClick(View view, T bean, int position);
    }

    public void addItemClickListener(onItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setList(List<T> list) {
        this.beanList = list;
    }
}
