/*
 * Checks AgeRecordStore against the Robolectric application's database, with a new store built
 * before each test. The tests cover insertion, refusal of a null name, both sort orders with
 * paging, counting, deletion by id, and reopening after close. Comparing ShadowCloseGuard error
 * counts before and after a call checks that listing and counting close their cursors.
 */
package com.weltevo.agecalculator.database;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class AgeRecordStoreTest {
	
	private AgeRecordStore store;
	
	@Before
	public void setUp() {
		store = new AgeRecordStore(RuntimeEnvironment.getApplication());
	}
	
	// Month and day of today in UTC (SQLite's now) plus days, in the leap year 2000.
	private static String birthday(int days) {
		// plusDays runs before withYear, so a step across New Year still yields a month and day in
		// 2000.
		return LocalDate.now(ZoneOffset.UTC).plusDays(days).withYear(2000).toString();
	}
	
	/**
	 * Each row is a String[] of id, name and birth date.
	 */
	private static List<String> column(ArrayList rows, int index) {
		List<String> values = new ArrayList<>();
		for (Object row : rows) {
			values.add(((String[]) row)[index]);
		}
		return values;
	}
	
	@Test
	public void addStoresRowAndRefusesNullName() {
		assertTrue(store.addRecord("Ann", "1990-03-04"));
		assertFalse(store.addRecord(null, "1990-03-04"));
		ArrayList rows = store.listRecords(0, 10, 2);
		assertEquals(1, rows.size());
		// Ids come back as strings, and the first insert gets id 1.
		assertArrayEquals(new String[] {"1", "Ann", "1990-03-04"}, (String[]) rows.get(0));
	}
	
	@Test
	public void listsByUpcomingBirthdayWithTodayLast() {
		store.addRecord("Today", birthday(0));
		store.addRecord("Yesterday", birthday(-1));
		store.addRecord("Bea", birthday(1));
		store.addRecord("Al", birthday(1));
		// Ties sort by name, and a birthday falling today sorts after yesterday's.
		assertEquals(List.of("Al", "Bea", "Yesterday", "Today"), column(store.listRecords(0, 10, 1), 1));
		// Offset 2 with limit 1 returns only the third row in order 0.
		assertEquals(List.of("Yesterday"), column(store.listRecords(2, 1, 0), 1));
	}
	
	@Test
	public void listsByNameAPageAtATime() {
		store.addRecord("Cy", "1990-01-01");
		store.addRecord("Al", "1990-01-01");
		store.addRecord("Bo", "1990-01-01");
		store.addRecord("Al", "1990-01-01");
		// An unchanged error count means the listing closed its cursor.
		int open = ShadowCloseGuard.getErrors().size();
		ArrayList page = store.listRecords(1, 2, 2);
		assertEquals(open, ShadowCloseGuard.getErrors().size());
		assertEquals(List.of("Al", "Bo"), column(page, 1));
		// Order 2 sorts by name, and the second "Al", id 4, comes first, so offset 1 lands on it.
		assertEquals(List.of("4", "3"), column(page, 0));
	}
	
	@Test
	public void countsRows() {
		assertEquals(0, store.count());
		store.addRecord("Al", "1990-01-01");
		store.addRecord("Bo", "1990-01-01");
		int open = ShadowCloseGuard.getErrors().size();
		assertEquals(2, store.count());
		assertEquals(open, ShadowCloseGuard.getErrors().size());
	}
	
	@Test
	public void deletesOnlyTheGivenId() {
		store.addRecord("Al", "1990-01-01");
		store.addRecord("Bo", "1990-01-01");
		store.deleteRecord(1);
		// Deleting an id that does not exist changes nothing and throws nothing.
		store.deleteRecord(99);
		assertEquals(List.of("Bo"), column(store.listRecords(0, 10, 2), 1));
	}
	
	@Test
	public void closeThenOpenKeepsRows() {
		store.open();
		assertTrue(store.isOpen);
		store.addRecord("Al", "1990-01-01");
		store.close();
		assertFalse(store.isOpen);
		// count still works after close and leaves the store open again.
		assertEquals(1, store.count());
		assertTrue(store.isOpen);
	}
}
