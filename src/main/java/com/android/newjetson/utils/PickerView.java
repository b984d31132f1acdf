package com.android.newjetson.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker: the chosen item is drawn large in the middle with its neighbours smaller
 * above and below. Dragging up or down moves the choice one item per row height; lifting the
 * finger reports the chosen item. The sign-up birthday dialog picks month, day and year with it.
 */
public class PickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private float downY;
    private int downSelected;
    private onSelectListener listener;

    /** Receives the item chosen when a drag ends. */
    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the items; the middle one is chosen first. */
    public void setData(List<String> data) {
        this.data = data;
        selected = data.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() / 5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int offset = -2; offset <= 2; offset++) {
            int i = selected + offset;
            if (i < 0 || i >= data.size()) continue;
            paint.setTextSize(offset == 0 ? row * 0.7f : row * 0.5f);
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, getHeight() / 2f + offset * row + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float row = rowHeight();
                int moved = row > 0 ? Math.round((downY - event.getY()) / row) : 0;
                selected = Math.max(0, Math.min(data.size() - 1, downSelected + moved));
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}
