/*
 * Enumerates an array of chained entries, yielding either each key, boxed as an Integer, or each
 * value. It scans buckets from the last index down to zero and follows each chain through next, so
 * its order is reversed bucket order, then chain order.
 */
package dsx.JBarCodePro2;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/*package*/ class IntHashTableEnumerator implements Enumeration
	{
	    boolean keys;
		int index;
		IntHashTableEntry[] table;
		IntHashTableEntry entry;

		IntHashTableEnumerator(IntHashTableEntry[] table, boolean keys) {
			this.table = table;
			this.keys = keys;
			this.index = table.length;
		}

		public boolean hasMoreElements() {
			if (entry != null) {
				return true;
			}
			// Caches the next non-empty bucket head in entry, so that nextElement returns it
			// without scanning again.
			while (index-- > 0) {
				if ((entry = table[index]) != null) {
					return true;
				}
			}
			return false;
		}

		public Object nextElement() {
			if (entry == null) {
				while ((index-- > 0) && ((entry = table[index]) == null));
			}
			if (entry != null) {
				IntHashTableEntry e = entry;
				entry = e.next;
				return keys ? new Integer(e.key) : e.value;
			}
			throw new NoSuchElementException("IntHashTableEnumerator");
		}
	}
