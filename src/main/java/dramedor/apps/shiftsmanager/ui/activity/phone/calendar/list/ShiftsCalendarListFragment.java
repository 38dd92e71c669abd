/*
 * Shows the selected shifts as a scrolling list over a date window that starts as one
 * Monday-to-Sunday week and grows by a week at either end when a loader row is tapped. Each reload
 * builds a ShiftResultLoader from the current State, which runs ListMultiShiftsCalculator over
 * beginDate to endDate and returns the list to onLoadingSuccess, where it is kept in State and
 * pushed to the adapter. The adapter maps each ListResult's type to a layout and binds loader, day
 * header or shift rows. Taps on headers and shift rows record the chosen day in State before
 * forwarding it to the handler. State holds the window, the selection and the last results, and
 * loadingType tells a loader-row load apart from a full reload.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActions;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarState;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarHandler;
import dramedor.apps.shiftsmanager.ui.helpers.DrawableCreator;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.adapters.RecycleListAdapter;
import dramedor.apps.ui.fragment.BaseAsyncListFragment;
import dramedor.apps.ui.widgets.views.ViewsHelper;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.VisibilitySettings;
import dramedor.model.business.shifts.BaseExtraShiftType;
import dramedor.model.business.shifts.BaseShiftTypeEnum;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.business.shifts.calculators.multi.ListMultiShiftsCalculator;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.list.ListResult;
import dramedor.model.business.shifts.results.list.ListResultType;
import dramedor.model.loaders.UnstoppableLoader;

public class ShiftsCalendarListFragment extends
		BaseAsyncListFragment<ShiftsCalendarHandler, ShiftsCalendarListFragment.State, ListResult, List<ListResult>>
		implements ShiftsCalendarActions<ShiftsCalendarHandler>, ShiftsCalendarFragment {

	@Override
	protected void loadDataAsync() {
		// A new loader is built on every call, so it always sees the State's window and shift list
		// as they are at that moment.
		loadAndDisplayData(new ShiftResultLoader(state));
	}

	/**
	 * Fragment state carrying the visible date window, how the running load was started, and the
	 * last computed rows, so a recreated view can show them without recalculating.
	 */
	static class State extends ShiftsCalendarState {
		private static final long serialVersionUID = 1L;

		private Date beginDate;
		private Date endDate;
		private LoadingType loadingType;
		private List<ListResult> lastLoadedData;

		public State() {
			this(new Date(), new ArrayList<Shift>());
		}

		public State(final Date initialDate) {
			this(initialDate, new ArrayList<Shift>());
		}

		/**
		 * The window starts as NONE-loaded and with an empty result list, so the adapter never
		 * receives null.
		 */
		public State(final Date initialDate, final List<Shift> allVisibleShifts) {
			super(initialDate, allVisibleShifts);
			setBeginEndDates(initialDate);
			this.loadingType = LoadingType.NONE;
			this.lastLoadedData = new ArrayList<ListResult>();
		}

		/**
		 * Picks the Monday of the week to show: today's week when the initial date falls in the
		 * current month and year, otherwise the week of the initial date. endDate is a copy six
		 * days later, so a Monday the 3rd gives a Sunday the 9th. Being private to the nested
		 * class, it is still reachable from the outer fragment.
		 */
		private final void setBeginEndDates(final Date initialDate) {
			Date currentDate = new Date();
			if (currentDate.compareMonthYear(initialDate)) {
				this.beginDate = DateUtils.getWeekMondayDate(currentDate);
			} else {
				this.beginDate = DateUtils.getWeekMondayDate(initialDate);
			}
			this.endDate = new Date(this.beginDate);
			this.endDate.addDays(6);
		}

	}

	/**
	 * Default construction shows the week around today with no shifts.
	 */
	public ShiftsCalendarListFragment() {
		this.state = new State();
	}

	public ShiftsCalendarListFragment(State savedInstanceState) {
		super(savedInstanceState);
	}

	/**
	 * The handler is assigned straight to the field, bypassing any constructor argument; it
	 * receives day selections and action requests later.
	 */
	public static ShiftsCalendarListFragment createInstance(ShiftsCalendarHandler handler, List<Shift> allVisibleShifts,
			Date date) {
		State state = new State(date, allVisibleShifts);
		ShiftsCalendarListFragment fragment = new ShiftsCalendarListFragment(state);
		fragment.handler = handler;
		return fragment;
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_calendar_list;
	}

	@Override
	protected void alterViews() {
		super.alterViews();
		setEmptyListShortMessage(R.string.cal_list_no_shifts_available);
		hideListViewDivider();
	}

	@Override
	protected BaseListAdapter<ListResult> createListAdapter() {
		// Starts from the last loaded rows, so a rebuilt adapter shows the previous results at
		// once.
		return new ShiftCalendarListAdapter(parentActivity, state.lastLoadedData);
	}

	// APIS

	@Override
	public Date getCurrentDate() {
		// The date of the first visible row is taken as the current date; with no row there, today
		// is used instead.
		ListResult lr = getItemAtPosition(getFirstVisiblePosition());
		return (lr == null) ? new Date() : lr.getDate();
	}

	@Override
	public void setCurrentDate(Date newDate) {
		// Resets the window to a single week around the new date, dropping any past or future
		// weeks added by loader rows.
		state.setBeginEndDates(newDate);
		loadDataAsync();
	}

	@Override
	public void setShiftsList(List<Shift> allShifts) {
		// Takes a copy, so later changes to the caller's list do not reach the calculator.
		state.selectedShifts = new ArrayList<Shift>(allShifts);
		loadDataAsync();
	}

	@Override
	public void refreshCalendar() {
		loadDataAsync();
	}

	/*
	 * Data loading and displaying
	 */

	private enum LoadingType {
		/**
		 * NONE marks a full reload; FROM_PAST and FROM_FUTURE mark a load started by tapping the
		 * matching loader row.
		 */
		NONE, FROM_PAST, FROM_FUTURE
	}

	@Override
	public void onLoadingStarted() {
		// A loader-row load shows its own spinner inside the row, so the base-class start handling
		// is skipped for it.
		if (state.loadingType == LoadingType.NONE) {
			super.onLoadingStarted();
		}
	}

	@Override
	public void onLoadingFinished() {
		// The check must come before the reset below; otherwise loader-row loads would also
		// trigger the base-class finish handling.
		if (state.loadingType == LoadingType.NONE) {
			super.onLoadingFinished();
		}
		// Resetting here makes the next bind of the loader rows show their date text and click
		// listener again.
		state.loadingType = LoadingType.NONE;
	}

	@Override
	public void onLoadingSuccess(List<ListResult> data) {
		super.onLoadingSuccess(data);
		// Kept in State so createListAdapter can reuse it after the view is rebuilt.
		state.lastLoadedData = data;
		notifyDataSetChanged(data);
	}

	@Override
	protected void onFilledList(List<ListResult> data) {

	}

	@Override
	protected void onEmptyList() {

	}

	/**
	 * Reads the shift list and the two window dates once, at construction. Loader clicks and
	 * setBeginEndDates assign new Date objects to State rather than changing these, so a running
	 * load keeps its own window.
	 */
	private class ShiftResultLoader extends UnstoppableLoader<List<ListResult>> {

		private ListMultiShiftsCalculator shiftsCalculator;
		private Date beginDate;
		private Date endDate;

		public ShiftResultLoader(State state) {
			this.shiftsCalculator = new ListMultiShiftsCalculator(state.selectedShifts);
			this.beginDate = state.beginDate;
			this.endDate = state.endDate;
		}

		@Override
		public List<ListResult> load() throws Exception {
			return shiftsCalculator.calculateList(beginDate, endDate);
		}
	}

	@Override
	protected boolean attachListenerToListView() {
		return true;
	}

	/**
	 * Binds each ListResultType to whether its row can be clicked and which layout inflates it;
	 * both loader kinds share one layout and differ only in how modifyLoaderView fills it.
	 * NO_ITEMS rows are the only disabled ones.
	 */
	private enum ListResultViewType {
		NO_ITEMS(false, ListResultType.NO_ITEMS, R.layout.listitem_calendar_list_no_items), LOADER_PAST(true,
				ListResultType.LOADER_PAST, R.layout.listitem_calendar_list_date_loader), LOADER_FUTURE(true,
				ListResultType.LOADER_FUTURE, R.layout.listitem_calendar_list_date_loader), HEADER(true,
				ListResultType.HEADER, R.layout.listitem_calendar_list_date_header), ITEM(true,
				ListResultType.ITEM, R.layout.listitem_calendar_list_shift_info);

		private boolean isEnabled;
		private ListResultType type;
		private int layoutId;

		private ListResultViewType(boolean isEnabled, ListResultType type, int layoutId) {
			this.isEnabled = isEnabled;
			this.type = type;
			this.layoutId = layoutId;
		}

		/**
		 * Linear search over the constants; returns null when no constant carries the given type.
		 */
		public static ListResultViewType find(ListResultType type) {
			for (ListResultViewType tmpType : values()) {
				if (tmpType.type == type) {
					return tmpType;
				}
			}
			return null;
		}
	}

	// ==========================================
	// ListAdapter
	// ==========================================
	private class ShiftCalendarListAdapter extends RecycleListAdapter<ListResult> {

		private String todayString;
		private DrawableCreator drawableCreator;
		private String shiftEventsString;

		public ShiftCalendarListAdapter(final Context context, final List<ListResult> allResults) {
			super(context, allResults);

			this.todayString = getString(R.string._today);
			this.shiftEventsString = getString(R.string.shift_events);
			drawableCreator = new DrawableCreator(context, R.dimen.corners_small);
			drawableCreator.setBorderWidthFromResource(R.dimen.padding_small);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because NO_ITEMS rows are disabled, which lets the list skip them for
			// selection.
			return false;
		}

		private ListResultViewType find(int position) {
			return ListResultViewType.find(this.<ListResult> getItem(position).getType());
		}

		@Override
		public boolean isEnabled(int position) {
			return find(position).isEnabled;
		}

		@Override
		public int getViewTypeCount() {
			// getItemViewType returns the ordinal of a ListResultType, so every value it can
			// return lies between zero and this count minus one, as the list's view recycling
			// requires.
			return ListResultType.values().length;
		}

		@Override
		public int getItemViewType(int position) {
			return this.<ListResult> getItem(position).getType().ordinal();
		}

		@Override
		protected int getLayoutXml(ListResult object, int position) {
			return find(position).layoutId;
		}

		@Override
		protected void modifyView(View convertView, int position, ListResult info) {
			// NO_ITEMS rows get nothing beyond their layout.
			ListResultType type = info.getType();

			if (type == ListResultType.LOADER_PAST || type == ListResultType.LOADER_FUTURE) {
				modifyLoaderView(convertView, position, info);
			} else if (type == ListResultType.HEADER) {
				modifyHeaderView(convertView, info);
			} else if (type == ListResultType.ITEM) {
				modifyShiftInfoView(convertView, info);
			}
		}

		// LOADER

		private void modifyLoaderView(View convertView, int currentPosition, final ListResult listResult) {
			TextView statusView = (TextView) convertView.findViewById(R.id.statusTV);
			View upperDiver = convertView.findViewById(R.id.upperDivider);
			View lowerDivider = convertView.findViewById(R.id.lowerDivider);
			View loaderHolder = convertView.findViewById(R.id.internalLoaderHolder);
			ListResultType type = listResult.getType();

			// A past loader keeps only its lower divider and a future loader only its upper one.
			if (type == ListResultType.LOADER_PAST) {
				upperDiver.setVisibility(View.GONE);
				lowerDivider.setVisibility(View.VISIBLE);
			} else {
				upperDiver.setVisibility(View.VISIBLE);
				lowerDivider.setVisibility(View.GONE);
			}

			// With no load running the row shows its date text, such as the after-date prefix
			// followed by the row's day and short date, and becomes clickable; during a loader-row
			// load it shows the spinner instead.
			if (state.loadingType == LoadingType.NONE) {
				loaderHolder.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				statusView
						.setText((type == ListResultType.LOADER_PAST ? getString(R.string.cal_list_before_date)
								: getString(R.string.cal_list_after_date))
								+ listResult.getDate().toDayAndShortDateString());

				convertView.setOnClickListener(new LoaderViewClickListener(listResult, currentPosition));
			} else {
				statusView.setVisibility(View.GONE);
				loaderHolder.setVisibility(View.VISIBLE);

				// The pending update mark is cleared once the requested position has been redrawn.
				if (positionNeedsUpdate(currentPosition)) {
					resetPositionNeedsUpdate();
				}
			}
		}

		private class LoaderViewClickListener implements View.OnClickListener {

			private ListResult listResult;
			private int position;
			private LoadingType loadingType;

			private LoaderViewClickListener(ListResult listResult, int position) {
				this.listResult = listResult;
				this.position = position;
				// Fixed at creation from the row type, so the click reports the direction this row
				// stands for.
				this.loadingType = (this.listResult.getType() == ListResultType.LOADER_PAST ? LoadingType.FROM_PAST
						: LoadingType.FROM_FUTURE);
			}

			@Override
			public void onClick(View v) {
				// Widens the window by seven days from the row's date: a past loader dated the
				// 10th moves beginDate to the 3rd, a future loader dated the 9th moves endDate to
				// the 16th.
				if (listResult.getType() == ListResultType.LOADER_PAST) {
					state.beginDate = new Date(listResult.getDate());
					state.beginDate.addDays(-7);
				} else {
					state.endDate = new Date(listResult.getDate());
					state.endDate.addDays(7);
				}
				// loadingType is set before the row is redrawn, so the redraw shows the spinner
				// rather than the date text, and before the load, so the base-class progress
				// handling is skipped.
				state.loadingType = loadingType;

				updateItemViewAtPosition(position);
				loadDataAsync();
			}
		}

		// HEADER

		private void modifyHeaderView(View convertView, final ListResult listResult) {
			TextView dayName = (TextView) convertView.findViewById(R.id.dayNameTV);
			TextView date = (TextView) convertView.findViewById(R.id.dateTV);
			Date day = listResult.getDate();

			dayName.setText(day.toDayNameString());
			// Today's header is prefixed with the today string and a comma, for example the today
			// label followed by the short date.
			date.setText(((DateUtils.isToday(day)) ? todayString + ", " : "") + day.toShortDateString());

			// Days whose result holds at most one entry get no click handling. Listeners are
			// cleared because row views are recycled and could keep a previous day's handlers; the
			// clickable flags are reset afterwards since setting a click listener turns
			// clickability back on.
			if (listResult.getDayShiftResult().size() <= 1) {
				convertView.setOnClickListener(null);
				convertView.setOnLongClickListener(null);
				convertView.setClickable(false);
				convertView.setLongClickable(false);
			} else {
				HeaderDayClickHandler handler = new HeaderDayClickHandler(listResult);

				convertView.setOnClickListener(handler);
				convertView.setOnLongClickListener(handler);
			}

		}

		/**
		 * On a header, a tap opens the day itself and a long press opens its actions; returning
		 * true marks the long press consumed so no tap follows it.
		 */
		private class HeaderDayClickHandler extends BaseDayClickHandler implements View.OnClickListener,
				View.OnLongClickListener {

			public HeaderDayClickHandler(ListResult item) {
				super(item);
			}

			@Override
			public void onClick(View v) {
				showDate();
			}

			@Override
			public boolean onLongClick(View v) {
				showActions();
				return true;
			}

		}

		private void modifyShiftInfoView(View convertView, final ListResult shiftFillViewInfo) {
			// ITEM rows must carry a single-shift result for this cast to succeed.
			DaySingleShiftResult shiftResult = (DaySingleShiftResult) shiftFillViewInfo.getDayShiftResult();
			Shift shift = shiftResult.getShift();
			ShiftType shiftType = shiftResult.getShiftType();
			ShiftPay shiftPay = shiftType.getShiftPay();

			String name = shiftResult.getName();
			int backgroundColor = shiftResult.getBackgroundColor();
			int textColor = shiftResult.getTextColor();

			ViewGroup detailsHolder = (ViewGroup) convertView.findViewById(R.id.detailsHolder);
			TextView nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			TextView shiftNameTV = (TextView) convertView.findViewById(R.id.shiftNameTV);
			TextView workTimeTV = (TextView) convertView.findViewById(R.id.workTimeTV);
			TextView durationTV = (TextView) convertView.findViewById(R.id.durationTV);
			TextView payRateTV = (TextView) convertView.findViewById(R.id.payRateTV);
			TextView totalPayTV = (TextView) convertView.findViewById(R.id.totalPayTV);
			TextView shiftEventsCountTV = (TextView) convertView.findViewById(R.id.eventsCountTV);
			TextView noteTV = (TextView) convertView.findViewById(R.id.noteTV);

			// fill static views
			nameTV.getPaint().setStrikeThruText(shiftResult.isRemovedStandardShiftVisible());

			ViewsHelper.setBackground(detailsHolder, drawableCreator.createStandardDrawable(backgroundColor));

			nameTV.setTextColor(textColor);
			workTimeTV.setTextColor(textColor);

			durationTV.setTextColor(textColor);
			shiftNameTV.setTextColor(textColor);

			shiftEventsCountTV.setTextColor(textColor);
			noteTV.setTextColor(textColor);

			nameTV.setText(name);
			shiftNameTV.setText(shift.getName());

			// Each optional field below sets its visibility in both branches, since a recycled row
			// may arrive with a field in either state.
			VisibilitySettings shiftInfoCustomization = GlobalSettings.getInstance().getVisibilitySettings();

			// time
			if (shiftInfoCustomization.areTimesVisible()) {
				workTimeTV.setVisibility(View.VISIBLE);
				workTimeTV.setText(shiftPay.toStartFinishTimeString());
			} else {
				workTimeTV.setVisibility(View.GONE);
			}

			// duration
			if (shiftInfoCustomization.isDurationVisible()) {
				durationTV.setVisibility(View.VISIBLE);
				durationTV.setText(shiftPay.toDurationString());
			} else {
				durationTV.setVisibility(View.GONE);
			}

			// pay rate
			if (shiftInfoCustomization.isPayRateVisible()) {
				payRateTV.setVisibility(View.VISIBLE);
				payRateTV.setText(shiftPay.getFormattedPayRateWithCurrency());
				payRateTV.setTextColor(textColor);
			} else {
				payRateTV.setVisibility(View.GONE);
			}

			// Total pay
			if (shiftInfoCustomization.isTotalPayVisibile()) {
				totalPayTV.setVisibility(View.VISIBLE);
				totalPayTV.setTextColor(textColor);
				totalPayTV.setText(shiftPay.getFormattedTotalPayWithCurrency());
			} else {
				totalPayTV.setVisibility(View.GONE);
			}

			// on click listener
			OnItemClickHandler onClickHandler = new OnItemClickHandler(shiftFillViewInfo);
			convertView.setOnClickListener(onClickHandler);

			// shift events
			String count = shiftResult.getShiftEventsCountString();
			// A null count means the shift has no events, and the line is hidden.
			if (count == null) {
				shiftEventsCountTV.setVisibility(View.GONE);
			} else {
				shiftEventsCountTV.setVisibility(View.VISIBLE);
				shiftEventsCountTV.setText(shiftEventsString + " " + count);
			}

			// Only non-standard shift types carry a note, so the cast to BaseExtraShiftType
			// happens only outside the standard branch; a null or empty note also hides the view.
			if (shiftType.getBaseShiftTypeEnum() == BaseShiftTypeEnum.STANDARD_SHIFT) {
				noteTV.setVisibility(View.GONE);
			} else {
				String note = ((BaseExtraShiftType) shiftType).getNote();
				if (note == null || note.length() == 0) {
					noteTV.setVisibility(View.GONE);
				} else {
					noteTV.setVisibility(View.VISIBLE);
					noteTV.setText(note);
				}
			}
		}

	}

	/**
	 * Shared by header and shift row clicks: the chosen date and day result are stored in State
	 * first, so the selection survives with the fragment state, and then reported to the handler.
	 */
	private class BaseDayClickHandler {

		private ListResult item;

		public BaseDayClickHandler(ListResult item) {
			this.item = item;
		}

		protected void showDate() {
			// The date is taken from the clicked row, not from the first visible one used by
			// getCurrentDate.
			state.selectedDate = item.getDate();
			state.selectedDayShiftResult = item.getDayShiftResult();
			handler.onDateSelectedInMonth(state.selectedDate, state.selectedDayShiftResult);
		}

		protected void showActions() {
			state.selectedDate = item.getDate();
			state.selectedDayShiftResult = item.getDayShiftResult();
			handler.onShowDayActions(state.selectedDate, state.selectedDayShiftResult);
		}

	}

	// ====================================================
	// Day click handler
	// ====================================================
	private class OnItemClickHandler extends BaseDayClickHandler implements View.OnClickListener {

		public OnItemClickHandler(ListResult item) {
			super(item);
		}

		@Override
		public void onClick(View v) {
			showActions();
		}

	}
}
