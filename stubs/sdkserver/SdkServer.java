/*
 * Stand-in for the game SDK's server (the one BzHttpUtil posts to: init, activation, logs, accounts,
 * phone codes, binding, the token check, role reports and orders). It keeps everything in memory and
 * listens on 127.0.0.1 only. It checks what it is sent; nothing pays an order but markPaid, the
 * test's own call, and lastCode stands for the SMS that would carry a phone code.
 * HTTP is a minimal loop over a ServerSocket, not the JDK's HttpServer: that one refuses request
 * targets starting with "//", which is what the client sends for "/sdk/log" and "/sdk/resetpwd".
 */
package sdkserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {

    private static class Account {
        int uid;
        String uname, pwd = "", phone, token, openId;
        boolean idBound;
    }

    /** Thrown by the checks; becomes the answer's code and msg. */
    private static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final String gid;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<JSONObject>> requests = new HashMap<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> guests = new HashMap<>();
    /** Codes by purpose + ":" + phone. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Orders by id: paid or not. */
    private final Map<String, Boolean> orders = new HashMap<>();
    private int nextUid = 10001;
    private int nextOrder = 1;
    private int payMode = 2;
    private ServerSocket socket;

    public SdkServer(String gid) {
        this.gid = gid;
    }

    public synchronized void start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    if (socket.isClosed()) {
                        // reached the socket while stop() was closing it: a stopped server answers nothing
                        connection.close();
                    } else {
                        daemon(() -> serve(connection));
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The game's pay mode as sdk/init and order/andplace give it (2: the SDK's own pay screen). */
    public synchronized void setPayMode(int switchPay) {
        payMode = switchPay;
    }

    /** Bodies received on a path such as "sdk/log" (leading slashes removed), oldest first. */
    public synchronized List<JSONObject> requests(String path) {
        List<JSONObject> list = requests.get(path);
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** The phone code issued most recently to this phone, whatever its purpose; null if none. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Pays an order: the only way an order becomes paid. */
    public synchronized void markPaid(String orderId) {
        if (orders.replace(orderId, true) == null) {
            throw new IllegalArgumentException("unknown order " + orderId);
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "sdk-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** One request per connection (Connection: close); the body must come with Content-Length. */
    private void serve(Socket connection) {
        try (Socket conn = connection) {
            conn.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(conn.getInputStream());
            OutputStream out = conn.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                String name = header.substring(0, Math.max(header.indexOf(':'), 0)).trim();
                String value = header.substring(header.indexOf(':') + 1).trim();
                if (name.equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(value);
                } else if (name.equalsIgnoreCase("Expect") && value.equalsIgnoreCase("100-continue")) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            JSONObject answer;
            try {
                answer = requestLine.length == 3 ? answer(path(requestLine[1]), body)
                        : reply(400, "bad request line", JSONObject.NULL);
            } catch (RuntimeException | JSONException e) {
                answer = reply(500, "server error: " + e, JSONObject.NULL);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken or malformed connection: nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** The request target less its query and leading slashes: "//sdk/log" becomes "sdk/log". */
    private static String path(String target) {
        int cut = target.indexOf('?');
        String p = cut < 0 ? target : target.substring(0, cut);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private synchronized JSONObject answer(String path, String body) throws JSONException {
        JSONObject req;
        try {
            req = new JSONObject(body);
        } catch (JSONException e) {
            return reply(400, "body is not a JSON object", JSONObject.NULL);
        }
        requests.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
        try {
            if (!path.equals("order/query") && !gid.equals(req.optString("gid"))) {
                throw new Refusal(404, "unknown game");
            }
            return dispatch(path, req);
        } catch (Refusal r) {
            return reply(r.code, r.getMessage(), JSONObject.NULL);
        }
    }

    private JSONObject dispatch(String path, JSONObject req) throws Refusal, JSONException {
        switch (path) {
            case "sdk/init":
                JSONObject init = new JSONObject()
                        .put("h5_url", baseUrl() + "game/index.html")
                        .put("switch_pay", String.valueOf(payMode))
                        .put("pay_app_id", "800012345")
                        .put("quick_login", "1")
                        .put("bind_phone", "1")
                        .put("bind_idcard", "1");
                return ok("初始化成功", init);
            case "sdk/sipequ":
                if (req.optString("device_uniq").isEmpty()) {
                    throw new Refusal(400, "device_uniq is required");
                }
                return ok("激活成功", JSONObject.NULL);
            case "sdk/log":
                return ok("ok", JSONObject.NULL);
            case "sdk/getcode/login":
            case "sdk/getcode/bind":
            case "sdk/getcode/resetpwd":
                return issueCode(path.substring("sdk/getcode/".length()), phone(req));
            case "sdk/phonelogin":
                return phoneLogin(req);
            case "sdk/acctreg/2":
                return register(req);
            case "sdk/ulogin/a":
            case "sdk/ulogin/f":
                Account byName = findByUname(req.optString("uname"));
                String pwd = req.optString("pwd");
                if (byName == null || pwd.isEmpty() || !pwd.equals(byName.pwd)) {
                    throw new Refusal(401, "账号或密码错误");
                }
                return ok("登录成功", login(byName, true));
            case "sdk/qlogin":
                return guestLogin(req);
            case "sdk/pbind":
                return bindPhone(req);
            case "sdk/cbind":
                return bindIdCard(req);
            case "sdk/resetpwd":
                return resetPassword(req);
            case "sdk/verify":
                return verify(req);
            case "role/report":
                account(req);
                return ok("上报成功", JSONObject.NULL);
            case "order/andplace":
                return placeOrder(req);
            case "order/query":
                Boolean paid = orders.get(req.optString("order_id"));
                if (paid == null) {
                    throw new Refusal(404, "订单不存在");
                }
                return paid ? ok("支付成功", JSONObject.NULL) : reply(201, "订单未支付", JSONObject.NULL);
            default:
                throw new Refusal(404, "unknown path " + path);
        }
    }

    private JSONObject issueCode(String purpose, String phone) throws Refusal, JSONException {
        if (purpose.equals("resetpwd") && findByPhone(phone) == null) {
            throw new Refusal(404, "该手机号未绑定账号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        return ok("验证码已发送", JSONObject.NULL);
    }

    /** Uses up the code issued for this purpose to this phone, or refuses. */
    private void useCode(String purpose, String phone, String captcha) throws Refusal {
        String key = purpose + ":" + phone;
        if (captcha.isEmpty() || !captcha.equals(codes.get(key))) {
            throw new Refusal(400, "验证码错误");
        }
        codes.remove(key);
    }

    private JSONObject phoneLogin(JSONObject req) throws Refusal, JSONException {
        String phone = phone(req);
        useCode("login", phone, req.optString("captcha"));
        Account account = findByPhone(phone);
        boolean exists = account != null;
        if (!exists) {
            if (findByUname(phone) != null) {
                throw new Refusal(400, "账号已存在");
            }
            account = create(phone, randomText(8));
            account.phone = phone;
        }
        return ok("登录成功", login(account, exists));
    }

    private JSONObject register(JSONObject req) throws Refusal, JSONException {
        String uname = req.optString("uname");
        String pwd = req.optString("pwd");
        if (uname.length() < 6) {
            throw new Refusal(400, "账号至少6位");
        }
        if (pwd.length() < 6) {
            throw new Refusal(400, "密码至少6位");
        }
        if (findByUname(uname) != null) {
            throw new Refusal(400, "账号已存在");
        }
        return ok("注册成功", login(create(uname, pwd), false));
    }

    private JSONObject guestLogin(JSONObject req) throws Refusal, JSONException {
        String device = req.optString("device_code") + "|" + req.optString("device_uniq");
        if (device.equals("|")) {
            throw new Refusal(400, "缺少设备信息");
        }
        Integer uid = guests.get(device);
        if (uid != null) {
            return ok("登录成功", login(accounts.get(uid), true));
        }
        String uname;
        do {
            uname = "g" + String.format("%08d", random.nextInt(100000000));
        } while (findByUname(uname) != null);
        Account account = create(uname, randomText(8));
        guests.put(device, account.uid);
        return ok("登录成功", login(account, false));
    }

    private JSONObject bindPhone(JSONObject req) throws Refusal, JSONException {
        Account account = account(req);
        String phone = phone(req);
        Account owner = findByPhone(phone);
        if (owner != null && owner != account) {
            throw new Refusal(400, "该手机号已绑定其他账号");
        }
        useCode("bind", phone, req.optString("captcha"));
        account.phone = phone;
        return ok("绑定成功", JSONObject.NULL);
    }

    private JSONObject bindIdCard(JSONObject req) throws Refusal, JSONException {
        Account account = account(req);
        if (req.optString("cn_name").trim().isEmpty()) {
            throw new Refusal(400, "请填写真实姓名");
        }
        if (!req.optString("id_card").matches("\\d{17}[\\dXx]")) {
            throw new Refusal(400, "身份证号码格式错误");
        }
        account.idBound = true;
        return ok("实名认证成功", JSONObject.NULL);
    }

    private JSONObject resetPassword(JSONObject req) throws Refusal, JSONException {
        String phone = phone(req);
        Account account = findByPhone(phone);
        if (account == null) {
            throw new Refusal(404, "该手机号未绑定账号");
        }
        String pwd = req.optString("pwd");
        if (pwd.length() < 6) {
            throw new Refusal(400, "密码至少6位");
        }
        useCode("resetpwd", phone, req.optString("captcha"));
        account.pwd = pwd;
        return ok("密码修改成功", JSONObject.NULL);
    }

    private JSONObject verify(JSONObject req) throws Refusal, JSONException {
        JSONObject result;
        try {
            result = new JSONObject(req.optString("login_result"));
        } catch (JSONException e) {
            throw new Refusal(401, "login_result is not a JSON object");
        }
        Account account;
        String partnerUid, partnerUname;
        if (result.has("openId")) {
            String openId = result.optString("openId");
            if (openId.isEmpty() || result.optString("accessToken").isEmpty()) {
                throw new Refusal(401, "openId and accessToken are required");
            }
            account = null;
            for (Account a : accounts.values()) {
                if (openId.equals(a.openId)) {
                    account = a;
                }
            }
            String name = result.optString("accountName");
            if (account == null) {
                account = create(name.isEmpty() ? openId : name, "");
                account.openId = openId;
            }
            partnerUid = openId;
            partnerUname = name;
        } else {
            account = accounts.get(number(result.optString("partner_uid")));
            String token = result.optString("token");
            if (account == null || token.isEmpty() || !token.equals(account.token)
                    || !account.uname.equals(result.optString("partner_uname"))) {
                throw new Refusal(401, "token check failed");
            }
            partnerUid = String.valueOf(account.uid);
            partnerUname = account.uname;
        }
        JSONObject token = new JSONObject()
                .put("uid", account.uid)
                .put("uname", account.uname)
                .put("partner_uid", partnerUid)
                .put("partner_uname", partnerUname)
                .put("access_token", randomText(32))
                .put("ext", "");
        return ok("验证成功", token);
    }

    private JSONObject placeOrder(JSONObject req) throws Refusal, JSONException {
        Account account = account(req);
        double money;
        try {
            money = Double.parseDouble(req.optString("pay_money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (!(money > 0)) {
            throw new Refusal(400, "pay_money must be greater than 0");
        }
        String orderId = "BZ" + String.format("%08d", nextOrder++);
        orders.put(orderId, false);
        JSONArray channels = new JSONArray()
                .put(new JSONObject().put("paytype", "alipay").put("pay_name", "支付宝"))
                .put(new JSONObject().put("paytype", "wxpay").put("pay_name", "微信支付"));
        JSONObject data = new JSONObject()
                .put("order_id", orderId)
                .put("switch_pay", payMode)
                .put("uid", account.uid)
                .put("pay_channel", channels);
        return ok("下单成功", data);
    }

    /** A new token for the account and its LoginData. */
    private JSONObject login(Account account, boolean exists) throws JSONException {
        account.token = randomText(32);
        return new JSONObject()
                .put("uid", String.valueOf(account.uid))
                .put("uname", account.uname)
                .put("pwd", account.pwd)
                .put("token", account.token)
                .put("id_card", account.idBound ? 1 : 2)
                .put("bind_phone", account.phone != null ? 1 : 2)
                .put("exists", exists ? 1 : 0);
    }

    private Account create(String uname, String pwd) {
        Account account = new Account();
        account.uid = nextUid++;
        account.uname = uname;
        account.pwd = pwd;
        accounts.put(account.uid, account);
        return account;
    }

    /** The account named by the request's "uid", or refuses. */
    private Account account(JSONObject req) throws Refusal {
        Account account = accounts.get(number(req.optString("uid")));
        if (account == null) {
            throw new Refusal(404, "unknown uid");
        }
        return account;
    }

    /** Accounts that log in with a password (not the channel ones) by name. */
    private Account findByUname(String uname) {
        for (Account a : accounts.values()) {
            if (a.openId == null && a.uname.equals(uname)) {
                return a;
            }
        }
        return null;
    }

    private Account findByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private static String phone(JSONObject req) throws Refusal {
        String phone = req.optString("phone");
        if (!phone.matches("\\d{11}")) {
            throw new Refusal(400, "请输入11位手机号");
        }
        return phone;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static JSONObject ok(String msg, Object data) throws JSONException {
        return reply(200, msg, data);
    }

    private static JSONObject reply(int code, String msg, Object data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
