/*
 * Shows a map centred on the device's located position and a slide-up list of nearby places, and
 * lets the user pick a place and a visit target before moving on to the clock-in edit screen. Each
 * location fix from the map writes the shared selection fields (coordinates, place label, address,
 * region) and starts a paged POI search around that fix. A list tap overwrites the same fields and
 * animates the camera there. Two server requests fill the sign-in record and the user profile in
 * the background. The clock-in button checks the target, those two results and the location label
 * in turn, then packs everything into the intent for the next screen. initView must run before
 * initNearbyView, because the list setup uses views that initView looks up.
 */
package cn.rongcloud.im.plugin.clockin;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.bean.RsMyInfo;
import cn.rongcloud.im.bean.RsSignIn;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.net.ObserverImp;
import cn.rongcloud.im.net.RequestService;
import cn.rongcloud.im.net.RetrofitHelp;
import cn.rongcloud.im.plugin.clockin.searchtarget.SearchTargetActivity;
import cn.rongcloud.im.plugin.clockin.view.CommonDialog;
import cn.rongcloud.im.plugin.clockin.view.DefaultTwinklingRefreshLayout;
import cn.rongcloud.im.utils.MyUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.common.RLog;
import io.rong.imkit.RongBaseActivity;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Map-based clock-in start screen. It listens for camera changes to bounce the centre marker and
 * for geocode results, and it handles clicks from the action bar, the target field, the location
 * label and the clock-in button.
 */
public class ClockInStartActivity extends RongBaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "ClockInStartActivity";
    private AMap mAMap;
    private MapView mAMapView;
    private Marker mMarker;
    private Handler mHandler;
    private TextView mLocationTip;
    private GeocodeSearch mGeocodeSearch;
    private ImageView myLocationView;
    private static final int REQUEST_SEARCH_LOCATION = 1;
    /**
     * Label of the currently selected place. The location callback sets it from street plus POI
     * name, a list tap sets it from the tapped row, and both outgoing intents read it.
     */
    private String mPoiResult;
    private String mAddress;
    /**
     * Selected latitude and longitude. They change on every location fix and on every list tap,
     * and they are what gets sent onward.
     */
    private double mLatResult;
    private double mLngResult;
    /*自动定位的位置*/
    private double mAutoLocationLat;
    /**
     * Auto-located position, set only by the location callback. It stays 0 until the first fix,
     * and while either value is 0 updateNearByView shows a toast instead of searching.
     */
    private double mAutoLocationLng;

    /**
     * Zero-based page of the nearby POI search. A location fix resets it to 0, and it is
     * incremented only after a page that returned places.
     */
    private int currentPage=0;

    /**
     * Marker icon, kept so the bounce animation can reapply it when it ends.
     */
    private BitmapDescriptor mBitmapDescriptor;
    /**
     * Bounce animator, created on the first camera stop and restarted on later ones.
     */
    ValueAnimator animator;

    private ListView listViewNearby;
    private NearbyListAdapter nearbyListAdapter;
    /**
     * Backing list for the nearby adapter. The adapter holds this same list object, so edits made
     * here show after notifyDataSetChanged.
     */
    private List<MapNearbyInfo> list_mapNearbyInfos =new ArrayList<>();
    private DefaultTwinklingRefreshLayout trl_search;
    private static final int PAGE_COUNT = 20;
    private TranslateAnimation mShowAction, mHiddenAction;
    private int flag = 0;
    private String cityCode = "";
    private View rl_toclockin;
    private EditText et_target;
    private TextView tv_time;
    private TextView tv_daytotal;
    private TextView tv_moontotal;
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * Sign-in record from the server. It stays null until SignIn succeeds with code 0, and in that
     * case the intents fall back to a sign-in time of 0.
     */
    private RsSignIn rsSignin;
    /**
     * User profile from the server. It is null until GetUserInfo succeeds, and the clock-in click
     * refuses to continue while it is null.
     */
    private RsMyInfo myInfoBean;
    /**
     * Request code for launching the edit screen.
     */
    private static final int RESULT_TOEDITACTIVITY = 22;
    /**
     * Request code for the target search screen. onActivityResult copies its "target" extra into
     * the target field.
     */
    private static final int RESULT_TOSEARCHACTIVITY = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clockin_start);
        mAMapView = findViewById(R.id.rc_ext_amap);
        mHandler = new Handler();
        mLocationTip = findViewById(R.id.rc_ext_location_marker);
        mLocationTip.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        myLocationView = findViewById(R.id.rc_ext_my_location);
        myLocationView.setOnClickListener(this);
        Button ok = findViewById(R.id.rc_action_bar_ok);
        ok.setText(getResources().getString(R.string.rc_ext_send));
        ok.setVisibility(View.GONE);
        ok.setOnClickListener(this);
        TextView title = findViewById(R.id.rc_action_bar_title);
        title.setText("签到");
        ImageView rc_search = findViewById(R.id.rc_search);
        rc_search.setVisibility(View.GONE);
        Button back = findViewById(R.id.rc_action_bar_back);
        back.setOnClickListener(this);

        // The MapView must receive onCreate before initMap calls getMap on it.
        mAMapView.onCreate(savedInstanceState);
        initMap();
        // When location permission is missing it is requested here, and onRequestPermissionsResult
        // runs initMap again once it is granted.
        String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, locationPermissions)) {
            ActivityCompat.requestPermissions(this, locationPermissions, REQUEST_CODE_ASK_PERMISSIONS);
        }
        // initView has to come before initNearbyView, which attaches the adapter and the load-more
        // listener to the views that initView finds.
        initAnimations();
        initView();
        initNearbyView();
        //签到信息
        SignIn();
        //用户信息
        GetUserInfo();
        //检测gps 是否打开
        openGPSSEtting();
    }

    /**
     * Looks up the clock-in views and the nearby list. It also reads the conversation type and
     * target id from the launching intent, which are later forwarded unchanged to the edit screen.
     */
    private void initView() {
        rl_toclockin=findViewById(R.id.rl_toclockin);
        rl_toclockin.setOnClickListener(this);
        et_target=findViewById(R.id.et_target);
        et_target.setOnClickListener(this);
        tv_time=findViewById(R.id.tv_time);
        tv_daytotal=findViewById(R.id.tv_daytotal);
        tv_moontotal=findViewById(R.id.tv_moontotal);

        listViewNearby = findViewById(R.id.rc_list_nearby);
        trl_search =  findViewById(R.id.trl_search);
        conversationType= (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        targetId=getIntent().getStringExtra("targetId");
    }
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    initMap();
                }
                return;
            }
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets up the map, the location listener, the geocoder and the camera listener. It can run
     * twice, from onCreate and again after a permission grant, and each run registers the
     * listeners again.
     */
    private void initMap() {
        mAMap = mAMapView.getMap();
        mAMap.setMyLocationEnabled(true);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // With all gestures off, the camera moves only through code: a location fix or a list tap.
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.setMapType(1);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_my_locator));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(R.color.rc_main_theme);
        myLocationStyle.radiusFillColor(0);
        myLocationStyle.myLocationType(0);
        mAMap.setMyLocationStyle(myLocationStyle);
        // Each fix sets both the selected and the auto-located fields, refreshes the nearby list
        // from page 0, redraws the centre marker and moves the camera to zoom 17.
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Log.i("== onMyLocationChange", String.valueOf(location));
                try {
                    if (location != null) {
                        // Reset so the search callback clears the list and starts again from the
                        // new fix.
                        currentPage = 0;
                        mLatResult = location.getLatitude();
                        mAutoLocationLat =mLatResult;
                        mLngResult = location.getLongitude();
                        mAutoLocationLng =mLngResult;
                        // The cast expects the map to deliver its own location subclass. Any
                        // exception here, including a failed cast, is caught and only printed.
                        mPoiResult = (((Inner_3dMap_location) location).getStreet() + ((Inner_3dMap_location) location).getPoiName());
                        mAddress=((Inner_3dMap_location) location).getAddress();
                        province=((Inner_3dMap_location) location).getProvince();
                        city=((Inner_3dMap_location) location).getCity();
                        county=((Inner_3dMap_location) location).getDistrict();
                        updateNearByView();
                        LatLng mLatLang = new LatLng(mLatResult, mLngResult);
                        addLocatedMarker(mLatLang, mPoiResult);
                        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLang, 17f));
                    } else {
                        Toast.makeText(ClockInStartActivity.this, getString(R.string.rc_location_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Reverse-geocode results arrive in onRegeocodeSearched, which only logs them.
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        mAMap.setOnCameraChangeListener(this);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        RLog.e("AMapLocationActivity", "onRegeocodeSearched");
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        RLog.d("AMapLocationActivity", "onCameraChange");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mMarker.setPosition(cameraPosition.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        RLog.d("AMapLocationActivity", "onCameraChangeFinish");
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50f, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
        if (mMarker != null) {
            animMarker();
        }
    }

    /**
     * Attaches the adapter and turns off pull-to-refresh, so only load-more remains; each
     * load-more fetches the next POI page. A row tap checks that row and unchecks every other one,
     * then makes it the selection and hides the list.
     */
    private void initNearbyView() {
        nearbyListAdapter = new NearbyListAdapter(this, list_mapNearbyInfos);
        listViewNearby.setAdapter(nearbyListAdapter);
        trl_search.setEnableRefresh(false);
        trl_search.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                updateNearByView();
            }
        });
        listViewNearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < nearbyListAdapter.getCount(); i++) {
                    MapNearbyInfo mapNearbyInfo = (MapNearbyInfo) nearbyListAdapter.getItem(i);
                    if (i == position) {
                        mapNearbyInfo.setChecked(true);
                        // The tapped row becomes the selection, but the auto-located fields stay
                        // as they were, so later pages are still searched around the original fix.
                        mLngResult = mapNearbyInfo.getLongitude();
                        mLatResult = mapNearbyInfo.getLatitude();
                        mPoiResult = mapNearbyInfo.getPoi();
                        mAddress=mapNearbyInfo.getAddress();
                        updateCheckedMapView(mLngResult, mLatResult, mPoiResult);
                        trl_search.setVisibility(View.GONE);
                        trl_search.startAnimation(mHiddenAction);
                    } else {
                        mapNearbyInfo.setChecked(false);
                    }
                }
                nearbyListAdapter.notifyDataSetChanged();
            }
        });
    }

    private String province;
    private String city;
    private String county;
    /**
     * Searches POIs in the listed categories, 30 per page, at page currentPage, within 800 m of
     * the auto-located point. On the first page that returns places, the list is cleared and the
     * current selection is put first, checked. Example: the first fix returns 30 places, giving 31
     * rows. A load-more then asks for page 1 and appends up to 30 more.
     */
    private void updateNearByView() {
        PoiSearch.Query query = new PoiSearch.Query("", "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", "");
        query.setPageSize(30);
        query.setPageNum(currentPage);
        PoiSearch poiSearch = new PoiSearch(ClockInStartActivity.this, query);
        if (mAutoLocationLat !=0&&mAutoLocationLng!=0) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mAutoLocationLat, mAutoLocationLng), 800));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // The load-more spinner is stopped on every callback, including empty or
                    // failed results.
                    trl_search.finishLoadmore();
                    // An empty or null result leaves the list and currentPage unchanged, so the
                    // next load-more asks for the same page again.
                    if (poiResult != null && poiResult.getPois().size() > 0) {
                        List<MapNearbyInfo> mapNearbyInfos = new ArrayList<MapNearbyInfo>();
                        if (currentPage == 0) {
                            list_mapNearbyInfos.clear();
                            MapNearbyInfo mapNearbyInfo = new MapNearbyInfo();
                            mapNearbyInfo.setName(mPoiResult);
                            mapNearbyInfo.setChecked(true);
                            mapNearbyInfo.setLongitude(mLngResult);
                            mapNearbyInfo.setLatitude(mLatResult);
                            mapNearbyInfo.setPoi(mPoiResult);
                            mapNearbyInfo.setAddress(mAddress);
                            mapNearbyInfos.add(mapNearbyInfo);
                        }
                        List<PoiItem> poiItemList = poiResult.getPois();
                        for (int j = 0; j < poiItemList.size(); j++) {
                            PoiItem poiItem = poiItemList.get(j);
                            MapNearbyInfo mapNearbyInfo = new MapNearbyInfo();
                            mapNearbyInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
                            mapNearbyInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
                            mapNearbyInfo.setPoi(poiItem.getTitle());
                            mapNearbyInfo.setName(poiItem.getTitle());
                            // Address is province, city, district, snippet and title joined with
                            // no separators.
                            mapNearbyInfo.setAddress(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet()+poiItem.getTitle());
                            mapNearbyInfos.add(mapNearbyInfo);
                        }
                        list_mapNearbyInfos.addAll(mapNearbyInfos);
                        nearbyListAdapter.notifyDataSetChanged();
                        currentPage++;
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } else {
            Toast.makeText(this, "定位失败，请检查示例应用GPS、权限，高清通话功能需关闭", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a static-map image URL for the point. The parameters give longitude before latitude,
     * at zoom 16.
     */
    private String getMapUrl(double lat, double lng) {
        String roadUrl = "http://restapi.amap.com/v3/staticmap?location=" + lng + "," + lat + "&zoom=16&scale=2&size=408*240&markers=mid,,A:" + lng + "," + lat + "&key=YOUR_AMAP_KEY";
        return roadUrl;
    }

    /**
     * Replaces any previous marker so there is at most one, pins it at the pixel centre of the map
     * view, and shows the place label in the location tip.
     */
    private void addLocatedMarker(LatLng mLatLng, String mPoiResult) {
        mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_point);
        MarkerOptions options = new MarkerOptions().position(mLatLng).icon(mBitmapDescriptor);
        if (mMarker != null) {
            mMarker.remove();
        }
        mMarker = mAMap.addMarker(options);
        mMarker.setPositionByPixels(mAMapView.getWidth() / 2, mAMapView.getHeight() / 2);
        mLocationTip.setText(String.format("%s", mPoiResult));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animMarker() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (animator != null) {
                animator.start();
            } else {
                // getHeight()/2 is integer division, so an odd height is rounded down before it
                // becomes a float.
                animator = ValueAnimator.ofFloat(mAMapView.getHeight() / 2, mAMapView.getHeight() / 2 - 30);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(150);
                animator.setRepeatCount(1);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        RLog.d("AMapLocationActivity", "onAnimationUpdate");
                        Float value = (Float) animation.getAnimatedValue();
                        mMarker.setPositionByPixels(mAMapView.getWidth() / 2, Math.round(value));
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reapplying the stored icon when the bounce ends leaves the marker
                        // looking as addLocatedMarker set it.
                        mMarker.setIcon(mBitmapDescriptor);
                    }
                });
                animator.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        mAMapView.onDestroy();
        LocationManager.getInstance().setMyLocationChangedListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rc_ext_my_location || v.getId() == R.id.rc_search) {
            // 这两个按钮不做处理
        } else if (v.getId() == R.id.rc_action_bar_back) {
            finish();
        }else if (v.getId() == R.id.rl_toclockin){
            // Checks run in a fixed order. An empty target shows a toast. A missing sign-in time
            // or a missing profile re-issues both requests without moving on, so the user has to
            // tap again. An empty or still-loading location label shows a toast. Only after all
            // three checks pass is the edit screen opened.
            String str_target=et_target.getText().toString().trim();
            if(TextUtils.isEmpty(str_target)){
                Toast.makeText(this,"请输入拜访单位",Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(tv_time.getText().toString())||myInfoBean==null){
                SignIn();
                GetUserInfo();
            }else if(TextUtils.isEmpty(mLocationTip.getText().toString().trim())||"获取中...".equals(mLocationTip.getText().toString().trim())){
                Toast.makeText(this,"定位失败请重试，请检查示例应用GPS、权限，高清通话功能需关闭",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent=new Intent(ClockInStartActivity.this,ClockInEditActivity.class);
                intent.putExtra("conversationType",conversationType);
                intent.putExtra("targetId",targetId);
                intent.putExtra("visitObject",et_target.getText().toString());
                intent.putExtra("poi",mPoiResult);
                // Falls back to 0 when the sign-in record or its data is missing.
                long signInTime=(rsSignin!=null&&rsSignin.getData()!=null)?rsSignin.getData().getDatetime():0;
                intent.putExtra("signInTime",signInTime);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("county",county);
                intent.putExtra("lat",mLatResult);
                intent.putExtra("lng",mLngResult);
                intent.putExtra("address",mAddress);

                // The avatar lookup is wrapped in a try block, so a failure only leaves the avatar
                // extra out.
                try {
                    Friend friend= SealUserInfoManager.getInstance().getFriendByID(RongIM.getInstance().getCurrentUserId());
                    String friendPortraitUri = SealUserInfoManager.getInstance().getPortraitUri(friend);
                    intent.putExtra("signUserAvatarUrl",friendPortraitUri);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(myInfoBean!=null){
                    intent.putExtra("role",myInfoBean.getRole());
                    intent.putExtra("name",myInfoBean.getName());
                    // Area names are joined with nothing between entries of an inner list and a
                    // comma between inner lists. Example: [["A","B"],["C"]] gives "AB,C". A null
                    // or empty list uses the department instead.
                    List<List<String>> list_areaname=myInfoBean.getAreaName();
                    String str_area="";
                    if(list_areaname!=null&& list_areaname.size()>0){
                        try {
                            for(int i=0;i< list_areaname.size();i++){
                                for(int j=0;j< list_areaname.get(i).size();j++){
                                    str_area=str_area+ list_areaname.get(i).get(j);
                                }
                                if(i< list_areaname.size()-1){
                                    str_area=str_area+",";
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        str_area=myInfoBean.getDepartment();
                    }
                    intent.putExtra("area",str_area);
                }
                startActivityForResult(intent,RESULT_TOEDITACTIVITY);
                // This screen finishes right after the edit screen is launched, so it is not left
                // on the back stack.
                finish();
            }

        }else if (v.getId() == R.id.et_target){
            // The chosen target comes back through onActivityResult under request code
            // RESULT_TOSEARCHACTIVITY.
            Intent intent = new Intent(this, SearchTargetActivity.class);
            startActivityForResult(intent, RESULT_TOSEARCHACTIVITY);
        }else if (v.getId() == R.id.rc_ext_location_marker) {
            // Toggles the nearby list, sliding it in or out with the animations from
            // initAnimations.
            if (trl_search.getVisibility() == View.VISIBLE) {
                trl_search.setVisibility(View.GONE);
                trl_search.startAnimation(mHiddenAction);
            } else {
                trl_search.setVisibility(View.VISIBLE);
                trl_search.startAnimation(mShowAction);
            }
        }
    }

    /**
     * Returns the selection to the caller with setResult and closes the screen. It refuses only
     * when latitude and longitude are both 0 and the place label is empty. Note, picture count and
     * sign guid come from the parameters, and the area is built by the same join as in onClick.
     */
    private void handleOkButton(String note, int picCount,String signGuid) {
        if (mLatResult == 0 && mLngResult == 0 && TextUtils.isEmpty(mPoiResult)) {
            Toast.makeText(this, "定位失败，请检查示例应用GPS、权限，高清通话功能需关闭", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("lat", mLatResult);
            intent.putExtra("lng", mLngResult);
            intent.putExtra("poi", mPoiResult);
            intent.putExtra("address",mAddress);
            intent.putExtra("client",et_target.getText().toString());
            long signInTime=(rsSignin!=null&&rsSignin.getData()!=null)?rsSignin.getData().getDatetime():0;
            intent.putExtra("timeStamp",signInTime);
            intent.putExtra("note",note);
            intent.putExtra("picCount",picCount);
            intent.putExtra("signGuid",signGuid);
            try {
                Friend friend= SealUserInfoManager.getInstance().getFriendByID(RongIM.getInstance().getCurrentUserId());
                String friendPortraitUri = SealUserInfoManager.getInstance().getPortraitUri(friend);
                intent.putExtra("signUserAvatarUrl",friendPortraitUri);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(myInfoBean!=null){
                intent.putExtra("role",myInfoBean.getRole());
                intent.putExtra("name",myInfoBean.getName());
                List<List<String>> list_areaname=myInfoBean.getAreaName();
                String str_area="";
                if(list_areaname!=null&& list_areaname.size()>0){
                    try {
                        for(int i=0;i< list_areaname.size();i++){
                            for(int j=0;j< list_areaname.get(i).size();j++){
                                str_area=str_area+ list_areaname.get(i).get(j);
                            }
                            if(i< list_areaname.size()-1){
                                str_area=str_area+",";
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    str_area=myInfoBean.getDepartment();
                }
                intent.putExtra("area",str_area);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("== start tyResult", requestCode+"  "+resultCode);
        if(data!=null) {
            if (requestCode == RESULT_TOSEARCHACTIVITY) {
                String target=data.getStringExtra("target");
                et_target.setText(target);
            }
        }
        if (requestCode == GPS_REQUEST_CODE) {
            //再次检测GPS是否已打开
            openGPSSEtting();
        }
    }

    /**
     * List adapter over the same list object the activity edits. Rows use a view holder, and a
     * check mark is shown only on rows whose checked flag is set.
     */
    private class NearbyListAdapter extends BaseAdapter {
        List<MapNearbyInfo> nearbyInfoList = new ArrayList<MapNearbyInfo>();
        Context context;

        public NearbyListAdapter(Context context, List<MapNearbyInfo> mapNearbyInfoList) {
            this.context = context;
            this.nearbyInfoList = mapNearbyInfoList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MapNearbyInfo mapNearbyInfo = nearbyInfoList.get(position);
            NearbyViewHolder nearbyViewHolder;
            if (convertView == null) {
                nearbyViewHolder = new NearbyViewHolder();
                convertView = View.inflate(context, R.layout.rc_map_nearby_info_item, null);
                nearbyViewHolder.tvNearbyName = convertView.findViewById(R.id.rc_nearby_name);
                nearbyViewHolder.tvNearbyAddress = convertView.findViewById(R.id.rc_nearby_address);
                nearbyViewHolder.ivNearbyChecked = convertView.findViewById(R.id.rc_nearby_checked);
                convertView.setTag(nearbyViewHolder);
            } else {
                nearbyViewHolder = (NearbyViewHolder) convertView.getTag();
            }
            if (position == 0) {
                nearbyViewHolder.tvNearbyName.setText(mapNearbyInfo.getName());
                nearbyViewHolder.tvNearbyAddress.setText(mapNearbyInfo.getAddress());
            } else {
                nearbyViewHolder.tvNearbyName.setText(mapNearbyInfo.getName());
                nearbyViewHolder.tvNearbyAddress.setText(mapNearbyInfo.getAddress());
            }
            if (mapNearbyInfo.getChecked()) {
                nearbyViewHolder.ivNearbyChecked.setVisibility(View.VISIBLE);
            } else {
                nearbyViewHolder.ivNearbyChecked.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the list is empty instead of indexing into it.
            return nearbyInfoList != null && nearbyInfoList.size() > 0 ? nearbyInfoList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return nearbyInfoList.size();
        }

        /**
         * Appends to the shared list. The caller still has to call notifyDataSetChanged.
         */
        public void addItems(List<MapNearbyInfo> listInfo) {
            if (nearbyInfoList != null) {
                nearbyInfoList.addAll(listInfo);
            }
        }

        class NearbyViewHolder {
            TextView tvNearbyName;
            TextView tvNearbyAddress;
            ImageView ivNearbyChecked;
        }
    }

    /**
     * One row of the nearby list: coordinates, the label that becomes the selected place, the
     * display name, the address and whether the row is checked.
     */
    private class MapNearbyInfo {
        double longitude;
        double latitude;
        String poi;
        String name;
        String address;
        boolean checked;

        public MapNearbyInfo() {

        }

        public MapNearbyInfo(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getPoi() {
            return poi;
        }

        public void setPoi(String poi) {
            this.poi = poi;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean getChecked() {
            return checked;
        }
    }

    /**
     * Requests the current sign-in record on an IO thread and handles it on the main thread. Code
     * 0 stores it and shows the formatted time and the day and month totals. Any other code shows
     * the server message. Failures are ignored, so rsSignin stays as it was.
     */
    private void SignIn(){
        RetrofitHelp.createAPI(RequestService.class)
                .SignIn().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImp<RsSignIn>(this,true) {
                    @Override
                    public void _onSuccess(RsSignIn bean) {
                        if(bean.getCode()==0){
                            rsSignin=bean;
                            tv_time.setText(MyUtils.getTimeFormat(bean.getData().getDatetime()));
                            tv_daytotal.setText(""+bean.getData().getDaytotal());
                            tv_moontotal.setText(""+bean.getData().getMoontotal());
                        }else {
                            Toast.makeText(ClockInStartActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onFail(String errMsg, int status) {
                    }
                });
    }


    /**
     * Requests the user profile the same way and stores it as is. Failures leave myInfoBean
     * unchanged, and the clock-in click then asks again.
     */
    private void GetUserInfo(){
        RetrofitHelp.createAPI(RequestService.class)
                .GetUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImp<RsMyInfo>(this,true) {
                    @Override
                    public void _onSuccess(RsMyInfo bean) {
                        myInfoBean=bean;
                    }

                    @Override
                    public void _onFail(String errMsg, int status) {
                    }
                });
    }

    /**
     * Does nothing when poiResult is null. Otherwise it stores the new selection and shows the
     * label. The camera listener is detached during the animation so the move does not trigger a
     * reverse geocode or a bounce, and it is reattached when the animation finishes, which is also
     * when the marker is moved to the point.
     */
    private void updateToPosition(double lng, double lat, String poiResult, boolean updateNearby) {
        if (poiResult != null) {
            mLatResult = lat;
            mLngResult = lng;
            mPoiResult = poiResult;
            mLocationTip.setText(mPoiResult);
            LatLng earthLatLng = new LatLng(mLatResult, mLngResult);
            CameraUpdate mUpdata = CameraUpdateFactory.changeLatLng(earthLatLng);
            mAMap.setOnCameraChangeListener(null);
            mAMap.animateCamera(mUpdata, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    mAMap.setOnCameraChangeListener(ClockInStartActivity.this);
                    if (mMarker != null) {
                        mMarker.setPosition(earthLatLng);
                    }
                }

                @Override
                public void onCancel() {
                }
            });

        }
    }

    /**
     * Used by list taps. It moves to the tapped place without refreshing the nearby list.
     */
    private void updateCheckedMapView(double lng, double lat, String poiResult) {
        updateToPosition(lng, lat, poiResult, false);
    }


    /**
     * The show animation slides the list up from one of its own heights below into place, and the
     * hide animation does the reverse. Each takes 300 ms.
     */
    private void initAnimations() {
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(300);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("== onResume", "onresume");
        // Forwarding the lifecycle keeps the MapView's rendering in step with the activity.
        mAMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mAMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle that onCreate later passes back
        // to it.
        mAMapView.onSaveInstanceState(outState);
    }

    /**
     * The result depends only on whether the GPS provider is enabled.
     */
    public static final boolean checkGpsIsOpen(Context context) {
        android.location.LocationManager locationManager = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGps = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean isOpenNetwork = locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        return isOpenGps;
    }

    /**
     * Request code for the system location settings screen. onActivityResult checks GPS again when
     * it sees this code.
     */
    private int GPS_REQUEST_CODE = 614;

    /**
     * When GPS is off, shows a dialog. Going to settings opens the system location settings for a
     * result, and the check runs again on return, so the dialog keeps coming back until GPS is on
     * or the user declines. Declining closes this screen.
     */
    private void openGPSSEtting() {
        if (!checkGpsIsOpen(this)) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage("请打开定位服务")
                    .setTitle("系统提示")
                    .setPositive("去打开").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                    dialog.dismiss();

                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                    ClockInStartActivity.this.finish();
                }
            }).show();
        }
    }
}
