package msm;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Holds one run's log text in memory, with the elapsed time measured from startLogging.
 */
public final class Logs {
	// Kept in memory until printLogs, because log_dir is only known once the parameters are read.
	private static StringBuilder log = new StringBuilder();
	private static long startTime;

	private Logs() {
	}

	public static void startLogging() {
		// Replaces the buffer so a second run does not repeat the previous run's text.
		log = new StringBuilder();
		startTime = System.currentTimeMillis();
	}

	public static void writeHeader(String header) {
		log.append(header).append("\n");
	}

	public static void endLogging() {
		writeHeader("\nElapsed time: " + (System.currentTimeMillis() - startTime) + " ms");
	}

	public static void printLogs() {
		String logPath = Parameters.logDir;
		// log_dir is used as the file path itself. When it is unset, the log goes to standard output.
		if (logPath == null || logPath.equals("")) {
			System.out.print(log);
		} else {
			try {
				Files.writeString(Paths.get(logPath), log);
			} catch (IOException e) {
				// If the write fails, the stack trace is printed and the log text is not written
				// anywhere.
				e.printStackTrace();
			}
		}
	}
}
