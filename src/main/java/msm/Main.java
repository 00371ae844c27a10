/*
 * Drives one run: load parameters, read the CSV into per-company tables, run the strategy, write
 * the report, then finish and print logs.
 */
package msm;

import java.nio.file.Paths;

import msm.data.TableManager;

public class Main {
	public static void main(String[] args) {
		Logs.startLogging();
		if (args.length < 2 || args[0].isEmpty()) {
			System.out.println("Please supply arguments");
			System.exit(1);
		}
		String csvPath = args[0];
		String paramsPath = args[1];
		Logs.writeHeader("Input File Name: "+Paths.get(csvPath).getFileName());
		
		TableManager marketData = new TableManager();
		
		// Parameters must load before performStrategy, which reads the dates, window and threshold
		// set here.
		Parameters.addParameters(paramsPath);

		marketData.populate(csvPath);
		marketData.performStrategy();
		marketData.printReport();
		Logs.endLogging();
		Logs.printLogs();
		System.out.println("Done");
	}
}
