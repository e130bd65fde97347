// Part of the backend stand-in (see BackendServer): accounts: SMS codes, register, logins (password, code, third party), phone binding, password update.
package server;

import com.google.gson.JsonObject;

import java.util.Random;

final class AccountRoutes {

    /** The SMS code paths: register, code login, forgotten password, third-party phone binding. */
    private static final int REGISTER = 1001;
    private static final int CODE_LOGIN = 1002;
    private static final int FORGET = 1003;
    private static final int BIND = 1009;

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        state.load("seed-account.json");

        // an SMS code for the phone and path (smsCodes: {phone, path, code}); printed, as nothing is sent
        server.route("POST", "api/authcode/getAuthCode", request -> {
            String phone = phone(request.param("mobileTel"));
            int path = number(request.param("path"));
            JsonObject user = userByPhone(state, phone);
            if (path == REGISTER && user != null) {
                throw new BackendServer.ApiError(400, "该手机号已注册，请直接登录");
            }
            if ((path == CODE_LOGIN || path == FORGET) && user == null) {
                throw new BackendServer.ApiError(400, "该手机号未注册");
            }
            JsonObject sms = sms(state, phone, path);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("phone", phone);
                sms.addProperty("path", path);
                state.add("smsCodes", sms);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            sms.addProperty("code", code);
            System.out.println("[backend stand-in] SMS code for " + phone + " (path " + path + "): " + code);
            return null;
        });

        // checks a code without using it up: register and update_password check it again
        server.route("POST", "api/authcode/check_sms", request -> {
            checkCode(state, phone(request.param("mobileTel")), number(request.param("path")), request.param("code"), false);
            return null;
        });

        server.route("POST", "api/v1/user/account/register", request -> {
            String phone = phone(request.param("mobileTel"));
            String password = password(request.param("password"));
            if (userByPhone(state, phone) != null) {
                throw new BackendServer.ApiError(400, "该手机号已注册，请直接登录");
            }
            checkCode(state, phone, REGISTER, request.param("smsCode"), true);
            newUser(state, phone, password, null, null);
            return null;
        });

        // password login (UserInfoModel)
        server.route("POST", "api/v1/user/account/login", request -> {
            JsonObject user = userByPhone(state, request.param("username"));
            if (user == null) {
                throw new BackendServer.ApiError(400, "该手机号未注册");
            }
            if (!user.get("password").getAsString().equals(request.param("password"))) {
                throw new BackendServer.ApiError(400, "密码错误");
            }
            return login(state, user);
        });

        // SMS-code login (CodeLoginBean: the token; the user's fields as a login answers them)
        server.route("POST", "api/v1/user/account/authenticate", request -> {
            String phone = phone(request.param("username"));
            JsonObject user = userByPhone(state, phone);
            if (user == null) {
                throw new BackendServer.ApiError(400, "该手机号未注册");
            }
            checkCode(state, phone, CODE_LOGIN, request.param("smsCode"), true);
            return login(state, user);
        });

        // ThreeBean2: returnCode "" and the user's fields (as strings) when the openId is bound, "201" when not
        server.route("POST", "api/v1/user/account/thirdLogin", request -> {
            String openId = request.param("openId");
            if (openId == null || openId.isEmpty()) {
                throw new BackendServer.ApiError(400, "授权信息缺失");
            }
            JsonObject bound = third(state, openId, number(request.param("type")));
            JsonObject bean = new JsonObject();
            if (bound == null) {
                bean.addProperty("returnCode", "201");
                return bean;
            }
            JsonObject model = login(state, state.find("users", bound.get("userId").getAsInt()));
            bean.addProperty("returnCode", "");
            for (String key : model.keySet()) {
                bean.addProperty(key, model.get(key).getAsString());
            }
            return bean;
        });

        // binds the openId to the phone's user (a new user for a new phone) and logs in (UserInfoModel)
        server.route("POST", "api/v1/user/account/bindPhone", request -> {
            String phone = phone(request.param("phone"));
            String openId = request.param("openid");
            int type = number(request.param("openType"));
            if (openId == null || openId.isEmpty()) {
                throw new BackendServer.ApiError(400, "授权信息缺失");
            }
            if (third(state, openId, type) != null) {
                throw new BackendServer.ApiError(400, "该账号已绑定手机号");
            }
            checkCode(state, phone, BIND, request.param("code"), true);
            JsonObject user = userByPhone(state, phone);
            if (user == null) {
                user = newUser(state, phone, "", request.param("nickname"), request.param("headUrl"));
            }
            JsonObject account = new JsonObject();
            account.addProperty("oid", state.nextId("thirdAccounts"));
            account.addProperty("openId", openId);
            account.addProperty("type", type);
            account.addProperty("userId", user.get("oid").getAsInt());
            state.add("thirdAccounts", account);
            return login(state, user);
        });

        // forgotten password: a new password for the phone, with the code of path 1003
        server.route("POST", "api/v1/user/account/update_password", request -> {
            String phone = phone(request.param("mobileTel"));
            String password = password(request.param("password"));
            JsonObject user = userByPhone(state, phone);
            if (user == null) {
                throw new BackendServer.ApiError(400, "该手机号未注册");
            }
            checkCode(state, phone, FORGET, request.param("smsCode"), true);
            user.addProperty("password", password);
            return null;
        });
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(400, "请输入正确手机号");
        }
        return phone;
    }

    /** A number the app sends (path, type, openType); 0 if absent or not a number. */
    private static int number(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The MD5 the app sends (32 lowercase hex digits), kept as it is. */
    private static String password(String password) {
        if (password == null || !password.matches("[0-9a-f]{32}")) {
            throw new BackendServer.ApiError(400, "密码格式错误");
        }
        return password;
    }

    private static JsonObject userByPhone(State state, String phone) {
        for (JsonObject user : state.list("users")) {
            if (user.get("username").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject sms(State state, String phone, int path) {
        for (JsonObject sms : state.list("smsCodes")) {
            if (sms.get("phone").getAsString().equals(phone) && sms.get("path").getAsInt() == path) {
                return sms;
            }
        }
        return null;
    }

    private static JsonObject third(State state, String openId, int type) {
        for (JsonObject account : state.list("thirdAccounts")) {
            if (account.get("openId").getAsString().equals(openId) && account.get("type").getAsInt() == type) {
                return account;
            }
        }
        return null;
    }

    /** Refuses a code that is not the one last sent for the phone and path; a used code is gone. */
    private static void checkCode(State state, String phone, int path, String code, boolean use) {
        JsonObject sms = sms(state, phone, path);
        if (sms == null) {
            throw new BackendServer.ApiError(400, "请先获取验证码");
        }
        if (!sms.get("code").getAsString().equals(code)) {
            throw new BackendServer.ApiError(400, "验证码错误");
        }
        if (use) {
            state.remove("smsCodes", sms);
        }
    }

    private static JsonObject newUser(State state, String phone, String password, String nickName, String headImgUrl) {
        JsonObject user = new JsonObject();
        user.addProperty("oid", state.nextId("users"));
        user.addProperty("username", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", nickName == null || nickName.isEmpty() ? "悠游用户" + phone.substring(7) : nickName);
        user.addProperty("headImgUrl", headImgUrl == null ? "" : headImgUrl);
        user.addProperty("sex", 0);
        user.addProperty("province", "");
        user.addProperty("city", "");
        user.addProperty("integral", 0);
        user.addProperty("lastLoginTime", 0L);
        state.add("users", user);
        return user;
    }

    /** A new token for the user and the user's fields (UserInfoModel); the login time is kept. */
    private static JsonObject login(State state, JsonObject user) {
        int userId = user.get("oid").getAsInt();
        user.addProperty("lastLoginTime", System.currentTimeMillis());
        JsonObject model = new JsonObject();
        model.addProperty("token", state.issueToken(userId));
        model.addProperty("userId", userId);
        model.addProperty("username", user.get("username").getAsString());
        model.addProperty("nickName", user.get("nickName").getAsString());
        model.addProperty("headImgUrl", state.url(user.get("headImgUrl").getAsString()));
        model.addProperty("integral", user.get("integral").getAsInt());
        model.addProperty("lastLoginTime", user.get("lastLoginTime").getAsLong());
        return model;
    }
}
