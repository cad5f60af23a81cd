/*
 * Top bar used by the wall pages. bind takes a button, a title, a middle text view, an int state
 * and a second button, in that order. It passes them, with the state, to a new TopBannerLayout.
 * refresh drops all those references.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.layout.LayoutBuilder;
import cn.renvofen.sdk.wall.layout.TopBannerLayout;

public class WallDownloadPanel extends BaseController {

    private LayoutBuilder statusBinder;
    private TopBannerLayout binder;

    private Button downloadButton;
    private TextView titleView;
    private TextView sizeView;
    private Button openButton;

    private Context context;

    private LinearLayout.LayoutParams rowLayoutParams;
    private LinearLayout.LayoutParams titleLayoutParams;
    private LinearLayout.LayoutParams buttonLayoutParams;

    public WallDownloadPanel(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(Object... params) {
        downloadButton = (Button) params[0];
        titleView = (TextView) params[1];
        sizeView = (TextView) params[2];
        // params[3] must be an Integer. The cast unboxes it, so null or another type throws.
        int state = (Integer) params[3];
        openButton = (Button) params[4];
        statusBinder = new TopBannerLayout(context);

        // The same state goes to both setupParams and populate. The connecting view passes 0 and
        // the detail page passes 2.
        statusBinder.setupParams(state);

        statusBinder.populate(state, this, downloadButton, titleView, sizeView,
                openButton);
    }

    @Override
    public void refresh() {
        downloadButton = null;
        openButton = null;
        titleView = null;
        sizeView = null;
        statusBinder = null;
        rowLayoutParams = null;
        titleLayoutParams = null;
        buttonLayoutParams = null;
        binder = null;
    }

}
