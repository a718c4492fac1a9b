/*
 * Writes each fix to the "session" preferences before calling the callback, so a callback that
 * reads the stored fix already sees the new one. The callback is a static field shared by every
 * receiver instance and every screen. It stays set until replaced; null stops delivery, while
 * fixes are still stored.
 */
package cn.com.valmevo.qcxtaxick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.valmevo.qcxtaxick.common.SessionAdapter;

/**
 * 接收定位服务的广播（cn.com.valmevo.qcxtaxick.magi.system.location，附带 lat、lng 微度和 city），
 * 记为当前定位，并交给 setLocReveive 设置的回调。
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {

    public interface LocationReceive {
        void onLocReveive(int lat, int lng, String city);
    }

    private static LocationReceive locReceive;

    public static void setLocReveive(LocationReceive receive) {
        locReceive = receive;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0.
        int lat = intent.getIntExtra("lat", 0);
        int lng = intent.getIntExtra("lng", 0);
        // City is passed to the callback only and never stored; it is null when the extra is
        // absent.
        String city = intent.getStringExtra("city");
        context.getSharedPreferences(SessionAdapter.PREFS, Context.MODE_PRIVATE).edit()
                .putInt("lat", lat).putInt("lng", lng).apply();
        // Read once into a local, so the null check and the call use the same callback.
        LocationReceive receive = locReceive;
        if (receive != null) {
            receive.onLocReveive(lat, lng, city);
        }
    }
}
