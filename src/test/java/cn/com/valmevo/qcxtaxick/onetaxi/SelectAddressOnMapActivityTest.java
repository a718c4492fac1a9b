/*
 * Tests the map point picker under Robolectric. open() builds the activity and idles the main
 * looper. sendFix broadcasts a location the way the location service does. touch() dispatches
 * synthetic motion events to the MapView, so both its gesture detector and the screen's touch
 * listener see them. Each test then reads the map status, the place label under the pin and the
 * result intent. A fix is kept in the "session" preferences, so an activity opened later in the
 * same test still knows it.
 */
package cn.com.valmevo.qcxtaxick.onetaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.valmevo.qcxtaxick.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressOnMapActivityTest {

    /** A fix 30 m from 市民广场 */
    static final int LAT = 26629906, LNG = 106709177;

    private SelectAddressOnMapActivity activity;

    static SelectAddressOnMapActivity open() {
        SelectAddressOnMapActivity activity = Robolectric.buildActivity(SelectAddressOnMapActivity.class).setup().get();
        // Runs what the screen posted while starting, before the caller inspects it.
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task already queued on the main thread; broadcasts and anything the screen
        // posts are delivered when this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the phone's location service sends. */
    static void sendFix(Context context, int lat, int lng, String city) {
        // Goes through the system broadcast path, so it reaches receivers registered for the
        // action, then idles so they have run before returning.
        context.sendBroadcast(new Intent("cn.com.valmevo.qcxtaxick.magi.system.location")
                .putExtra("lat", lat).putExtra("lng", lng).putExtra("city", city));
        idle();
    }

    private BaiduMap map() {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.biaozhi)).getText().toString();
    }

    private void assertTarget(double lat, double lng) {
        // A tolerance of 1e-6 degrees is about 0.2 px at zoom 18 near this latitude.
        assertEquals(lat, map().getMapStatus().target.latitude, 1e-6);
        assertEquals(lng, map().getMapStatus().target.longitude, 1e-6);
    }

    private void touch(int action, long time, float... xy) {
        // xy holds one x, y pair per pointer, with ids 0, 1, … in order. For example, 60, 200,
        // 260, 200 makes two pointers 200 px apart on one row.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The time argument is added to the down time to give the event time, which the gesture
        // detector uses to tell taps, double taps and drags apart.
        long down = SystemClock.uptimeMillis();
        activity.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(down, down + time, action,
                count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void moveTo(double lat, double lng) {
        // Changes the target as an update would, with start and finish reported to the screen's
        // listener, then idles so the label work the change triggers is done.
        map().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).build()));
        idle();
    }

    private void tapConfirm() {
        ((Button) activity.findViewById(R.id.title_right)).performClick();
    }

    @Test
    public void opensOnDefaultCentreWithConfirmButton() {
        activity = open();
        assertEquals("地图选点", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        Button confirm = activity.findViewById(R.id.title_right);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals("确定", confirm.getText().toString());
        // The default centre differs from LAT, LNG by under 1e-6 degrees (7.4e-7 and 9.6e-8),
        // within assertTarget's tolerance, so it passes as the same point as the fix.
        assertTarget(26.6299067414, 106.709177096);
        assertEquals(18, map().getMapStatus().zoom, 0);
    }

    @Test
    public void opensOnAlreadyKnownLocation() {
        // The first activity only receives the fix, which lands in the session preferences; the
        // second must centre on it at open without a new broadcast.
        sendFix(open(), LAT, LNG, "贵阳市");
        activity = open();
        assertTarget(LAT / 1e6, LNG / 1e6);
        assertEquals(LAT / 1e6, activity.marker.getPosition().latitude, 1e-9);
        assertEquals("市民广场", label());
    }

    @Test
    public void firstFixCentresTheMapAndLaterOnesDoNot() {
        activity = open();
        sendFix(activity, LAT, LNG, "贵阳市");
        assertTarget(LAT / 1e6, LNG / 1e6);
        assertEquals(LNG / 1e6, activity.marker.getPosition().longitude, 1e-9);
        assertEquals("市民广场", label());

        // A second fix about 0.0029 degrees south and 0.0032 degrees west; target and label keep
        // the first fix.
        sendFix(activity, 26627000, 106706000, "贵阳市");
        assertTarget(LAT / 1e6, LNG / 1e6);
        assertEquals("市民广场", label());
    }

    @Test
    public void panningGeocodesTheNewCentre() {
        activity = open();
        View bar = activity.findViewById(R.id.top_layout);
        // The finger goes from x 290 to 190 to 40, so the detector reports scrolls of 100 and 150
        // px, 250 px in all; the bar stays hidden while the drag lasts.
        touch(MotionEvent.ACTION_DOWN, 0, 290, 200);
        touch(MotionEvent.ACTION_MOVE, 20, 190, 200);
        touch(MotionEvent.ACTION_MOVE, 40, 40, 200);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        touch(MotionEvent.ACTION_UP, 60, 40, 200);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertNotNull(activity.findViewById(R.id.img_weizhi).getAnimation());
        // The finger moved 250 px west, so the centre moved 250 px east, next to 人民医院.
        LatLng target = map().getMapStatus().target;
        // At zoom 18 the world is 256 × 2^18 = 67,108,864 px wide, so 250 px is 250 × 360 /
        // 67,108,864 ≈ 0.001341 degrees of longitude.
        assertEquals(106.709177096 + 250 * 360 / (256 * Math.pow(2, 18)), target.longitude, 1e-9);
        // The label changes only after this idle, so the lookup for the new centre is posted, not
        // run inline.
        idle();
        assertEquals("人民医院", label());

        tapConfirm();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("人民医院", result.getStringExtra("address"));
        assertEquals("贵阳市", result.getStringExtra("city"));
        // Read with getLongExtra, so the screen must put the truncated micro-degrees as long
        // extras; an int extra would read as 0 here.
        assertEquals((int) (target.latitude * 1e6), result.getLongExtra("lat", 0));
        assertEquals((int) (target.longitude * 1e6), result.getLongExtra("lng", 0));
    }

    @Test
    public void closingDropsALookupStillOnItsWay() {
        sendFix(open(), LAT, LNG, "贵阳市");
        // Goes all the way to destroy before any idle, so work posted while the screen was open
        // runs only after it is gone; the label staying empty shows that result was dropped.
        activity = Robolectric.buildActivity(SelectAddressOnMapActivity.class).create().start().resume().pause().stop().destroy().get();
        idle();
        assertEquals("", label());
    }

    @Test
    public void moveOfAtMostOnePixelAsksNothing() {
        sendFix(open(), LAT, LNG, "贵阳市");
        activity = open();
        // At zoom 18 a degree of latitude near 26.6° spans about 67,108,864 / 360 / cos 26.63° ≈
        // 208,500 px, so 3e-6 degrees is about 0.63 px.
        moveTo(LAT / 1e6 + 3e-6, LNG / 1e6); // 0.6 px
        tapConfirm();
        // The moved target is 3 micro-degrees north, so getting LAT back shows the earlier point
        // was kept.
        assertEquals(LAT, shadowOf(activity).getResultIntent().getLongExtra("lat", 0));
    }

    @Test
    public void locateMeReturnsToTheFixOrPromptsWithoutOne() {
        activity = open();
        // Before any fix, the locate button only sets the prompt in the label.
        activity.findViewById(R.id.dingwei).performClick();
        assertEquals("滑动地图获取位置", label());

        sendFix(activity, LAT, LNG, "贵阳市");
        moveTo(26.627, 106.706);
        assertEquals("汽车客运站", label());
        // With a fix known, the button recentres on it, and the lookup restores its label after
        // the idle.
        activity.findViewById(R.id.dingwei).performClick();
        idle();
        assertTarget(LAT / 1e6, LNG / 1e6);
        assertEquals("市民广场", label());
    }

    @Test
    public void confirmSavesThePointForThePassenger() throws Exception {
        activity = open();
        // commit writes synchronously, so the id is stored before confirm reads it.
        activity.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("passengerId", "p1").commit();
        sendFix(activity, LAT, LNG, "贵阳市");
        tapConfirm();
        assertTrue(activity.isFinishing());
        assertEquals(LAT, shadowOf(activity).getResultIntent().getLongExtra("lat", 0));
        // The key follows SessionAdapter.savePoi's pattern for passenger p1, city 贵阳市 and type 1.
        JSONObject saved = new JSONObject(activity.getSharedPreferences("session", Context.MODE_PRIVATE)
                .getString("poi_p1_贵阳市_1", null));
        assertEquals("市民广场", saved.getString("label"));
        assertEquals("中华北路1号", saved.getString("address"));
    }

    @Test
    public void confirmRefusesAPlaceOnTheMeridian() {
        activity = open();
        // 51476900, 0 is 51.4769 degrees north on longitude 0; confirm refuses it with a toast and
        // sets no result even though a label was found.
        sendFix(activity, 51476900, 0, "伦敦");
        assertEquals("格林尼治天文台", label());
        tapConfirm();
        assertEquals("获取坐标有误，请重新选点获取!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void pointWithNoPlaceNearClearsLabelAndConfirmRefuses() {
        activity = open();
        // At a point where the lookup finds no place, the label falls back to the prompt.
        sendFix(activity, 30000000, 120000000, "杭州市");
        assertEquals("滑动地图获取位置", label());
        tapConfirm();
        assertEquals("没有选择地址，滑动地图获取位置!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void doubleTapZoomsInTwoLevelsOnceAPointIsChosen() {
        activity = open();
        // With no point chosen yet, a double tap leaves zoom at 18; after a fix, the same taps
        // take it from 18 to 20.
        doubleTap();
        assertEquals(18, map().getMapStatus().zoom, 0);

        sendFix(activity, LAT, LNG, "贵阳市");
        doubleTap();
        assertEquals(20, map().getMapStatus().zoom, 0);
    }

    private void doubleTap() {
        // Taps at one spot, with the second down 100 ms after the first up, within the platform
        // gesture detector's double-tap window.
        touch(MotionEvent.ACTION_DOWN, 0, 160, 200);
        touch(MotionEvent.ACTION_UP, 50, 160, 200);
        touch(MotionEvent.ACTION_DOWN, 150, 160, 200);
        touch(MotionEvent.ACTION_UP, 200, 160, 200);
    }

    @Test
    public void twoFingersZoomOneLevelPerHundredPixels() {
        activity = open();
        touch(MotionEvent.ACTION_DOWN, 0, 60, 200);
        // The second pointer goes down at index 1, encoded in the action's pointer-index bits, 200
        // px from the first.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 5, 60, 200, 260, 200);
        // spacing 200 -> 290 -> 310 -> 420 -> 300
        float[] zooms = {18, 19, 20, 19};
        // Matches 18 plus the whole hundreds of px gained since the second finger went down: +90
        // gives 18, +110 gives 19, +220 gives 20 and +100 gives 19.
        float[] spacings = {290, 310, 420, 300};
        for (int i = 0; i < 4; i++) {
            touch(MotionEvent.ACTION_MOVE, 10, 60, 200, 60 + spacings[i], 200);
            assertEquals(zooms[i], map().getMapStatus().zoom, 0);
        }
    }

    @Test
    public void backLeavesTheScreen() {
        activity = open();
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
