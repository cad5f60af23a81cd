/*
 * Common LinearLayout base for wall layouts; it only passes the context on to LinearLayout.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * wall
 * Layout 基类
 *
 */
public abstract class BaseWallLayout extends LinearLayout {
    public BaseWallLayout(Context context) {
        super(context);
    }
}
