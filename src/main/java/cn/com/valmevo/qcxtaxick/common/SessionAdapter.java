/*
 * Persists a picked place as a JSON string in the private "session" preferences, the same file the
 * location receiver and the base activity read, so a later save with the same key overwrites the
 * earlier place.
 */
package cn.com.valmevo.qcxtaxick.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.valmevo.qcxtaxick.workpool.bean.GeoPointLable;

/**
 * 会话存储（SharedPreferences "session"）：乘客 id、当前定位和选取的地点。
 */
public class SessionAdapter {

    public static final String PREFS = "session";

    private SharedPreferences prefs;

    public SessionAdapter(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 保存选取的地点，按乘客、城市和类型区分 */
    public void savePoi(String city, String passengerId, int type, GeoPointLable point) {
        try {
            JSONObject json = new JSONObject().put("lat", point.lat).put("lng", point.lng)
                    .put("label", point.label).put("city", point.city).put("address", point.address);
            // Example key: passenger p1 in 贵阳市 with type 1 gives poi_p1_贵阳市_1; apply writes to
            // disk in the background.
            prefs.edit().putString("poi_" + passengerId + "_" + city + "_" + type, json.toString()).apply();
        } catch (JSONException e) {
            // On a JSON error nothing is saved and the caller is not told.
            e.printStackTrace();
        }
    }
}
