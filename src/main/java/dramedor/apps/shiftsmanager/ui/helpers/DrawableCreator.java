/*
 * Builds state-list drawables for shift boxes, inner empty shift boxes, generic coloured items and
 * week headers, each showing one drawable while pressed or selected and another otherwise. A
 * creator is made with a corner radius, either in pixels or read from a dimension resource, and
 * then configured through its setters. Those settings are read each time a drawable is created, so
 * they must be set before the create methods are called. The rounded shapes are GradientDrawables
 * and the flat ones are ColorDrawables; all of them go through one private helper that fixes the
 * state order.
 */
package dramedor.apps.shiftsmanager.ui.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.model.business.colors.Colors;

public class DrawableCreator {
	/**
	 * Both colours default to 0 until their setters are called, and a ColorDrawable with 0 draws
	 * nothing.
	 */
	private int noStateColor, stateColor;
	private float drawableRadius;
	private Resources resources;
	/**
	 * Pixel width of the stroke used only by createInnerEmptyShiftBoxDrawable; it stays 0 until
	 * one of the two setters is called.
	 */
	private int borderWidth;

	public DrawableCreator(Context context, float drawableRadius) {
		resources = context.getResources();
		this.drawableRadius = drawableRadius;
	}

	public DrawableCreator(Context context, int dimensionResourceId) {
		this.resources = context.getResources();
		drawableRadius = this.resources.getDimension(dimensionResourceId);
	}

	public void setStateColor(int stateColor) {
		this.stateColor = stateColor;
	}

	public void setNoStateColor(int noStateColor) {
		this.noStateColor = noStateColor;
	}

	public void setBorderWidthFromResource(int dimensionResourceId) {
		borderWidth = resources.getDimensionPixelSize(dimensionResourceId);
	}

	public void setBorderWidth(int borderWidthInPixels) {
		borderWidth = borderWidthInPixels;
	}

	/**
	 * The flat noStateColor drawable is passed as the pressed or selected drawable, and the
	 * rounded shape in the given colour is the default.
	 */
	public StateListDrawable createStandardDrawable(int color) {
		ColorDrawable noStateDrawable = new ColorDrawable(noStateColor);

		GradientDrawable stateDrawable = new GradientDrawable();
		stateDrawable.setColor(color);
		stateDrawable.setCornerRadius(drawableRadius);

		return createStateListDrawable(noStateDrawable, stateDrawable);
	}

	/**
	 * Uses the stateColor field, so setStateColor must be called first or the pressed box is
	 * transparent.
	 */
	public StateListDrawable createShiftBoxDrawable() {
		return createShiftBoxDrawable(stateColor);
	}

	public StateListDrawable createShiftBoxDrawable(int stateColor) {
		GradientDrawable stateDrawable = new GradientDrawable();
		stateDrawable.setColor(stateColor);
		stateDrawable.setCornerRadius(drawableRadius);

		ColorDrawable noStateDrawable = new ColorDrawable(noStateColor);

		return createStateListDrawable(stateDrawable, noStateDrawable);
	}

	/**
	 * Pressed or selected shows only a rounded outline borderWidth pixels wide in the given colour
	 * over a transparent fill, and otherwise the same shape is filled solid with that colour.
	 */
	public StateListDrawable createInnerEmptyShiftBoxDrawable(int color) {
		GradientDrawable stateDrawable = new GradientDrawable();
		stateDrawable.setColor(Colors.Transparent.color);
		stateDrawable.setStroke(borderWidth, color);
		stateDrawable.setCornerRadius(drawableRadius);

		GradientDrawable noStateDrawable = new GradientDrawable();
		noStateDrawable.setColor(color);
		noStateDrawable.setCornerRadius(drawableRadius);

		return createStateListDrawable(stateDrawable, noStateDrawable);
	}

	/**
	 * The pressed or selected look always comes from the app's title background colour, while the
	 * resting look is the drawable whose id is passed in.
	 */
	public Drawable createWeekHeaderDrawable(int closedDrawableId) {
		Drawable stateDrawable = resources.getDrawable(R.color.color_default_title_bckg);
		Drawable noStateDrawable = resources.getDrawable(closedDrawableId);

		return createStateListDrawable(stateDrawable, noStateDrawable);
	}

	/**
	 * A StateListDrawable uses the first entry whose states match the view, so the entry order
	 * here decides which drawable is drawn.
	 */
	private StateListDrawable createStateListDrawable(Drawable stateDrawable, Drawable noStateDrawable) {
		StateListDrawable result = new StateListDrawable();
		result.addState(new int[] { android.R.attr.state_pressed }, stateDrawable);
		result.addState(new int[] { android.R.attr.state_selected }, stateDrawable);
		// The empty state set matches every view, so it must be added last; added earlier, it
		// would hide the pressed and selected entries.
		result.addState(new int[] {}, noStateDrawable);

		return result;
	}
}
