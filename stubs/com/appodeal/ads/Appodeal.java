// Stand-in for the Appodeal ad SDK (not served by any registry): no ad network is reached. It keeps
// which ads each activity shows, reports every ad as loaded, and a shown rewarded video calls the
// registered callbacks in order: shown, finished, closed(true).
package com.appodeal.ads;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int REWARDED_VIDEO = 128;

    // The ad types each activity shows now, as a bit set.
    public static final Map<Activity, Integer> shown = new WeakHashMap<>();
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static boolean show(Activity activity, int adTypes) {
        shown.put(activity, (shown.containsKey(activity) ? shown.get(activity) : 0) | adTypes);
        // Unlike the real SDK, these three run at once inside show rather than after playback, and
        // no load, expiry or click callback ever fires.
        if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoShown();
            rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        }
        return true;
    }

    public static void hide(Activity activity, int adTypes) {
        if (shown.containsKey(activity)) {
            shown.put(activity, shown.get(activity) & ~adTypes);
        }
    }

    // What an activity shows is kept across its pause, so a resume changes nothing here.
    public static void onResume(Activity activity, int adTypes) {
    }

    public static boolean isLoaded(int adTypes) {
        return true;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }
}
