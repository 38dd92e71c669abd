/*
 * Keeps the ordered list of ShiftRotations for one shift, sorted by start date and then by
 * description. load fills the list from storage and then loads each rotation's pattern blocks. The
 * flags for pattern changes and user notification are combined across all rotations. datesAreValid
 * checks that a candidate rotation's validity range does not overlap any other rotation.
 * getShiftRotations picks the rotations whose ranges meet a date window, loading the list first
 * when needed.
 */
package dramedor.model.business.shifts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import dramedor.model.business.date.Date;

public class ShiftRotationsManager extends BaseShiftRotationsManager<ShiftRotations> {
    private static final long serialVersionUID = 1L;

    ShiftRotationsManager(final Long shiftId) {
        super(shiftId);
    }

    @Override
    public boolean hasPatternChanged() {
        // The list's own flag is checked first, and after that the first rotation whose pattern
        // manager reports a change makes the result true.
        boolean returnValue = super.hasPatternChanged();

        if (!returnValue) {
            for (final ShiftRotations shiftRotations : this) {
                returnValue = shiftRotations.getShiftRotationsPatternManager().hasPatternChanged();
                if (returnValue) {
                    break;
                }
            }
        }

        return returnValue;
    }

    @Override
    public void load() {
        super.load();

        final Long shiftId = getShiftId();
        // With no shift id (an unsaved shift) the list is left as the base load set it; the
        // patterns are loaded only after replaceList so each belongs to a rotation in the new
        // list.
        if (shiftId != null) {
            final ArrayList<ShiftRotations> patterns = ShiftRotations.getList(shiftId);
            replaceList(patterns);

            for (final ShiftRotations pattern : this) {
                pattern.getShiftRotationsPatternManager().load();
            }
        }
    }

    void save(final Long shiftId) {
        setShiftId(shiftId);
        for (final ShiftRotations pattern : this) {
            pattern.save(shiftId);
        }
    }

    @Override
    protected Comparator<ShiftRotations> getSortComparator() {
        return new ShiftRotationsComparator();
    }

    /**
     * An empty list always accepts the candidate.
     */
    public boolean datesAreValid(final ShiftRotations shiftRotations_) {
        final int size = size();
        boolean returnValue = false;

        if (size != 0) {
            final int seqNo = shiftRotations_.getSeqNo();

            returnValue = true;
            for (final ShiftRotations shiftRotations : this) {
                // When the candidate has a valid seqNo, the entry with that seqNo is taken to be
                // the candidate itself and is skipped; with an invalid seqNo every entry is
                // compared.
                if (!shiftRotations_.hasValidSeqNo() || seqNo != shiftRotations.getSeqNo()) {
                    // The check runs in both directions, because the one-sided test only looks at
                    // the first range's endpoints and would miss one range containing the other.
                    returnValue = datesAreValid(shiftRotations_, shiftRotations) &&
                                  datesAreValid(shiftRotations, shiftRotations_);
                    if (!returnValue) {
                        break;
                    }
                }
            }
        } else {
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Returns true when neither endpoint of the first range lies inside the second, with inclusive
     * bounds and a null end treated as Long.MAX_VALUE; for ranges 1..10 and 5..20, the end 10
     * falls inside, so the result is false.
     */
    private boolean datesAreValid(final ShiftRotations shiftRotations_, final ShiftRotations shiftRotations__) {
        final long from_ = shiftRotations_.getValidFrom()
                                          .getTime();
        final long till_ = shiftRotations_.getValidTill() == null ?
                Long.MAX_VALUE :
                shiftRotations_
                        .getValidTill()
                        .getTime();

        final long from__ = shiftRotations__.getValidFrom()
                                            .getTime();
        final long till__ = shiftRotations__.getValidTill() == null ? Long.MAX_VALUE : shiftRotations__
                .getValidTill()
                .getTime();

        return (from__ > from_ || from_ > till__) && (from__ > till_ || till_ > till__);
    }

    public List<ShiftRotations> getShiftRotations(final Date from, final Date till) {
        final List<ShiftRotations> returnValue = new ArrayList<ShiftRotations>();

        if (!isLoaded()) {
            load();
        }

        for (final ShiftRotations shiftRotations : this) {
            final Date validFrom = shiftRotations.getValidFrom();
            final Date validTill = shiftRotations.getInternalValidTill();

            // A rotation starting before the window is kept if it ends on or after from, and any
            // other rotation is kept if it starts on or before till; for example, one starting Jan
            // 1 with no end date is kept for the window Jan 10..20.
            boolean include = validFrom.compareTo(from) < 0 ? (validTill.compareTo(from) >= 0) :
                    (validFrom.compareTo(till) <= 0);

            if (include) {
                returnValue.add(shiftRotations);
            }
        }

        return returnValue;
    }

    public boolean isUserNotified() {
        boolean returnValue = false;

        for (final ShiftRotations shiftRotations : this) {
            // This is true as soon as any rotation's pattern manager has been flagged as notified.
            returnValue = shiftRotations.getShiftRotationsPatternManager().isUserNotified();
            if (returnValue)
                break;
        }

        return returnValue;
    }

    private class ShiftRotationsComparator implements Comparator<ShiftRotations>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(final ShiftRotations shiftRotations1, final ShiftRotations shiftRotations2) {
            // Rotations starting on the same date are ordered by description so the sort is
            // deterministic.
            int returnValue = shiftRotations1.getValidFrom().compareTo(shiftRotations2.getValidFrom());

            if (returnValue == 0) {
                returnValue = shiftRotations1.getDescription().compareTo(shiftRotations2.getDescription());
            }

            return returnValue;
        }
    }
}
