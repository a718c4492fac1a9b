/*
 * Base class that gives location screens the latest fix and the passenger id by reading the shared
 * "session" preferences, which LocationBroadcastReceiver writes. It also hands a location callback
 * through to that receiver's single static slot. The abstract hooks are left for each subclass to
 * call in its own lifecycle.
 */
package cn.com.valmevo.qcxtaxick.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.com.valmevo.qcxtaxick.common.SessionAdapter;
import cn.com.valmevo.qcxtaxick.receiver.LocationBroadcastReceiver;

/**
 * 带定位的页面基类：当前定位（微度，尚无定位时为 0）和乘客 id 来自会话存储。
 * 子类在 setContentView 之后自己调用 initViews。
 */
public abstract class YdLocaionBaseActivity extends Activity {

    /**
     * Fetched on each read rather than kept; values stored with apply are visible to readers in
     * the same process at once, so each call sees the latest stored fix.
     */
    private SharedPreferences session() {
        return getSharedPreferences(SessionAdapter.PREFS, Context.MODE_PRIVATE);
    }

    public int getCurrentlat() {
        return session().getInt("lat", 0);
    }

    public int getCurrentLng() {
        return session().getInt("lng", 0);
    }

    /** 下一次定位交给 receive；null 取消 */
    public void setLocReveive(LocationBroadcastReceiver.LocationReceive receive) {
        // The receiver keeps one static callback for all screens, so this replaces any callback
        // another screen set.
        LocationBroadcastReceiver.setLocReveive(receive);
    }

    /** 登录后的乘客 id（登录不在本代码中），未登录时为空串 */
    public String getPassengerId() {
        return session().getString("passengerId", "");
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initUserData();

    protected abstract void regReceiver();

    protected abstract void unRegReceiver();
}
