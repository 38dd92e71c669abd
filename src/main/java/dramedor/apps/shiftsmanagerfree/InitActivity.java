/*
 * Serves as a startup screen that, on its first creation, checks the app's declared permissions
 * and opens the main screen once all of them are granted. From Android M upward, onResume reads
 * the permissions this app requests in its manifest and drops those already granted. It then
 * either proceeds at once or asks the user for the rest, and onRequestPermissionsResult either
 * proceeds or shows a toast and closes the screen. Below M it proceeds directly. On success all
 * three paths go through startMainActivity, which retries application setup, launches the main
 * activity and finishes this one.
 */
package dramedor.apps.shiftsmanagerfree;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;
import dramedor.apps.ui.activity.BaseActivity;

public class InitActivity extends BaseActivity<InitActivity.State> {
    @Override
    protected Integer getSubtitleId() {
        return R.string.copyright_string;
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.activity_init;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a fresh creation, with no saved bundle, starts the check, so a recreated instance,
        // for example after rotation, does not request again or relaunch.
        if (isCreatedFirstTime) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions();
            }
            else {
                startMainActivity();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] requiredPermissions = getPermissionsList();
            String[] notRequestedPermissions = getUnrequestedPermissions(requiredPermissions);
            if (notRequestedPermissions.length == 0) {
                startMainActivity();
            }
            else {
                requestPermissions(notRequestedPermissions, REQ_CODE_REQUEST_PERMISSION);
            }
        }
    }

    /**
     * Finds this app's own PackageInfo by scanning every installed package for a matching package
     * name, and returns the permissions it requests. If no package matches, the empty array set
     * above is returned.
     */
    private String[] getPermissionsList() {
        String packageName = getPackageName();
        String[] requestedPermissions = new String[]{};
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo: packages) {
            if (packageInfo.packageName.equals(packageName)) {
                requestedPermissions = packageInfo.requestedPermissions;
                break;
            }
        }
        return requestedPermissions;
    }

    /**
     * Keeps only permissions whose check returns PERMISSION_DENIED; for example, with three
     * requested permissions of which one is granted, the result has two entries. Below M nothing
     * is checked and the result is empty.
     */
    private String[] getUnrequestedPermissions(String[] requiredPermissions) {
        List<String> unrequestedPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for(String requiredPermission: requiredPermissions) {
                int grantType = checkSelfPermission(requiredPermission);
                if (grantType == PackageManager.PERMISSION_DENIED) {
                    unrequestedPermissions.add(requiredPermission);
                }
            }
        }
        return unrequestedPermissions.toArray(new String[0]);
    }

    /**
     * Handles only the request made with REQ_CODE_REQUEST_PERMISSION and passes other codes to the
     * superclass. The first denied permission stops the scan and is named in the message, and an
     * empty permissions array is also treated as a denial. An empty message therefore means every
     * returned permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == REQ_CODE_REQUEST_PERMISSION) {
            String denialMessage = "";
            if (permissions.length != 0) {
                for(int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    boolean isPermissionGranted = grantResults[i] != PackageManager.PERMISSION_DENIED;
                    if(!isPermissionGranted) {
                        denialMessage = "Permission has been denied.\r\n" + permission;
                        break;
                    }
                }
            }
            else {
                denialMessage = "Permission has been denied.";
            }
            if(denialMessage.length() == 0) {
                startMainActivity();
            }
            else {
                Toast.makeText(this, denialMessage, Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reruns application initialization only if the earlier attempt failed, then replaces this
     * screen with the main one; finish removes it so Back does not return here.
     */
    private void startMainActivity() {
        ShiftManagerFreeApplication.reinitialize();
        Intent mainActivityIntent = new Intent(InitActivity.this, MainActivity.class);
        startActivity(mainActivityIntent);
        finish();
    }

    public static class State implements Serializable {

    }

    @Override
    protected void referenceViews(FragmentManager fragmentManager) {

    }

    @Override
    protected void alterViews(ActionBar actionBar) {

    }

    /**
     * Request code that ties requestPermissions to onRequestPermissionsResult; results arriving
     * with any other code go to the superclass.
     */
    private static final int REQ_CODE_REQUEST_PERMISSION = Integer.MAX_VALUE - 1;
}
