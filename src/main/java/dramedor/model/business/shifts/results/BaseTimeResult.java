package dramedor.model.business.shifts.results;

import java.io.Serializable;

import dramedor.model.business.date.Date;

/**
 * Base of the results calculated for one point in time, given in milliseconds.
 */
public abstract class BaseTimeResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private long time;

	protected BaseTimeResult(long time)
	{
		this.time = time;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	/**
	 * The day of the time, as a new Date.
	 */
	public Date getDate()
	{
		return new Date(time);
	}
}
