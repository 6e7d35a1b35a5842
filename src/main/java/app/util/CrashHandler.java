/*
 * Takes over uncaught exceptions for the whole process. When init was called with appRestart true,
 * a crash shows a short toast from a helper thread, writes a device and stack report under
 * external storage, and waits two seconds. It then kills the process. init must run before any
 * crash, because the log writer and the toast both read the stored context.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import app.config.ApiConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Eager singleton; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static CrashHandler INSTANCE = new CrashHandler();
	private final String tag = "ICrashHandler";
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * When false, uncaughtException skips the toast, the log file and the wait, and goes straight
	 * to killing the process.
	 */
	private boolean restart;
	private static final String LOG_SUFFIX = ".log";
	private static final String externalDir = Environment
			.getExternalStorageDirectory().getPath();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	private void saveCrashLog(Throwable e) {
		// Nothing is written unless external storage is mounted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return;
		File logdir = new File(externalDir + "/" + context.getPackageName()
				+ "/crash-log");
		if (!logdir.exists())
			logdir.mkdirs();
		long t = System.currentTimeMillis();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(new Date(t));
		// The name joins "crash", the formatted time, the epoch milliseconds and the ".log"
		// suffix, so two crashes in the same second still get distinct files.
		String filename = "crash" + time + " -" + t + "-" + LOG_SUFFIX;
		File f = new File(logdir, filename);
		PrintWriter pw = null;
		try {
			// Any failure from here on, including a missing package entry, is swallowed. The
			// finally block still closes the writer.
			pw = new PrintWriter(new BufferedWriter(new FileWriter(f)));
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			pw.println("发生异常时间(ExceptionTime):" + time);
			pw.println("应用版本(VersionName):" + pi.versionName);
			pw.println("应用版本号(VersionCode):" + pi.versionCode);
			pw.println("android版本号(Code):" + android.os.Build.VERSION.RELEASE);
			pw.println("android版本号API(Code-Api):" + Build.VERSION.SDK_INT);
			pw.println("ID:" + Build.ID);
			pw.println("手机制造商(Brand):" + android.os.Build.MANUFACTURER);
			pw.println("手机型号(Model):" + android.os.Build.MODEL);
			pw.println("编译指令集(Cpu-Abi):" + android.os.Build.CPU_ABI);
			e.printStackTrace(pw);
		} catch (Exception ex) {

		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

	private void onCrashLogged(Throwable e) {
		
	}

	public void init(Context context, boolean appRestart) {
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Keeps the application context, so the singleton does not hold on to whatever context the
		// caller passed.
		this.context = context.getApplicationContext();
		this.restart = appRestart;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.i(tag,"----->uncaughtException: exit "+ ApiConfig.getInstance().getContext());
		ex.printStackTrace();
		if (ex == null && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			if (restart) {
				new Thread() {
					@Override
					public void run() {
						Looper.prepare();// 在新线程中显示Toast需要调用这2行代码
						Toast.makeText(context, "很抱歉,程序出现异常,即将退出",
								Toast.LENGTH_SHORT).show();
						Looper.loop();
					}
				}.start();

				saveCrashLog(ex);
				onCrashLogged(ex);

				SystemClock.sleep(2000);// 由于是异步输出的toast,所以在关闭程序的时候需要停顿足够的时间等待toast弹出再关闭
			}

			// Kills the process and exits the VM, so no code after the crash keeps running.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
