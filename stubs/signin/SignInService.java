/*
 * Stand-in for WeChat's and QQ's sign-in services (the apps and their servers), which are not
 * rebuilt here. It signs in the account that an operator puts in its data file, the JSON file
 * named by the system property signin.accounts (default stubs/signin/accounts.json), and answers
 * on the main looper in that platform's shape:
 * - "wechat": the profile wrapped as {"code":0,"data":{...}};
 * - "qq": the openid, and the profile with "ret":0.
 * A platform with no account, or whose entry is {"refuse":{"code":..,"msg":".."}}, is refused.
 */
package signin;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInService {

    public interface Callback {
        void onSignedIn(String openId, String profile);

        void onRefused(int code, String msg);
    }

    public static void signIn(final String platform, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject account;
                try {
                    String path = System.getProperty("signin.accounts", "stubs/signin/accounts.json");
                    account = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).optJSONObject(platform);
                } catch (IOException | JSONException e) {
                    callback.onRefused(-3, "sign-in service unavailable: " + e.getMessage());
                    return;
                }
                if (account == null) {
                    callback.onRefused(-4, "no " + platform + " account signed in");
                    return;
                }
                JSONObject refuse = account.optJSONObject("refuse");
                if (refuse != null) {
                    callback.onRefused(refuse.optInt("code", -4), refuse.optString("msg", "refused"));
                    return;
                }
                try {
                    String openId = account.optString("openid");
                    if ("qq".equals(platform)) {
                        callback.onSignedIn(openId, new JSONObject(account.toString()).put("ret", 0).toString());
                    } else {
                        callback.onSignedIn(openId, new JSONObject().put("code", 0).put("data", account).toString());
                    }
                } catch (JSONException e) {
                    callback.onRefused(-3, e.getMessage());
                }
            }
        });
    }
}
