/*
 * Lets the user pick a place by panning a Baidu map under a fixed pin, then returns that place to
 * the calling screen. Coordinates are kept as integer microdegrees (degrees × 1e6) in
 * selectLatitude and selectLongitude. The map starts on a default center. It then jumps to the
 * device position, taken either at once from the base class or from the first location broadcast.
 * Each real pan, and each relocate tap, starts an asynchronous reverse geocode, and its callback
 * fills the POI name, city and address that the confirm button later checks, saves and returns.
 */
package cn.com.valmevo.qcxtaxick.onetaxi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.com.valmevo.qcxtaxick.common.Callback;
import cn.com.valmevo.qcxtaxick.common.SessionAdapter;
import cn.com.valmevo.qcxtaxick.passenger.R;
import cn.com.valmevo.qcxtaxick.platform.YdLocaionBaseActivity;
import cn.com.valmevo.qcxtaxick.receiver.LocationBroadcastReceiver;
import cn.com.valmevo.qcxtaxick.util.ToastUtil;
import cn.com.valmevo.qcxtaxick.workpool.bean.GeoPointLable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.apache.commons.lang3.StringUtils;

/**
 * @ClassName: SelectAddressOnMapActivity
 * @Description: 地图选址页面
 */
public class SelectAddressOnMapActivity extends YdLocaionBaseActivity {

    /**
     * Its map controller is fetched once in initMap and used by every listener below.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView image_dingwei;
    private LinearLayout top_layout;
    private TextView select_address;// 精确定位地址
    /**
     * Created in initMap before any reverse geocode is started, and destroyed in onDestroy.
     */
    private GeoCoder coder;// 百度地址解析类对象

    /**
     * The pin drawn over the map; it replays the bounce animation after each pan and after
     * relocating.
     */
    public ImageView img_weizhi;

    /**
     * Microdegrees, so 26.6299067 degrees is stored as 26629906; a value of 0 in either coordinate
     * is treated as "nothing selected" by the double-tap zoom and by selectAddress.
     */
    private int selectLatitude = 0;// 选取的纬度
    private int selectLongitude = 0;// 选取的经度
    /**
     * POI name from the latest reverse geocode; an empty value blocks confirmation.
     */
    private String biaozhi = "";// 标志该点位置
    private String selectCity = "";// 选择的城市
    private String addressInfo = "";// 地址信息

    // 定位图标的设置
    private BitmapDescriptor dingwei = BitmapDescriptorFactory
            .fromResource(R.drawable.gps_point);

    TitleBar bar;

    SessionAdapter sessionAdapter;

    /**
     * The current-position overlay; it is re-added after each mBaiduMap.clear(), so at most one
     * such marker is on the map.
     */
    Marker marker;
    private TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initMap, because the geocoder callback and the relocate logic
        // write to select_address and other views found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onetaxi_address_search_map);
        initViews();
        this.initMap();
        this.registLocationReciever();
    }
    LocationBroadcastReceiver locationReceiver;

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private void registLocationReciever() {
        locationReceiver = new LocationBroadcastReceiver();
        registerReceiver(locationReceiver, new IntentFilter(
                "cn.com.valmevo.qcxtaxick.magi.system.location"));
    }

    /**
     * Finger distance in pixels at the start of a two-finger gesture, or at the last zoom step,
     * used as the baseline by the pinch handler.
     */
    double nLenStart = 0;

    /**
     * 初始化地图
     */
    private void initMap() {
        mMapView = findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        // Hides any built-in zoom buttons or logo-type image children of the map view, so that
        // only this screen's own controls appear.
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child != null
                    && (child instanceof ZoomControls || child instanceof ImageView)) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        /** 默认地图中心点 */
        LatLng center = new LatLng(26.6299067414, 106.709177096);

        // Shows the default center at zoom 18 until a real position is known.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(center).zoom(18)
                        .build()));

        coder = GeoCoder.newInstance();

        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                try {
                    // get(0) throws when the POI list is empty or null, and the catch below then
                    // clears the label and address; selectCity keeps its previous value in that
                    // case.
                    biaozhi = result.getPoiList().get(0).name;
                    selectCity = result.getAddressDetail().city;
                    addressInfo = result.getAddress();
                } catch (Exception e) {
                    biaozhi = "";
                    addressInfo = "";
                    select_address.setText("滑动地图获取位置");
                }

                try {
                    // The result's own location replaces the requested coordinates, truncated to
                    // microdegrees, so the saved point matches the geocoded place.
                    selectLatitude = (int) (result.getLocation().latitude * 1e6);
                    selectLongitude = (int) (result.getLocation().longitude * 1e6);
                    select_address.setText(StringUtils.isEmpty(biaozhi) ? "滑动地图获取位置" : biaozhi);
                } catch (Exception e) {
                    e.printStackTrace();
                    biaozhi = "";
                    select_address.setText("滑动地图获取位置");
                }

            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                System.out.println("onGetGeoCodeResult:" + result.getAddress());
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);

        // Runs only once: after the first fix it clears itself, so later location broadcasts do
        // not pull the map away from a point the user has chosen.
        setLocReveive(new LocationBroadcastReceiver.LocationReceive() {

            @Override
            public void onLocReveive(int lat, int lng,String city) {
                mBaiduMap.clear();
                MarkerOptions startcarOptions = new MarkerOptions()
                        .position(new LatLng(lat / 1e6, lng / 1e6))
                        .icon(dingwei);
                marker = (Marker) mBaiduMap.addOverlay(startcarOptions);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder()
                                .target(new LatLng(lat / 1e6, lng / 1e6))
                                .zoom(18).build()));
                // The broadcast already gives microdegrees, so the values are stored without
                // conversion; the city comes from the broadcast until the geocode result
                // overwrites it.
                selectLatitude = lat;
                selectLongitude = lng;
                selectCity = city;
                coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(
                        lat / 1E6, lng / 1E6)));
                setLocReveive(null);
            }
        });

        // Both coordinates must be nonzero, because 0 means the base class has no fix yet; in that
        // case the one-shot callback above handles the first fix.
        if (getCurrentlat() != 0 && getCurrentLng() != 0) {
            // 设置地图中添加标注点
            mBaiduMap.clear();
            MarkerOptions startcarOptions = new MarkerOptions()
                    .position(
                            new LatLng(getCurrentlat() / 1E6, getCurrentLng()
                                    / 1E6)).icon(dingwei);
            marker = (Marker) mBaiduMap.addOverlay(startcarOptions);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder()
                            .target(
                                    new LatLng(getCurrentlat() / 1E6,
                                            getCurrentLng() / 1E6)).zoom(18)
                            .build()));
            selectLatitude = getCurrentlat();
            selectLongitude = getCurrentLng();
            coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(
                    getCurrentlat() / 1E6, getCurrentLng() / 1E6)));
        }


        mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {

            public void onMapDoubleClick(LatLng point) {

                // Double-tap zooms in by two levels, but only once a point has been selected and
                // the map is below its maximum zoom.
                if (selectLatitude != 0 && selectLongitude != 0) {
                    float zoom = mBaiduMap.getMapStatus().zoom;
                    float max = mBaiduMap.getMaxZoomLevel();
                    if (zoom < max) {
                        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom + 2);
                        mBaiduMap.animateMapStatus(u);
                    }

                }

            }
        });

        // 双指缩放：手指间距变化超过 100 像素时调整一级缩放
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

                int nCnt = motionEvent.getPointerCount();

                // ACTION_MASK strips the pointer index bits, so the second finger going down is
                // detected whatever its index; the start distance is recorded only when exactly
                // two fingers are down.
                if ((motionEvent.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && nCnt == 2)
                {
                    int xlen = Math.abs((int) motionEvent.getX(0)-(int)motionEvent.getX(1));
                    int ylen = Math.abs((int)motionEvent.getY(0)-(int)motionEvent.getY(1));

                    // Euclidean distance between the two fingers; the casts to double keep the
                    // squares from overflowing int.
                    nLenStart =  Math.sqrt((double) xlen*xlen + (double) ylen*ylen);

                }
                else

                if ((motionEvent.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && nCnt == 2)
                {
                    int xlen = Math.abs((int) motionEvent.getX(0)-(int)motionEvent.getX(1));
                    int ylen = Math.abs((int)motionEvent.getY(0)-(int)motionEvent.getY(1));

                    double nLenEnd =  Math.sqrt((double) xlen*xlen + (double) ylen*ylen);


                    // Steps of 100 px: with a start of 200 px, a move to 305 px zooms in one level
                    // and resets the baseline to 305, so one more level needs more than 405 px.
                    if(nLenEnd>nLenStart+100)
                    {
                        nLenStart = nLenEnd;

                            float zoom = mBaiduMap.getMapStatus().zoom;
                            float max = mBaiduMap.getMaxZoomLevel();
                            if (zoom < max) {
                                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom + 1);
                                mBaiduMap.animateMapStatus(u);
                            }

                    }

                    // The same 100 px rule in reverse: a baseline of 305 px and a move to 200 px
                    // zooms out one level, unless the map is already at its minimum zoom.
                    if(nLenEnd<nLenStart-100)
                    {
                        nLenStart = nLenEnd;

                        float zoom = mBaiduMap.getMapStatus().zoom;
                        float min = mBaiduMap.getMinZoomLevel();
                        if (zoom > min) {
                            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom - 1);
                            mBaiduMap.animateMapStatus(u);
                        }

                    }


                }

            }
        });


        UiSettings mUiSettings =  mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        // The SDK's own pinch zoom is turned off, so only the threshold handler above changes the
        // zoom by gesture.
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);




    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        sessionAdapter = new SessionAdapter(this);
        image_dingwei = findViewById(R.id.dingwei);
        top_layout = findViewById(R.id.top_layout);
        select_address = findViewById(R.id.biaozhi);
        img_weizhi = findViewById(R.id.img_weizhi);
        tv_message = findViewById(R.id.tv_message);
        // 设置背景色的透明度
        tv_message.getBackground().setAlpha(180);

        bar = new TitleBar(this);
        bar.setTitleName("地图选点");
        bar.getRightHomeButton().setVisibility(View.VISIBLE);
        bar.getRightHomeButton().setText("确定");
        bar.setBackCallback(new Callback<Object>() {
            public void handle(Object obj) {
                finish();
            }
        });

        bar.getRightHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button on the right of the title bar validates the current selection
                // and returns it.
                selectAddress();
            }
        });

        image_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Only the latitude is checked here; with no fix, the label resets to the
                    // "slide the map" prompt.
                    if (getCurrentlat() != 0) {

                        LatLng myLocal = new LatLng(getCurrentlat() / 1e6,
                                getCurrentLng() / 1e6);
                        mBaiduMap.clear();
                        MarkerOptions startcarOptions = new MarkerOptions()
                                .position(myLocal).icon(dingwei);
                        marker = (Marker) mBaiduMap.addOverlay(startcarOptions);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                                .newMapStatus(new MapStatus.Builder()
                                        .target(myLocal).zoom(18).build()));
                        // 设置经纬度
                        selectLatitude = getCurrentlat();
                        // The lookup below is asynchronous, so the label changes only when
                        // onGetReverseGeoCodeResult runs.
                        selectLongitude = getCurrentLng();
                        // 根据经纬度解析定位
                        coder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(new LatLng(getCurrentlat() / 1E6,
                                        getCurrentLng() / 1E6)));
                        Animation animation = AnimationUtils.loadAnimation(
                                SelectAddressOnMapActivity.this, R.anim.dingwei_up_down);
                        img_weizhi.setAnimation(animation);
                        top_layout.setAnimation(animation);
                    } else {
                        biaozhi = "";
                        select_address.setText("滑动地图获取位置");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    biaozhi = "";
                    select_address.setText("滑动地图获取位置");
                }
            }
        });
    }

    /**
     * Confirms only when a POI name exists and both coordinates are nonzero; otherwise it shows a
     * toast and the screen stays open.
     */
    protected void selectAddress() {
        // 表示正常选点成功
        if (biaozhi != null && !StringUtils.isEmpty(biaozhi)) {
            if (selectLatitude == 0 || selectLongitude == 0) {
                ToastUtil.show(this, "获取坐标有误，请重新选点获取!");
            } else {
                GeoPointLable gp = new GeoPointLable(selectLatitude,
                        selectLongitude, biaozhi, selectCity, addressInfo);
                // Stores the chosen point under the selected city and current passenger before the
                // result is returned.
                sessionAdapter.savePoi(selectCity, getPassengerId(), 1, gp);
                Intent intent = new Intent();
                intent.putExtra("address", biaozhi);
                intent.putExtra("city", selectCity);
                // Microdegrees are widened to long in the extras, so the caller must read them as
                // long and divide by 1e6 to get degrees.
                intent.putExtra("lat", (long) selectLatitude);
                intent.putExtra("lng", (long) selectLongitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            ToastUtil.show(this, "没有选择地址，滑动地图获取位置!");
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initUserData() {

    }

    @Override
    protected void regReceiver() {

    }

    @Override
    protected void unRegReceiver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and clears the callback before the geocoder and map are
        // destroyed, so a late broadcast cannot reach the destroyed objects.
        unregisterReceiver(locationReceiver);
        setLocReveive(null);
        coder.destroy();
        mMapView.onDestroy();
    }


    /**
     * Hides the address bar while the map moves, shows it and the pin again when movement stops,
     * and geocodes the new center only if the center actually moved.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        LatLng startLng;
        LatLng finishLng;

        public void onMapStatusChangeStart(MapStatus mapStatus) {



            // Remembers the center at the start of the gesture so onMapStatusChangeFinish can tell
            // a pan from a zoom-only change.
            startLng = mapStatus.target;
            top_layout.setVisibility(View.INVISIBLE);
        }

        public void onMapStatusChange(MapStatus mapStatus) {

        }

        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            img_weizhi.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(
                    SelectAddressOnMapActivity.this, R.anim.dingwei_up_down);
            img_weizhi.setAnimation(animation);
            top_layout.setVisibility(View.VISIBLE);
            top_layout.setAnimation(animation);

            finishLng = mapStatus.target;

            // Returns early on zoom-only changes, where the center stays the same, so the current
            // selection and label are kept; the pin animation has already replayed at this point.
            if (startLng == null || finishLng == null || (startLng.latitude == finishLng.latitude && startLng.longitude == finishLng.longitude)) {
                return;
            }

            // Both centers are projected with the current map status, so the test below measures
            // the pan in on-screen pixels.
            Projection projection = mBaiduMap.getProjection();
            Point startPoint = projection.toScreenLocation(startLng);
            Point finishPoint = projection.toScreenLocation(finishLng);

            double x = Math.abs(finishPoint.x - startPoint.x);
            double y = Math.abs(finishPoint.y - startPoint.y);
            // A shift of 1 px or less on both axes is ignored; for example, a 3 px horizontal drag
            // selects the new center and starts a lookup.
            if (x > 1 || y > 1) {
                // 设置经纬度
                selectLatitude = (int) (mapStatus.target.latitude * 1e6);
                selectLongitude = (int) (mapStatus.target.longitude * 1e6);
                // 根据经纬度解析定位
                // The lookup is asynchronous; the label and coordinates update later in
                // onGetReverseGeoCodeResult.
                coder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }
        }
    };
}
