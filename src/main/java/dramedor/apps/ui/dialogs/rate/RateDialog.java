/*
 * Asks the user to rate the app, counting app launches in a private SharedPreferences file and
 * showing the dialog on every twentieth counted launch. displayRateDialog is the entry point: it
 * returns at once if the stored allow flag is false, increments the counter only when
 * isFirstAppLaunch is true, and shows the dialog when the new count is a multiple of
 * COUNT_OF_APPLICATION_LAUNCHES. Only the positive button clears the allow flag, before it opens
 * the market through NavigationHelper. After that, every later call does nothing.
 * RateDialogStorage is private, so no other class can change these values.
 */
package dramedor.apps.ui.dialogs.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.view.View;

import dramedor.apps.ui.R;
import dramedor.apps.ui.activity.BaseActivity;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.StandardDialogFragment;
import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;
import dramedor.apps.ui.helpers.NavigationHelper;

public class RateDialog extends StandardDialogFragment<BaseDialogFragmentState> {

    /**
     * Number of counted launches between prompts. With 20, the dialog appears when the stored
     * count reaches 20, 40, 60 and so on.
     */
    private static final int COUNT_OF_APPLICATION_LAUNCHES = 20;

    public RateDialog() {

    }

    public RateDialog(BaseDialogFragmentState state) {
        super(state);
    }

    @Override
    protected int getContentLayoutXml() {
        return R.layout.dialog_ratedialog;
    }

    @Override
    protected void referenceContentViews(View startUpView) {

    }

    @Override
    protected void alterContentViews() {

    }

    @Override
    protected String getFragmentTag() {
        return RateDialog.class.getName();
    }

    @Override
    protected Integer getTitleTextId() {
        return R.string.rate_string;
    }

    @Override
    protected DialogStyles.DialogTitleStyle getTitleStyle() {
        return DialogStyles.DialogTitleStyle.Title;
    }

    @Override
    protected Integer getTitleIconId() {
        return null;
    }

    @Override
    protected DialogStyles.DialogFooterStyle getFooterStyle() {
        return DialogStyles.DialogFooterStyle.TwoButtons;
    }

    @Override
    protected Integer getPositiveButtonTextId() {
        return R.string.rate_string;
    }

    @Override
    protected Integer getNegativeButtonTextId() {
        return R.string.notNow;
    }

    @Override
    protected boolean onPositiveButtonClicked() {
        // Clears the flag with a synchronous commit before navigating away, so the prompt never
        // returns once the user has chosen to rate.
        RateDialogStorage.setIsRateDialogAllowedToShow(getActivity(), false);
        NavigationHelper.gotoMarket(getActivity());
        return super.onPositiveButtonClicked();
    }

    /**
     * Wraps one private preferences file holding the launch count and the allow flag. Each setter
     * writes through its own editor and commits immediately.
     */
    private static class RateDialogStorage {

        private static final String RATE_DIALOG_COUNT = "RATE_DIALOG_COUNT";
        private static final String RATE_DIALOG_DISPLAY_ALLOWED = "RATE_DIALOG_DISPLAY_ALLOWED";
        private static final String RATE_DIALOG_STORAGE_NAME = "RATE DIALOG RATE_DIALOG_STORAGE_NAME";

        public static int getStartedCount(Context context) {
            SharedPreferences preferences = getStorage(context);
            // Defaults to 0 when no count has been stored yet.
            return preferences.getInt(RATE_DIALOG_COUNT, 0);
        }

        public static void setStartedCount(Context context, int count) {
            SharedPreferences.Editor preferencesEditor = getStorageEditor(context);
            preferencesEditor.putInt(RATE_DIALOG_COUNT, count);
            preferencesEditor.commit();
        }

        public static boolean isRateDialogAllowedToShow(Context context) {
            SharedPreferences preferences = getStorage(context);
            // Defaults to true, so a fresh install is allowed to show the dialog.
            return preferences.getBoolean(RATE_DIALOG_DISPLAY_ALLOWED, true);
        }

        public static void setIsRateDialogAllowedToShow(Context context, boolean isAllowed) {
            SharedPreferences.Editor preferencesEditor = getStorageEditor(context);
            preferencesEditor.putBoolean(RATE_DIALOG_DISPLAY_ALLOWED, isAllowed);
            preferencesEditor.commit();
        }

        private static SharedPreferences getStorage(Context context) {
            return context.getSharedPreferences(RATE_DIALOG_STORAGE_NAME, Context.MODE_PRIVATE);
        }

        private static SharedPreferences.Editor getStorageEditor(Context context) {
            return getStorage(context).edit();
        }
    }

    /**
     * Called from an activity on start-up. The count only advances when isFirstAppLaunch is true,
     * so other calls neither count nor show anything.
     */
    public static void displayRateDialog(BaseActivity<?> baseActivity, boolean isFirstAppLaunch) {
        //do nothing if dialog is not allowed to be shown.
        if (!RateDialogStorage.isRateDialogAllowedToShow(baseActivity)) {
            return;
        }

        // increment application start count.
        if (isFirstAppLaunch) {
            // Example: a stored count of 19 becomes 20, and 20 % 20 == 0 shows the dialog. A
            // stored 20 becomes 21 and shows nothing.
            int currentStartedCount = RateDialogStorage.getStartedCount(baseActivity) + 1;
            RateDialogStorage.setStartedCount(baseActivity, currentStartedCount);
            if (currentStartedCount % COUNT_OF_APPLICATION_LAUNCHES == 0) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                // Each prompt gets a new RateDialog with a fresh empty state.
                RateDialog rateDialog = new RateDialog(new BaseDialogFragmentState());
                rateDialog.show(fragmentManager, RateDialog.class.getName());
            }
        }
    }

}
