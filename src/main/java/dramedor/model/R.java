package dramedor.model;

/**
 * Class mock for an Android class R.
 */
public final class R {

	public static final class array {
		public static final int date_range_day = 0x7f020000;
		public static final int date_range_month = 0x7f020001;
		public static final int date_range_week = 0x7f020002;
		public static final int date_range_year = 0x7f020003;
	}
}
