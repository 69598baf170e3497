package com.belririo.flat_smartbed.util.tool;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.util.event.EventBusUtils;

/**
 * A link inside a text; a tap posts event 1 with the link's type, and the screen opens the page.
 */
public class TextClick extends ClickableSpan {
    private int type;

    public TextClick() {
        this(0);
    }

    public TextClick(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        EventBusUtils.sendEvent(new BaseEvent<>(1, type));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#FFBA945A"));
        ds.setUnderlineText(false);
    }
}
