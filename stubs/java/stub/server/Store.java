/*
 * Stub server: a stand-in for the app's two servers (the README names it). This is its in-memory
 * store: the seed data from /stub/seed.txt plus everything the requests change (sessions, seat locks,
 * sold seats, orders, balances, records, SMS codes, feedback). Payment is a billing service that is not
 * rebuilt: orders and recharges paid through it stay unpaid until a test calls markPaid.
 */
package stub.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public final class Store {
	/** Seat locks hold for 15 minutes; the app's payment window is 10. */
	static final long LOCK_MS = 15 * 60 * 1000L;
	/** Records per page of the card order list. */
	static final int PAGE_SIZE = 5;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static final class City {
		String id, name, pinyin, lng, lat, upperLng, upperLat, lowerLng, lowerLat;
		final Map<String, String> districts = new LinkedHashMap<>();
	}

	static final class Cinema {
		String id, city, district, name, phone, address, lng, lat, route, facilities, notice;
		boolean card;
	}

	static final class Movie {
		String id, name, state, director, cast, genre, nation, runtime, online, summary, synopsis;
		final List<String[]> trailers = new ArrayList<>(); // {id, name, length}
	}

	static final class Hall {
		String id, name;
		String[] rows; // a grid of equally long rows, see seed.txt

		int columns() {
			return rows[0].length();
		}

		char kind(int r, int c) {
			return rows[r - 1].charAt(c - 1);
		}

		/** Whether id names a real seat ("row-column", 1-based) of this hall. */
		boolean isSeat(String id) {
			int[] rc = rowCol(id);
			return rc != null && rc[0] >= 1 && rc[0] <= rows.length && rc[1] >= 1 && rc[1] <= columns()
					&& kind(rc[0], rc[1]) != '.';
		}

		int seatCount() {
			int n = 0;
			for (String row : rows) {
				n += row.replace(".", "").length();
			}
			return n;
		}
	}

	static final class Play {
		String id, time, format, language, subtitle;
		int day, basic, leying, quick, handle;
		Cinema cinema;
		Movie movie;
		Hall hall;
		final Set<String> sold = new HashSet<>();
		final Map<String, Lock> locks = new HashMap<>();

		String date() {
			return LocalDate.now().plusDays(day).toString();
		}

		String start() {
			return date() + " " + time + ":00";
		}

		String end() {
			return LocalDateTime.parse(start(), TIME).plusMinutes(Integer.parseInt(movie.runtime)).format(TIME);
		}
	}

	static final class Lock {
		String key, code, owner, order; // order: the code of an unpaid order holding these seats
		Play play;
		List<String> seats;
		long expires;
	}

	static final class Account {
		String mobile, password, mail, city, cinema, twitter = "0";
		int sum, history, deposits;
	}

	static final class Order {
		String code, sig, mobile, phone, priceId, priceName, status = "0", serialNumber = "", verifyCode = "";
		Play play;
		List<String> seats;
		Lock lock;
		int total;
	}

	static final class Recharge {
		String code, owner, created, status = "0";
		boolean card;
		int sum;
	}

	static final class Card {
		String number, password, cinema, holder, level, expiry, discount;
		int balance, points;
		final List<CardRecord> records = new ArrayList<>();
	}

	static final class CardRecord {
		String number, type, from, dealtime, serialNumber, verifyCode;
		Play play;
		List<String> seats;
		int money, points, balance;
		int normalTickets; // of the seats, those bought as 普通票 (price id "1"); the others are 会员票
	}

	static final class Feedback {
		String id, client, content, created, reply, replied;
	}

	static final class Activity {
		String id, title, desc, cities, cityName, type, start, end;
	}

	final Map<String, City> cities = new LinkedHashMap<>();
	final Map<String, Cinema> cinemas = new LinkedHashMap<>();
	final Map<String, Movie> movies = new LinkedHashMap<>();
	final Map<String, Hall> halls = new HashMap<>();
	final Map<String, Play> plays = new LinkedHashMap<>();
	final Map<String, Account> accounts = new HashMap<>();
	final Map<String, Card> cards = new HashMap<>();
	final Map<String, Lock> locks = new HashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, Recharge> recharges = new LinkedHashMap<>();
	final List<Feedback> feedback = new ArrayList<>();
	final List<Activity> activities = new ArrayList<>();
	final Map<String, String> accountSessions = new HashMap<>(); // sid -> mobile
	final Map<String, String> cardSessions = new HashMap<>(); // sid -> card number
	final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
	final Map<String, String> deviceIds = new HashMap<>(); // push user id -> client id
	String latestVersion = "", minVersion = "", versionDesc = "", versionSize = "";
	/** When the show data was loaded: the plays' updatetime. */
	final String updated = LocalDateTime.now().format(TIME);
	private final SecureRandom random = new SecureRandom();
	private int serial = 1000;

	/** Loads the seed data; a bad line stops the load with its line number. */
	Store(InputStream seed) throws IOException {
		if (seed == null) {
			throw new IOException("/stub/seed.txt is not on the class path");
		}
		Map<String, String[]> layouts = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8));
		int n = 0;
		for (String line; (line = in.readLine()) != null;) {
			n++;
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			try {
				load(line.trim().split("\\|", -1), layouts);
			} catch (RuntimeException e) {
				throw new IOException("seed.txt line " + n + ": " + e, e);
			}
		}
		List<Play> sorted = new ArrayList<>(plays.values());
		sorted.sort(Comparator.comparingInt((Play p) -> p.day).thenComparing(p -> p.time));
		plays.clear();
		sorted.forEach(p -> plays.put(p.id, p));
	}

	private void load(String[] f, Map<String, String[]> layouts) {
		switch (f[0]) {
		case "city" -> {
			City c = new City();
			c.id = f[1]; c.name = f[2]; c.pinyin = f[3]; c.lng = f[4]; c.lat = f[5];
			c.upperLng = f[6]; c.upperLat = f[7]; c.lowerLng = f[8]; c.lowerLat = f[9];
			for (String d : f[10].split(",")) {
				String[] kv = d.split(":", 2);
				c.districts.put(kv[0], kv[1]);
			}
			cities.put(c.id, c);
		}
		case "cinema" -> {
			Cinema c = new Cinema();
			c.id = f[1]; c.city = need(cities, f[2]).id; c.district = f[3]; c.name = f[4]; c.phone = f[5];
			c.address = f[6]; c.lng = f[7]; c.lat = f[8]; c.card = f[9].equals("1");
			c.route = f[10]; c.facilities = f[11]; c.notice = f[12];
			cinemas.put(c.id, c);
		}
		case "layout" -> {
			String[] rows = f[2].split("/");
			for (String row : rows) {
				if (row.length() != rows[0].length()) {
					throw new IllegalArgumentException("layout " + f[1] + " has rows of different lengths");
				}
			}
			layouts.put(f[1], rows);
		}
		case "hall" -> {
			Hall h = new Hall();
			h.id = f[1]; need(cinemas, f[2]); h.name = f[3]; h.rows = need(layouts, f[4]);
			halls.put(h.id, h);
		}
		case "movie" -> {
			Movie m = new Movie();
			m.id = f[1]; m.name = f[2]; m.state = f[3]; m.director = f[4]; m.cast = f[5]; m.genre = f[6];
			m.nation = f[7]; m.runtime = f[8]; m.online = f[9]; m.summary = f[10]; m.synopsis = f[11];
			movies.put(m.id, m);
		}
		case "trailer" -> need(movies, f[2]).trailers.add(new String[] {f[1], f[3], f[4]});
		case "play" -> {
			Play p = new Play();
			p.id = f[1]; p.cinema = need(cinemas, f[2]); p.movie = need(movies, f[3]); p.hall = need(halls, f[4]);
			p.day = Integer.parseInt(f[5]); p.time = f[6]; p.format = f[7]; p.language = f[8]; p.subtitle = f[9];
			p.basic = Integer.parseInt(f[10]); p.leying = Integer.parseInt(f[11]);
			p.quick = Integer.parseInt(f[12]); p.handle = Integer.parseInt(f[13]);
			for (int r = 1; r <= p.hall.rows.length; r++) {
				for (int c = 1; c <= p.hall.columns(); c++) {
					if (p.hall.kind(r, c) == 'x') {
						p.sold.add(r + "-" + c);
					}
				}
			}
			plays.put(p.id, p);
		}
		case "account" -> {
			Account a = addAccount(f[1], f[2]);
			a.sum = Integer.parseInt(f[3]); a.mail = f[4]; a.city = need(cities, f[5]).id; a.cinema = f[6];
		}
		case "order" -> {
			Play p = need(plays, f[2]);
			issue(newOrder(p, seedLock(p, f[3], "acct:" + f[1]), need(accounts, f[1]).mobile, null));
		}
		case "recharge" -> {
			newRecharge(need(accounts, f[1]).mobile, false, Integer.parseInt(f[2])).status = "1";
			accounts.get(f[1]).deposits++;
		}
		case "card" -> {
			Card c = new Card();
			c.number = f[1]; c.password = f[2]; c.cinema = need(cinemas, f[3]).id; c.holder = f[4]; c.level = f[5];
			c.balance = Integer.parseInt(f[6]); c.points = Integer.parseInt(f[7]); c.expiry = f[8]; c.discount = f[9];
			cards.put(c.number, c);
		}
		case "cardorder" -> {
			Card c = need(cards, f[1]);
			Play p = need(plays, f[3]);
			Lock l = seedLock(p, f[4], "card:" + c.number);
			sell(p, l.seats);
			cardRecord(c, p, l.seats, f[2], f[5]);
		}
		case "cardrecharge" -> newRecharge(need(cards, f[1]).number, true, Integer.parseInt(f[2])).status = "1";
		case "feedback" -> {
			Feedback b = new Feedback();
			b.id = String.valueOf(feedback.size() + 1); b.client = f[1]; b.content = f[2]; b.reply = f[3];
			b.created = LocalDateTime.now().minusDays(2).format(TIME);
			b.replied = b.reply.isEmpty() ? "" : LocalDateTime.now().minusDays(1).format(TIME);
			feedback.add(b);
		}
		case "activity" -> {
			Activity a = new Activity();
			a.id = f[1]; a.title = f[2]; a.desc = f[3]; a.cities = f[4]; a.cityName = f[5]; a.type = f[6];
			a.start = LocalDate.now().plusDays(Integer.parseInt(f[7])).toString();
			a.end = LocalDate.now().plusDays(Integer.parseInt(f[8])).toString();
			activities.add(a);
		}
		case "version" -> {
			latestVersion = f[1]; minVersion = f[2]; versionDesc = f[3].replace("\\n", "\n"); versionSize = f[4];
		}
		default -> throw new IllegalArgumentException("unknown kind " + f[0]);
		}
	}

	private static <T> T need(Map<String, T> map, String id) {
		T t = map.get(id);
		if (t == null) {
			throw new IllegalArgumentException("unknown id " + id);
		}
		return t;
	}

	private Lock seedLock(Play p, String seats, String owner) {
		Object l = lock(p, Arrays.asList(seats.split(",")), owner);
		if (l instanceof String) {
			throw new IllegalArgumentException(l + " " + seats);
		}
		return (Lock) l;
	}

	// ---- test hooks -------------------------------------------------------------------------

	/** The last SMS code sent to mobile by /user/check-code, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/**
	 * Marks an unpaid ticket order (account or quick), account recharge or card recharge paid, as the
	 * payment service would: the only way such an order becomes paid. Returns false when code is
	 * unknown, already paid, or the order's seat hold has expired.
	 */
	public synchronized boolean markPaid(String code) {
		Order o = orders.get(code);
		if (o != null) {
			if (!status(o).equals("0")) {
				return false;
			}
			issue(o);
			return true;
		}
		Recharge r = recharges.get(code);
		if (r == null || !r.status.equals("0")) {
			return false;
		}
		r.status = "1";
		if (r.card) {
			cards.get(r.owner).balance += r.sum;
		} else {
			accounts.get(r.owner).sum += r.sum;
			accounts.get(r.owner).deposits++;
		}
		return true;
	}

	// ---- accounts, cards and sessions -----------------------------------------------------------

	Account addAccount(String mobile, String password) {
		Account a = new Account();
		a.mobile = mobile; a.password = password; a.mail = ""; a.city = "499"; a.cinema = "";
		accounts.put(mobile, a);
		return a;
	}

	String newSession(Map<String, String> sessions, String who) {
		String sid = Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
		sessions.put(sid, who);
		return sid;
	}

	/** The account of a session id; null for a missing, unknown, "" or "null" sid. */
	Account account(String sid) {
		String mobile = accountSessions.get(sid);
		return mobile == null ? null : accounts.get(mobile);
	}

	Card card(String sid) {
		String number = cardSessions.get(sid);
		return number == null ? null : cards.get(number);
	}

	/** Sends mobile its code: the unused one again, else a new 6-digit one; returns it. */
	String sendCode(String mobile) {
		String code = smsCodes.computeIfAbsent(mobile, m -> digits(6));
		// the stand-in's delivery of the message
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	/** Whether code is the last one sent to mobile; a matching code is used up. */
	boolean takeCode(String mobile, String code) {
		return !code.isEmpty() && smsCodes.remove(mobile, code);
	}

	static int memberPrice(Card c, Play p) {
		return (int) Math.round(p.basic * Double.parseDouble(c.discount));
	}

	CardRecord cardRecord(Card c, Play p, List<String> seats, String type, String from) {
		CardRecord r = new CardRecord();
		r.number = (type.equals("sell") ? "S" : "B") + next(); r.type = type; r.from = from; r.play = p; r.seats = seats;
		r.money = seats.size() * memberPrice(c, p); r.points = type.equals("sell") ? r.money : 0; r.balance = c.balance;
		r.dealtime = LocalDateTime.now().format(TIME);
		r.serialNumber = type.equals("sell") ? digits(8) : ""; r.verifyCode = type.equals("sell") ? digits(6) : "";
		c.records.add(0, r);
		return r;
	}

	Recharge newRecharge(String owner, boolean card, int sum) {
		Recharge r = new Recharge();
		r.code = (card ? "CR" : "R") + next(); r.owner = owner; r.card = card; r.sum = sum;
		r.created = LocalDateTime.now().format(TIME);
		recharges.put(r.code, r);
		return r;
	}

	// ---- seats, locks and orders ------------------------------------------------------------------

	/** "5-3" -> {5, 3}; null when it is not of that form. */
	static int[] rowCol(String id) {
		String[] rc = id.split("-");
		try {
			return rc.length == 2 ? new int[] {Integer.parseInt(rc[0]), Integer.parseInt(rc[1])} : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String label(String seat) {
		int[] rc = rowCol(seat);
		return rc[0] + "排" + rc[1] + "号";
	}

	/** The lock holding seat, dropping it when it has expired. */
	Lock activeLock(Play p, String seat) {
		Lock l = p.locks.get(seat);
		if (l != null && System.currentTimeMillis() > l.expires) {
			release(l);
			return null;
		}
		return l;
	}

	boolean taken(Play p, String seat) {
		return p.sold.contains(seat) || activeLock(p, seat) != null;
	}

	int freeSeats(Play p) {
		int n = 0;
		for (int r = 1; r <= p.hall.rows.length; r++) {
			for (int c = 1; c <= p.hall.columns(); c++) {
				n += p.hall.kind(r, c) != '.' && !taken(p, r + "-" + c) ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Locks seats of p for owner; returns the Lock, or the reason as a String when a seat does not
	 * exist, is sold or is locked by someone else. The owner's earlier unpaid lock on p is replaced.
	 */
	Object lock(Play p, List<String> seats, String owner) {
		if (seats.isEmpty()) {
			return "请选择座位";
		}
		for (String seat : seats) {
			if (!p.hall.isSeat(seat)) {
				return "座位不存在：" + seat;
			}
			if (p.sold.contains(seat)) {
				return "座位" + label(seat) + "已售出，请重新选座";
			}
			Lock held = activeLock(p, seat);
			if (held != null && !(held.owner.equals(owner) && held.order == null)) {
				return "座位" + label(seat) + "已被锁定，请重新选座";
			}
		}
		for (Lock old : new ArrayList<>(p.locks.values())) {
			if (old.owner.equals(owner) && old.order == null) {
				release(old);
			}
		}
		Lock l = new Lock();
		l.key = "L" + next(); l.code = digits(6); l.owner = owner; l.play = p; l.seats = new ArrayList<>(seats);
		l.expires = System.currentTimeMillis() + LOCK_MS;
		for (String seat : seats) {
			p.locks.put(seat, l);
		}
		locks.put(l.key, l);
		return l;
	}

	void release(Lock l) {
		for (String seat : l.seats) {
			l.play.locks.remove(seat, l);
		}
		locks.remove(l.key);
	}

	/** Frees an unpaid lock of owner; false when the key is unknown, not owner's, or an order holds it. */
	boolean unlock(String key, String owner) {
		Lock l = locks.get(key);
		if (l == null || !l.owner.equals(owner) || l.order != null) {
			return false;
		}
		release(l);
		return true;
	}

	/** The owner's active lock with this key on play id hall that covers seats (an order on it is unpaid); else null. */
	Lock heldLock(String key, String owner, String hall, List<String> seats) {
		Lock l = locks.get(key);
		if (l == null || !l.owner.equals(owner) || !l.play.id.equals(hall) || seats.isEmpty()
				|| !l.seats.containsAll(seats) || activeLock(l.play, l.seats.get(0)) != l) {
			return null;
		}
		return l;
	}

	/** The owner's active, unpaid lock on p; else null. */
	Lock ownLock(Play p, String owner) {
		for (Lock l : new ArrayList<>(p.locks.values())) {
			if (l.owner.equals(owner) && l.order == null && activeLock(p, l.seats.get(0)) == l) {
				return l;
			}
		}
		return null;
	}

	/** Sells seats of p; a lock on any of them is used up. Sold seats are never freed. */
	void sell(Play p, Collection<String> seats) {
		for (String seat : seats) {
			Lock l = p.locks.get(seat);
			if (l != null) {
				release(l);
			}
		}
		p.sold.addAll(seats);
	}

	/** A new unpaid ticket order that holds the lock's seats until the lock expires; it replaces an unpaid one on the lock. */
	Order newOrder(Play p, Lock lock, String mobile, String phone) {
		if (lock.order != null) {
			orders.get(lock.order).status = "5";
		}
		Order o = new Order();
		boolean quick = phone != null;
		o.code = (quick ? "Q" : "T") + next(); o.sig = quick ? digits(8) : ""; o.mobile = mobile; o.phone = phone;
		o.play = p; o.seats = lock.seats; o.lock = lock; lock.order = o.code;
		o.priceId = quick ? "2" : "1"; o.priceName = quick ? "快捷购票" : "普通票";
		o.total = (quick ? p.quick : p.leying) * o.seats.size();
		orders.put(o.code, o);
		return o;
	}

	/** "0" unpaid, "3" paid and issued, "5" failed: the seat hold expired unpaid. */
	String status(Order o) {
		if (o.status.equals("0") && System.currentTimeMillis() > o.lock.expires) {
			o.status = "5";
			release(o.lock);
		}
		return o.status;
	}

	/** Pays an order: its seats are sold and its ticket codes issued. */
	void issue(Order o) {
		sell(o.play, o.seats);
		o.status = "3"; o.serialNumber = digits(8); o.verifyCode = digits(6);
		if (o.mobile != null) {
			accounts.get(o.mobile).history++;
		}
	}

	/** Attaches a quick order to an account when order and signature match. */
	void attachOrder(String code, String sig, Account a) {
		Order o = orders.get(code);
		if (o != null && o.phone != null && o.sig.equals(sig)) {
			if (o.mobile == null && o.status.equals("3")) {
				a.history++;
			}
			o.mobile = a.mobile;
		}
	}

	// ---- helpers ------------------------------------------------------------------------------------

	List<Play> plays(Predicate<Play> filter) {
		List<Play> out = new ArrayList<>();
		for (Play p : plays.values()) {
			if (filter.test(p)) {
				out.add(p);
			}
		}
		return out;
	}

	/** Plays grouped by key, in play order. */
	static <K> Map<K, List<Play>> group(List<Play> plays, Function<Play, K> key) {
		Map<K, List<Play>> out = new LinkedHashMap<>();
		for (Play p : plays) {
			out.computeIfAbsent(key.apply(p), k -> new ArrayList<>()).add(p);
		}
		return out;
	}

	/** Negative, 0 or positive as version a is older than, equal to or newer than b ("2.4.8"). */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	private int next() {
		return ++serial;
	}
}
