package com.torlemex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.torlemex.util.Md5Digest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews in the background, keeping them in a memory cache and
 * in a disk cache under the app's cache folder.
 */
public final class ImageLoader {
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final File diskDir;

	public ImageLoader(Context context) {
		diskDir = new File(context.getCacheDir(), "images");
		diskDir.mkdirs();
	}

	/** Shows url's image in view once it is loaded; the view keeps its current picture until then. The flag is unused by the callers (always false). */
	public void displayImage(final String url, final ImageView view, boolean flag) {
		if (url == null || url.length() == 0) {
			return;
		}
		view.setTag(url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		File file = new File(diskDir, Md5Digest.md5Hex(url));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				conn.disconnect();
			}
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			file.delete();
			return null;
		}
	}

	/** Frees the images held in memory. */
	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	/** Frees the images in memory and deletes those on disk. */
	public void clearCache() {
		clearMemoryCache();
		File[] files = diskDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
