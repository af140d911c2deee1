/*
 * Runs Tab1's startup steps on the handler's looper, one step per message what value. Step 0 marks
 * the start check as done, which TabManagerPollTask waits for, then shows the forced-update state
 * or logs in automatically. Step 1 requests the city's activity list, step 2 loads the hot list,
 * and step 5 shows either the content or the network error, then the hot list. Steps 3, 6 and 7
 * hand off to Tab1 methods. Steps 1 and 2 set pendingStep to 2 and 5; the forced path sets it to
 * -1.
 */
package com.torlemex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torlemex.net.request.ActivityListTask;
import com.torlemex.util.AppUtil;

final class Tab1Handler extends Handler {
    final Tab1 tab;

    Tab1Handler(Tab1 tab) {
        this.tab = tab;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // This flag is set before the forced-update check, so TabManagerPollTask sees the
                // check as done on both paths.
                AppUtil.isStartCheckDone = true;
                if (AppUtil.isForcedUpdate) {
                    this.tab.clearGallery();
                    this.tab.showForcedUpdate();
                    this.tab.pendingStep = -1;
                    this.tab.showNetworkError(this.tab.networkLayout, this.tab.networkImage, this.tab.networkText, this.tab.networkTip);
                    break;
                }
                Tab1.autoLogin(this.tab);
                break;
            case 1:
                // strictParsing is a static flag, so it stays set for every later ActivityListTask
                // as well.
                ActivityListTask.strictParsing = true;
                this.tab.activityListRequest = new ActivityListTask(AppUtil.currentArea.getCityId());
                this.tab.sendRequest(this.tab.activityListRequest);
                this.tab.pendingStep = 2;
                break;
            case 2:
                this.tab.loadHotlist("2");
                this.tab.pendingStep = 5;
                Tab1.syncPromotion();
                break;
            case 3:
                Tab1.selectCityOrLoadActivities(this.tab);
                break;
            case 5:
                // hasNetwork decides whether detailsFlipper or the network error view is visible;
                // showHotlist runs in both cases.
                if (this.tab.hasNetwork) {
                    this.tab.networkLayout.setVisibility(View.GONE);
                    this.tab.detailsFlipper.setVisibility(View.VISIBLE);
                } else {
                    this.tab.detailsFlipper.setVisibility(View.GONE);
                    this.tab.showNetworkError(this.tab.networkLayout, this.tab.networkImage, this.tab.networkText, this.tab.networkTip);
                }
                Tab1.showHotlist(this.tab);
                break;
            case 6:
                this.tab.loadStartupRequest();
                break;
            case 7:
                this.tab.loadAppInit();
                break;
        }
        // Every message, including unlisted values such as 4, ends in the base handler.
        super.handleMessage(msg);
    }
}
