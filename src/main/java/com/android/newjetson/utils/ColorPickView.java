package com.android.newjetson.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the hue turns with the angle around the centre and the saturation grows from
 * white at the centre to the full colour at the rim. Lifting a finger from the wheel reports the
 * touched colour, as ARGB with full alpha, to the listener; the Light tab sends it to the vehicle.
 */
public class ColorPickView extends View {
    private final Paint wheel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centre = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    private float markX = -1, markY = -1;

    /** Receives the colour touched on the wheel. */
    public interface OnColorChangedListener {
        void onColorChange(int color);
    }

    public ColorPickView(Context context) {
        this(context, null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(4);
        marker.setColor(Color.BLACK);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f * i / 6, 1f, 1f});
        }
        wheel.setShader(new SweepGradient(w / 2f, h / 2f, hues, null));
        if (radius() > 0) {
            centre.setShader(new RadialGradient(w / 2f, h / 2f, radius(), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, wheel);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, centre);
        if (markX >= 0) {
            canvas.drawCircle(markX, markY, r / 12, marker);
        }
    }

    /** The colour at a point of the view; points beyond the rim take the rim's colour. */
    private int colorAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) hue += 360;
        float r = radius();
        float saturation = r > 0 ? Math.min(1f, (float) Math.hypot(dx, dy) / r) : 1f;
        return Color.HSVToColor(0xFF, new float[]{hue, saturation, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        markX = event.getX();
        markY = event.getY();
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorChange(colorAt(markX, markY));
        }
        return true;
    }
}
