/*
 * Base for a widget configuration activity. It sets the result to cancelled as soon as views are
 * referenced, so backing out adds no widget. finishConfigActivity replaces that result with OK
 * plus the widget id read from the launching intent.
 */
package dramedor.apps.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import java.io.Serializable;

import dramedor.apps.ui.activity.BaseActivity;

public abstract class BaseAppWidgetActivity<STATE extends Serializable> extends BaseActivity<STATE> {

    @Override
    protected void referenceViews(FragmentManager fm) {
        setResult(RESULT_CANCELED);
    }

    protected int getAppWidgetId() {

        // Without extras, or without the key, INVALID_APPWIDGET_ID is returned.
        int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        return appWidgetId;
    }

    protected void finishConfigActivity() {

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId());
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
