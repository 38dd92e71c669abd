package dramedor.apps.shiftsmanager.ui.appwidget.model;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

/**
 * What a widget worker hands to its calendar view: the shifts to draw for today's date, the size
 * (in dp) the view is measured at and the size the image is wanted at.
 */
public class AppWidgetInfo {

    private List<Shift> shifts;
    private Date currentDate;
    private int measureWidth;
    private int measureHeight;
    private int desiredWidth;
    private int desiredHeight;

    public AppWidgetInfo(List<Shift> shifts) {
        this.shifts = shifts;
        this.currentDate = new Date();
    }

    public void setMeasureSize(int width, int height) {
        measureWidth = width;
        measureHeight = height;
    }

    public void setDesiredSize(int width, int height) {
        desiredWidth = width;
        desiredHeight = height;
    }

    public int getMeasureWidth() {
        return measureWidth;
    }

    public int getMeasureHeight() {
        return measureHeight;
    }

    public int getDesiredWidth() {
        return desiredWidth;
    }

    public int getDesiredHeight() {
        return desiredHeight;
    }

    public List<Shift> getShifts() {
        return shifts;
    }

    public Date getCurrentDate() {
        return currentDate;
    }
}
