/*
 * Runs AgeRecordStore once under Robolectric. It opens the store, adds three names with birth
 * dates, prints each listed row as id, name and date, prints the row count, then closes the store.
 */
package com.weltevo.agecalculator.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example: run with mvn -q test -Dtest=AgeRecordStoreExample */
@RunWith(RobolectricTestRunner.class)
public class AgeRecordStoreExample {
	
	@Test
	public void run() {
		AgeRecordStore store = new AgeRecordStore(RuntimeEnvironment.getApplication());
		store.open();
		store.addRecord("Ada", "1815-12-10");
		store.addRecord("Alan", "1912-06-23");
		store.addRecord("Grace", "1906-12-09");
		// Offset 0 and limit 10 cover all three rows; order 1 sorts them by next birthday, as
		// AgeRecordStoreTest asserts.
		for (Object row : store.listRecords(0, 10, 1)) {
			String[] r = (String[]) row;
			System.out.println(r[0] + " " + r[1] + " " + r[2]);
		}
		System.out.println("count: " + store.count());
		store.close();
	}
}
