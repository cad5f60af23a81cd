/*
 * Controllers extend RelativeLayout, so each one is added to the view tree directly and supplies
 * refresh().
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseController extends RelativeLayout {
  public BaseController(Context context) {
    super(context);
  }

  public abstract void refresh();
}
