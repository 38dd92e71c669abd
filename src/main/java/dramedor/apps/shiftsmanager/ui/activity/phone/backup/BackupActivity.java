/*
 * Hosts the backup screen: a BackupFragment taken from the layout, which gets this activity as its
 * handler, plus the ad banner from the base class.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.backup;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import java.io.Serializable;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.ads.BaseAdsActivity;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.state.BaseFragmentState;

public class BackupActivity
        extends BaseAdsActivity<Serializable>
        implements BaseHandler {

    private BackupFragment backupFragment;

    @Override
    protected int getLayoutXml() {
        return R.layout.activity_backup;
    }

    @Override
    protected void referenceViews(FragmentManager fragmentManager) {
        // The fragment must be declared in activity_backup; alterViews and onActivityResult use it
        // without a null check.
        backupFragment = (BackupFragment) fragmentManager.findFragmentById(R.id.backupFragment);
    }

    @Override
    protected void alterViews(ActionBar actionBar) {
        super.alterViews(actionBar);
        backupFragment.setHandler(this);
    }

    @Override
    protected Integer getTitleId() {
        return R.string.backup_activityTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results from other screens go to the fragment first, which passes them to its open
        // transfer dialog; only results it does not claim reach the default handling.
        boolean handledBackupRequest = backupFragment.handleActivityResult(requestCode, resultCode, data);

        if (!handledBackupRequest) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Intent createIntent(Activity activity) {
        // Backup needs no input, so the intent carries an empty state.
        BaseFragmentState state = new BaseFragmentState();
        return prepareIntent(activity, BackupActivity.class, state);
    }
}
