package com.torlemex.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.torlemex.R;
import com.torlemex.model.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version (AppConfig.updateUrl) in the background, showing its progress in a
 * notification, then opens the installer.
 */
public class VersionService extends Service {
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL = "update";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = AppConfig.updateUrl;
		if (url == null || url.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		new Thread() {
			public void run() {
				File file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getCacheDir(),
						url.substring(url.lastIndexOf('/') + 1));
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int done = 0, percent = -1;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						int now = total > 0 ? (int) (done * 100L / total) : 0;
						if (now != percent) {
							percent = now;
							manager.notify(NOTIFICATION_ID, notification("已下载 " + percent + "%", percent));
						}
					}
					out.close();
					in.close();
					manager.cancel(NOTIFICATION_ID);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					startActivity(install);
				} catch (Exception e) {
					manager.notify(NOTIFICATION_ID, notification("下载失败，请稍后重试", -1));
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private Notification notification(String text, int percent) {
		Notification.Builder builder = new Notification.Builder(this, CHANNEL).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name)).setContentText(text);
		if (percent >= 0) {
			builder.setProgress(100, percent, false);
		}
		return builder.build();
	}
}
