/*
 * Screens call these at fixed points. The ad methods return at once, and the banner is a bare
 * LinearLayout with no children.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

/**
 * Ads and the rating link. No ad network is part of this build: the banner stays an empty slot,
 * and loadAds and showAd show nothing. rateApp opens the app's page in the store.
 */
public class AdHelper {

    public LinearLayout createBannerLayout(Activity activity) {
        return new LinearLayout(activity);
    }

    public void loadAds(Activity activity) {
    }

    public static void showAd(Activity activity, String placement) {
    }

    public static void rateApp(Activity activity) {
        // The store page is named by this app's own package, read at runtime, so it follows
        // whatever package the app is built with.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
