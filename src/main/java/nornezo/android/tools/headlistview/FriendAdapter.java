/*
 * Maps flat list positions to alphabet sections and back, using parallel arrays of section titles
 * and per-section item counts. The constructor turns the counts into section start positions by a
 * running sum. A position is then found with a binary search over those starts.
 */
package nornezo.android.tools.headlistview;

import android.widget.SectionIndexer;

import java.util.Arrays;

public class FriendAdapter implements SectionIndexer {
	private final String[] sections;
	private final int[] sectionPositions;
	private final int count;

	public FriendAdapter(String[] sections,int[] counts){
		if (sections == null || counts == null)
			throw new NullPointerException();

		if (sections.length != counts.length)
			throw new IllegalArgumentException(
					"The sections and counts arrays must have the same length");

		this.sections = sections;

		// Example: counts {2,3,1} give starts {0,2,5} and count 6. Counts must be non-negative so
		// the starts stay sorted for the binary search.
		sectionPositions = new int[counts.length];
		int runningCount = 0;
		for (int i = 0; i < counts.length; i++) {
			// Titles are normalised in the caller's own array: null becomes the empty string and
			// the others are trimmed.
			if (this.sections[i] == null)
				this.sections[i] = "";
			else
				this.sections[i] = this.sections[i].trim();
			sectionPositions[i] = runningCount;
			runningCount += counts[i];
		}

		count = runningCount;
	}

	public int getPositionForSection(int section) {
		if (section < 0 || section >= sections.length)
			return -1;
		
		return sectionPositions[section];
	}
	

	public int getSectionForPosition(int position) {
		if (position < 0 || position >= count)
			return -1;

		// Example with starts {0,2,5}: position 3 is not found, binarySearch returns -3, and
		// -(-3)-2 gives section 1.
		int index = Arrays.binarySearch(sectionPositions, position);

		/*
		 * When the position lies inside a section rather than at its start,
		 * binarySearch returns -insertPosition - 1. The containing section is
		 * insertPosition - 1, which is -index - 2.
		 */
		return index >= 0 ? index : -index - 2;
	}

	public Object[] getSections() {
		return sections;
	}
}
