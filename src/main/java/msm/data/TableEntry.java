/*
 * Holds one CSV row as typed attributes, plus the strategy values that MarketTable computes for
 * it. populate fills the attributes from an array already reordered into a fixed column order, and
 * each nested attribute type converts its text with its own parser. Date and time parse errors are
 * printed and yield null, while number parse errors propagate out of populate.
 */
package msm.data;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

public class TableEntry {
	Attribute_String ric = new Attribute_String();
	Attribute_Date date = new Attribute_Date();
	Attribute_Time time = new Attribute_Time();
	Attribute_String type = new Attribute_String();
	Attribute_String qualifiers = new Attribute_String();
	Attribute_Price open = new Attribute_Price();
	Attribute_Price high = new Attribute_Price();
	Attribute_Price low = new Attribute_Price();
	Attribute_Price last = new Attribute_Price();
	Attribute_Int volume = new Attribute_Int();
	
	/**
	 * These start at 0, so the first entry of the date range and entries outside it keep a return
	 * of 0 and add nothing to moving averages.
	 */
	float sma;
	float dailyReturn;
	float tradingSignalValue;
	String tradingSignal;
	
	/**
	 * Indexes 0 to 9 are ric, date, time, type, qualifiers, open, high, low, last and volume; the
	 * last three columns of the array are not read.
	 */
	public void populate(String[] data) {
		ric.setRaw(data[0]);
		date.setRaw(data[1]);
		time.setRaw(data[2]);
		type.setRaw(data[3]);
		qualifiers.setRaw(data[4]);
		open.setRaw(data[5]);
		high.setRaw(data[6]);
		low.setRaw(data[7]);
		last.setRaw(data[8]);
		volume.setRaw(data[9]);
	}
	
	class Attribute_Int extends Attribute<Integer> {
		public Attribute_Int() {
			super();
		}

		public Attribute_Int(Integer newValue) {
			super(newValue);
		}

		@Override
		public Integer parseValue(String rawData) {
			// A value with a decimal point, such as "1.5", throws NumberFormatException.
			return Integer.valueOf(rawData); 
		}
	}
	
	class Attribute_String extends Attribute<String> {
		public Attribute_String() {
			super();
		}

		public Attribute_String(String newValue) {
			super(newValue);
		}

		@Override
		public String parseValue(String rawData) {
			return rawData; 
		}
	}
	
	class Attribute_Price extends Attribute<Float> {
		public Attribute_Price() {
			super();
		}

		public Attribute_Price(Float newValue) {
			super(newValue);
		}

		@Override
		public Float parseValue(String rawData) {
			return Float.parseFloat(rawData);
		}
	}
	
	class Attribute_Date extends Attribute<LocalDate> {
		public Attribute_Date() {
			super();
		}

		public Attribute_Date(LocalDate newValue) {
			super(newValue);
		}

		@Override
		public LocalDate parseValue(String rawData) {
			LocalDate date = null;
			try {
				// On parse failure this returns null, which setRaw stores, so
				// MarketTable.qualifies drops the row.
				date = LocalDate.parse(rawData.substring(0, 4)+rawData.substring(4).toLowerCase(),
						DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
			} catch (DateTimeParseException e) {
				e.printStackTrace();
			}
			return date;
		}
	}
	
	class Attribute_Time extends Attribute<LocalTime> {
		public Attribute_Time() {
			super();
		}

		public Attribute_Time(LocalTime newValue) {
			super(newValue);
		}

		@Override
		public LocalTime parseValue(String rawData) {
			LocalTime time = null;
			try {
				// A null time makes getString return "", so the report line shows only the date.
				time = LocalTime.parse(rawData, DateTimeFormatter.ofPattern("HH:mm:ss"));
			} catch (DateTimeParseException e) {
				e.printStackTrace();
			}
			return time; 
		}
	}
	
}
