/*
 * Holds an inclusive span between two millisecond times, with value equality on both bounds and a
 * membership test. Dates passed in are read as times when the range is built, so later changes to
 * those Date objects do not alter the range.
 */
package dramedor.model.business.date.range;

import dramedor.model.business.date.Date;

/**
 * The date range description and functionality.
 */
public class DateRange {
    private long beginTime;
    private long endTime;

    public DateRange(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public DateRange(Date beginDate, Date endDate) {
        beginTime = beginDate.getTime();
        endTime = endDate.getTime();
    }

    /**
     * Folds each 64-bit time into 32 bits by XOR of its high and low halves, and combines both
     * bounds as equals compares them.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (beginTime ^ (beginTime >>> 32));
        result = prime * result + (int) (endTime ^ (endTime >>> 32));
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
        DateRange other = (DateRange) obj;
        if (beginTime != other.beginTime)
            return false;
        if (endTime != other.endTime)
            return false;
        return true;
    }

    /**
     * Builds a new Date on each call, so changing the returned object leaves the range untouched.
     */
    public Date getBeginDate() {
        return new Date(beginTime);
    }

    public Date getEndDate() {
        return new Date(endTime);
    }

    /**
     * Both bounds are inclusive. For example, a range 100..200 holds 100 and 200 but not 201.
     */
    public boolean isInDateRange(Date date) {
        long time = date.getTime();
        return beginTime <= time && time <= endTime;
    }
}
