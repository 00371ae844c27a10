/*
 * Loads run settings from a key=value text file into static fields that the strategy and report
 * code read directly. Lines are matched by key prefix, and unknown lines are ignored. Keys absent
 * from the file leave their fields at the defaults: null dates and directories, and zero window
 * and threshold. A missing or unreadable file ends the process, and the four strategy settings are
 * then written to the log header.
 */
package msm;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class Parameters {
	public static LocalDate startDate;
	public static LocalDate endDate;
	public static int movingAverageWindow;
	public static float threshold;
	public static String logDir;
	public static String outputDir;

	private Parameters() {
	}

	public static void addParameters(String path) {
		String line;
		try {
			BufferedReader paramsReader = new BufferedReader(new FileReader(path));
			while ((line = paramsReader.readLine()) != null) {
				if (line.matches("start_date.*")) {
					// The value is the text between the first and second '='. A matching line with
					// no '=' throws ArrayIndexOutOfBoundsException.
					String dateString = line.split("=")[1].trim();
					// MMM parses case-sensitively, so the month is recased. For example,
					// "05-JAN-2020" keeps "05-J" and lowercases "AN-2020", giving "05-Jan-2020".
					// This assumes a two-digit day.
					startDate = LocalDate.parse(dateString.substring(0, 4) + dateString.substring(4).toLowerCase(),
							DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
				} else if (line.matches("end_date.*")) {
					String dateString = line.split("=")[1].trim();
					endDate = LocalDate.parse(dateString.substring(0, 4) + dateString.substring(4).toLowerCase(),
							DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
				} else if (line.matches("moving_average_window.*")) {
					movingAverageWindow = Integer.parseInt(line.split("=")[1].trim());
				} else if (line.matches("threshold.*")) {
					threshold = Float.parseFloat(line.split("=")[1].trim());
				} else if (line.matches("log_dir.*")) {
					logDir = line.split("=")[1].trim();
				} else if (line.matches("output_dir.*")) {
					outputDir = line.split("=")[1].trim();
				}
			}
			paramsReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		Logs.writeHeader("\nParameters:");
		Logs.writeHeader("\tstart_date: "+startDate);
		Logs.writeHeader("\tend_date: "+endDate);
		Logs.writeHeader("\tmoving_average_window: "+movingAverageWindow);
		Logs.writeHeader("\tthreshold: "+threshold);
	}
}
