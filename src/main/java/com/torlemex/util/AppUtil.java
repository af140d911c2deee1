/*
 * Holds app-wide state as static fields and offers static helpers used across screens. Screens
 * register on a shared stack so that finishAllActivities can close them all at once, and
 * registerActivity and unregisterActivity keep that stack free of duplicates. The other helpers
 * convert between dp and pixels, format dates and weekday names, record events through Baidu
 * Mobile Stats, and encrypt or decrypt strings with PbeDesCipher. The encryption uses a salt that
 * is created once and kept in MainActivity.preferences. A click-interval guard and a time-window
 * check round it out.
 */
package com.torlemex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.torlemex.MainActivity;
import com.torlemex.amap.NaviMapView;
import com.torlemex.config.ParseUtils;
import com.torlemex.config.PbeDesCipher;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.MapArea;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Stack;

//应用程序相关的工具类
public final class AppUtil {
    
    /**
     * The time of the last click that isRapidRepeat accepted. Rejected clicks never update it.
     */
    private static long lastClickTime = 0L;

    public static void finishAllActivities() {
        // Finishes every registered screen and then clears the stack so that no finished screen
        // stays referenced. NaviMapView.shouldFinish is set at the same time.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
        NaviMapView.shouldFinish = true;
    }

    // 已登记的Activity
    private static Stack<Activity> activityStack = new Stack<Activity>();
    
    public static int screenWidth = 480;

    public static int screenHeight = 800;
    
    public static int retryCount = 0;

    public static int downloadPercent;

    public static boolean isRechargeWap;

	public static String defaultCode = "00";

	public static boolean isLoggedIn;
	
	public static int posterWidth;

	public static int posterHeight;

	public static boolean isQuickSeatLocked = false;

	public static int listPosition;

	public static int defaultThemeId = ThemeConfig.colorHint;

	public static int defaultTextColor = ThemeConfig.colorLink;

	/** The device, sent with feedback (deviceinfo of SuggestionSubmit, appended by SuggestionSubmitTask). */
	public static String deviceInfo = " [" + Build.MODEL + " Android " + Build.VERSION.RELEASE + "]";

	public static String cityCode;

	public static double latitude = 0;

	public static double longitude = 0;

	public static String cinemaName = "";

	public static boolean isQuickBuy = false;

	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 3dp gives
		// 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way in reverse. At density 1.5, 15px gives 10 + 0.5 = 10.5, and the cast
		// makes it 10.
		return (int) (pxValue / scale + 0.5f);
	}

	public static String serviceHotline = "4001234567";

	public static String cinemaHotline = "4007654321";

	public static String cinemaPhone = "";

	public static int selectedTab;

	public static boolean isSignedIn = false;

	public static boolean isForcedUpdate = false;

	public static String movieName = null;

	public static boolean isCardMode = true;

	public static boolean isStartCheckDone = false;

	public static int feedbackReplyCount = 0;

	public static String getWeekdayName(String dateStr) {
		String weekDay = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			// A date that cannot be parsed as yyyy-MM-dd returns an empty string instead of a
			// weekday.
			cal.setTime(sdf.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		// Calendar numbers the days from 1 for Sunday to 7 for Saturday. A Monday therefore gives
		// "周一".
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			weekDay = "日";
			break;
		case 2:
			weekDay = "一";
			break;
		case 3:
			weekDay = "二";
			break;
		case 4:
			weekDay = "三";
			break;
		case 5:
			weekDay = "四";
			break;
		case 6:
			weekDay = "五";
			break;
		case 7:
			weekDay = "六";
			break;
		}
		return "周" + weekDay;
	}

	/**
	 * @param date
	 * @return yyyy-mm-dd to mm月dd日
	 */
	public static String formatMonthDay(String date) {
		if (date == null || date.length() == 0) {
			return null;
		}
		// Expects at least two hyphens, because fewer would put parts[2] out of range. Leading
		// zeros are kept, so a month "03" and day "05" give "03月05日".
		String[] parts = date.split("-");
		return parts[1] + "月" + parts[2] + "日";
	}

	public static String selectedDate = "";

	public static int selectedSessionIndex = 0;

	public static String pushUserId;

	public static String encryptKey = "ENCRYPT_KEY";

	public static boolean existsAlipayChannel = false;

	public static boolean isDebugLogin = false;

	public static boolean isBuying = false;

	public static boolean showNewVersionImage = false;

	public static MapArea currentArea = null;

	public static boolean isDebugMode;

	public static int networkErrorCode = 0;

	/** Whether the update prompt may still be shown ("don't remind" turns it off). */
	public static boolean checkUpdate = true;

	/** The map was opened for one movie's cinemas (from the hot list), not from the cinema tab. */
	public static boolean isMovieCinemaMap = false;

	/** Card number typed at the member-card login. */
	public static String cinemaCardNumber = "";

	/** Push channel id handed in by the push service (with pushUserId, the push user id). */
	public static String channelId = "";

	/** Index of the date chosen in a movie's or a cinema's date list. */
	public static int selectedDateIndex = 0;

	/** UnionPay plug-in mode: "00" production, "01" test. */
	public static String unionPayMode = "00";

	/** Recharge result polling: true asks the member-card request, false the account one. */
	public static boolean pollCardRecharge = true;

	/** Ends the event tracking of a screen (the statistics service keeps no open track). */
	public static void endTracking() {
	}

	/**
	 * 统计事件埋点
	 */
	public static void recordEvent(Context context, String eventID, String eventValueLabel) {
		com.baidu.mobstat.StatService.onEvent(context, eventID, eventValueLabel);
	}

	public static void registerActivity(Activity activity) {
		// Compares by identity, so registering the same screen twice has no effect.
		for (Activity act : activityStack) {
			if (act == activity) {
				return;
			}
		}
		activityStack.add(activity);
	}

	public static void unregisterActivity(Activity activity) {
		// Removes only the first identical entry. A screen that is not on the stack leaves it
		// unchanged.
		for (int i = 0; i < activityStack.size(); i++) {
			if (activityStack.get(i) == activity) {
				activityStack.remove(i);
				break;
			}
		}
	}

	public static boolean isSeatLocked = false;

	private static Random random = new Random();

	public static void ensureShareSalt() {
		// A salt is created only when none is stored. ISO-8859-1 maps each byte to one char and
		// back, so reading the text back with getBytes yields the same 8 bytes.
		if (!ParseUtils.isNotEmpty(MainActivity.preferences.getString("SHARE_SALT", ""))) {
			try {
				SecureRandom sr = new SecureRandom();
				byte[] salt = sr.generateSeed(8);
				String saltText = new String(salt, "ISO-8859-1");
				MainActivity.preferences.putString("SHARE_SALT", saltText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加密字串
	 */
	public static String encryptText(String text) {
		String encryptedText = null;
		try {
			// Makes sure a salt is stored before it is read. Any exception is printed, and the
			// result is then null.
			ensureShareSalt();

			byte[] salt = MainActivity.preferences.getString("SHARE_SALT", "")
					.getBytes("ISO-8859-1");
			encryptedText = PbeDesCipher.encryptPbe(text, AppUtil.encryptKey,
					salt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptedText;
	}

	/**
	 * 解密字串，尚未生成盐值时返回默认值
	 */
	public static String decryptText(String encryptedText) {
		String text = null;
		try {
			// Without a stored salt, a fixed default is returned with no decryption. Otherwise the
			// same key and salt as encryptText are used, and a failure returns null.
			if (MainActivity.preferences.getString("SHARE_SALT", "").equals("")) {
				text = "123456";
			} else {
				byte[] salt = MainActivity.preferences.getString("SHARE_SALT", "")
						.getBytes("ISO-8859-1");
				text = PbeDesCipher.decryptPbe(encryptedText,
						AppUtil.encryptKey, salt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}

	public static boolean useAllCinemasList = false;

	public static int tabReloadFlags[] = new int[2];

	public static boolean isSingleCinemaMap = false;

	public static boolean isUpdateAvailable = false;

	public static void markTabsForReload() {
		// Sets both tab flags to 1.
		tabReloadFlags[0] = 1;
		tabReloadFlags[1] = 1;
	}

	/**
	 * 防重复点击
	 */
	public static boolean isRapidRepeat() {
		long currentTime = System.currentTimeMillis();
		long duration = currentTime - lastClickTime;
		// A click within 500 ms of the last accepted one counts as a repeat. Repeats leave
		// lastClickTime unchanged, so a burst is measured from its first accepted click. For
		// example, with a last click at 1000, a click at 1300 is a repeat, while one at 1600 is
		// accepted and becomes the new reference. A duration of zero or less is accepted.
		if (0 < duration && duration < 500) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	/* 判断输入时间距当前时间是否不少于指定分钟数 */
	public static boolean isWithinMinutes(String dateFrom, String minutes) throws ParseException {
		SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date now = new Date();
	    Date fromDate = myFmt.parse(dateFrom);

	    // Positive when dateFrom lies in the future. Dividing truncates toward zero, so 89.9
	    // minutes ahead counts as 89, and with minutes "90" the result is false. A text that
	    // cannot be parsed throws ParseException to the caller.
	    long diff = fromDate.getTime() - now.getTime();

	    long diffMinutes = diff / 1000 / 60;

	    int validMins = ParseUtils.parseIntOrZero(minutes);
	    return validMins <= (int) diffMinutes; 
	}
	
}
