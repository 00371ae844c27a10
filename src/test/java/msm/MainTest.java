/*
 * Runs the whole program on a temporary CSV and parameter file, then reads back the report and log
 * files it writes. Both output paths come from the parameters, so the test relies on Main writing
 * the report to output_dir and the log to log_dir.
 */
package msm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MainTest {

	@Test
	public void runWritesReportAndLog(@TempDir Path dir) throws Exception {
		Path csv = dir.resolve("market.csv");
		Files.writeString(csv, "#RIC,Date[L],Time[L],Type,Qualifiers,Open,High,Low,Last,Volume,Open Interest,Settle,Data Source\n"
				+ "AAA.L,02-JAN-2020,,End Of Day,,10,10,10,10,1000,,,\n"
				+ "AAA.L,03-JAN-2020,,End Of Day,,10,10,10,10,1000,,,\n"
				+ "AAA.L,06-JAN-2020,,End Of Day,,10,11,10,11,1000,,,\n"
				+ "AAA.L,07-JAN-2020,,End Of Day,,11,11,11,11,1000,,,\n"
				+ "AAA.L,08-JAN-2020,,End Of Day,,11,11,10,10,1000,,,\n"
				+ "BBB.L,02-JAN-2020,,End Of Day,,20,20,20,20,1000,,,\n"
				+ "BBB.L,03-JAN-2020,,End Of Day,,20,20,18,18,1000,,,\n");
		Path report = dir.resolve("report.csv");
		Path log = dir.resolve("run.log");
		Path params = dir.resolve("params.txt");
		// log_dir is given a file path rather than a directory, because Logs.printLogs writes to
		// that path directly.
		Files.writeString(params, "start_date = 02-JAN-2020\nend_date = 08-JAN-2020\nmoving_average_window = 2\n"
				+ "threshold = 0.01\nlog_dir = " + log + "\noutput_dir = " + report + "\n");

		Main.main(new String[] { csv.toString(), params.toString() });

		List<String> lines = Files.readAllLines(report);
		assertEquals("Company name,Date/time,Price,Volume,Value,Bid/Ask", lines.get(0));
		// The rows are compared as sets, so the order of companies in the report does not matter.
		// Each Value is Price times the fixed volume of 100, for example 11.0 × 100 = 1100.0.
		assertEquals(new HashSet<>(List.of("AAA.L,2020-01-06,11.0,100,1100.0,B", "AAA.L,2020-01-08,10.0,100,1000.0,S",
				"BBB.L,2020-01-03,18.0,100,1800.0,S")), new HashSet<>(lines.subList(1, lines.size())));
		String logText = Files.readString(log);
		assertTrue(logText.contains("Input File Name: market.csv"), logText);
		// The start_date is read as 02-JAN-2020 but must appear in the log in ISO form,
		// 2020-01-02.
		assertTrue(logText.contains("start_date: 2020-01-02") && logText.contains("threshold: 0.01"), logText);
	}
}
