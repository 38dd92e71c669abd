/*
 * Adds an optional banner ad to an activity whose layout has an ad holder view, and ties the ad's
 * life to the activity's. The banner is built only in alterViews, and only when the holder exists
 * and the settings allow ads; otherwise adView stays null and each lifecycle hook skips it. A
 * listener then resizes the holder: collapsed on a failed load, wrapped around the banner on
 * success.
 */
package dramedor.apps.shiftsmanager.ui.activity.ads;

import android.support.v7.app.ActionBar;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.Serializable;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.activity.BaseActivity;
import dramedor.model.business.settings.BussinesSettings;

public abstract class BaseAdsActivity<STATE extends Serializable> extends BaseActivity<STATE> {

    /**
     * Null unless a banner was built, which is why onResume, onPause and onDestroy each check it
     * first.
     */
    private AdView adView;
    private ViewGroup adViewHolder;

    @Override
    protected void alterViews(ActionBar actionBar) {

        adViewHolder = (ViewGroup) findViewById(R.id.adViewHolder);

        // Subclasses that override alterViews must call this version, or no banner is created;
        // BackupActivity does so first.
        if (adViewHolder != null && BussinesSettings.showAds()) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(BussinesSettings.getAdUnitId());

            adViewHolder.addView(adView);

            adView.setAdListener(new MyAdListener());

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private class MyAdListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int i) {
            setAdHolderHeight(false);
            super.onAdFailedToLoad(i);
        }

        @Override
        public void onAdLoaded() {
            setAdHolderHeight(true);
            super.onAdLoaded();
        }

        /**
         * Height 0 hides the holder so a failed ad leaves no empty band; WRAP_CONTENT lets it grow
         * to the banner's size. It reads the holder's current layout params, so the holder must
         * already have them.
         */
        private void setAdHolderHeight(boolean visible) {
            if (adViewHolder != null) {

                int adViewHeight;

                if (visible) {
                    adViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else {
                    adViewHeight = 0;
                }

                ViewGroup.LayoutParams layoutParams = adViewHolder.getLayoutParams();
                layoutParams.height = adViewHeight;
                adViewHolder.setLayoutParams(layoutParams);
                adViewHolder.requestLayout();
            }
        }
    }
}
