/*
 * Builds one PopupWindow around a caller's view, sized as a fraction of the screen, and keeps it
 * and its view in static fields for other code to show and dismiss. showWarningPopWindow only
 * configures the window and never shows it. setPopuWindowDissmiss dereferences mPopupWindow, so it
 * needs a prior showWarningPopWindow call and must run before a dismiss listener has cleared the
 * field. The dismiss listeners restore the activity window's alpha to 1 through BackgroudAlpha.
 */
package com.android.newjetson.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopuWindowUitls {
    /**
     * Reassigned on every call from the passed activity, so it only ever refers to the latest
     * caller's window service.
     */
    private static WindowManager wm;

    public static View popupView;//弹出视图

    public static PopupWindow mPopupWindow;//弹窗

    public static void showWarningPopWindow(View view, final Activity activity, double widthPer, double heightPer, boolean isBackGround) {

        wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outDisplayMetrics);
        // The fraction is applied to the real pixel size and truncated by the cast, e.g. 1920 px
        // high with heightPer 0.45 gives 864.
        int mHeight = (int) (outDisplayMetrics.heightPixels * heightPer);
        int mWidth = (int) (outDisplayMetrics.widthPixels * widthPer);


        popupView = view;
        // MATCH_PARENT is only the starting size; setHeight and setWidth below replace it with the
        // computed pixels.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        mPopupWindow.setOutsideTouchable(true);
        if (isBackGround) {
            // The bitmap is null, so this drawable draws nothing and the window stays see-through
            // behind popupView.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        }
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setWidth(mWidth);

        if (isBackGround) {
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Undoes any dimming, then drops the static reference, so a later popup starts
                    // from a fresh window.
                    BackgroudAlpha(1f, activity);
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    mPopupWindow = null;
                }
            });
        }
    }

    public static void setPopuWindowDissmiss(final Activity activity) {
        // Replaces any listener installed by showWarningPopWindow, which gives a window built with
        // isBackGround false the same alpha restore.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                BackgroudAlpha(1f, activity);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                mPopupWindow = null;
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, from 1 (opaque) down to 0, e.g. 0.5 dims it
     * to half.
     */
    public static void BackgroudAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
        Log.i("BackgroudAlpha", "alpha---" + bgAlpha);
    }

}
