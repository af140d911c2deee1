/*
 * Stub server: a stand-in for the app's two servers (the README names it). This part answers the
 * app's apiHost ("/api" prefix): the A3_* requests of com.torlemex.net.request, among them /app/init,
 * /cinema/cinema-list, /user/register, /user/reset-password and /user/change-password. Paths here are
 * given without the prefix.
 */
package stub.server;

import static stub.server.StubServer.err;
import static stub.server.StubServer.noSession;
import static stub.server.StubServer.o;
import static stub.server.StubServer.ok;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Req;
import stub.server.Store.Account;
import stub.server.Store.Cinema;
import stub.server.Store.Lock;
import stub.server.Store.Movie;
import stub.server.Store.Order;
import stub.server.Store.Play;

/**
 * Answers each request path of the api server from the shared in-memory Store. handle picks a
 * method by path with a switch and gives null for any path it does not know; each method reads its
 * parameters through Req and builds its reply with ok, err or noSession. Account calls first look
 * up the account from sid. They hold seat locks as "acct:" plus the mobile, while quick-ticket
 * calls, which need no account, use "phone:" plus the phone number. Seat buying goes lock, then
 * order, then flag to poll the status: heldLock is asked for the lock by key, owner, play and
 * seats, and a null result refuses the order. Quick register and quick login attach a quick order
 * to the account by its order code and signature. /recharge/pay only returns a fixed message, and
 * pay fills the payment fields with fixed values.
 */
final class Api {
	private Api() {
	}

	/** The reply to path, or null when the path is unknown. */
	static Map<String, Object> handle(String path, Req r, Store s) {
		return switch (path) {
		case "/version/update" -> ok("data", version(r, s));
		case "/app/init" -> appInit(r, s);
		case "/user/check-code" -> checkCode(r, s);
		case "/user/register" -> register(r, s, false);
		case "/user/quick-reg" -> register(r, s, true);
		case "/user/reset-password" -> resetPassword(r, s);
		case "/user/change-password" -> changePassword(r, s);
		case "/user/login" -> login(r, s, false);
		case "/user/quick-login" -> login(r, s, true);
		case "/user/logout" -> s.accountSessions.remove(r.get("sid")) == null ? noSession() : ok("msg", "已退出登录");
		case "/movie/hot-list" -> hotList(r, s);
		case "/movie/trailer-list" -> trailerList(r, s);
		case "/movie/movie-info" -> movieInfo(r, s);
		case "/cinema/cinema-info" -> cinemaInfo(r, s);
		case "/cinema/cinema-list" -> ok("data", cinemas(r, s, r.get("city"), false));
		case "/cinema/cinema-list-bymovie" -> cinemasByMovie(r, s);
		case "/cinema/movie-list" -> movieList(r, s);
		case "/play/play-list" -> playList(r, s);
		case "/seat/get-seat-list" -> seatList(r, s);
		case "/seat/lock-seat" -> lockSeat(r, s);
		case "/seat/unlock-seat" -> unlockSeat(r, s);
		case "/ticket/buy-ticket", "/ticket/create-temp-ticket" -> order(r, s, path.equals("/ticket/buy-ticket"));
		case "/ticket/get-flag" -> getFlag(r, s);
		case "/seat/quick-lock-seat" -> quickLock(r, s);
		case "/seat/quick-unlock-seat" -> quickUnlock(r, s);
		case "/ticket/create-quick-ticket" -> quickOrder(r, s);
		case "/ticket/quick-get-flag" -> quickFlag(r, s);
		case "/region/active-city" -> cities(s);
		case "/user/history-list" -> history(r, s);
		case "/t3d/bind", "/t3d/unbind" -> weibo(r, s, path.equals("/t3d/bind"));
		case "/recharge/create-recharge-order" -> rechargeOrder(r, s);
		case "/recharge/pay" -> ok("msg", "已提交，等待支付结果");
		case "/recharge/recharge-status" -> rechargeStatus(r, s);
		case "/recharge/recharge-log" -> rechargeLog(r, s);
		case "/user/add-suggestion" -> addSuggestion(r, s);
		case "/user/get-suggestion-list" -> suggestions(r, s);
		case "/activity/get-activity-list" -> activities(r, s);
		case "/base/get-device-id" -> ok("clientid", s.deviceIds.computeIfAbsent(r.get("userid"), k -> "c" + s.digits(12)));
		default -> null;
		};
	}

	// ---- start, version, feedback ----------------------------------------------------------------

	/** Update info for the app's ver: status "0" = forced (older than the minimum), upgrade "1" = newer exists. */
	static Map<String, Object> version(Req r, Store s) {
		String ver = r.get("ver");
		return o("status", Store.compareVersions(ver, s.minVersion) < 0 ? "0" : "1",
				"upgrade", Store.compareVersions(ver, s.latestVersion) < 0 ? "1" : "0",
				"version", s.latestVersion, "desc", s.versionDesc,
				"url", r.url("app/torlemex-" + s.latestVersion + ".apk"), "size", s.versionSize);
	}

	/** Version info plus the number of feedback replies to clientid newer than suggesttime. */
	static Map<String, Object> appInit(Req r, Store s) {
		int replies = 0;
		for (Store.Feedback f : s.feedback) {
			if (f.client.equals(r.get("clientid")) && !f.reply.isEmpty() && f.replied.compareTo(r.get("suggesttime")) > 0) {
				replies++;
			}
		}
		Map<String, Object> data = version(r, s);
		data.putAll(o("replycount", String.valueOf(replies), "suggesttime", now()));
		return ok("data", data);
	}

	static Map<String, Object> addSuggestion(Req r, Store s) {
		if (r.get("content").isBlank()) {
			return err("请填写反馈内容");
		}
		Store.Feedback f = new Store.Feedback();
		f.id = String.valueOf(s.feedback.size() + 1); f.client = r.get("clientid"); f.content = r.get("content");
		f.created = now(); f.reply = ""; f.replied = "";
		s.feedback.add(f);
		return ok("msg", "感谢您的反馈");
	}

	static Map<String, Object> suggestions(Req r, Store s) {
		List<Object> list = new ArrayList<>();
		for (Store.Feedback f : s.feedback) {
			if (f.client.equals(r.get("clientid"))) {
				list.add(o("id", f.id, "content", f.content, "status", f.reply.isEmpty() ? "0" : "1",
						"create-time", f.created, "reply", f.reply, "reply-time", f.replied));
			}
		}
		return ok("suggesttime", now(), "data", list);
	}

	static Map<String, Object> activities(Req r, Store s) {
		List<Object> list = new ArrayList<>();
		for (Store.Activity a : s.activities) {
			if (a.cities.equals("0") || List.of(a.cities.split(",")).contains(r.get("city"))) {
				list.add(o("id", a.id, "title", a.title, "desc", a.desc, "cityId", a.cities, "cityName", a.cityName,
						"start", a.start, "end", a.end, "now", now(), "type", a.type,
						"iconUrl", r.url("img/activity-" + a.id + ".png"),
						"detailUrl", r.url("page/activity-" + a.id + ".html"), "hotUrl", r.url("page/hot-" + a.id + ".html")));
			}
		}
		return ok("data", list);
	}

	// ---- accounts ------------------------------------------------------------------------------------

	static Map<String, Object> checkCode(Req r, Store s) {
		if (!r.get("mobile").matches("1\\d{10}")) {
			return err("请输入正确的手机号码");
		}
		s.sendCode(r.get("mobile"));
		return ok("msg", "验证码已发送");
	}

	/** Normal (/user/register) or quick (/user/quick-reg, also takes over the quick order) registration. */
	static Map<String, Object> register(Req r, Store s, boolean quick) {
		String mobile = r.get("mobile");
		if (s.accounts.containsKey(mobile)) {
			return err("该手机号已注册");
		}
		if (r.get("password").isEmpty()) {
			return err("请输入密码");
		}
		if (!s.takeCode(mobile, r.get("code"))) {
			return err("验证码错误");
		}
		Account a = s.addAccount(mobile, r.get("password"));
		if (quick) {
			s.attachOrder(r.get("order"), r.get("ordersig"), a);
		}
		return ok("msg", "注册成功", "sessionId", s.newSession(s.accountSessions, mobile));
	}

	static Map<String, Object> resetPassword(Req r, Store s) {
		Account a = s.accounts.get(r.get("mobile"));
		if (a == null) {
			return err("该手机号未注册");
		}
		if (r.get("password").isEmpty() || !s.takeCode(a.mobile, r.get("code"))) {
			return err("验证码错误");
		}
		a.password = r.get("password");
		return ok("msg", "密码已重置");
	}

	static Map<String, Object> changePassword(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		if (!a.password.equalsIgnoreCase(r.get("oldpassword")) || r.get("password").isEmpty()) {
			return err("原密码错误");
		}
		a.password = r.get("password");
		return ok("msg", "密码已修改");
	}

	/** Account login (or quick login, which also takes over the quick order); 504550 on a wrong password. */
	static Map<String, Object> login(Req r, Store s, boolean quick) {
		Account a = s.accounts.get(r.get("mobile"));
		if (a == null || !a.password.equalsIgnoreCase(r.get("password"))) {
			return err("504550", "手机号或密码错误");
		}
		if (quick) {
			s.attachOrder(r.get("order"), r.get("ordersig"), a);
		}
		return ok("msg", "登录成功", "data", o("mobile", a.mobile, "city", a.city, "sum", String.valueOf(a.sum),
				"cinema", a.cinema, "history", String.valueOf(a.history), "deposit_times", String.valueOf(a.deposits),
				"mail", a.mail, "sessionId", s.newSession(s.accountSessions, a.mobile), "twitter", a.twitter));
	}

	static Map<String, Object> weibo(Req r, Store s, boolean bind) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		a.twitter = !bind ? "0" : r.get("twitter").isEmpty() ? "1" : r.get("twitter");
		return ok("msg", bind ? "绑定成功" : "已解除绑定", "api", "weibo");
	}

	static Map<String, Object> history(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		List<Object> list = new ArrayList<>();
		for (Order o : s.orders.values()) {
			if (a.mobile.equals(o.mobile)) {
				boolean done = s.status(o).equals("3");
				list.add(0, o("movie", o.play.movie.name, "hall", o.play.hall.name, "cinema", o.play.cinema.name,
						"ticketCode", done ? o.serialNumber + "-" + o.verifyCode : "", "ticketsCnt", String.valueOf(o.seats.size()),
						"fee", String.valueOf(o.total), "cinemaId", o.play.cinema.id, "showTime", o.play.start(),
						"format", o.play.format,
						"seat", List.of(o("id", o.priceId, "type", o.priceName, "num", String.valueOf(o.seats.size()))),
						"seatdesc", labels(o.seats), "status", done ? "1" : "0"));
			}
		}
		return ok("data", list);
	}

	static Map<String, Object> rechargeOrder(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		if (r.number("sum") <= 0) {
			return err("请输入正确的充值金额");
		}
		Store.Recharge rc = s.newRecharge(a.mobile, false, r.number("sum"));
		return pay(r, rc.code, rc.sum, "账户充值", "code", rc.code);
	}

	static Map<String, Object> rechargeStatus(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		Store.Recharge rc = s.recharges.get(r.get("orderid"));
		if (rc == null || rc.card || !rc.owner.equals(a.mobile)) {
			return err("充值订单不存在");
		}
		return ok("data", o("status", rc.status));
	}

	static Map<String, Object> rechargeLog(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		List<Object> list = new ArrayList<>();
		for (Store.Recharge rc : s.recharges.values()) {
			if (!rc.card && rc.owner.equals(a.mobile)) {
				list.add(0, o("id", rc.code, "sum", String.valueOf(rc.sum), "create_time", rc.created, "status", rc.status));
			}
		}
		return ok("data", list);
	}

	// ---- movies, cities, cinemas, plays --------------------------------------------------------------

	static Map<String, Object> trailer(Req r, Movie m, String[] t) {
		return o("trailerName", t[1], "movieId", m.id, "trailerUrl", r.url("video/trailer-" + t[0] + ".mp4"),
				"trailerImg", r.url("img/trailer-" + t[0] + ".png"), "playLength", t[2]);
	}

	/** The app asks for now-showing movies with type "2" and upcoming ones with "1" (seed state 1 / 2). */
	static boolean ofType(Movie m, Req r) {
		return m.state.equals("2".equals(r.get("type")) ? "1" : "2");
	}

	static Map<String, Object> hotList(Req r, Store s) {
		List<Object> movies = new ArrayList<>(), trailers = new ArrayList<>();
		for (Movie m : s.movies.values()) {
			// a movie now showing is listed where it plays
			if (ofType(m, r) && (m.state.equals("2") || !s.plays(p -> p.movie == m && p.cinema.city.equals(r.get("city"))).isEmpty())) {
				movies.add(o("id", m.id, "cnName", m.name, "url", r.url("img/movie-" + m.id + ".png"), "abstract", m.summary));
				m.trailers.forEach(t -> trailers.add(trailer(r, m, t)));
			}
		}
		if (movies.isEmpty()) {
			return ok("count", "0", "msg", "暂无影片");
		}
		return ok("count", String.valueOf(movies.size()), "moviedata", movies, "trailerdata", trailers);
	}

	static Map<String, Object> trailerList(Req r, Store s) {
		List<Object> trailers = new ArrayList<>();
		for (Movie m : s.movies.values()) {
			if (ofType(m, r)) {
				m.trailers.forEach(t -> trailers.add(trailer(r, m, t)));
			}
		}
		return ok("trailerdata", trailers);
	}

	static Map<String, Object> movieInfo(Req r, Store s) {
		Movie m = s.movies.get(r.get("movieid"));
		if (m == null) {
			return err("影片不存在");
		}
		List<Object> trailers = new ArrayList<>();
		m.trailers.forEach(t -> trailers.add(trailer(r, m, t)));
		return ok("data", o("movieId", m.id, "name", m.name, "synopsis", m.synopsis, "director", m.director,
				"cast", m.cast, "genre", m.genre, "nation", m.nation, "runtime", m.runtime, "onlineTime", m.online,
				"url", r.url("img/movie-" + m.id + ".png"), "trailer", trailers));
	}

	static Map<String, Object> cities(Store s) {
		List<Object> list = new ArrayList<>();
		for (Store.City c : s.cities.values()) {
			List<Object> districts = new ArrayList<>();
			c.districts.forEach((id, name) -> districts.add(o("id", id, "name", name)));
			list.add(o("id", c.id, "name", c.name, "pinyin", c.pinyin, "lng", c.lng, "lat", c.lat, "upperlng", c.upperLng,
					"upperlat", c.upperLat, "lowerlng", c.lowerLng, "lowerlat", c.lowerLat, "district", districts));
		}
		return ok("data", list);
	}

	static String district(Store s, Cinema c) {
		return s.cities.get(c.city).districts.getOrDefault(c.district, "");
	}

	/** Whether cinema c is in city and in the area parameter's district ("0" or "" = all). */
	static boolean inArea(Req r, Cinema c, String city) {
		String area = r.get("area");
		return c.city.equals(city) && (area.isEmpty() || area.equals("0") || area.equals(c.district));
	}

	/** The cinemas of a city (only member-card cinemas when cardOnly), as /cinema/cinema-list and the card cinema list (C3_4_1) list them. */
	static List<Object> cinemas(Req r, Store s, String city, boolean cardOnly) {
		List<Object> list = new ArrayList<>();
		for (Cinema c : s.cinemas.values()) {
			if (inArea(r, c, city) && (c.card || !cardOnly)) {
				list.add(o("id", c.id, "name", c.name, "phone", c.phone, "address", c.address, "lng", c.lng, "lat", c.lat,
						"leyingId", "LY" + c.id, "area", district(s, c)));
			}
		}
		return list;
	}

	static Map<String, Object> cinemaInfo(Req r, Store s) {
		// the card screens (Movie_List) ask with the card cinema list's leyingId, "LY" + id
		Cinema c = s.cinemas.get(r.get("cinema").replaceFirst("^LY", ""));
		if (c == null) {
			return err("影院不存在");
		}
		return ok("data", List.of(o("id", c.id, "name", c.name, "address", c.address, "phone", c.phone, "route", c.route,
				"facilities", c.facilities, "notice", c.notice, "url", r.url("img/cinema-" + c.id + ".png"))));
	}

	/** Day type: "1" today, "2" tomorrow, "3" later. */
	static String dayType(int day) {
		return String.valueOf(Math.min(day + 1, 3));
	}

	static Map<String, Object> cinemasByMovie(Req r, Store s) {
		List<Object> days = new ArrayList<>();
		List<Play> plays = s.plays(p -> p.movie.id.equals(r.get("movie")) && inArea(r, p.cinema, r.get("city")));
		Store.group(plays, p -> p.day).forEach((day, ofDay) -> {
			List<Object> cinemas = new ArrayList<>();
			Store.group(ofDay, p -> p.cinema).forEach((c, ps) -> cinemas.add(o("id", c.id, "name", c.name,
					"address", c.address, "play", String.valueOf(ps.size()), "phone", c.phone, "area", district(s, c),
					"lng", c.lng, "lat", c.lat, "areaId", c.district)));
			days.add(o("type", dayType(day), "date", ofDay.get(0).date(), "cinemas", cinemas));
		});
		return ok("data", days);
	}

	static Map<String, Object> movieList(Req r, Store s) {
		List<Object> days = new ArrayList<>();
		Store.group(s.plays(p -> p.cinema.id.equals(r.get("cinema"))), p -> p.day).forEach((day, ofDay) -> {
			List<Object> movies = new ArrayList<>();
			Store.group(ofDay, p -> p.movie).forEach((m, ps) -> movies.add(o("id", m.id, "cnName", m.name,
					"nation", m.nation, "onlineTime", m.online, "runtime", m.runtime, "play", String.valueOf(ps.size()))));
			days.add(o("type", dayType(day), "date", ofDay.get(0).date(), "movies", movies));
		});
		return ok("data", days);
	}

	static Map<String, Object> playList(Req r, Store s) {
		List<Object> days = new ArrayList<>();
		List<Play> plays = s.plays(p -> p.cinema.id.equals(r.get("cinema")) && p.movie.id.equals(r.get("movie")));
		Store.group(plays, p -> p.day).forEach((day, ofDay) -> {
			List<Object> list = new ArrayList<>();
			for (Play p : ofDay) {
				LocalDate date = LocalDate.parse(p.date());
				list.add(o("id", p.id, "hall", p.hall.name, "showTime", p.time, "format", p.format, "subtitle", p.subtitle,
						"language", p.language, "basicFee", String.valueOf(p.basic), "leyingFee", String.valueOf(p.leying),
						"seatNum", String.valueOf(p.hall.seatCount()), "seatEmpty", String.valueOf(s.freeSeats(p)),
						"type", "1", "showDate", date.getMonthValue() + "月" + date.getDayOfMonth() + "日",
						"runtime", p.movie.runtime));
			}
			days.add(o("type", dayType(day), "date", ofDay.get(0).date(), "plays", list));
		});
		return ok("data", days);
	}

	// ---- seats and tickets ------------------------------------------------------------------------------

	/** Every cell of p's grid, row by row, as the seat arrays of A3_3_14 (SeatInfo) and C3_4_8 (SeatStatusRequest). */
	static List<Object> seatGrid(Store s, Play p) {
		List<Object> cells = new ArrayList<>();
		for (int row = 1; row <= p.hall.rows.length; row++) {
			for (int col = 1; col <= p.hall.columns(); col++) {
				String id = row + "-" + col;
				char kind = p.hall.kind(row, col);
				cells.add(kind == '.' ? List.of("", "-1", "-1", row, col, "", "")
						: List.of(id, kind == 'L' ? "3" : "0", s.taken(p, id) ? "1" : "0", row, col, Store.label(id), "1"));
			}
		}
		return cells;
	}

	/** The seat map as this server's reader (SeatInfo) takes it: maxx rows of maxy seats. */
	static Map<String, Object> seatList(Req r, Store s) {
		Play p = s.plays.get(r.get("hall"));
		if (p == null) {
			return err("场次不存在");
		}
		return ok("pricedata", List.of(o("id", "1", "name", "普通票", "leyingFee", String.valueOf(p.leying), "handleFee", String.valueOf(p.handle))),
				"quickpricedata", List.of(o("id", "2", "name", "快捷购票", "leyingFee", String.valueOf(p.quick), "handleFee", String.valueOf(p.handle))),
				"data", o("count", p.hall.seatCount(), "maxx", p.hall.rows.length, "maxy", p.hall.columns(), "data", seatGrid(s, p)));
	}

	/** Locks the seats of play "hall" for owner; the reply carries the lock key (and lockcode for a quick lock). */
	static Map<String, Object> lock(Req r, Store s, String owner, boolean quick) {
		Play p = s.plays.get(r.get("hall"));
		if (p == null) {
			return err("场次不存在");
		}
		Object l = s.lock(p, r.seats("seat"), owner);
		if (l instanceof String reason) {
			return err(reason);
		}
		Lock lock = (Lock) l;
		return quick ? ok("msg", "座位已锁定", "key", lock.key, "lockcode", lock.code) : ok("msg", "座位已锁定", "key", lock.key);
	}

	static Map<String, Object> lockSeat(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		return a == null ? noSession() : lock(r, s, "acct:" + a.mobile, false);
	}

	static Map<String, Object> unlockSeat(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		return ok("flag", s.unlock(r.get("key"), "acct:" + a.mobile) ? "1" : "0");
	}

	/** Payment fields of an unpaid order or recharge: stand-in values, the payment itself is not rebuilt. */
	static Map<String, Object> pay(Req r, String code, int total, String subject, Object... more) {
		Map<String, Object> reply = ok("payUrl", r.url("page/pay.html?order=" + code), "unionPayCode", "TEST",
				"alipayPlugin", o("partner", "TEST", "seller", "TEST", "out_trade_no", code, "subject", subject,
						"body", subject, "total_fee", String.valueOf(total), "notify_url", r.url("page/notify.html"), "sign", "TEST"),
				"alipayWapUrl", r.url("page/pay.html?order=" + code));
		reply.putAll(o(more));
		return reply;
	}

	/** /ticket/buy-ticket (pays from the balance at once) and /ticket/create-temp-ticket (stays unpaid). */
	static Map<String, Object> order(Req r, Store s, boolean fromBalance) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		Lock l = s.heldLock(r.get("key"), "acct:" + a.mobile, r.get("hall"), r.seats("seat"));
		if (l == null) {
			return err("座位锁定已失效，请重新选座");
		}
		int total = l.seats.size() * l.play.leying;
		if (fromBalance && a.sum < total) {
			return err("账户余额不足，请先充值");
		}
		Order o = s.newOrder(l.play, l, a.mobile, null);
		if (!fromBalance) {
			return pay(r, o.code, o.total, "电影票", "code", o.code);
		}
		a.sum -= total;
		s.issue(o);
		return ok("msg", "购票成功", "tag", o("ticket_flag_1", o.serialNumber, "ticket_flag_2", o.verifyCode));
	}

	static Map<String, Object> flag(Store s, Order o) {
		String st = s.status(o);
		Map<String, Object> data = o("status", st, "msg", st.equals("3") ? "出票成功"
				: st.equals("5") ? "支付超时，订单已失效" : "订单尚未支付，请完成支付");
		if (st.equals("3")) {
			data.put("tag", o("ticket_flag_1", o.serialNumber, "ticket_flag_2", o.verifyCode));
		}
		return ok("data", data);
	}

	static Map<String, Object> getFlag(Req r, Store s) {
		Account a = s.account(r.get("sid"));
		if (a == null) {
			return noSession();
		}
		Order o = s.orders.get(r.get("id"));
		return o == null || !a.mobile.equals(o.mobile) ? err("订单不存在") : flag(s, o);
	}

	static Map<String, Object> quickLock(Req r, Store s) {
		return r.get("phone").matches("1\\d{10}") ? lock(r, s, "phone:" + r.get("phone"), true) : err("请输入正确的手机号码");
	}

	static Map<String, Object> quickUnlock(Req r, Store s) {
		Lock l = s.locks.get(r.get("key"));
		boolean done = l != null && l.code.equals(r.get("lockcode")) && s.unlock(l.key, "phone:" + r.get("phone"));
		return ok("flag", done ? "1" : "0");
	}

	static Map<String, Object> quickOrder(Req r, Store s) {
		Lock l = s.heldLock(r.get("key"), "phone:" + r.get("phone"), r.get("hall"), r.seats("seat"));
		if (l == null) {
			return err("座位锁定已失效，请重新选座");
		}
		Order o = s.newOrder(l.play, l, null, r.get("phone"));
		return pay(r, o.code, o.total, "电影票", "order", o.code, "ordersig", o.sig);
	}

	static Map<String, Object> quickFlag(Req r, Store s) {
		Order o = s.orders.get(r.get("order"));
		if (o == null || !o.sig.equals(r.get("ordersig")) || !r.get("phone").equals(o.phone)) {
			return err("订单不存在");
		}
		return flag(s, o);
	}

	static String labels(List<String> seats) {
		List<String> out = new ArrayList<>();
		seats.forEach(seat -> out.add(Store.label(seat)));
		return String.join(",", out);
	}

	static String now() {
		return LocalDateTime.now().format(Store.TIME);
	}
}
