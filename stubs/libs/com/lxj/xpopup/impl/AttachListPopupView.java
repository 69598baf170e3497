// Stand-in for the XPopup library (com.lxj.xpopup): a list of items attached to a view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * One row per item, inflated from bindItemLayoutId, whose "tv_text" shows the text and optional
 * "iv_image" the icon. bindLayoutId, when not 0, is a ViewGroup that holds the rows; otherwise a
 * plain white vertical list does.
 */
public class AttachListPopupView extends AttachPopupView {
    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private String[] data = new String[0];
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    @Override
    protected View createContent() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup list;
        if (bindLayoutId != 0) {
            // Rows are added directly into the root of this layout, whereas the library expects
            // the layout to contain a RecyclerView that holds the items.
            list = (ViewGroup) inflater.inflate(bindLayoutId, this, false);
        } else {
            // When bindLayoutId is 0, this builds a plain white column and, with bindItemLayoutId
            // 0, bare TextView rows, where the library falls back to its own list and item
            // layouts.
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(Color.WHITE);
            list = column;
        }
        String pkg = context.getPackageName();
        int textId = getResources().getIdentifier("tv_text", "id", pkg);
        int imageId = getResources().getIdentifier("iv_image", "id", pkg);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            final String text = data[i];
            View item;
            TextView tv;
            if (bindItemLayoutId != 0) {
                item = inflater.inflate(bindItemLayoutId, list, false);
                tv = item.findViewById(textId);
            } else {
                tv = new TextView(context);
                item = tv;
            }
            if (tv != null) {
                tv.setText(text);
            }
            ImageView iv = imageId != 0 ? (ImageView) item.findViewById(imageId) : null;
            if (iv != null) {
                if (iconIds != null && i < iconIds.length) {
                    iv.setImageResource(iconIds[i]);
                    iv.setVisibility(VISIBLE);
                } else {
                    iv.setVisibility(GONE);
                }
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(position, text);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        return list;
    }
}
