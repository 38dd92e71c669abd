/*
 * Supplies a shared spinner adapter that renders every item as plain text, with one layout for the
 * collapsed spinner and another for the drop-down rows. Subclasses only choose the strings through
 * the two abstract text methods, and the overridden hooks supply the layouts and put that text
 * into the views.
 */
package dramedor.apps.shiftsmanager.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.adapters.BaseSpinnerAdapter;

abstract public class StandardSpinnerAdapter<T> extends BaseSpinnerAdapter<T>
{
	public StandardSpinnerAdapter(Context parContext, T[] parItems)
	{
		// Arrays.asList wraps the array without copying it, so the resulting list is fixed-size
		// and later writes to the array show through it.
		super(parContext,Arrays.asList(parItems));
	}

	public StandardSpinnerAdapter(Context parContext, List<T> parItems)
	{
		super(parContext,parItems);
	}

	@Override
	protected int getDropDownLayoutXml(T item, int position)
	{
		return R.layout.common_spinner_dropdown_view;
	}

	@Override
	protected void modifyDropDownView(View parDropDownView, int position, T item)
	{
		// The cast assumes the root of the drop-down layout is a TextView; a subclass that returns
		// another layout must also override this method, as CurrenciesSpinnerAdapter does.
		TextView view = (TextView)parDropDownView;
		view.setText(getTextForDropDownView(position,item));
	}

	protected abstract String getTextForDropDownView(int pos,T item);

	@Override
	protected int getLayoutXml(T item, int position)
	{
		return R.layout.common_spinner_view;
	}

	@Override
	protected void modifyView(View parView, int position, T item)
	{
		// As above, the collapsed layout's root must be a TextView or this cast throws
		// ClassCastException.
		TextView view = (TextView)parView;

		view.setText(getTextForView(position,item));
	}

	protected abstract String getTextForView(int pos,T item);
}
