/*
 * Four display flags for shift details: times, duration, pay rate and total pay. All start
 * visible. The class has no reset of its own; GlobalSettings.reset restores the defaults by
 * building a new instance.
 */
package dramedor.model.business.settings;

public class VisibilitySettings 
{
	private boolean areTimesVisible = true;
	private boolean isDurationVisible = true;
	private boolean isPayRateVisible = true;
	private boolean isTotalPayVisibile = true;
	
	
	public boolean areTimesVisible()
	{
		return areTimesVisible;
	}
	
	public void setTimesVisible(boolean areTimesVisible)
	{
		this.areTimesVisible = areTimesVisible;
	}
	
	public boolean isDurationVisible()
	{
		return isDurationVisible;
	}
	
	public void setDurationVisible(boolean isDurationVisible)
	{
		this.isDurationVisible = isDurationVisible;
	}
	
	public boolean isPayRateVisible()
	{
		return isPayRateVisible;
	}
	
	public void setPayRateVisible(boolean isPayRateVisible)
	{
		this.isPayRateVisible = isPayRateVisible;
	}
	
	public boolean isTotalPayVisibile()
	{
		return isTotalPayVisibile;
	}
	
	public void setTotalPayVisibile(boolean isTotalPayVisibile)
	{
		this.isTotalPayVisibile = isTotalPayVisibile;
	}
}
