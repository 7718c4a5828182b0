package dsx.JBarCodePro2;

/**
 * One entry of a bucket chain, as IntHashTableEnumerator walks it.
 */
/*package*/ class IntHashTableEntry
	{
		int key;
		Object value;
		/**
		 * The next entry in the same bucket; the chains are singly linked.
		 */
		IntHashTableEntry next;
	}
