/*
 * Main-screen callbacks that add backup-and-restore and settings requests to the shift list
 * callbacks.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.main;

import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListHandler;

interface BaseMainHandler extends BaseShiftsListHandler {

    void onBackupAndRestore();

    void onShowSettings();

}
