// Part of the web service stand-in (see WebServiceStandIn): the operations of B2BWebService, one
// per method name that nornezo.android.data.MemberWebService sends, working on the data that they
// keep in memory while the stand-in runs (members, SMS codes, friends and connections, messages,
// products, plans, orders, coupons (cards), policies, insured people, claims, shares, feedback).
package nornezo.standin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every request enters through call, which checks the MD5 signature of the values and then runs
 * op, a chain of branches on the method name. A Refused thrown by need becomes a Status false
 * answer with its message, and any other runtime error becomes a "参数错误" answer. All records are
 * Rec maps of strings held in the fields below and numbered from seq, so they last only as long as
 * this object. Because call is synchronized, no two calls ever interleave.
 */
final class Service {

	/** The split string and the shared key of the app (src/main/jni/InstonyConfig.c). */
	static final String SPLIT = "#nz#", KEY = "nzQrKey1", GIFT_PLAN = "TB01";
	static final int PAGE = 20;
	/**
	 * An unpaid order is held for 15 minutes: GetAvailableTaskNew reports the time left, and the
	 * order calls drop an order once it is older than this.
	 */
	static final long LEASE = 15 * 60 * 1000L;

	/** "http://host:port" as the app reached the stand-in; the URLs handed out start with it. */
	String base = "http://127.0.0.1:" + WebServiceStandIn.DEFAULT_PORT;
	/**
	 * A single counter numbers members, orders, policies, claims, insured people and messages, so
	 * message ids only grow; the newer and older message lists rely on this.
	 */
	private long seq = 10000;
	private final Random random = new Random();
	final Map<String, Rec> members = new LinkedHashMap<String, Rec>(), plans = new LinkedHashMap<String, Rec>(),
			products = new LinkedHashMap<String, Rec>(), coupons = new LinkedHashMap<String, Rec>(),
			orders = new LinkedHashMap<String, Rec>(), policies = new LinkedHashMap<String, Rec>(),
			insurants = new LinkedHashMap<String, Rec>(), pushShares = new LinkedHashMap<String, Rec>();
	/**
	 * Maps a mobile number to {code, purpose}, where the purpose is "0" for registration, "1" for
	 * the reset check and "2" for login by code; useCode removes the entry, so each code works
	 * only once.
	 */
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	final Map<String, String> shareCodes = new HashMap<String, String>();
	/**
	 * Each pair is stored as "a,b". friends and links hold both directions (see relate), taken
	 * holds member,product,day so that a product is taken once a day, and wants holds
	 * member,product.
	 */
	final Set<String> verified = new HashSet<String>(), friends = new HashSet<String>(),
			links = new HashSet<String>(), taken = new HashSet<String>(), wants = new HashSet<String>();
	final List<Rec> messages = new ArrayList<Rec>(), claims = new ArrayList<Rec>(), notes = new ArrayList<Rec>();
	/** What the push service holds for each client id (a member's getui code) until the device takes it. */
	final Map<String, List<String>> pushes = new HashMap<String, List<String>>();

	static final class Rec extends LinkedHashMap<String, String> {
		Rec p(String k, Object v) {
			put(k, v == null ? "" : String.valueOf(v));
			return this;
		}

		String s(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}

		Map<String, Object> pick(String... keys) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (String k : keys)
				m.put(k, s(k));
			return m;
		}
	}

	static Rec rec(Object... kv) {
		Rec r = new Rec();
		for (int i = 0; i < kv.length; i += 2)
			r.p((String) kv[i], kv[i + 1]);
		return r;
	}

	/** A refused call: answered with Status false and this message. */
	static final class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	static void need(boolean ok, String message) {
		if (!ok)
			throw new Refused(message);
	}

	Service() {
		plan("TB01", "手机碎屏险", "0", "365", "1", "0", "N", "4", "手机屏幕碎了免费换",
				col("mobilemodel", "手机型号", "string", "0"));
		plan("TB02", "航空意外险", "20", "0", "0", "3", "Y", "2", "一次出行全程保障",
				col("startdate", "起始时间", "date", "30"), col("enddate", "截止时间", "date", "30"),
				col("flightno", "航班号", "string", "0"));
		plan("TB03", "运动意外险", "0", "7", "0", "1", "N", "1", "运动受伤有保障", col("startdate", "起始时间", "date", "7"));
		plan("TB04", "碎屏维修服务", "9.9", "0", "1", "0", "N", "3", "上门维修手机屏幕");
		product("1001", "TB01", "0", "FREE", "99", "0", 100, "每日限量100份", "Y");
		product("1002", "TB02", "0", "BUY", "30", "20", 1000, "热卖中", "N");
		product("1003", "", "0", "TOMORROW", "0", "0", 0, "明日预告", "N").p("productplanname", "明日预告");
		product("2001", "TB03", "1", "FREE", "15", "0", 50, "明日10点开抢", "Y");
		product("2002", "TB04", "1", "BUY", "19.9", "9.9", 200, "限时特价", "N");
		product("2003", "TB01", "1", "FREE", "99", "0", 100, "明日预约", "N");
		product("1004", "", "0", "CLASS", "0", "0", 0, "", "N").p("productplanname", "更多保障");
		product("3001", "TB04", "2", "BUY", "19.9", "9.9", 200, "分类特价", "N");
		product("1005", "TB04", "0", "ROB", "19.9", "1", 100, "一元抢", "N");
		coupon("NZ8888", "TB01", "");
		coupon("NZ6666", "TB03", "");
		coupon("NZ9999", "TB04", "");
		pushShares.put("1", rec("title", "意时保: 新会员礼包", "text", "注册即送手机碎屏险权卡", "page", "share?s=push1", "image", "push1"));
		pushShares.put("2", rec("title", "意时保: 运动意外险明日开抢", "text", "明日10点限量50份", "page", "product?p=TB03", "image", "push2"));
	}

	/** A field of a plan's application form. */
	private static Rec col(String id, String name, String type, String maxDays) {
		return rec("columnid", id, "columnname", name, "datatype", type, "maxdays", maxDays, "fromdate", "1",
				"Remarkurl", "", "columnhint", "请输入" + name, "notnull", "Y", "lockstartdate", "", "lockenddate", "");
	}

	private void plan(String code, String name, String premium, String period, String pictures, String maxPeople,
			String check, String claimType, String remark, Rec... columns) {
		plans.put(code, rec("plancode", code, "planname", name, "premium", premium, "period", period, "inputpictures",
				pictures, "maxinsurantcount", maxPeople, "needcheck", check, "claimtype", claimType, "sellRemark", remark,
				"columns", Json.of(Arrays.asList(columns))));
	}

	private Rec product(String id, String plan, String day, String kind, String premium, String actual, int max,
			String description, String isNew) {
		Rec p = rec("tasklistid", id, "plancode", plan, "day", day, "inputcondition", kind, "premium", premium,
				"actualpremium", actual, "maxcount", max, "acturalcount", 0, "description", description, "isnew", isNew,
				"productplanname", plans.containsKey(plan) ? plans.get(plan).s("planname") : "");
		products.put(id, p);
		return p;
	}

	private Rec coupon(String code, String plan, String owner) {
		Rec c = rec("couponcode", code, "plancode", plan, "memberid", owner, "used", "0", "enddate", date(365));
		coupons.put(code, c);
		return c;
	}

	private Rec newCoupon(String plan, String owner) {
		String code;
		do
			code = "NZ" + (100000 + random.nextInt(900000));
		while (coupons.containsKey(code));
		return coupon(code, plan, owner);
	}

	// ---------------------------------------------------------------- the call

	/** Answers one call: arg0 the method, arg1 its values each followed by a tab, the last "encrypt". */
	synchronized String call(String op, String arg1) {
		// The -1 limit keeps empty values, and the trailing tab leaves one empty last element that
		// is dropped, so "a\tb\tsig\t" gives [a, b, sig].
		List<String> v = new ArrayList<String>(Arrays.asList(arg1.split("\t", -1)));
		if (v.get(v.size() - 1).equals(""))
			v.remove(v.size() - 1);
		if (v.isEmpty())
			return res(false, "参数错误");
		String encrypt = v.remove(v.size() - 1);
		if (!md5(signed(op, v)).equals(encrypt))
			return res(false, "数据校验失败");
		try {
			return op(op, v.toArray(new String[0]));
		} catch (Refused e) {
			return res(false, e.getMessage());
		} catch (RuntimeException e) {
			return res(false, "参数错误: " + e);
		}
	}

	/** What the app signs for each method: its values joined by the split string, as MemberWebService builds it. */
	static String signed(String op, List<String> v) {
		int n = v.size();
		// For methods that carry photos, only the leading values are signed; SaveClaim, for
		// example, signs at most its first five.
		if (op.equals("SaveClaim") || op.equals("GetSuiLeiPolicyFree"))
			n = Math.min(n, 5);
		else if (op.equals("SaveClaimByNoEncode") || op.equals("SaveClaimByEncode") || op.equals("GetInstonyPolicy"))
			n = Math.min(n, 2);
		// Registration signs from the second value onwards, with the split string in front. A
		// single value is signed as the value followed by the split string.
		if (op.equals("UserRegister") || op.equals("NewbieGuideGiveCoupon"))
			return SPLIT + join(v.subList(1, n));
		return n == 1 ? v.get(0) + SPLIT : join(v.subList(0, n));
	}

	private static String join(List<String> v) {
		return String.join(SPLIT, v);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
				sb.append(String.format("%02x", b & 0xFF));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Status, Message, Remark, Remark2 and further fields (key, value, ...) as the answer's JSON. */
	static String res(boolean ok, Object message, Object... more) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Status", ok ? "true" : "false");
		// A message that is not a String goes in as JSON text, so a list arrives as a string
		// inside the answer.
		m.put("Message", message instanceof String ? message : Json.of(message));
		m.put("Remark", "");
		m.put("Remark2", "");
		for (int i = 0; i < more.length; i += 2)
			m.put((String) more[i], more[i + 1] instanceof String || more[i + 1] instanceof Number ? more[i + 1]
					: Json.of(more[i + 1]));
		return Json.of(m);
	}

	private String op(String op, String[] a) {
		if (op.equals("UserRegister") || op.equals("NewbieGuideGiveCoupon")) {
			need(a[1].matches("1\\d{10}"), "手机号码格式错误");
			need(byMobile(a[1]) == null, "该手机号码已注册");
			need(a[2].length() >= 6, "密码长度不能少于6位");
			useCode(a[1], "0", a[7]);
			// The member id is the DES hex of the next seq number; 10001, for example, is
			// encrypted as "10001" padded with spaces to eight characters.
			Rec m = rec("memberid", encrypt(String.valueOf(++seq)), "mobile", a[1], "password", a[2], "username", "", "gender", "",
					"isadult", "Y", "idtp", "", "idnum", "", "email", "", "birthdayname", "", "expressaddress", "",
					"qqopenid", "", "balance", "0", "havesuile", "N", "havetb02", "N", "nickname", "", "pictureflag", "",
					"picture", "", "imei", a[5], "getui", a[6], "from", a[4]);
			members.put(m.s("memberid"), m);
			if (op.equals("UserRegister"))
				return res(true, info(m), "Remark", m.s("picture"));
			return res(true, info(m), "Remark", card(newCoupon(GIFT_PLAN, m.s("memberid"))));
		}
		if (op.equals("UserLogin") || op.equals("UserLoginByMobile")) {
			Rec m = byMobile(a[0]);
			need(m != null, "该手机号码尚未注册");
			if (op.equals("UserLogin"))
				need(m.s("password").equals(a[1]), "密码错误");
			else
				useCode(a[0], "2", a[1]);
			m.p("imei", a[3]).p("getui", a[4]);
			return res(true, m.s("memberid"));
		}
		if (op.equals("GetMemberInfoByMemberId")) {
			Rec m = member(a[0]);
			// The picture is sent only when the app's pictureflag differs from the stored one;
			// otherwise Remark stays empty.
			return res(true, info(m), "Remark", a[1].equals(m.s("pictureflag")) ? "" : m.s("picture"), "Remark2",
					base + "/img/splash_" + a[2] + "x" + a[3] + ".png");
		}
		if (op.equals("RebackPassWord_MobileNew")) {
			need(a[0].matches("1\\d{10}"), "手机号码格式错误");
			// a[1] "0" is for registration and needs an unregistered number, while any other value
			// needs a registered one.
			need(a[1].equals("0") == (byMobile(a[0]) == null), a[1].equals("0") ? "该手机号码已注册" : "该手机号码尚未注册");
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(a[0], new String[] { code, a[1] });
			// The code is only printed to standard output and no SMS is sent, so it has to be read
			// from the console.
			System.out.println("[stand-in] SMS to " + a[0] + ": 验证码 " + code);
			return res(true, "验证码已发送");
		}
		if (op.equals("RebackPassWord_Mobile_CheckCode")) {
			useCode(a[0], "1", a[1]);
			verified.add(a[0]);
			return res(true, "验证成功");
		}
		if (op.equals("ChangeMemberPassWord")) {
			need(a[3].length() >= 6, "密码长度不能少于6位");
			Rec m;
			if (a[0].equals("0")) {
				m = byMobile(a[1]);
				// Removing the number from verified uses up the check, so a second reset needs a
				// new code.
				need(m != null && verified.remove(a[1]), "请先验证手机号码");
			} else {
				m = member(a[0]);
				need(m.s("password").equals(a[2]), "原密码错误");
			}
			m.p("password", a[3]);
			return res(true, "密码修改成功");
		}
		if (op.equals("UpdateMember")) {
			Rec m = member(a[0]);
			need(!a[1].trim().isEmpty() && !a[4].trim().isEmpty(), "姓名和证件号码不能为空");
			need(a[6].isEmpty() || a[6].equals(m.s("mobile")) || byMobile(a[6]) == null, "该手机号码已注册");
			m.p("username", a[1]).p("gender", a[2]).p("idtp", a[3]).p("idnum", a[4]).p("birthdayname", a[5])
					.p("email", a[7]).p("expressaddress", a[8]).p("isadult", adult(a[5]));
			if (!a[6].isEmpty())
				m.p("mobile", a[6]);
			return res(true, "会员信息更新成功");
		}
		if (op.equals("UpdateNickNamePicture")) {
			Rec m = member(a[0]);
			if (!a[1].isEmpty()) {
				need(a[1].length() >= 2 && a[1].length() <= 10, "昵称长度应为2到10个字");
				m.p("nickname", a[1]);
			}
			if (!a[2].isEmpty()) {
				need(Images.decode(a[2]).length > 0, "头像数据错误");
				m.p("picture", a[2].replaceAll("\\s", "")).p("pictureflag", ms());
			}
			return res(true, m.s("pictureflag"));
		}
		if (op.equals("UpdateGetuiCode")) {
			member(a[0]).p("getui", a[1]);
			return res(true, "更新成功");
		}
		if (op.equals("MemberMessage")) {
			need(!a[2].trim().isEmpty(), "反馈内容不能为空");
			notes.add(rec("type", "feedback", "memberid", a[0].equals("0") ? "0" : member(a[0]).s("memberid"),
					"device", a[1], "content", a[2], "time", now()));
			System.out.println("[stand-in] feedback: " + a[2]);
			return res(true, "反馈信息提交成功");
		}
		if (op.equals("UpdateSystemForHeiBanCha")) {
			String latest = WebServiceStandIn.latestVersion;
			need(newer(latest, a[0]), "已是最新版本");
			return res(true, "发现新版本 " + latest + "\\n修正了已知问题", "Remark",
					base + "/apk/instony-" + latest + ".apk");
		}
		// products, plans, prices
		if (op.equals("GetAvailableTaskNew") || op.equals("GetAvalableTaskTomorrow") || op.equals("GetAvailablePreviews")) {
			Rec m = a[0].equals("0") ? null : member(a[0]);
			List<Object> list = new ArrayList<Object>();
			for (Rec p : products.values())
				if (p.s("day").equals(op.equals("GetAvailableTaskNew") ? "0" : "1"))
					list.add(productInfo(p, m));
			long lease = 0, maxId = 0, unread = 0;
			for (Rec o : orders.values())
				if (m != null && o.s("memberid").equals(m.s("memberid")) && o.s("paid").equals("0"))
					lease = Math.max(lease, Long.parseLong(o.s("created")) + LEASE - ms());
			for (Rec x : inbox(m))
				if (!x.s("deleted").equals("1")) {
					maxId = Math.max(maxId, Long.parseLong(x.s("messageid")));
					unread += x.s("viewcount").equals("0") ? 1 : 0;
				}
			return res(true, list, "TokenId", lease, "Remark", String.valueOf(maxId), "Remark2", String.valueOf(unread));
		}
		if (op.equals("GetPlanCodeCondition")) {
			Rec p = plan(a[0]);
			return res(true, p.s("columns"), "Remark", planRemark(p));
		}
		if (op.equals("GetProductPrice")) {
			Rec p = plan(a[1]);
			Date from = day(a[2]), to = day(a[3]);
			need(from != null && to != null && !to.before(from), "日期错误");
			// Both ends of the range are counted: 1 to 3 of a month gives 3 days.
			long days = (to.getTime() - from.getTime()) / 86400000L + 1;
			int period = Integer.parseInt(p.s("period"));
			// The premium is multiplied by the number of started periods, so period 7 over 10 days
			// gives ceil(10/7) = 2. A period of 0 gives one premium: TB02 answers "10.00,20.00",
			// the first figure being half.
			double adult = Double.parseDouble(p.s("premium")) * (period <= 0 ? 1 : Math.ceil((double) days / period));
			return res(true, String.format("%.2f,%.2f", adult / 2, adult));
		}
		// orders and cards
		if (op.equals("CheckIsOrder") || op.equals("GetCouponCode") || op.equals("SaveWantOrder")) {
			Rec m = member(a[0]), p = products.get(a[1]);
			for (Rec x : products.values())
				if (p == null && x.s("plancode").equals(a[1]))
					p = x;
			need(p != null && plans.containsKey(p.s("plancode")), "产品不存在");
			// The key includes today's date, so a product taken today can be taken again tomorrow.
			String id = m.s("memberid"), key = id + "," + p.s("tasklistid") + "," + date(0);
			boolean paid = Double.parseDouble(p.s("actualpremium")) > 0;
			Rec order = null;
			for (Rec o : orders.values())
				if (o.s("memberid").equals(id) && o.s("tasklistid").equals(p.s("tasklistid")) && o.s("used").equals("0"))
					order = o;
			// An unpaid order past LEASE is dropped here, so the check below creates a new one.
			if (order != null && order.s("paid").equals("0")
					&& Long.parseLong(order.s("created")) + LEASE < ms()) {
				orders.remove(order.s("orderno"));
				order = null;
			}
			if (op.equals("SaveWantOrder")) {
				// A second reservation of the same product is refused, because the set already
				// holds the pair.
				if (!wants.add(id + "," + p.s("tasklistid")))
					return res(false, "您已经预约过该产品", "Remark", p.s("description"));
				return res(true, "预约成功, " + p.s("description") + ", 开抢前将通知您");
			}
			if (op.equals("CheckIsOrder")) {
				if (taken.contains(key))
					return res(false, "您今天已经领取过该产品", "Remark", "明天再来吧!");
				if (!p.s("day").equals("0"))
					return res(false, "该产品尚未开始", "Remark", p.s("description"));
				if (Integer.parseInt(p.s("acturalcount")) >= Integer.parseInt(p.s("maxcount")))
					return res(false, "该产品已被抢光", "Remark", "明天再来吧!");
				if (!paid)
					return res(true, "");
				if (order == null) {
					order = rec("orderno", "O" + date(0).replace("-", "") + (++seq), "memberid", id, "tasklistid",
							p.s("tasklistid"), "plancode", p.s("plancode"), "price", p.s("actualpremium"), "paid", "0",
							"used", "0", "created", ms());
					orders.put(order.s("orderno"), order);
				}
				return res(true, order.s("orderno"), "Remark", order.s("price"));
			}
			need(!taken.contains(key) && p.s("day").equals("0"), "您今天已经领取过该产品");
			need(Integer.parseInt(p.s("acturalcount")) < Integer.parseInt(p.s("maxcount")), "该产品已被抢光");
			// A product with a price needs the member's order marked paid "1", and that order is
			// then used up.
			if (paid) {
				need(order != null && order.s("paid").equals("1"), "订单未支付");
				order.p("used", "1");
			}
			taken.add(key);
			p.p("acturalcount", Integer.parseInt(p.s("acturalcount")) + 1);
			return res(true, newCoupon(p.s("plancode"), id).s("couponcode"), "Remark", p.s("productplanname"));
		}
		if (op.equals("CreateHeiBanCaYouHunQuan")) {
			need(!a[1].trim().isEmpty(), "分享码错误");
			if (!shareCodes.containsKey(a[1]))
				shareCodes.put(a[1], newCoupon(GIFT_PLAN, "").s("couponcode"));
			return res(true, shareCodes.get(a[1]), "Remark", plans.get(GIFT_PLAN).s("planname"));
		}
		if (op.equals("ChangeCouponYToB")) {
			Rec m = member(a[1]), c = coupons.get(a[0].trim().toUpperCase());
			need(c != null && c.s("memberid").isEmpty(), "优惠码无效或已被使用");
			c.p("memberid", m.s("memberid"));
			return res(true, "优惠码 " + c.s("couponcode") + " 验证成功", "Remark", card(c));
		}
		if (op.equals("GetCouponNameList")) {
			String me = member(a[0]).s("memberid");
			List<Object> list = new ArrayList<Object>();
			for (Rec p : plans.values()) {
				Set<String> holders = holders(p.s("plancode"), me);
				if (!holders.isEmpty()) {
					Map<String, Object> x = p.pick("plancode", "planname", "sellRemark");
					x.put("count", String.valueOf(holders.size()));
					x.put("smallimg", base + "/img/card_" + p.s("plancode") + ".png");
					list.add(x);
				}
			}
			return res(true, list);
		}
		if (op.equals("QueryMemberInfoFromCouopon")) {
			String me = member(a[0]).s("memberid");
			List<Object> list = new ArrayList<Object>();
			// Pages count from 1, so page 2 with a size of 10 skips the first 10 holders.
			int from = (Integer.parseInt(a[2]) - 1) * Integer.parseInt(a[3]), i = 0;
			for (String id : holders(a[1], me))
				if (i++ >= from && list.size() < Integer.parseInt(a[3]))
					list.add(entry(members.get(id)));
			return res(true, list);
		}
		if (op.equals("GiveAwayCoupontoFriend")) {
			Rec friend = member(a[0]), m = member(a[1]), c = coupons.get(a[2]);
			String me = m.s("memberid"), to = friend.s("memberid");
			need(friends.contains(me + "," + to), "对方还不是您的板友");
			need(c != null && c.s("memberid").equals(me) && c.s("used").equals("0"), "权卡不存在或已使用");
			c.p("memberid", to);
			if (!a[3].isEmpty()) {
				Rec x = message(a[3]);
				need(x.s("to").equals(me) && x.s("frommemberid").equals(to) && x.s("messagetype").equals("4"), "请求不存在");
				x.p("operate", "1");
			}
			send(m, friend, "0", name(m) + " 送您一张权卡: " + plans.get(c.s("plancode")).s("planname"), "");
			return res(true, "权卡赠送成功");
		}
		// policies and insured people
		if (op.equals("getInsurantInfoList")) {
			String me = member(a[0]).s("memberid");
			List<Object> list = new ArrayList<Object>();
			for (Rec x : insurants.values())
				if (x.s("memberid").equals(me))
					list.add(x.pick("stapinsurantid", "username", "gender", "idtp", "idnum", "birthday", "isadult"));
			return res(true, list);
		}
		if (op.equals("AddInsurant")) {
			String me = member(a[0]).s("memberid");
			Date birthday = day(a[5]);
			need(!a[1].trim().isEmpty() && !a[4].trim().isEmpty() && birthday != null, "被保人信息不完整");
			for (Rec x : insurants.values())
				need(!(x.s("memberid").equals(me) && x.s("idnum").equalsIgnoreCase(a[4].trim())), "该被保人已存在");
			String id = String.valueOf(++seq);
			insurants.put(id, rec("stapinsurantid", id, "memberid", me, "username", a[1].trim(), "gender", a[2], "idtp",
					a[3], "idnum", a[4].trim(), "birthday", new SimpleDateFormat("yyyy-MM-dd").format(birthday)
							+ " 00:00:00", "isadult", a[6].equals("1") || a[6].equals("Y") ? "Y" : "N"));
			return res(true, id);
		}
		if (op.equals("RemoveInsurant")) {
			need(insurants.remove(a[0]) != null, "被保人不存在");
			return res(true, "删除成功");
		}
		if (op.equals("CheckInstonyPolicy") || op.equals("GetInstonyPolicy")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> j = (Map<String, Object>) Json.parse(a[0]);
			Rec m = member(str(j.get("memberid"))), p = plan(str(j.get("plancode")));
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> people = (List<Map<String, Object>>) j.get("instonypolicyinsurants");
			int max = Integer.parseInt(p.s("maxinsurantcount"));
			// A plan with maxinsurantcount 0 still allows one insured person.
			need(people != null && !people.isEmpty() && people.size() <= Math.max(max, 1), "被保人数量错误");
			double total = 0;
			StringBuilder names = new StringBuilder();
			for (Map<String, Object> x : people) {
				String idnum = str(x.get("idnum"));
				need(!str(x.get("username")).isEmpty() && !idnum.isEmpty(), "被保人信息不完整");
				// For ID type I, the number must be 15 digits, or 17 digits followed by a digit or
				// X.
				need(!str(x.get("idtp")).equals("I") || idnum.matches("\\d{15}|\\d{17}[\\dXx]"), "身份证号码错误: " + idnum);
				total += str(x.get("premium")).isEmpty() ? 0 : Double.parseDouble(str(x.get("premium")));
				names.append(names.length() == 0 ? "" : ", ").append(str(x.get("username")));
			}
			Date start = day(str(j.get("startdate")));
			need(start == null || !start.before(day(date(0))), "生效日期不能早于今天");
			if (op.equals("CheckInstonyPolicy"))
				return res(true, Arrays.asList(rec("columnname", "服务名称", "value", p.s("planname")),
						rec("columnname", "被保人", "value", names), rec("columnname", "保费合计", "value",
								String.format("%.2f", total))));
			int pictures = 0;
			// Pictures start at a[2], and only those that decode to some bytes are counted.
			for (int i = 2; i < a.length; i++)
				pictures += a[i].isEmpty() ? 0 : Images.decode(a[i]).length > 0 ? 1 : 0;
			need(pictures >= Integer.parseInt(p.s("inputpictures")), "请上传投保照片");
			pay(m, p, a[1]);
			return res(true, policy(m, p, start == null ? date(0) : str(j.get("startdate")), str(j.get("enddate")),
					str(j.get("imei")), Json.of(people), pictures).s("policynum"));
		}
		if (op.equals("GetSuiLeiPolicyFree")) {
			Rec m = member(a[0]), p = plan(a[1]);
			need(!a[2].trim().isEmpty() && !a[3].trim().isEmpty(), "被保人信息不完整");
			int pictures = 0;
			// Five picture slots are counted, a[5] to a[9], and a[11] names the card or order that
			// pays.
			for (int i = 5; i <= 9; i++)
				pictures += a[i].isEmpty() ? 0 : Images.decode(a[i]).length > 0 ? 1 : 0;
			need(pictures >= Integer.parseInt(p.s("inputpictures")), "请上传投保照片");
			pay(m, p, a[11]);
			m.p("havesuile", "Y");
			return res(true, policy(m, p, date(0), "", m.s("imei"), Json.of(Collections.singletonList(
					rec("username", a[2], "idnum", a[3], "mobile", a[4]))), pictures).s("policynum"));
		}
		if (op.equals("GetPolicyPdf")) {
			Rec pol = ownPolicy(member(a[0]), a[1]);
			return res(true, base + "/pdf/" + pol.s("policynum") + ".pdf");
		}
		if (op.equals("GetPolicyNumFromMobileTokenId")) {
			for (Rec pol : policies.values())
				if (!a[0].isEmpty() && pol.s("imei").equals(a[0]))
					return res(true, pol.s("policynum"), "Remark", pol.s("plancode"));
			return res(false, "没有找到该手机的保单");
		}
		if (op.equals("SaveClaim")) {
			Rec m = member(a[3]);
			return claim(m, ownPolicy(m, a[1]), a[5], a[2], a[0], a[6], a[7]);
		}
		if (op.equals("SaveClaimByNoEncode") || op.equals("SaveClaimByEncode")) {
			Rec m = member(a[1]), pol = null;
			for (Rec x : policies.values())
				if (x.s("memberid").equals(m.s("memberid")) && x.s("plancode").equals(a[0]))
					pol = x;
			need(pol != null, "没有找到该产品的保单");
			// The last value is the memo, the photos are a[2] to a[6], and a[7] is the encoded
			// text only for SaveClaimByEncode.
			return claim(m, pol, a[a.length - 1], op.endsWith("ByEncode") ? a[7] : "", a[2], a[3], a[4], a[5], a[6]);
		}
		if (op.equals("SaveShare") || op.equals("SaveShareByPlanCode")) {
			Rec what = op.equals("SaveShareByPlanCode") ? plans.get(a[1])
					: policies.containsKey(a[1]) ? policies.get(a[1]) : policies.get(decrypt(a[1]));
			need(what != null, op.equals("SaveShare") ? "保单不存在" : "产品不存在");
			notes.add(rec("type", "share", "memberid", member(a[0]).s("memberid"), "what",
					what.s(op.equals("SaveShare") ? "policynum" : "plancode"), "time", now()));
			return res(true, "分享成功");
		}
		if (op.equals("GetPushShareInfo")) {
			Rec s = pushShares.get(a[0]);
			need(s != null, "分享信息不存在");
			return res(true, base + "/page/" + s.s("page"), "Remark", s.s("text"), "disCount",
					base + "/img/" + s.s("image") + "_share.png", "TokenId", s.s("title"));
		}
		// members seen by others, friends, connections
		if (op.equals("AddFriendByMobile") || op.equals("GetMemberInfoByMobile")) {
			Rec m = byMobile(a[0]);
			need(m != null, "该手机号码尚未注册");
			if (op.equals("GetMemberInfoByMobile"))
				return res(true, info(m));
			Map<String, Object> x = entry(m);
			x.put("picture", m.s("picture"));
			return res(true, x, "Remark", cards(m));
		}
		if (op.equals("GetOtherMemberByMemberId"))
			return res(true, entry(member(a[0])));
		if (op.equals("GetFriendsMemberInfoByMemberId")) {
			Rec m = member(a[0]);
			return res(true, entry(m), "Remark", cards(m));
		}
		if (op.equals("GetFriendPicture") || op.equals("GetFriendPictureBig")) {
			Rec m = member(a[0]);
			String pic = m.s("picture");
			return res(true, op.endsWith("Big") || pic.isEmpty() ? pic : Images.small(pic), "Remark", m.s("pictureflag"));
		}
		if (op.equals("GetMemberFriendList") || op.equals("GetConnectionFriendList")) {
			String me = member(a[0]).s("memberid");
			List<Object> list = new ArrayList<Object>();
			for (String pair : op.equals("GetMemberFriendList") ? friends : links)
				if (pair.startsWith(me + ","))
					list.add(entry(members.get(pair.substring(me.length() + 1))));
			return res(true, list);
		}
		if (op.equals("PushMessageToSingle")) {
			Rec m = member(a[0]), to = member(a[1]);
			String pair = m.s("memberid") + "," + to.s("memberid");
			need(m != to, "不能给自己发送信息");
			need(a[3].equals("1") != friends.contains(pair), a[3].equals("1") ? "你们已经是板友了" : "对方还不是您的板友");
			need(!a[3].equals("3") || !links.contains(pair), "你们已经连一连了");
			need(!a[3].equals("4") || plans.containsKey(a[4]), "产品不存在");
			need(a[3].matches("[1234]") && !a[2].trim().isEmpty(), "信息内容错误");
			return res(true, messageInfo(send(m, to, a[3], a[2], a[4])));
		}
		if (op.equals("AddFriendRelation") || op.equals("AddConnectionFriend")) {
			Rec m = member(a[0]), from = member(a[1]), x = message(a[3]);
			boolean friend = op.equals("AddFriendRelation");
			need(x.s("to").equals(m.s("memberid")) && x.s("frommemberid").equals(from.s("memberid"))
					&& x.s("messagetype").equals(friend ? "1" : "3"), "请求不存在");
			need(x.s("operate").equals("0"), "该请求已处理");
			need(a[2].equals("1") || a[2].equals("-1"), "操作错误");
			x.p("operate", a[2]);
			if (a[2].equals("1")) {
				relate(friend ? friends : links, m.s("memberid"), from.s("memberid"), true);
				send(m, from, "0", name(m) + (friend ? " 已同意您的板友请求" : " 已同意与您连一连"), "");
			}
			return res(true, a[2]);
		}
		if (op.equals("DeleteFriendRelation") || op.equals("DeleteConnectFriend")) {
			String me = member(a[0]).s("memberid"), other = member(a[1]).s("memberid");
			boolean friend = op.equals("DeleteFriendRelation");
			need(!friend || friends.contains(me + "," + other), "对方还不是您的板友");
			relate(links, me, other, false);
			if (friend)
				relate(friends, me, other, false);
			return res(true, "删除成功");
		}
		// messages
		if (op.equals("GetNewMessageList") || op.equals("GetOldMessageList")) {
			Rec m = member(a[0]);
			long bound = Long.parseLong(a[1]);
			boolean fresh = op.equals("GetNewMessageList");
			List<Rec> found = new ArrayList<Rec>();
			for (Rec x : inbox(m)) {
				long id = Long.parseLong(x.s("messageid"));
				// Inserting at the front reverses the inbox, so the newest messages come first
				// before the page of PAGE is cut.
				if (!x.s("deleted").equals("1") && (fresh ? id > bound : id < bound))
					found.add(0, x);
			}
			List<Object> list = new ArrayList<Object>();
			for (Rec x : found.subList(0, Math.min(PAGE, found.size())))
				list.add(messageInfo(x));
			// "1" is returned on the first load (bound 0) or when more than a page of new messages
			// is waiting.
			String action = fresh && (bound == 0 || found.size() > PAGE) ? "1" : "0";
			return res(true, list, fresh ? "Remark" : "Remark2", action);
		}
		if (op.equals("GetMessageInfo")) {
			Rec x = message(a[0]);
			if (a[1].equals("1"))
				x.p("viewcount", 1);
			// a card request not yet answered hands out the plan asked for (MessageDetail gives a card of it)
			boolean asking = x.s("messagetype").equals("4") && x.s("operate").equals("0");
			return res(true, x.s("content"), "Remark", asking ? x.s("plancode") : x.s("operate"));
		}
		if (op.equals("DeleteInboxMessageInfo")) {
			Rec m = member(a[0]);
			int n = 0;
			for (Rec x : inbox(m))
				if (a[1].equals("all") || x.s("messageid").equals(a[1])) {
					x.p("deleted", "1");
					n++;
				}
			need(n > 0, "信息不存在");
			return res(true, "删除成功");
		}
		return res(false, "未知的方法: " + op);
	}

	// ---------------------------------------------------------------- helpers

	private Rec byMobile(String mobile) {
		for (Rec m : members.values())
			if (m.s("mobile").equals(mobile.trim()))
				return m;
		return null;
	}

	/** The member of an id as the app sends it: plain, or DES-encoded (hex) with the key it shares with the service. */
	Rec member(String id) {
		Rec m = members.get(id.trim());
		if (m == null)
			m = members.get(decrypt(id.trim()));
		need(m != null, "会员不存在");
		return m;
	}

	/** A member's id as the service hands it out: DES of the number, space-padded, in hex (the app's JM). */
	static String encrypt(String id) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"));
			StringBuilder hex = new StringBuilder();
			// The %-8s pads to eight characters, because DES with NoPadding takes exactly one
			// 8-byte block; longer ids would fail.
			for (byte b : c.doFinal(String.format("%-8s", id).getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String hex) {
		try {
			byte[] b = new byte[hex.length() / 2];
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"));
			// Any bad hex or key error gives "", which member then reports as "会员不存在".
			return new String(c.doFinal(b), "UTF-8").replace("\0", "").trim();
		} catch (Exception e) {
			return "";
		}
	}

	private Rec plan(String code) {
		Rec p = plans.get(code);
		need(p != null, "产品不存在");
		return p;
	}

	private void useCode(String mobile, String flag, String code) {
		String[] c = codes.get(mobile);
		need(c != null && c[1].equals(flag) && c[0].equals(code.trim()), "验证码错误");
		codes.remove(mobile);
	}

	/** The member as the app keeps them: UpdateMember takes the ID type and sex as I/P/O and M/F, the app reads their names. */
	private static Map<String, Object> info(Rec m) {
		Map<String, Object> x = m.pick("memberid", "username", "gender", "mobile", "isadult", "idtp", "idnum", "email", "birthdayname",
				"expressaddress", "qqopenid", "balance", "havesuile", "havetb02", "nickname", "pictureflag");
		x.put("idtp", named(m.s("idtp"), "I身份证", "P护照", "O其他"));
		x.put("gender", named(m.s("gender"), "M男", "F女"));
		return x;
	}

	/**
	 * A stored code maps to its name, so "M" gives "男", while an empty or unknown code is returned
	 * as it is.
	 */
	private static String named(String code, String... names) {
		for (String n : names)
			if (!code.isEmpty() && n.startsWith(code))
				return n.substring(code.length());
		return code;
	}

	/** A member as a friend list shows them. */
	private static Map<String, Object> entry(Rec m) {
		Map<String, Object> x = m.pick("memberid", "nickname", "gender", "mobile", "pictureflag");
		String n = name(m);
		x.put("alphabet", Character.isLetter(n.charAt(0)) && n.charAt(0) < 128 ? n.substring(0, 1).toUpperCase() : "#");
		return x;
	}

	private static String name(Rec m) {
		return m.s("nickname").isEmpty() ? m.s("mobile") : m.s("nickname");
	}

	private Map<String, Object> card(Rec c) {
		Map<String, Object> x = c.pick("plancode", "couponcode", "enddate");
		x.put("planname", plans.get(c.s("plancode")).s("planname"));
		x.put("smallimg", base + "/img/card_" + c.s("plancode") + ".png");
		return x;
	}

	/** A member's unused cards, one row a plan with their count. */
	private List<Object> cards(Rec m) {
		Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (Rec c : coupons.values())
			if (c.s("memberid").equals(m.s("memberid")) && c.s("used").equals("0"))
				count.put(c.s("plancode"), count.containsKey(c.s("plancode")) ? count.get(c.s("plancode")) + 1 : 1);
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : count.entrySet())
			list.add(rec("plancode", e.getKey(), "planname", plans.get(e.getKey()).s("planname"), "count", e.getValue()));
		return list;
	}

	private Set<String> holders(String plan, String except) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Rec c : coupons.values())
			if (c.s("plancode").equals(plan) && c.s("used").equals("0") && !c.s("memberid").isEmpty()
					&& !c.s("memberid").equals(except))
				ids.add(c.s("memberid"));
		return ids;
	}

	private Map<String, Object> productInfo(Rec p, Rec m) {
		Map<String, Object> x = p.pick("inputcondition", "plancode", "productplanname", "premium", "actualpremium",
				"tasklistid", "maxcount", "acturalcount", "description", "isnew");
		Rec plan = plans.get(p.s("plancode"));
		// A maxcount of "0" means the product never shows as sold out.
		boolean soldOut = !p.s("maxcount").equals("0") && Integer.parseInt(p.s("acturalcount")) >= Integer.parseInt(p.s("maxcount"));
		x.put("status", soldOut ? "3" : p.s("day").equals("0") ? "2" : "1"); // 3 sold out, 2 on sale today, 1 open to reserve
		x.put("period", plan == null ? "0" : plan.s("period"));
		x.put("sellRemark", plan == null ? "" : plan.s("sellRemark"));
		x.put("registercount", m != null && wants.contains(m.s("memberid") + "," + p.s("tasklistid")) ? "1" : "0");
		x.put("img1", base + "/img/p" + p.s("tasklistid") + "_1.png");
		x.put("img2", base + "/img/p" + p.s("tasklistid") + "_2.png");
		x.put("openurl", base + "/page/product?p=" + p.s("plancode"));
		if (p.s("inputcondition").equals("CLASS")) { // a category: its products (day "2") as the description
			List<Object> sub = new ArrayList<Object>();
			for (Rec q : products.values())
				if (q.s("day").equals("2"))
					sub.add(productInfo(q, m));
			x.put("description", Json.of(sub));
		}
		return x;
	}

	private String planRemark(Rec p) {
		Map<String, Object> x = p.pick("planname", "premium", "needcheck", "maxinsurantcount", "inputpictures");
		x.put("area", "0");
		x.put("inputhint", p.s("sellRemark"));
		x.put("inputhinturl", base + "/page/product?p=" + p.s("plancode"));
		return Json.of(x);
	}

	/** Takes what pays for a policy: the member's card of the plan, or their paid order, or nothing for a free plan. */
	private void pay(Rec m, Rec p, String use) {
		String me = m.s("memberid");
		if (use.isEmpty()) {
			need(Double.parseDouble(p.s("premium")) == 0, "请先支付保费");
			return;
		}
		Rec x = coupons.containsKey(use) ? coupons.get(use) : orders.get(use);
		// A card has no paid key, so its "" passes the paid check; an order must not be marked
		// "0".
		need(x != null && x.s("memberid").equals(me) && x.s("used").equals("0") && x.s("plancode").equals(p.s("plancode"))
				&& !x.s("paid").equals("0"), "权卡或订单无效");
		x.p("used", "1");
	}

	/** A new policy of the member; it ends on end, or when the plan's period from start is over. */
	private Rec policy(Rec m, Rec p, String start, String end, String imei, String insured, int pictures) {
		Date from = day(start), to = day(end);
		// With no valid end date, the policy runs for the period less one day from start: a period
		// of 365 ends 364 days later, and a period of 0 ends on the start day.
		int period = Math.max(1, Integer.parseInt(p.s("period")));
		Rec pol = rec("policynum", "P" + date(0).replace("-", "") + (++seq), "memberid", m.s("memberid"), "plancode",
				p.s("plancode"), "startdate", new SimpleDateFormat("yyyy-MM-dd").format(from), "enddate",
				new SimpleDateFormat("yyyy-MM-dd").format(to != null && !to.before(from) ? to
						: new Date(from.getTime() + (period - 1) * 86400000L)), "imei",
				imei, "insured", insured, "claimcount", 0, "pictures", pictures);
		policies.put(pol.s("policynum"), pol);
		if (p.s("plancode").equals("TB02"))
			m.p("havetb02", "Y");
		return pol;
	}

	private Rec ownPolicy(Rec m, String num) {
		Rec pol = policies.get(num);
		need(pol != null && pol.s("memberid").equals(m.s("memberid")), "保单不存在");
		return pol;
	}

	private String claim(Rec m, Rec pol, String memo, String encode, String... photos) {
		int n = 0;
		for (String ph : photos)
			n += ph.isEmpty() ? 0 : Images.decode(ph).length > 0 ? 1 : 0;
		need(n > 0, "请上传理赔照片");
		need(memo.length() <= 200, "备注信息过多");
		String no = "C" + (++seq);
		claims.add(rec("claimno", no, "policynum", pol.s("policynum"), "memberid", m.s("memberid"), "photos", n, "memo",
				memo, "encode", encode, "time", now(), "state", "受理中"));
		pol.p("claimcount", Integer.parseInt(pol.s("claimcount")) + 1);
		return res(true, "理赔资料提交成功", "Remark", no);
	}

	private static void relate(Set<String> set, String a, String b, boolean on) {
		for (String pair : new String[] { a + "," + b, b + "," + a })
			if (on)
				set.add(pair);
			else
				set.remove(pair);
	}

	private Rec send(Rec from, Rec to, String type, String content, String plan) {
		Rec x = rec("messageid", ++seq, "frommemberid", from.s("memberid"), "to", to.s("memberid"), "messagetype", type,
				"content", content, "plancode", plan, "createtime", now(), "viewcount", 0, "operate",
				type.matches("[134]") ? "0" : "", "deleted", "0");
		messages.add(x);
		Map<String, Object> payload = messageInfo(x); // the receiver's id plain: the app compares JM of it
		payload.put("memberid", decrypt(to.s("memberid")));
		push(to, Json.of(payload));
		return x;
	}

	/** Queues a pushed message (its JSON payload) for the member's device, when it has told its client id. */
	void push(Rec to, String payload) {
		// A member with no getui code gets nothing queued, and the message is not kept for later.
		if (!to.s("getui").isEmpty()) {
			if (!pushes.containsKey(to.s("getui")))
				pushes.put(to.s("getui"), new ArrayList<String>());
			pushes.get(to.s("getui")).add(payload);
		}
	}

	/** Pushes a notice (messagetype -1, its page with the share of that id) to every member's device. */
	void notice(String shareId) {
		Rec s = pushShares.get(shareId);
		need(s != null, "分享信息不存在");
		String url = base + "/page/" + s.s("page") + (s.s("page").contains("?") ? "&" : "?") + "sharetype=1&shareid=" + shareId;
		for (Rec m : members.values())
			push(m, Json.of(rec("messagetype", "-1", "content", url, "memberid", "0")));
	}

	private Rec message(String id) {
		for (Rec x : messages)
			if (x.s("messageid").equals(id))
				return x;
		throw new Refused("信息不存在");
	}

	private List<Rec> inbox(Rec m) {
		List<Rec> list = new ArrayList<Rec>();
		for (Rec x : messages)
			if (m != null && x.s("to").equals(m.s("memberid")))
				list.add(x);
		return list;
	}

	private Map<String, Object> messageInfo(Rec x) {
		Rec from = members.get(x.s("frommemberid"));
		Map<String, Object> o = x.pick("frommemberid", "messagetype", "content", "createtime");
		o.put("messageid", Long.valueOf(x.s("messageid")));
		o.put("viewcount", Integer.valueOf(x.s("viewcount")));
		o.put("pictureflag", from.s("pictureflag"));
		o.put("mobile", from.s("mobile"));
		o.put("nickname", from.s("nickname"));
		return o;
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString().trim();
	}

	/** The time (not System.currentTimeMillis, which a test sandbox may replace with its own clock). */
	static long ms() {
		return new Date().getTime();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String date(int days) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms() + days * 86400000L));
	}

	/** A day written yyyy-MM-dd or yyyy年MM月dd日 (a time after it ignored), or null. */
	static Date day(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			// Chinese and slash forms are rewritten to yyyy-M-d, so 2020年3月5日 is read as 2020-3-5.
			// Non-lenient parsing rejects days such as the 32nd, and parse ignores any time after
			// the date.
			return f.parse(s.trim().replace("年", "-").replace("月", "-").replace("日", "").replace('/', '-'));
		} catch (Exception e) {
			return null;
		}
	}

	private static String adult(String birthday) {
		Date b = day(birthday);
		// No readable birthday counts as adult, and 18 years is taken as 18 × 365.25 days.
		return b == null || b.getTime() + 18 * 365.25 * 86400000L <= ms() ? "Y" : "N";
	}

	static boolean newer(String latest, String current) {
		String[] l = latest.split("\\."), c = current.split("\\.");
		for (int i = 0; i < Math.max(l.length, c.length); i++) {
			// Each non-digit becomes 0 and the parts are compared as numbers, so "1.10" is newer
			// than "1.9", and a missing part counts as 0.
			int x = i < l.length ? Integer.parseInt(l[i].replaceAll("\\D", "0")) : 0;
			int y = i < c.length && !c[i].isEmpty() ? Integer.parseInt(c[i].replaceAll("\\D", "0")) : 0;
			if (x != y)
				return x > y;
		}
		return false;
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
