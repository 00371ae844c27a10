/*
 * Reads the market CSV, groups rows by #RIC into one MarketTable each, runs the strategy on every
 * table, and joins their reports under one header. Column titles from the first line let
 * MarketTable look up each field by title. Read failures end the process, while write failures are
 * only printed.
 */
package msm.data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import msm.Parameters;
import msm.Utilities;

public class TableManager {
	private Map<String, MarketTable> tables;
	
	public TableManager() {
		this.tables = new HashMap<String, MarketTable>();
	}
	
	public Map<String, MarketTable> getTables() {
		return tables;
	}

	public void populate(String path) {
		String line;
		String splitBy = ",";
		try {
			BufferedReader csvReader = new BufferedReader(new FileReader(path));
			String[] columnTitles = csvReader.readLine().split(splitBy); 

			while ((line = csvReader.readLine()) != null) {
				// A limit of -1 keeps trailing empty fields, so the indexes still match the
				// titles.
				String[] data = line.split(splitBy, -1);
				String companyName = data[Utilities.indexOf("#RIC", columnTitles)];
				if (!tables.containsKey(companyName))
					tables.put(companyName, new MarketTable());
				tables.get(companyName).addEntry(data, columnTitles);
			}
			csvReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	public void performStrategy() {
		for (String key : tables.keySet()) {
			tables.get(key).performStrategy();
		}
	}

	public void printReport() {
		String reportPath = Parameters.outputDir;
		String report = "Company name,Date/time,Price,Volume,Value,Bid/Ask\n";
		// HashMap iteration order is unspecified, so companies appear in no fixed order in the
		// report.
		for (String key : tables.keySet()) {
			report += tables.get(key).getReport();
		}
		// A null or empty output_dir prints the report to standard output; otherwise the value is
		// opened as a file path and overwritten.
		if (reportPath == null || reportPath.equals("")) {
			System.out.print(report);
		} else {
			try {
				BufferedWriter writer = new BufferedWriter(new FileWriter(reportPath));
				writer.write(report);
				writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
