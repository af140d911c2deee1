/*
 * Replaces the process-wide uncaught-exception handler. When a crash's throwable has a message, it
 * shows a notice, records the app version and Build fields, and writes them with the stack trace
 * to a log file on external storage. It then waits and kills the process. init must run first: it
 * saves the context used for the notice and the package lookup, and it keeps the earlier handler,
 * which still receives crashes without a message.
 */
package com.torlemex.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public final class CrashHandler implements
		Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;

	/**
	 * The handler installed before init; only crashes this class declines are passed to it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	Context context;

	/**
	 * Filled by uncaughtException just before saveCrashLog reads it, so the report holds the
	 * values of the current crash.
	 */
	private Map deviceInfo = new HashMap();

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	private Properties properties = new Properties();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}

		return instance;
	}

	/**
	 * Writes key=value lines, then the trace of ex and of each cause in turn, into a crash folder
	 * on external storage. Returns the file name, or null when storage is not mounted or writing
	 * fails.
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		Iterator i = deviceInfo.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry en = (Map.Entry) i.next();

			String k = (String) en.getKey();
			String val = (String) en.getValue();

			sb.append(k + "=" + val + "\r\n");
		}

		Writer w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);
		ex.printStackTrace(pw);

		Throwable cause = ex.getCause();

		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}

		pw.close();

		sb.append(w.toString());

		long timestamp = System.currentTimeMillis();

		String time = this.dateFormat.format(new Date());
		// Combines local time and the millisecond clock, giving
		// crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log.
		String fileName = "crash-" + time + "-" + timestamp + ".log";

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator + "crash");

				Log.i("CrashHandler", dir.toString());
				if (!dir.exists()) {
					dir.mkdir();
				}

				FileOutputStream fos = new FileOutputStream(new File(dir,
						fileName));

				// The finally closes the stream even if the write throws; that IOException is
				// caught below and null is returned.
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}

				return fileName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public final void init(Context ctx) {
		this.context = ctx;

		// Saved before replacing, so declined crashes can still go to the earlier handler.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		boolean handle = false;

		// A null throwable counts as handled: no report is written, but the process is still
		// ended.
		if (ex == null) {
			Log.w("CrashHandler", "handleException --- ex==null");
			handle = true;
		} else {
			String msg = ex.getLocalizedMessage();
			// Without a message, the throwable goes to the earlier handler, or the process just
			// ends if there was none.
			if (msg != null) {
				handle = true;

				// The notice runs on its own thread with a looper, because this thread is the one
				// crashing.
				new CrashToastThread(this).start();

				Context ctx = this.context;
				try {
					PackageManager pm = ctx.getPackageManager();
					PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);

					if (pi != null) {
						String versionName = pi.versionName == null ? "null"
								: pi.versionName;
						String versionCode = pi.versionCode + "";
						this.deviceInfo.put("versionName", versionName);
						this.deviceInfo.put("versionCode", versionCode);
					}

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				Field[] fields = Build.class.getDeclaredFields();
				for (Field field : fields) {
					try {
						field.setAccessible(true);
						// For static fields, the object passed to get is ignored.
						this.deviceInfo.put(field.getName(), field.get("")
								.toString());
						Log.d("CrashHandler", field.getName() + ":"
								+ field.get(""));
					} catch (IllegalArgumentException ie) {
						ie.printStackTrace();
					} catch (IllegalAccessException ae) {
						ae.printStackTrace();
					}

				}

				saveCrashLog(ex);
			}
		}

		if ((!handle) && (this.defaultHandler != null)) {
			this.defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The pause gives the notice time to appear before the process is killed.
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "Error : ", e);
			}

			Process.killProcess(Process.myPid());
			System.exit(10);
		}
	}
}
