/*
 * Holds the ordered blocks of one rotation, where each ShiftRotationPattern is a pair of days at
 * work and days off, kept sorted by seqNo. create parses text into these pairs, reusing existing
 * block objects by position and adding or trimming as needed. It then sets the inherited
 * hasPatternChanged flag, which checkSavingErrors and the owning managers read. The blocks cycle:
 * after the last comes the first again. The owning ShiftRotations is looked up lazily by id and
 * cached until the id changes.
 */
package dramedor.model.business.shifts;

import android.content.res.Resources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShiftRotationsPatternManager extends BaseShiftRotationsManager<ShiftRotationPattern>
{
	private static final int MAX_DAYS = 99;
	private static final long serialVersionUID = 1L;
	private Long shiftRotationsId;
	private ShiftRotations shiftRotations;
	private boolean userNotified;

	public boolean isUserNotified()
	{
		return userNotified;
	}

	public void setUserNotified(boolean userNotified)
	{
		this.userNotified = userNotified;
	}

	@Override
	public void load()
	{
		super.load();

		// Blocks are selected by both the rotation id and the shift id held by this manager.
		replaceList(ShiftRotationPattern.getList(getShiftRotationsId(), getShiftId()));
	}

	public static enum CreationError
	{
		OK,
		INCORRECT_ROTATION_DAYS_COUNT,
		INCORRECT_DAYS_ON_NUMBER_FORMAT,
		INCORRECT_DAYS_OFF_NUMBER_FORMAT,
		DAYS_AT_WORK_COUNT_IS_ZERO,
		DAYS_AT_WORK_OVER_MAXIMUM,
		DAYS_OFF_OVER_MAXIMUM,
		SHIFT_ROTATION_NAME_IS_EMPTY
	}

	public CreationError create(final String pattern)
	{
		CreationError returnValue = CreationError.OK;

		if (pattern.length() == 0)
		{
			returnValue = CreationError.SHIFT_ROTATION_NAME_IS_EMPTY;
		}
		else
		{
			// Empty pieces are dropped afterwards, so only non-empty number strings count as
			// elements.
			final String[] allElements = pattern.split("[^[0-9]]");
			final List<String> elements = new ArrayList<String>();
			for (final String element : allElements)
			{
				if (element.length() != 0)
				{
					elements.add(element);
				}
			}

			// Elements are consumed in pairs, so an odd count such as three numbers is rejected
			// before anything is changed.
			if (elements.size() % 2 == 0)
			{
				// The edits go into temp, a separate list of new ShiftRotationPattern objects
				// built from the current blocks, so a parse error leaves the live list as it was.
				final List<ShiftRotationPattern> temp = new ArrayList<ShiftRotationPattern>();
				for (final ShiftRotationPattern shiftRotationPattern : this)
				{
					temp.add(new ShiftRotationPattern(shiftRotationPattern));
				}

				int elementIndex = 0;
				int tempIndex = 0;

				while (elementIndex < elements.size())
				{
					final int daysAtWork;
					try
					{
						daysAtWork = Integer.parseInt(elements.get(elementIndex));
					}
					catch (NumberFormatException nfe)
					{
						returnValue = CreationError.INCORRECT_DAYS_ON_NUMBER_FORMAT;
						break;
					}

					// Days at work must be 1..99, while days off may be 0.
					if (daysAtWork == 0)
					{
						returnValue = CreationError.DAYS_AT_WORK_COUNT_IS_ZERO;
						break;
					}

					if (daysAtWork > MAX_DAYS)
					{
						returnValue = CreationError.DAYS_AT_WORK_OVER_MAXIMUM;
						break;
					}
					
					int daysOff;

					elementIndex++;
					try
					{
						daysOff = Integer.parseInt(elements.get(elementIndex));
					}
					catch (NumberFormatException nfe)
					{
						returnValue = CreationError.INCORRECT_DAYS_OFF_NUMBER_FORMAT;
						break;
					}

					if (daysOff > MAX_DAYS)
					{
						returnValue = CreationError.DAYS_OFF_OVER_MAXIMUM;
						break;
					}

					try
					{
						// Existing blocks are reused by position; once the input has more pairs
						// than there are blocks, get throws and a new block is appended instead.
						ShiftRotationPattern shiftRotationPattern = temp.get(tempIndex);
						shiftRotationPattern.setDaysAtWork(daysAtWork);
						shiftRotationPattern.setDaysOff(daysOff);
					}
					catch (IndexOutOfBoundsException iioobe)
					{
						// A new block takes elementIndex as its seqNo, which at this point is the
						// index of its days-off element, so pairs two and three get 3 and 5.
						final ShiftRotationPattern shiftRotationPattern = new ShiftRotationPattern(null,
																								   shiftRotationsId,
																								   getShiftId(),
																								   null,
																								   daysAtWork,
																								   daysOff,
																								   elementIndex);
						temp.add(shiftRotationPattern);
					}

					elementIndex++;
					tempIndex++;
				}

				// Only apply the new pattern when every element was accepted
				if (returnValue == CreationError.OK)
				{
					// Blocks beyond the parsed pairs are removed from the end; with 3 old blocks
					// and 2 pairs, one remove at index 2.
					if (tempIndex < temp.size())
					{
						final int count = temp.size() - tempIndex;
						for (int i = 0; i < count; i++)
						{
							temp.remove(tempIndex);
						}
					}

					replaceList(temp);

					hasPatternChanged = true;
				}
			}
			else
			{
				returnValue = CreationError.INCORRECT_ROTATION_DAYS_COUNT;
			}
		}

		return returnValue;
	}

	/**
	 * The numbers are joined as "at work, off, at work, off", and the trailing ", " is cut off, so
	 * blocks (5,2) and (3,4) give "5, 2, 3, 4" and an empty list gives "".
	 */
	public String getDaysAsString()
	{
		String returnValue = "";

		for (final ShiftRotationPattern shiftRotationPattern : this)
		{
			returnValue += shiftRotationPattern.getDaysAtWork();
			returnValue += ", ";
			returnValue += shiftRotationPattern.getDaysOff();
			returnValue += ", ";
		}

		if (returnValue.length() > 0)
			returnValue = returnValue.substring(0, returnValue.length() - 2);

		return returnValue;
	}

	/**
	 * Matching uses equals, and the block after the last is the first (index size wraps to 0); an
	 * Android Resources.NotFoundException signals that the block is not in this list.
	 */
	public ShiftRotationPattern getNextShiftRotation(final ShiftRotationPattern shiftRotationPattern_)
			throws Resources.NotFoundException
	{
		for (int i = 0; i < size(); i++)
		{
			final ShiftRotationPattern shiftRotationPattern = get(i);
			if (shiftRotationPattern.equals(shiftRotationPattern_))
			{
				int index = i + 1;
				if (index == size())
					index = 0;
				return get(index);
			}
		}

		throw new Resources.NotFoundException();
	}

	ShiftRotationsPatternManager(final Long shiftId,
										final Long shiftRotationsId)
	{
		super(shiftId);
		this.shiftRotationsId = shiftRotationsId;
	}

	@Override
	public String toString()
	{
		return "ShiftRotationsPatternManager [shiftRotationsId=" + shiftRotationsId + ", shiftRotations=" +
			   shiftRotations + "]";
	}

	public void resetShiftTypes()
	{
		for (final ShiftRotationPattern shiftRotationPattern : this)
		{
			shiftRotationPattern.resetShiftType();
		}
	}

	/**
	 * This is the length of one full cycle, for example (5,2) and (3,4) give 14.
	 */
	public int getTotalDaysCount()
	{
		int returnValue = 0;

		for (final ShiftRotationPattern shiftRotationPattern : getList())
		{
			returnValue += shiftRotationPattern.getDaysAtWork() + shiftRotationPattern.getDaysOff();
		}

		return returnValue;
	}

	public ShiftRotations getShiftRotations()
	{
		if (shiftRotations == null)
		{
			// The lookup runs only while nothing is cached; setShiftRotationsId clears the cache.
			shiftRotations = ShiftRotations.get(shiftRotationsId);
		}

		return shiftRotations;
	}

	public Long getShiftRotationsId()
	{
		return shiftRotationsId;
	}

	void setShiftRotationsId(final Long shiftRotationsId)
	{
		this.shiftRotationsId = shiftRotationsId;
		shiftRotations = null;

		for (final ShiftRotationPattern shiftRotationPattern : this)
		{
			// Every block is moved to the new rotation id so that blocks and owner stay in step.
			shiftRotationPattern.setShiftRotationId(shiftRotationsId);
		}
	}

	public ShiftRotations.SavingError checkSavingErrors()
	{
		ShiftRotations.SavingError returnValue = ShiftRotations.SavingError.OK;

		if (size() == 0)
		{
			returnValue = ShiftRotations.SavingError.PATTERN_IS_EMPTY;
		}
		else
		{
			// A changed layout is reported only when hasChangedOrRemovedShifts also holds;
			// otherwise each block must have a shift type with a non-empty name.
			if (hasPatternChanged && hasChangedOrRemovedShifts())
			{
				returnValue = ShiftRotations.SavingError.PATTERN_HAS_CHANGED;
			}
			else
			{
				for (final ShiftRotationPattern shiftRotationPattern : this)
				{
					if (shiftRotationPattern.getShiftType().getName().length() == 0)
					{
						returnValue = ShiftRotations.SavingError.SHIFT_TYPE_NAME_IS_EMPTY;
						break;
					}
				}
			}
		}

		return returnValue;
	}

	void save(final Long shiftRotationsId, final Long shiftId)
	{
		// The field is assigned directly rather than through setShiftRotationsId, and each block
		// is then saved with both ids passed in.
		this.shiftRotationsId = shiftRotationsId;
		setShiftId(shiftId);
		for (final ShiftRotationPattern shiftRotationPattern : this)
		{
			shiftRotationPattern.save(getShiftRotationsId(), getShiftId());
		}
	}

	public void setDaysForPatterns(final int daysAtWork,
								   final int daysOff,
								   final List<Integer> shiftsIndexes)
	{
		// The change flag is set only when at least one index is given, and each index must be
		// within the list or get fails.
		for (final Integer shiftsIndex : shiftsIndexes)
		{
			hasPatternChanged = true;
			final ShiftRotationPattern shiftRotationPattern = get(shiftsIndex);

			shiftRotationPattern.setDaysAtWork(daysAtWork);
			shiftRotationPattern.setDaysOff(daysOff);
		}
	}

	public void changeShiftTypesFor(final List<Integer> shiftsIndexes,
									final long shiftTypeId)
	{
		for (final Integer shiftIndex : shiftsIndexes)
		{
			ShiftRotationPattern shiftRotationPattern = get(shiftIndex);

			shiftRotationPattern.setShiftTypeId(shiftTypeId);
		}

		// After the type ids are set, resetShiftTypes runs for every block, not only for the
		// indexes that changed.
		resetShiftTypes();
	}

	@Override
	protected Comparator<ShiftRotationPattern> getSortComparator()
	{
		return new ShiftRotationsPatternComparator();
	}

	private class ShiftRotationsPatternComparator implements Comparator<ShiftRotationPattern>, Serializable
	{
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(final ShiftRotationPattern shiftRotationPattern1,
						   final ShiftRotationPattern shiftRotationPattern2)
		{
			// Orders blocks by ascending seqNo through the difference of the two numbers.
			return shiftRotationPattern1.getSeqNo() - shiftRotationPattern2.getSeqNo();
		}
	}
}
