/*
 * Prints instead of asserting. It opens the about screen and the map picker through Robolectric
 * and sends the picker the same fix the map tests use. It then walks each window's view tree
 * depth-first, printing every shown, non-empty text, and finally the map centre and zoom.
 */
package cn.com.valmevo.qcxtaxick.onetaxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.valmevo.qcxtaxick.passenger.R;

/** Starts both screens as Android would and prints what they show: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        print(Robolectric.buildActivity(AboutActivity.class).setup().get());
        Activity map = SelectAddressOnMapActivityTest.open();
        SelectAddressOnMapActivityTest.sendFix(map, 26629906, 106709177, "贵阳市");
        print(map);
        MapStatus status = ((MapView) map.findViewById(R.id.map)).getMap().getMapStatus();
        System.out.println("  地图中心 " + status.target.latitude + ", " + status.target.longitude + " 缩放 " + status.zoom);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A TextView is printed and not descended into; Buttons are TextViews, so their labels
        // print too. isShown also needs every ancestor visible, so text in hidden bars is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
