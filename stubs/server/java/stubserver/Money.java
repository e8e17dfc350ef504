// Stand-in for the app's REST backend (stubs/server): wallets, ledger, orders, balance payments,
// withdrawals, red envelopes. Alipay/WeChat are a billing stand-in: their orders stay unpaid.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Money {
    /** Ledger types (BillingRecordV4 "type"). */
    static final String TOPUP = "1";
    static final String WITHDRAW = "2";
    static final String BONUS = "3";
    static final String REWARD = "4";
    static final String TIP = "5";
    static final String VIDEO = "6";
    static final String LIVE = "7";
    static final String ACTIVITY = "8";
    static final String CALL = "9";
    static final String BONUS_REFUND = "10";
    static final long BONUS_SHARE_MAX = 20000;
    static final long BONUS_TOTAL_MAX = 2000000;

    private Money() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("Money/wallet", Money::wallet);
        r.put("Money/BillingRecordV4", Money::bills);
        r.put("Money/recharge", Money::recharge);
        r.put("Money/alipay", Money::alipay);
        r.put("Money/wxpay", Money::wxpay);
        r.put("Money/take_account", Money::withdraw);
        r.put("Money/updatePayPassword", Money::setPayPassword);
        r.put("Money/balancePay", Money::balancePay);
        r.put("money/balancePayment", Money::balancePayment);
        r.put("order/createOrder", Money::createOrder);
        r.put("order/createCallOrder", Money::callOrder);
        r.put("Order/getOrderType", Money::orderState);
        r.put("Content/answerReward", Money::answerReward);
        r.put("RedPackage/sendPersonBonus", q -> sendBonus(q, true));
        r.put("RedPackage/sendGroupBonus", q -> sendBonus(q, false));
        r.put("RedPackage/walletPayment", Money::payBonus);
        r.put("RedPackage/getBonusStatus", Money::bonusStatus);
        r.put("RedPackage/getPersonBonus", Money::openPersonBonus);
        r.put("RedPackage/getGroupBonus", Money::openGroupBonus);
        r.put("RedPackage/bonusResult", Money::bonusResult);
    }

    // ---------------------------------------------------------------- wallet

    static Object wallet(Req r) {
        Store.User u = r.user();
        return J.ok("1020", J.obj("wallet", J.money(u.wallet), "withdraw_account", u.withdrawAccount,
                "minimum", J.money(Store.MIN_WITHDRAW), "is_paypasswd", u.payPassword.isEmpty() ? "0" : "1"));
    }

    static Object bills(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Ledger l : s.ledger) {
            if (l.uid == u.id) {
                out.add(J.obj("type", l.type, "trade_type", l.trade, "money", J.money(l.money),
                        "withdrawal_money", J.money(l.withdrawal), "pay_time", J.date(l.time)));
            }
        }
        Collections.reverse(out);
        int page = Math.max(1, r.i("now_page", 1));
        return J.ok("1020", Req.slice(out, page, r.num(10)));
    }

    static Object withdraw(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        long amount = J.cents(r.t("amount"));
        String account = r.t("get_account");
        if (account.isEmpty()) {
            return J.err("1000", "请输入支付宝账号");
        }
        if (amount < Store.MIN_WITHDRAW) {
            return J.err("1000", "提现金额不能低于" + J.money(Store.MIN_WITHDRAW) + "元");
        }
        if (amount > u.wallet) {
            return J.err("1000", "余额不足");
        }
        if (!u.tel.equals(r.t("tel")) || !s.checkSms(u.tel, r.p("code"), true)) {
            return J.err("1013", "验证码错误");
        }
        s.expense(u, amount, WITHDRAW, amount);
        u.withdrawAccount = account;
        s.sysMsg(u.id, "提现申请", "您申请提现 " + J.money(amount) + " 元到支付宝账号 " + account + "，已受理");
        return J.ok("1024", J.obj("wallet", J.money(u.wallet)));
    }

    static Object setPayPassword(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        String pwd = r.t("pay_password");
        if (pwd.isEmpty()) {
            return J.err("1000", "请输入支付密码");
        }
        if (!u.tel.equals(r.t("tel")) || !s.checkSms(u.tel, r.p("code"), true)) {
            return J.err("1013", "验证码错误");
        }
        u.payPassword = pwd;
        return J.ok("1024", "支付密码设置成功");
    }

    // ---------------------------------------------------------------- orders

    static Map<String, Object> orderData(Store.User u, Store.Order o) {
        return J.obj("order_id", J.s(o.id), "order_sn", o.sn, "money", J.money(u.wallet),
                "amount", J.money(o.amount), "is_paypasswd", u.payPassword.isEmpty() ? "0" : "1");
    }

    static Object recharge(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        long amount = J.cents(r.t("money"));
        if (amount <= 0) {
            return J.err("1000", "请输入充值金额");
        }
        return J.ok("1020", orderData(u, s.newOrder(u, "recharge", 0, amount)));
    }

    /** The caller's unpaid order named by order_sn or order_id. */
    static Store.Order myOrder(Req r, Store.User u) {
        Store s = r.store;
        Store.Order o = r.has("order_sn") ? s.orderBySn(r.t("order_sn")) : null;
        if (o == null) {
            o = s.orderByRef(r.t("order_id"));
        }
        if (o == null || o.uid != u.id) {
            throw J.fail("订单不存在");
        }
        if (o.paid) {
            throw J.fail("订单已支付");
        }
        return o;
    }

    /** Alipay order string for the pay SDK; the gateway stand-in never pays it. */
    static Object alipay(Req r) {
        Store.User u = r.user();
        Store.Order o = myOrder(r, u);
        // Unlike the order string the Alipay app SDK expects, this one has no app_id, method,
        // sign_type or sign fields, and it adds order_id and timestamp as plain query pairs.
        String info = "out_trade_no=" + o.sn + "&total_amount=" + J.money(o.amount)
                + "&subject=" + encode(r.t("subject")) + "&body=" + encode(r.t("body"))
                + "&order_id=" + o.id + "&timestamp=" + J.now();
        return J.ok("1020", info);
    }

    static Object wxpay(Req r) {
        Store.User u = r.user();
        Store.Order o = myOrder(r, u);
        // WeChat Pay app payment parameters carry a sign computed over the other fields with the
        // merchant key, but here sign and noncestr are unrelated random tokens, and appid and
        // partnerid are fixed strings rather than a registered app and merchant.
        return J.ok("1020", J.obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay" + o.sn,
                "package", "Sign=WXPay", "noncestr", Store.randomToken(), "timestamp", J.s(J.now()),
                "sign", Store.randomToken(), "order_sn", o.sn, "total_fee", J.money(o.amount)));
    }

    static String encode(String v) {
        try {
            return java.net.URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return v;
        }
    }

    static Object orderState(Req r) {
        Store.User u = r.user();
        Store.Order o = r.store.orderBySn(r.t("order_sn"));
        if (o == null || o.uid != u.id) {
            return J.err("1000", "订单不存在");
        }
        return o.paid ? J.ok("1020", J.obj("order_sn", o.sn, "status", "1")) : J.err("1000", "未支付");
    }

    /** A paid activity, video or live room for the caller; the price comes from the object. */
    static Object createOrder(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        if (u.credit < Store.MIN_CREDIT) {
            return J.err("1029", "信用分过低");
        }
        String type = r.t("type");
        int id = r.i("object_id", -1);
        long amount;
        if ("activity".equals(type)) {
            Store.Act a = s.acts.get(id);
            if (a == null || a.deleted) {
                return J.err("1000", "活动不存在");
            }
            if (a.paid.contains(u.id)) {
                return J.err("1000", "您已支付过该活动");
            }
            amount = a.amount;
        } else if ("video".equals(type) || "videos".equals(type)) {
            type = "video";
            Store.Video v = s.videos.get(id);
            if (v == null) {
                return J.err("1000", "视频不存在");
            }
            if (v.paid.contains(u.id)) {
                return J.err("1000", "您已购买过该视频");
            }
            amount = v.amount;
        } else if ("live".equals(type)) {
            Store.Live l = s.lives.get(id);
            if (l == null) {
                return J.err("1000", "直播间不存在");
            }
            if (l.paid.contains(u.id)) {
                return J.err("1000", "您已购买过该直播");
            }
            amount = l.amount;
        } else {
            return J.err("1000", "直播间不存在");
        }
        if (amount <= 0) {
            return J.err("1000", "免费内容无需支付");
        }
        Map<String, Object> d = orderData(u, s.newOrder(u, type, id, amount));
        d.put("is_paypasswd", !u.payPassword.isEmpty());
        return J.ok("1020", d);
    }

    /** Pays an order from the wallet: money/balancePayment. */
    static Object balancePayment(Req r) {
        Store.User u = r.user();
        Store.Order o = myOrder(r, u);
        Store.checkPayPassword(u, r.p("pay_password"));
        settle(r.store, o, u);
        return J.ok("1024", J.obj("money", J.money(u.wallet)));
    }

    /**
     * Spends an order's amount from the payer's wallet and gives it its effect: the seller is
     * paid, the activity/video/live room unlocked, the reward help published, the envelope
     * activated.
     */
    static void settle(Store s, Store.Order o, Store.User payer) {
        switch (o.type) {
            case "recharge":
                break;
            case "activity": {
                Store.Act a = s.acts.get(o.objectId);
                s.expense(payer, o.amount, ACTIVITY, 0);
                Store.User owner = s.users.get(a.author);
                if (owner != null && owner.id != payer.id) {
                    s.income(owner, o.amount, ACTIVITY);
                }
                a.paid.add(payer.id);
                break;
            }
            case "video": {
                Store.Video v = s.videos.get(o.objectId);
                s.expense(payer, o.amount, VIDEO, 0);
                Store.User owner = s.users.get(v.speaker);
                if (owner != null && owner.id != payer.id) {
                    s.income(owner, o.amount, VIDEO);
                }
                v.paid.add(payer.id);
                break;
            }
            case "live": {
                s.expense(payer, o.amount, LIVE, 0);
                s.lives.get(o.objectId).paid.add(payer.id);
                break;
            }
            case "help": {
                Store.Content c = s.contents.get(o.objectId);
                s.expense(payer, o.amount, REWARD, 0);
                c.rewardPaid = true;
                c.published = true;
                c.sendTime = J.now();
                break;
            }
            case "bonus": {
                Store.Bonus b = s.bonuses.get(o.objectId);
                s.expense(payer, o.amount, BONUS, 0);
                b.paid = true;
                b.created = J.now();
                break;
            }
            default:
                throw J.fail("订单类型不支持余额支付");
        }
        o.paid = true;
    }

    /** Wallet payment of a help's reward (article) or a tip on an answer (comment). */
    static Object balancePay(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        String kind = r.t("resource_type");
        if ("article".equals(kind)) {
            Store.Content c = s.content(r.p("resource_id"));
            if (c == null || c.author != u.id || !c.reward) {
                return J.err("1000", "求助不存在");
            }
            Store.Order o = null;
            for (Store.Order x : s.orders.values()) {
                if ("help".equals(x.type) && x.objectId == c.id && !x.paid) {
                    o = x;
                }
            }
            if (o == null || c.rewardPaid) {
                return J.err("1000", "悬赏已支付");
            }
            Store.checkPayPassword(u, r.p("pay_password"));
            settle(s, o, u);
            return J.ok("1024", J.obj("cid", J.s(c.id), "money", J.money(u.wallet)));
        }
        if ("comment".equals(kind)) {
            Store.Comment answer = s.comments.get(J.toInt(r.p("resource_id"), -1));
            if (answer == null) {
                return J.err("1000", "回答不存在");
            }
            Store.User to = s.users.get(answer.uid);
            if (to.id == u.id) {
                return J.err("1000", "不能打赏自己");
            }
            long amount = J.cents(r.t("money"));
            if (amount <= 0) {
                return J.err("1000", "请输入打赏金额");
            }
            Store.checkPayPassword(u, r.p("pay_password"));
            s.expense(u, amount, TIP, 0);
            s.income(to, amount, TIP);
            answer.userReward += amount;
            for (Store.Order x : s.orders.values()) {
                if ("tip".equals(x.type) && x.objectId == answer.id && x.uid == u.id && !x.paid) {
                    x.amount = amount;
                    x.paid = true;
                }
            }
            s.sysMsg(to.id, "收到打赏", u.uname + " 打赏了您的回答 " + J.money(amount) + " 元");
            return J.ok("1024", J.obj("money", J.money(u.wallet), "user_reward", J.money(answer.userReward)));
        }
        return J.err("1000", "不支持的支付类型");
    }

    /** A pending tip order for an answer; it is paid through Money/balancePay (comment). */
    static Object answerReward(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Comment answer = s.comments.get(J.toInt(r.p("cid"), -1));
        if (answer == null || answer.cid != r.i("rid", -1)) {
            return J.err("1000", "回答不存在");
        }
        if (answer.uid == u.id) {
            return J.err("1000", "不能打赏自己");
        }
        Store.Order o = s.newOrder(u, "tip", answer.id, 0);
        o.toUid = answer.uid;
        return J.ok("1020", orderData(u, o));
    }

    /** One billed minute of a video call: the caller pays the lawyer. */
    static Object callOrder(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.User lawyer = s.userByRef(r.t("object_id"));
        if (lawyer == null || lawyer.id == u.id) {
            return J.err("1000", "通话对象不存在");
        }
        long amount = J.cents(r.t("amount"));
        if (amount < 0) {
            return J.err("1000", "金额不正确");
        }
        if (amount > u.wallet) {
            return J.err("1000", "余额不足");
        }
        if (amount > 0) {
            s.expense(u, amount, CALL, 0);
            s.income(lawyer, amount, CALL);
        }
        return J.ok("1024", J.obj("money", J.money(u.wallet), "guid", r.t("guid"),
                "call_duration", J.s(r.i("call_duration", 60))));
    }

    // ---------------------------------------------------------------- red envelopes

    /** Refunds what is left of envelopes older than a day. */
    static void expire(Store s) {
        long now = J.now();
        for (Store.Bonus b : s.bonuses.values()) {
            if (b.paid && !b.refunded && now - b.created > Store.BONUS_TTL) {
                b.refunded = true;
                long left = 0;
                for (Long share : b.shares) {
                    left += share;
                }
                b.shares.clear();
                if (left > 0) {
                    s.income(s.users.get(b.from), left, BONUS_REFUND);
                    s.sysMsg(b.from, "红包退回", "您的红包已过期，" + J.money(left) + " 元已退回钱包");
                }
            }
        }
    }

    static Store.Bonus bonus(Req r) {
        expire(r.store);
        Store.Bonus b = r.store.bonuses.get(J.toInt(r.p("bonus_id"), -1));
        if (b == null) {
            throw J.fail("红包不存在");
        }
        return b;
    }

    /** Splits total cents into count random shares of at least one cent each. */
    static List<Long> randomShares(long total, int count) {
        List<Long> out = new ArrayList<>();
        long left = total;
        for (int i = count; i > 1; i--) {
            long max = Math.min(left - (i - 1), Math.max(1, 2 * left / i));
            long share = 1 + (max > 1 ? (long) (Store.RANDOM.nextDouble() * max) : 0);
            share = Math.min(share, max);
            out.add(share);
            left -= share;
        }
        out.add(left);
        Collections.shuffle(out, Store.RANDOM);
        return out;
    }

    static Object sendBonus(Req r, boolean person) {
        Store s = r.store;
        Store.User u = r.user();
        long total = J.cents(r.t("money"));
        Store.Bonus b = new Store.Bonus();
        b.person = person;
        b.from = u.id;
        b.remark = r.t("remark");
        if (total <= 0) {
            return J.err("1000", "请输入红包金额");
        }
        if (person) {
            Store.User to = s.userByRef(r.t("to_uid"));
            if (to == null || to.id == u.id) {
                return J.err("1000", "红包接收人不存在");
            }
            if (total > BONUS_SHARE_MAX) {
                return J.err("1000", "单个红包金额不能超过" + J.money(BONUS_SHARE_MAX) + "元");
            }
            b.to = to.id;
            b.shares.add(total);
        } else {
            b.groupId = r.t("group_id");
            b.count = r.i("bonus_count", 0);
            int people = r.i("people_num", 0);
            b.redpackType = "2".equals(r.t("bonus_type")) ? "2" : "1";
            if (b.groupId.isEmpty()) {
                return J.err("1000", "群不存在");
            }
            if (b.count <= 0 || (people > 0 && b.count > people)) {
                return J.err("1000", "红包个数不能超过群人数");
            }
            if (total > BONUS_TOTAL_MAX || total < b.count) {
                return J.err("1000", "红包金额不正确");
            }
            if ("2".equals(b.redpackType)) {
                if (total % b.count != 0) {
                    return J.err("1000", "红包金额不能平分");
                }
                for (int i = 0; i < b.count; i++) {
                    b.shares.add(total / b.count);
                }
            } else {
                b.shares.addAll(randomShares(total, b.count));
            }
            for (Long share : b.shares) {
                if (share > BONUS_SHARE_MAX) {
                    return J.err("1000", "单个红包金额不能超过" + J.money(BONUS_SHARE_MAX) + "元");
                }
            }
        }
        b.total = total;
        b.id = s.newId();
        b.created = J.now();
        s.bonuses.put(b.id, b);
        Store.Order o = s.newOrder(u, "bonus", b.id, total);
        b.orderId = o.id;
        Map<String, Object> d = orderData(u, o);
        d.put("bonus_id", J.s(b.id));
        return J.ok("1020", d);
    }

    static Object payBonus(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Bonus b = bonus(r);
        Store.Order o = s.orders.get(b.orderId);
        if (b.from != u.id || o == null) {
            return J.err("1000", "红包不存在");
        }
        if (b.paid) {
            return J.err("1000", "红包已支付");
        }
        Store.checkPayPassword(u, r.p("pay_password"));
        settle(s, o, u);
        return J.ok("1024", J.obj("bonus_id", J.s(b.id), "money", J.money(u.wallet)));
    }

    static Store.Grab grabOf(Store.Bonus b, int uid) {
        for (Store.Grab g : b.grabs) {
            if (g.uid == uid) {
                return g;
            }
        }
        return null;
    }

    /** person: "0" waiting, "1" opened, "2" expired; group: "0" some left, "1" none left, "2" expired. */
    static String state(Store.Bonus b) {
        if (b.refunded) {
            return b.shares.isEmpty() && b.grabs.size() == b.count ? "1" : "2";
        }
        return b.shares.isEmpty() ? "1" : "0";
    }

    static Object bonusStatus(Req r) {
        Store.User u = r.user();
        Store.Bonus b = bonus(r);
        if (!b.paid) {
            return J.err("1000", "红包未支付");
        }
        return J.ok("1020", J.obj("status", state(b), "is_get_bonus", grabOf(b, u.id) != null ? "1" : "0"));
    }

    static Store.Grab grab(Store s, Store.Bonus b, Store.User u) {
        Store.Grab g = new Store.Grab();
        g.uid = u.id;
        g.money = b.shares.remove(0);
        g.time = J.now();
        b.grabs.add(g);
        s.income(u, g.money, BONUS);
        return g;
    }

    static Object openPersonBonus(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Bonus b = bonus(r);
        if (!b.person || !b.paid) {
            return J.err("1000", "红包不存在");
        }
        if (b.to != u.id) {
            return J.err("1000", "该红包不是发给您的");
        }
        String st = state(b);
        if (!"0".equals(st)) {
            return J.ok("1020", J.obj("status", st));
        }
        Store.Grab g = grab(s, b, u);
        return J.ok("1020", J.obj("status", "0", "money", J.money(g.money)));
    }

    static Object openGroupBonus(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Bonus b = bonus(r);
        if (b.person || !b.paid) {
            return J.err("1000", "红包不存在");
        }
        if (grabOf(b, u.id) != null) {
            return J.err("1000", "您已领取过该红包");
        }
        String st = state(b);
        if (!"0".equals(st)) {
            return J.ok("1020", J.obj("status", st));
        }
        Store.Grab g = grab(s, b, u);
        return J.ok("1020", J.obj("status", "0", "money", J.money(g.money)));
    }

    static Object bonusResult(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Bonus b = bonus(r);
        if (b.person) {
            Store.Grab g = b.grabs.isEmpty() ? null : b.grabs.get(0);
            return J.ok("1020", J.obj("from_uid", J.s(b.from), "from_accid", s.users.get(b.from).tel,
                    "status", state(b), "total_money", J.money(b.total), "money", g == null ? "" : J.money(g.money),
                    "remark", b.remark));
        }
        long best = -1;
        if (b.shares.isEmpty()) {
            for (Store.Grab g : b.grabs) {
                best = Math.max(best, g.money);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean bestMarked = false;
        for (Store.Grab g : b.grabs) {
            Store.User who = s.users.get(g.uid);
            boolean isBest = !bestMarked && g.money == best;
            bestMarked |= isBest;
            rows.add(J.obj("uid", J.s(who.id), "uname", who.uname, "icon", who.icon, "money", J.money(g.money),
                    "create_date", J.date(g.time), "best_redpack", isBest ? "1" : "0"));
        }
        Store.Grab mine = grabOf(b, u.id);
        return J.ok("1020", J.obj("redpack_count", J.s(b.count), "money", J.money(b.total),
                "redpack_type", b.redpackType, "status", state(b), "get_count", J.s(b.grabs.size()),
                "nowUserMoney", mine == null ? "" : J.money(mine.money), "from_uid", J.s(b.from),
                "remark", b.remark, "bonus", r.page(rows, 10)));
    }
}
