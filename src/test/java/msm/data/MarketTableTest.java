/*
 * Unit tests for signal thresholds, report compression, the strategy's date window, row filtering,
 * column lookup by header title and date parsing that does not depend on the locale. Parameters
 * fields are static and shared by all tests, so each test assigns the values it reads.
 */
package msm.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import msm.Parameters;

public class MarketTableTest {

	// A row in MarketTable's column order
	private static TableEntry entry(String row) {
		TableEntry entry = new TableEntry();
		// The limit of -1 keeps trailing empty strings, so a row ending in blank cells still
		// yields one cell per column.
		entry.populate(row.split(",", -1));
		return entry;
	}

	private static String signalFor(float sma, float previousSma) {
		TableEntry t = new TableEntry();
		TableEntry tMinusOne = new TableEntry();
		t.sma = sma;
		tMinusOne.sma = previousSma;
		new MarketTable().generateTradingSignals(t, tMinusOne);
		return t.tradingSignal;
	}

	@Test
	public void signalsCompareSmaChangeWithThreshold() {
		Parameters.threshold = 0.01f;
		// With a threshold of 0.01, the expected signals match comparing sma − previousSma against
		// ±threshold: 0.02 gives Buy, −0.02 Sell, 0.005 None, and 0.01, exactly the threshold,
		// also None.
		assertEquals("Buy", signalFor(0.03f, 0.01f));
		assertEquals("Sell", signalFor(-0.01f, 0.01f));
		assertEquals("None", signalFor(0.015f, 0.01f));
		assertEquals("None", signalFor(0.01f, 0f));
	}

	@Test
	public void reportHoldsOnlyFirstTradeOfEachRun() {
		MarketTable table = new MarketTable();
		// A run of the same signal keeps only its first entry, and None does not end a run. The
		// Buy at index 2 repeats index 0 and is dropped, which leaves B on day 1, S on day 4 and B
		// on day 6.
		String[] signals = { "Buy", "None", "Buy", "Sell", "Sell", "Buy" };
		for (int i = 0; i < signals.length; i++) {
			TableEntry e = entry("AAA.L,0" + (i + 1) + "-JAN-2020,,End Of Day,,1,1,1," + (i + 1) + ",1,,,");
			e.tradingSignal = signals[i];
			table.entries.add(e);
		}
		assertEquals("AAA.L,2020-01-01,1.0,100,100.0,B\nAAA.L,2020-01-04,4.0,100,400.0,S\n"
				+ "AAA.L,2020-01-06,6.0,100,600.0,B\n", table.getReport());
	}

	@Test
	public void strategyRunsFromFirstTradingDayOnOrAfterStartToLastOnOrBeforeEnd() {
		MarketTable table = new MarketTable();
		// Indices 0 to 7 hold 02, 03, 06, 07, 08, 09, 10 and 13 January. The expected signals
		// start at index 3 (07) and end at index 6 (10), the last day on or before the 11 January
		// end.
		for (String day : new String[] { "02", "03", "06", "07", "08", "09", "10", "13" })
			table.entries.add(entry("AAA.L," + day + "-JAN-2020,,End Of Day,,1,1,1,1,1,,,"));
		Parameters.startDate = LocalDate.of(2020, 1, 4);
		Parameters.endDate = LocalDate.of(2020, 1, 11);
		Parameters.movingAverageWindow = 1;
		table.performStrategy();
		assertNull(table.entries.get(2).tradingSignal);
		assertNotNull(table.entries.get(3).tradingSignal);
		assertNotNull(table.entries.get(6).tradingSignal);
		assertNull(table.entries.get(7).tradingSignal);
	}

	@Test
	public void qualifiesOnlyTradedEndOfDayRowsWithLastPrice() {
		MarketTable table = new MarketTable();
		// Each rejected row breaks exactly one rule: an Intraday type, a No Trades qualifier, or
		// an empty Last cell.
		assertTrue(table.qualifies(entry("AAA.L,02-JAN-2020,,End Of Day,,1,1,1,1,1,,,")));
		assertFalse(table.qualifies(entry("AAA.L,02-JAN-2020,,Intraday,,1,1,1,1,1,,,")));
		assertFalse(table.qualifies(entry("AAA.L,02-JAN-2020,,End Of Day,No Trades,1,1,1,1,1,,,")));
		assertFalse(table.qualifies(entry("AAA.L,02-JAN-2020,,End Of Day,,1,1,1,,1,,,")));
	}

	@Test
	public void populateFindsColumnsByTitleAndKeepsTrailingBlankCells(@TempDir Path dir) throws Exception {
		Path csv = dir.resolve("market.csv");
		// The columns are shuffled and the row ends in three blank cells, so values must be found
		// by header title, not by position.
		Files.writeString(csv, "Last,#RIC,Date[L],Type,Volume,Time[L],Qualifiers,Open,High,Low,Open Interest,Settle,Data Source\n"
				+ "11,AAA.L,02-JAN-2020,End Of Day,100,,,10,11,10,,,\n");
		TableManager manager = new TableManager();
		manager.populate(csv.toString());
		TableEntry e = manager.getTables().get("AAA.L").entries.get(0);
		assertEquals(11f, e.last.get());
		assertEquals(LocalDate.of(2020, 1, 2), e.date.get());
		assertEquals("End Of Day", e.type.get());
	}

	@Test
	public void englishMonthsParseUnderAnyDefaultLocale(@TempDir Path dir) throws Exception {
		Locale locale = Locale.getDefault();
		// French month abbreviations differ from JAN and FEB. The finally block restores the
		// default locale for later tests.
		Locale.setDefault(Locale.FRANCE);
		try {
			Path params = dir.resolve("params.txt");
			Files.writeString(params, "start_date = 02-JAN-2020\nend_date = 09-FEB-2020\n");
			Parameters.addParameters(params.toString());
			assertEquals(LocalDate.of(2020, 1, 2), Parameters.startDate);
			assertEquals(LocalDate.of(2020, 2, 9), Parameters.endDate);
			assertEquals(LocalDate.of(2020, 1, 2), entry("AAA.L,02-JAN-2020,,End Of Day,,1,1,1,1,1,,,").date.get());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
