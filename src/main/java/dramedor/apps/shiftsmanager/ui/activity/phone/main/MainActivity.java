package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import java.io.Serializable;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.ads.BaseAdsActivity;
import dramedor.apps.shiftsmanager.ui.notification.ShiftsNotificationManager;
import dramedor.apps.ui.dialogs.rate.RateDialog;

/**
 * Main screen. Its layout holds the pager fragment.
 */
public class MainActivity extends BaseAdsActivity<Serializable> {

    @Override
    protected Integer getSubtitleId() {
        return R.string.copyright_string;
    }

    @Override
    protected void referenceViews(final FragmentManager fragmentManager) {
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.activity_main;
    }

    @Override
    protected void alterViews(ActionBar actionBar) {
        super.alterViews(actionBar);

        // Sets the shift notifications every time the views are set up.
        ShiftsNotificationManager.setNotifications(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start and passes in whether this is the first creation.
        RateDialog.displayRateDialog(this, isCreatedFirstTime);
    }

}
