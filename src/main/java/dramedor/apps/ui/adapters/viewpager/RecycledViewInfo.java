/*
 * Pairs a page position with the view shown there; it is the key object a pager adapter hands back
 * for each page. Equality and hashing cover both fields, so removing it from a list finds an entry
 * only when both position and view match.
 */
package dramedor.apps.ui.adapters.viewpager;

public class RecycledViewInfo<TView> {

	public int getPosition() {
		return position;
	}

	public TView getView() {
		return view;
	}

	private int position;
	private TView view;
	
	public RecycledViewInfo(int position, TView view) {
		super();
		this.position = position;
		this.view = view;
	}

	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, position 2 with a null view gives 31 * (31 * 1 + 2) + 0 = 1023.
		result = prime * result + position;
		result = prime * result + ((view == null) ? 0 : view.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RecycledViewInfo<TView> other = (RecycledViewInfo<TView>) obj;
		if (position != other.position)
			return false;
		if (view == null) {
			if (other.view != null)
				return false;
		} else if (!view.equals(other.view))
			return false;
		return true;
	}
}
