/*
 * Wraps android.util.Log with a global switch and a one-character level filter. Error-level
 * messages are also appended to a per-day file under "<external storage>/<package>/log". Overloads
 * without a tag use DEFAULT_TAG, and the varargs forms join their arguments onto the message.
 * deleteLogFile removes the file dated daysAgo days back, using the same date naming as the
 * writer.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import app.config.ApiConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Logger {

	/**
	 * When false, every logging call does nothing.
	 */
	private static Boolean enabled = true;
	private static Boolean fileLogEnabled = enabled; // 写入日志文件
	/**
	 * 'v' lets each kind reach its matching Log method. With a narrower level, a call whose branch
	 * is filtered out still falls through to Log.v in the final else.
	 */
	private static char level = 'v'; //d--v
	/**
	 * With 0, deleteLogFile targets today's file.
	 */
	private static int daysAgo = 0;
	private static String LOG_SUFFIX = ".log";

	private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * 删除daysAgo天前的日志
	 */
	public static void deleteLogFile() {
		String date = DATE_FORMAT.format(getDateDaysAgo());
		File file = new File(logDir(), date + LOG_SUFFIX);
		if (file.exists())
			file.delete();
	}

	public static void debug(String TAG, String msg) {
		log(TAG, msg, 'd');
	}

	private static void log(String TAG, String msg, char level) {
		if (enabled) {
			// A null message is logged as a placeholder string instead.
			if (msg == null)
				msg = "空";
			if ('e' == level && ('e' == Logger.level || 'v' == Logger.level)) {
				Log.e(TAG, msg);
				// Only error-level messages reach the file.
				writeToFile("e", TAG, msg);
			} else if ('w' == level
					&& ('w' == Logger.level || 'v' == Logger.level)) {
				Log.w(TAG, msg);
			} else if ('d' == level
					&& ('d' == Logger.level || 'v' == Logger.level)) {
				Log.d(TAG, msg);
			} else if ('i' == level
					&& ('d' == Logger.level || 'v' == Logger.level)) {
				Log.i(TAG, msg);
			} else {
				Log.v(TAG, msg);
			}

		}
	}

	/** The log folder that writeToFile fills and deleteLogFile clears. */
	private static String logDir() {
		// Rebuilt on each call from the external storage root and the package name, so ApiConfig
		// must already hold a context.
		return Environment.getExternalStorageDirectory().getPath() + "/"
				+ ApiConfig.getInstance().getContext().getPackageName() + "/log";
	}

	private static void writeToFile(String tpeg, String TAG, String msg) {
		String line = null;
		Date now = new Date();
		String date = DATE_FORMAT.format(now);
		String time = DATE_TIME_FORMAT.format(now);
		// Each line holds time, level, tag and message, separated by tabs.
		line = time + "\t" + tpeg + "\t" + TAG + "\t" + msg;

		File dir = null;
		FileWriter fw = null;
		BufferedWriter bw = null;
		File file = null;
		try {
			dir = new File(logDir());
			file = new File(dir.getAbsolutePath(), date + LOG_SUFFIX);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			// Append mode, so every error of the day adds a line to the same file.
			fw = new FileWriter(file, true);
			bw = new BufferedWriter(fw);
			bw.write(line);
			bw.newLine();
			// The finally block closes both writers again; closing an already closed writer has no
			// effect.
			bw.close();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bw != null)
					bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (fw != null)
					fw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static Date getDateDaysAgo() {
		Date now = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		// Relies on lenient Calendar: day 3 minus 5 gives -2, which rolls back into the previous
		// month.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - daysAgo);
		return cal.getTime();
	}

	public static void error(String TAG, String msg) { // 错误信息
		log(TAG, msg, 'e');
	}

	public static void info(String TAG, String msg) {// 信息
		log(TAG, msg, 'i');

	}

	public static void verbose(String TAG, String msg) {
		log(TAG, msg, 'v');
	}

	public static void warn(String TAG, String msg) {// 警告信息
		log(TAG, msg, 'w');
	}

	private static final String DEFAULT_TAG = "Logger";

	public static void debug(String msg) {
		log(DEFAULT_TAG, msg, 'd');
	}

	/**
	 * 消息后依次附上参数
	 */
	public static void debug(String msg, Object... args) {
		log(DEFAULT_TAG, join(msg, args), 'd');
	}

	public static void info(String msg) {
		log(DEFAULT_TAG, msg, 'i');
	}

	public static void log(String msg) {
		log(DEFAULT_TAG, msg, 'v');
	}

	public static void log(String msg, Object... args) {
		log(DEFAULT_TAG, join(msg, args), 'v');
	}

	public static void error(String msg) {
		log(DEFAULT_TAG, msg, 'e');
	}

	public static void error(Throwable e) {
		// The full stack trace is logged at error level, so it is also written to the file.
		log(DEFAULT_TAG, Log.getStackTraceString(e), 'e');
	}

	private static String join(String msg, Object... args) {
		// A null message becomes "null", and each argument follows a single space: join("a", 1,
		// null) gives "a 1 null".
		StringBuilder sb = new StringBuilder(String.valueOf(msg));
		if (args != null) {
			for (Object arg : args) {
				sb.append(' ').append(arg);
			}
		}
		return sb.toString();
	}
}
