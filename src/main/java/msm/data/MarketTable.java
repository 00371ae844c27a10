package msm.data;

import java.util.ArrayList;
import java.util.List;

import msm.Parameters;
import msm.Utilities;

public class MarketTable {
	List<TableEntry> entries;

	private String[] columns = { "#RIC", "Date[L]", "Time[L]", 
			"Type", "Qualifiers", "Open", 
			"High", "Low", "Last", "Volume", 
			"Open Interest", "Settle", "Data Source" };

	public MarketTable() {
		entries = new ArrayList<TableEntry>();
	}

	public void addEntry(String[] data, String[] columnTitles) {
		TableEntry entry = new TableEntry();
		entry.populate(transformColumns(data, columnTitles));
		if (qualifies(entry))
			entries.add(entry);
	}

	// Transform columns according to the columns array
	private String[] transformColumns(String[] data, String[] titles) {
		// Reorders a row into the fixed order of columns, whatever the CSV's column order. Every
		// title must be present in the header.
		return new String[] { 
				data[Utilities.indexOf(columns[0], titles)], 
				data[Utilities.indexOf(columns[1], titles)],
				data[Utilities.indexOf(columns[2], titles)], 
				data[Utilities.indexOf(columns[3], titles)], 
				data[Utilities.indexOf(columns[4], titles)], 
				data[Utilities.indexOf(columns[5], titles)],
				data[Utilities.indexOf(columns[6], titles)], 
				data[Utilities.indexOf(columns[7], titles)], 
				data[Utilities.indexOf(columns[8], titles)], 
				data[Utilities.indexOf(columns[9], titles)],
				data[Utilities.indexOf(columns[10], titles)], 
				data[Utilities.indexOf(columns[11], titles)], 
				data[Utilities.indexOf(columns[12], titles)] }; 
	}

	// Qualifies entries
	public boolean qualifies(TableEntry row) {
		// Rows without a last price or a date are excluded here, because calculateReturns unboxes
		// last and the start and end indexes compare dates, and either would throw on null.
		return "End Of Day".equals(row.type.get()) && !"No Trades".equals(row.qualifiers.get()) && row.last.get() != null
				&& row.date.get() != null;
	}

	public void performStrategy() {
		calculateReturns();
		calculateSMA();
		generateSignals();
	}

	public String getReport() {
		String report = "";
		String prevSignal = "";
		for (TableEntry entry : entries) {
			String signal = entry.tradingSignal;
			String time = entry.time.getString();
			String dateTime = entry.date.getString();
			if(!time.equals("")) dateTime += " "+time;
			// Only the first Buy or Sell in a run is reported. Repeats are skipped until the
			// opposite signal appears, and "None" does not reset the run.
			if (signal != null && (signal.equals("Buy") || signal.equals("Sell")) && !signal.equals(prevSignal)) {
				report +=  entry.ric.get() + "," + 
						dateTime + "," +
						entry.last.get() + "," + 100 + "," + 
						entry.last.get() * 100 + "," +
						signal.substring(0, 1) + "\n";
				prevSignal = signal;
			}
		}
		return report;
	}

	// Find the start index: the first entry on or after the start date, which may be a weekend or
	// holiday
	private int getStartIndex() {
		for (int i = 0; i < entries.size(); i++) {
			if (!entries.get(i).date.get().isBefore(Parameters.startDate))
				return i;
		}
		// If no entry is on or after that date, the last index is used, which leaves calculateReturns
		// and generateSignals with no iterations.
		return entries.size() - 1;
	}

	// Find the end index: the last entry on or before the end date
	private int getEndIndex() {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).date.get().isAfter(Parameters.endDate))
				return i - 1;
		}
		return entries.size() - 1;
	}

	private void calculateReturns() {
		// Starts one past the start index because each return needs the previous entry.
		for (int i = getStartIndex() + 1; i <= getEndIndex(); i++) {
			TableEntry tEntry = entries.get(i);
			TableEntry tMinusOneEntry = entries.get(i - 1);
			float tPrice = tEntry.last.get();
			float tMinusOnePrice = tMinusOneEntry.last.get();
			// A zero previous price gives Infinity or NaN, not an exception.
			tEntry.dailyReturn = (tPrice - tMinusOnePrice) / tMinusOnePrice;
		}
	}

	private void generateSignals() {
		// From start date to end date
		for (int i = getStartIndex() + 1; i <= getEndIndex(); i++) {
			TableEntry tEntry = entries.get(i);
			TableEntry tMinusOneEntry = entries.get(i - 1);
			generateTradingSignals(tEntry, tMinusOneEntry); // Saved in tEntry
		}
	}

	// Generates trading signals for an entry
	public void generateTradingSignals(TableEntry tEntry, TableEntry tMinusOneEntry) {
		// The signal is the change in SMA of returns between consecutive entries. With threshold
		// 0.01, a change of 0.02 gives Buy and -0.02 gives Sell.
		float daysTradingSignalValue = tEntry.sma - tMinusOneEntry.sma;
		tEntry.tradingSignalValue = daysTradingSignalValue;
		if (daysTradingSignalValue > Parameters.threshold)
			tEntry.tradingSignal = "Buy";
		else if (daysTradingSignalValue < Parameters.threshold * -1)
			tEntry.tradingSignal = "Sell";
		else
			tEntry.tradingSignal = "None";
	}

	// Calculates the simple moving average
	private void calculateSMA() {
		int n = Parameters.movingAverageWindow;
		// The SMA covers the whole table, not just the date range, so returns outside the range
		// count as 0. A window of 0 or less starts i below 0, so entries.get throws.
		for (int i = n - 1; i < entries.size(); i++) {
			TableEntry entry = entries.get(i);
			for (int j = i - n + 1; j <= i; j++) {
				// Accumulates into sma, so running performStrategy twice doubles the sum.
				entry.sma += entries.get(j).dailyReturn;
			}
			entry.sma /= n;
		}
	}

}
