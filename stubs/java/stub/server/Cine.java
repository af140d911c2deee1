/*
 * Stub server: a stand-in for the app's two servers (the README names it). This part answers the
 * app's cineApiHost ("/cine" prefix): the member-card C3_* requests of com.torlemex.cinemacard.request.
 * A card signs in with its cinema, number and plain password and gets its own session id (SID).
 * Paths here are given without the prefix.
 */
package stub.server;

import static stub.server.StubServer.err;
import static stub.server.StubServer.noSession;
import static stub.server.StubServer.o;
import static stub.server.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Req;
import stub.server.Store.Card;
import stub.server.Store.CardRecord;
import stub.server.Store.Cinema;
import stub.server.Store.Lock;
import stub.server.Store.Play;

final class Cine {
	private Cine() {
	}

	/** The reply to path, or null when the path is unknown. */
	static Map<String, Object> handle(String path, Req r, Store s) {
		return switch (path) {
		case "/cinema/cine-list" -> ok("data", Api.cinemas(r, s, r.get("cityId"), true));
		case "/cinema/cine-config" -> config(r, s);
		case "/user/cine-auth" -> auth(r, s);
		case "/user/cine-logout" -> s.cardSessions.remove(r.get("sid")) == null ? noSession()
				: ok("msg", "已退出会员卡登录", "data", o("status", "1"));
		case "/user/cine-card-play-discount" -> discount(r, s);
		case "/play/cine-seat-status" -> seatStatus(r, s);
		case "/seat/cine-seat-lock" -> lock(r, s);
		case "/seat/cine-seat-unlock" -> unlock(r, s);
		case "/seat/cine-lock-buy" -> buy(r, s);
		case "/play/cine-book-seat" -> book(r, s);
		case "/user/cine-card-order" -> orders(r, s);
		case "/user/cine-card-order-detail" -> orderDetail(r, s);
		case "/recharge/create-recharge-order" -> rechargeOrder(r, s);
		case "/recharge/cine-pay" -> ok("msg", "已提交，等待支付结果");
		case "/recharge/cine-recharge-status" -> rechargeStatus(r, s);
		case "/recharge/cine-card-recharge-log" -> rechargeLog(r, s);
		case "/movie/movie-play-list" -> playList(r, s);
		default -> null;
		};
	}

	static Map<String, Object> config(Req r, Store s) {
		Cinema c = s.cinemas.get(r.get("cinemaId"));
		if (c == null || !c.card) {
			return err("该影院暂未开通会员卡服务");
		}
		return ok("data", o("canwebbuy", "1", "showdays", "3", "canbooking", "1", "allcanbooking", "1", "mustname", "1",
				"musttel", "1", "nobookingmin", "60", "percanbooking", "4", "canbuy", "1", "nobuymin", "15",
				"percanbuy", "4", "handlfee", 2, "leyingHandFee", 1, "recharge", "1"));
	}

	static Map<String, Object> cardInfo(Card c) {
		return o("cardNumber", c.number, "userName", c.holder, "balance", String.valueOf(c.balance),
				"totalJifen", String.valueOf(c.points), "availableJifen", String.valueOf(c.points),
				"period", c.expiry + " 23:59:59", "discount", c.discount, "level", c.level, "minAddMoney", "50",
				"purchaseDiscountNum", "0");
	}

	/** Card sign-in: auth "1" with a SID when cinema, number and password match, else auth "0". */
	static Map<String, Object> auth(Req r, Store s) {
		Card c = s.cards.get(r.get("cardId"));
		if (c == null || !c.cinema.equals(r.get("cinemaId")) || !c.password.equals(r.get("psw"))) {
			return ok("msg", "会员卡号或密码错误", "data", o("auth", "0"));
		}
		return ok("msg", "验证成功", "data", o("auth", "1", "SID", s.newSession(s.cardSessions, c.number),
				"recharge", "1", "cardInfo", cardInfo(c)));
	}

	/** Refusal when the play does not exist or is not at the card's cinema; null when it is fine. */
	static Map<String, Object> badPlay(Card c, Play p) {
		return p == null ? err("场次不存在") : c != null && !p.cinema.id.equals(c.cinema) ? err("该会员卡不能在此影院使用") : null;
	}

	/** Who holds locks and bookings: the card of sid, "guest" when no sid is sent (booking without a card); null for an unknown sid. */
	static String owner(Card c, Req r) {
		return c != null ? "card:" + c.number : r.get("sid").isEmpty() || r.get("sid").equals("null") ? "guest" : null;
	}

	static Map<String, Object> discount(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (c == null) {
			return noSession();
		}
		Play p = s.plays.get(r.get("showId"));
		Map<String, Object> bad = !c.number.equals(r.get("cardId")) ? err("会员卡信息不符") : badPlay(c, p);
		if (bad != null) {
			return bad;
		}
		String member = String.valueOf(Store.memberPrice(c, p));
		Map<String, Object> data = cardInfo(c);
		data.putAll(o("username", c.holder, "cardLevel", c.level, "lowestPrice", member, "baseprice", String.valueOf(p.basic),
				"canUse", "1", "canBuyNum", "4", "globalCanBuyNum", "0", "overLimitForbidBuy", "0",
				"priceinfo", List.of(o("ticketType", "0", "price", String.valueOf(p.basic), "groupId", "1", "id", "1", "desc", "普通票"),
						o("ticketType", "1", "price", member, "groupId", "2", "id", "2", "desc", "会员票"))));
		return ok("data", data);
	}

	/** The seat map as this server's reader (SeatStatusRequest) takes it: maxy rows of maxx seats. */
	static Map<String, Object> seatStatus(Req r, Store s) {
		Play p = s.plays.get(r.get("showId"));
		if (p == null) {
			return err("场次不存在");
		}
		return ok("count", p.hall.seatCount(), "maxy", p.hall.rows.length, "maxx", p.hall.columns(), "data", Api.seatGrid(s, p));
	}

	static Map<String, Object> lock(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (owner(c, r) == null) {
			return noSession();
		}
		Play p = s.plays.get(r.get("showId"));
		Map<String, Object> bad = badPlay(c, p);
		if (bad != null) {
			return bad;
		}
		Object l = s.lock(p, r.seats("seatId"), owner(c, r));
		return l instanceof String reason ? err(reason) : ok("msg", "座位已锁定", "lockFlag", ((Lock) l).key);
	}

	static Map<String, Object> unlock(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (owner(c, r) == null) {
			return noSession();
		}
		return ok("data", o("status", s.unlock(r.get("flag"), owner(c, r)) ? "1" : "0"));
	}

	/** Buys the seats the card has locked on the show, which the POST body's seatInfo "seat:id:price,..." must list, from the card balance: normal tickets (price id "1") at the basic price, the others at the member price. */
	static Map<String, Object> buy(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (c == null) {
			return noSession();
		}
		Play p = s.plays.get(r.get("showId"));
		Map<String, Object> bad = badPlay(c, p);
		if (bad != null) {
			return bad;
		}
		List<String> seats = new ArrayList<>(), normal = new ArrayList<>();
		for (String item : r.body.substring(r.body.indexOf('=') + 1).split(",")) {
			String[] f = item.split(":");
			seats.add(f[0]);
			if (f.length > 1 && f[1].equals("1")) {
				normal.add(f[0]);
			}
		}
		Lock l = s.ownLock(p, "card:" + c.number);
		if (l == null || !l.seats.containsAll(seats) || !seats.containsAll(l.seats)) {
			return err("座位锁定已失效，请重新选座");
		}
		int total = 0;
		for (String seat : l.seats) {
			total += normal.contains(seat) ? p.basic : Store.memberPrice(c, p);
		}
		if (c.balance < total) {
			return err("会员卡余额不足，请先充值");
		}
		c.balance -= total;
		c.points += total;
		s.sell(p, l.seats);
		CardRecord rec = s.cardRecord(c, p, l.seats, "sell", "online");
		rec.money = rec.points = total;
		rec.normalTickets = normal.size();
		return ok("msg", "购票成功", "data", o("ticketFlag1", rec.serialNumber, "ticketFlag2", rec.verifyCode));
	}

	/** Reserves free seats (or seats the card, or a booker without a card, has locked) for payment at the cinema. */
	static Map<String, Object> book(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (owner(c, r) == null) {
			return noSession();
		}
		Play p = s.plays.get(r.get("showId"));
		Map<String, Object> bad = c == null && (r.get("uname").isEmpty() || r.get("phone").isEmpty())
				? err("请填写预订人姓名和手机号") : badPlay(c, p);
		if (bad != null) {
			return bad;
		}
		Object l = s.lock(p, r.seats("seatId"), owner(c, r));
		if (l instanceof String reason) {
			return err(reason);
		}
		s.sell(p, ((Lock) l).seats);
		return ok("msg", "预订成功", "data", o("orderid", c == null ? "B" + s.digits(8)
				: s.cardRecord(c, p, ((Lock) l).seats, "book", "online").number));
	}

	/** The card's records of one type ("sell", "book"; any other = all), newest first, 1-based pages. */
	static Map<String, Object> orders(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (c == null) {
			return noSession();
		}
		List<Object> list = new ArrayList<>();
		for (CardRecord rec : c.records) {
			if (rec.type.equals(r.get("type")) || !List.of("sell", "book").contains(r.get("type"))) {
				list.add(o("ordernumber", rec.number, "money", String.valueOf(rec.money), "status", status(rec),
						"datetime", rec.dealtime, "from", rec.from, "type", rec.type));
			}
		}
		int pages = (list.size() + Store.PAGE_SIZE - 1) / Store.PAGE_SIZE, page = Math.max(r.number("page"), 1);
		if (page > pages) {
			return ok("msg", "没有历史记录", "data", List.of());
		}
		return ok("totalPage", String.valueOf(pages),
				"data", list.subList((page - 1) * Store.PAGE_SIZE, Math.min(page * Store.PAGE_SIZE, list.size())));
	}

	static String status(CardRecord rec) {
		return rec.type.equals("sell") ? "已出票" : "已预订";
	}

	/** The ticket types of a record, as "会员票1张 普通票1张". */
	static String tickets(CardRecord rec) {
		int member = rec.seats.size() - rec.normalTickets;
		return ((member > 0 ? "会员票" + member + "张 " : "") + (rec.normalTickets > 0 ? "普通票" + rec.normalTickets + "张" : "")).trim();
	}

	static Map<String, Object> orderDetail(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (c == null) {
			return noSession();
		}
		for (CardRecord rec : c.records) {
			if (rec.number.equals(r.get("orderId"))) {
				Play p = rec.play;
				return ok("data", o("orderid", rec.number, "moviename", p.movie.name, "director", p.movie.director,
						"mainactor", p.movie.cast, "movietime", p.movie.runtime + "分钟", "movietype", p.movie.genre,
						"showdate", p.date(), "showtime", p.time, "hallname", p.hall.name, "seatinfo", Api.labels(rec.seats),
						"ticketnum", String.valueOf(rec.seats.size()), "totalmoney", String.valueOf(rec.money),
						"totaljifen", String.valueOf(rec.points), "cardblance", String.valueOf(rec.balance),
						"dealtime", rec.dealtime, "ticketstatus", status(rec), "buytickets", tickets(rec)));
			}
		}
		return err("订单不存在");
	}

	static Map<String, Object> rechargeOrder(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (c == null) {
			return noSession();
		}
		if (r.number("sum") <= 0) {
			return err("请输入正确的充值金额");
		}
		Store.Recharge rc = s.newRecharge(c.number, true, r.number("sum"));
		return Api.pay(r, rc.code, rc.sum, "会员卡充值", "code", rc.code);
	}

	static Map<String, Object> rechargeStatus(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (c == null) {
			return noSession();
		}
		Store.Recharge rc = s.recharges.get(r.get("orderId"));
		return rc == null || !rc.card || !rc.owner.equals(c.number) ? err("充值订单不存在") : ok("data", o("status", rc.status));
	}

	static Map<String, Object> rechargeLog(Req r, Store s) {
		Card c = s.card(r.get("sid"));
		if (c == null) {
			return noSession();
		}
		List<Object> list = new ArrayList<>();
		for (Store.Recharge rc : s.recharges.values()) {
			if (rc.card && rc.owner.equals(c.number)) {
				list.add(0, o("cardnum", c.number, "money", String.valueOf(rc.sum), "dealtime", rc.created,
						"type", "在线充值", "status", rc.status.equals("1") ? "充值成功" : "未支付"));
			}
		}
		return ok("data", list);
	}

	/** The shows of a card cinema (by id or leyingId) by day and movie. */
	static Map<String, Object> playList(Req r, Store s) {
		String id = r.get("cinema").startsWith("LY") ? r.get("cinema").substring(2) : r.get("cinema");
		List<Object> days = new ArrayList<>();
		Store.group(s.plays(p -> p.cinema.card && p.cinema.id.equals(id)), p -> p.day).forEach((day, ofDay) -> {
			List<Object> movies = new ArrayList<>();
			Store.group(ofDay, p -> p.movie).forEach((m, ps) -> {
				List<Object> plays = new ArrayList<>();
				for (Play p : ps) {
					int free = s.freeSeats(p);
					plays.add(o("id", p.id, "hallId", p.hall.id, "hallName", p.hall.name, "start", p.start(), "end", p.end(),
							"price", String.valueOf(p.basic), "preferPrice", String.valueOf(free), "priceType", "1",
							"lowestPrice", String.valueOf(p.leying), "totalSeat", String.valueOf(p.hall.seatCount()),
							"canseat", String.valueOf(free), "canbook", free > 0 ? "1" : "0", "updatetime", s.updated,
							"language", p.language, "subtitle", p.subtitle));
				}
				movies.add(o("id", m.id, "outId", m.id, "cnName", m.name, "runtime", m.runtime, "onlineTime", m.online,
						"language", ps.get(0).language, "plays", plays));
			});
			days.add(o("type", Api.dayType(day), "date", ofDay.get(0).date(), "movies", movies));
		});
		return ok("data", days);
	}
}
