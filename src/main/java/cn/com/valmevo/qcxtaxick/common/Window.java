/*
 * Opens the dialer with tel: plus the given number; ACTION_DIAL shows the number for the user to
 * call and does not place the call itself.
 */
package cn.com.valmevo.qcxtaxick.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Window {

    /** 打开拨号界面，号码已填好 */
    public static void callTaxi(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
