/*
 * On what 0 it calls update(1) on RenvofenPointsManager's static pointsUpdater; other codes fall
 * through to Handler's default handling.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.os.Handler;
import android.os.Message;

class PointsHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                RenvofenPointsManager.pointsUpdater.update(1);
                break;
            default:

                break;
        }
        super.handleMessage(msg);
    }
}
