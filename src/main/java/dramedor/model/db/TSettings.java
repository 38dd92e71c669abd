/*
 * Maps the single application-settings row to and from the GlobalSettings object and its four
 * groups: backup, notification, visibility and shifts calendar. Reading goes through convertTo,
 * which passes each group to a private to* helper that writes into the sub-object fetched from
 * GlobalSettings. Writing goes through convertFrom, which calls the matching from* helpers to put
 * each group's fields into DbInputValues. Enum-valued settings are stored as integers and resolved
 * back with find, so the stored values depend on enum constant order. loadGlobalSettings returns
 * the first row the inherited selectAll yields, or null when the table is empty.
 */
package dramedor.model.db;

import java.util.ArrayList;

import dramedor.model.business.settings.BackupSettings;
import dramedor.model.business.settings.CalendarColors;
import dramedor.model.business.settings.CalendarType;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.NotificationSetttings;
import dramedor.model.business.settings.ReminderType;
import dramedor.model.business.settings.ShiftsCalendarSettings;
import dramedor.model.business.settings.VisibilitySettings;

public class TSettings extends Table<GlobalSettings> {

    public TSettings() {
        super("Settings"); //$NON-NLS-1$
    }

    private enum Column {
        SET_Id,
        SET_BackupEmailAddress,
        SET_ReminderType,
        SET_IsGlobalReminderSet,

        SET_AreTimesVisible,
        SET_IsDurationVisible,
        SET_IsPayRateVisible,
        SET_IsTotalPayVisible,

        SET_InitialCalendarType,
        SET_WeekdayBckgColor,
        SET_WeekdayTextColor,
        SET_WeekendBckgColor,
        SET_WeekendTextColor,
        SET_IsSundayFirstDay,
        SET_AreWeekNumbersVisible
    }

    @Override
    protected String getColumnId() {
        return Column.SET_Id.toString();
    }

    @Override
    protected GlobalSettings convertTo(DbOutputValues values) {
        // No new GlobalSettings is built here: the object from getInstance() and the sub-objects
        // reached through its getters are filled in place, and that same object is returned.
        GlobalSettings globalSettings = GlobalSettings.getInstance();
        globalSettings.setId(values.getLong(Column.SET_Id));

        toBackupSettings(values, globalSettings);
        toNotificationSettings(values,globalSettings);
        toVisibilitySettings(values, globalSettings);
        toCalendarSettings(values, globalSettings);

        return globalSettings;
    }

    private void toBackupSettings(DbOutputValues values, GlobalSettings globalSettings) {
        BackupSettings backupSettings = globalSettings.getBackupSettings();
        backupSettings.setEmailAddress(values.getString(Column.SET_BackupEmailAddress));
    }

    private void toNotificationSettings(DbOutputValues values,GlobalSettings globalSettings) {
        NotificationSetttings notificationSettings = globalSettings.getNotificationSetttings();
        notificationSettings.setGlobalReminderState(values.getBoolean(Column.SET_IsGlobalReminderSet));
        // The stored integer is turned back into a ReminderType by find; it pairs with
        // fromNotificationSettings, which writes ordinal(), so a row holding 1 maps to whichever
        // constant is declared second in ReminderType.
        notificationSettings.setReminderType(ReminderType.find(values.getInt(Column.SET_ReminderType)));
    }

    private void toVisibilitySettings(DbOutputValues values, GlobalSettings globalSettings) {
        VisibilitySettings visibilitySettings = globalSettings.getVisibilitySettings();
        visibilitySettings.setTimesVisible(values.getBoolean(Column.SET_AreTimesVisible));
        visibilitySettings.setDurationVisible(values.getBoolean(Column.SET_IsDurationVisible));
        visibilitySettings.setPayRateVisible(values.getBoolean(Column.SET_IsPayRateVisible));
        visibilitySettings.setTotalPayVisibile(values.getBoolean(Column.SET_IsTotalPayVisible));
    }

    private void toCalendarSettings(DbOutputValues values, GlobalSettings globalSettings) {
        ShiftsCalendarSettings shiftsCalendarSetting = globalSettings.getShiftsCalendarSettings();
        shiftsCalendarSetting.setInitialCalendarType(CalendarType.find(values.getInt(Column.SET_InitialCalendarType)));
        // Colors are set as a background/text pair; fromCalendarSettings reads them back through
        // CalendarColors getBackColor and getTextColor into the same two columns.
        shiftsCalendarSetting.setWeekdaysColors(
                values.getInt(Column.SET_WeekdayBckgColor),
                values.getInt(Column.SET_WeekdayTextColor)
        );
        shiftsCalendarSetting.setWeekendsColors(
                values.getInt(Column.SET_WeekendBckgColor),
                values.getInt(Column.SET_WeekendTextColor)
        );
        shiftsCalendarSetting.setSundayFirstDay(values.getBoolean(Column.SET_IsSundayFirstDay));
        shiftsCalendarSetting.setAreWeekNumbersVisible(values.getBoolean(Column.SET_AreWeekNumbersVisible));

    }

    @Override
    protected void convertFrom(GlobalSettings gSettings, DbInputValues values) {
        fromBackupSettings(gSettings, values);
        fromNotificationSettings(gSettings, values);
        fromVisibilitySettings(gSettings, values);
        fromCalendarSettings(gSettings, values);
    }

    private void fromBackupSettings(GlobalSettings globalSettings, DbInputValues values) {
        BackupSettings backupSettings = globalSettings.getBackupSettings();
        values.put(Column.SET_BackupEmailAddress, backupSettings.getEmailAddress());
    }

    private void fromNotificationSettings(GlobalSettings globalSettings, DbInputValues values) {
        NotificationSetttings notificationSetttings = globalSettings.getNotificationSetttings();
        values.put(Column.SET_IsGlobalReminderSet, notificationSetttings.isGlobalReminderSet());
        // getReminderType() must be non-null here, since ordinal() is called on it directly; the
        // stored value is the constant's declaration index.
        values.put(Column.SET_ReminderType, notificationSetttings.getReminderType().ordinal());
    }

    private void fromVisibilitySettings(GlobalSettings gSettings, DbInputValues values) {
        VisibilitySettings visibilitySettings = gSettings.getVisibilitySettings();
        values.put(Column.SET_AreTimesVisible, visibilitySettings.areTimesVisible());
        values.put(Column.SET_IsDurationVisible, visibilitySettings.isDurationVisible());
        values.put(Column.SET_IsPayRateVisible, visibilitySettings.isPayRateVisible());
        values.put(Column.SET_IsTotalPayVisible, visibilitySettings.isTotalPayVisibile());
    }

    private void fromCalendarSettings(GlobalSettings gSettings, DbInputValues values) {
        ShiftsCalendarSettings shiftsCalendarSetting = gSettings.getShiftsCalendarSettings();
        // Uses the same ordinal encoding as the reminder type; CalendarType.find in
        // toCalendarSettings turns the integer back into a constant.
        values.put(Column.SET_InitialCalendarType, shiftsCalendarSetting.getInitialCalendarType().ordinal());

        CalendarColors weekdaysColors = shiftsCalendarSetting.getWeekdaysColors();
        values.put(Column.SET_WeekdayBckgColor, weekdaysColors.getBackColor());
        values.put(Column.SET_WeekdayTextColor, weekdaysColors.getTextColor());

        CalendarColors weekendsColors = shiftsCalendarSetting.getWeekendsColors();
        values.put(Column.SET_WeekendBckgColor, weekendsColors.getBackColor());
        values.put(Column.SET_WeekendTextColor, weekendsColors.getTextColor());

        values.put(Column.SET_IsSundayFirstDay, shiftsCalendarSetting.isSundayFirstDay());
        values.put(Column.SET_AreWeekNumbersVisible, shiftsCalendarSetting.areWeekNumbersVisible());
    }

    public GlobalSettings loadGlobalSettings() {
        ArrayList<GlobalSettings> gSettingsColl = selectAll(Column.SET_Id);
        // An empty table yields null rather than defaults, so callers must handle the
        // missing-settings case; if there are several rows, only the first one returned by
        // selectAll is used.
        if (gSettingsColl.size() == 0) {
            return null;
        }
        return gSettingsColl.get(0);
    }
}
