/*
 * Holds a social-login profile and fills it from a provider response. Every field starts as an
 * empty string, so a field that is never filled reads as empty, not null. Each parse method writes
 * into this object and returns it on success, or null when the response is rejected.
 */
package share.builder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    public String unionId = "";
    public String openId = "";
    public String nickname = "";
    public String headImageUrl = "";
    public String sex = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public String rawJson = "";

    public UserInfo parseWeChat(String result) throws JSONException {
        JSONObject reObject = new JSONObject(result);
        // Rejects the response unless code is 0, data is an object and data.openid is non-empty;
        // for example, {"code":0,"data":{}} returns null. Malformed JSON has already thrown
        // JSONException from the constructor above.
        if (reObject.optInt("code", -1) != 0 || reObject.optJSONObject("data") == null || reObject.optJSONObject("data").optString("openid", "").equals("")) {
            return null;
        }

        JSONObject dataJson = reObject.getJSONObject("data");
        nickname = dataJson.optString("nickname");
        unionId = dataJson.optString("unionid");
        openId = dataJson.optString("openid");
        headImageUrl = dataJson.optString("headimgurl");
        sex = dataJson.optString("sex");
        country = dataJson.optString("country");
        province = dataJson.optString("province");
        city = dataJson.optString("city");
        rawJson = dataJson.toString();

        return this;
    }

    public UserInfo parseQq(JSONObject reObject, String openId) {
        if (reObject.optInt("ret", -1) != 0) {
            return null;
        }
        // Only nickname, openId, headImageUrl and rawJson are set here; the other fields keep
        // their previous values.
        nickname = reObject.optString("nickname");

        this.openId = openId;
        headImageUrl = reObject.optString("figureurl_2");
        rawJson = reObject.toString();
        return this;
    }
}
