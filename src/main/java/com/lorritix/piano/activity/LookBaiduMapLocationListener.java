/*
 * Feeds BDLocation fixes into the activity's map. Each fix is saved as currentLocation and pushed
 * to the map as MyLocationData: radius as accuracy, heading 0 and the fix's latitude and
 * longitude. Only the first fix, tracked by the activity's isFirstLocation flag, also animates the
 * map to centre on that point. Later fixes move only the location marker.
 */
package com.lorritix.piano.activity;

import android.graphics.Point;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

public class LookBaiduMapLocationListener implements BDLocationListener {
    final LookBaiduMapActivity activity;

    public LookBaiduMapLocationListener(LookBaiduMapActivity lookbaidumapactivity) {
        activity = lookbaidumapactivity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdlocation) {
        if (bdlocation != null) {
            // When mapView is null the fix is dropped entirely, so currentLocation is not updated
            // either.
            if (activity.mapView == null) {
                return;
            }
            /**
             * 保存当前的位置
             */
            activity.currentLocation = bdlocation;
            Point point = new Point(0, 0);
            Projection projection = activity.baiduMap.getProjection();
            /**
             * fromScreenLocation根据屏幕坐标获取地理坐标
             */
            projection.fromScreenLocation(point);
            // Direction is fixed at 0, so the marker's heading never follows the device.
            MyLocationData mylocationdata = (new MyLocationData.Builder()).accuracy(bdlocation.getRadius()).direction(0.0F).latitude(bdlocation.getLatitude()).longitude(bdlocation.getLongitude()).build();
            /**
             * 设置定位数据
             */
            activity.baiduMap.setMyLocationData(mylocationdata);
            // The flag is cleared before the animation call, so only one recentre happens even if
            // more fixes arrive during the animation.
            if (activity.isFirstLocation) {
                activity.isFirstLocation = false;
                /**
                 * 设置地图新状态（地图位移）
                 */
                MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude()));
                activity.baiduMap.animateMapStatus(mapstatusupdate);
            }
        }
    }

    /**
     * POI callbacks are ignored.
     */
    @Override
    public void onReceivePoi(BDLocation bdlocation) {
    }
}
