/*
 * Turns a Baidu location fix into the city, city code and coordinates kept on StudyMapActivity,
 * then starts the first nearby-teacher request. Only the first delivery, while firstLocation is
 * true, triggers a request; later fixes just update cityName, fullCityName and the coordinates.
 * When the first fix is null, the activity's defaultCity is used instead. The city code is found
 * by an exact name match against cityList. If no city matches, cityCode keeps whatever value it
 * already had.
 */
package com.lorritix.piano.activity.map;

import com.lorritix.piano.api.NearbyTeacherRequest;
import com.lorritix.piano.model.City;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class StudyMapLocationListener implements BDLocationListener {
   final StudyMapActivity activity;

   public StudyMapLocationListener(StudyMapActivity activity) {
	   this.activity = activity;
    }
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null first fix falls back to defaultCity but does not clear firstLocation, so the next
		// callback can still run the first-fix path and send a second request.
		if(location==null && activity.firstLocation)
		{
			activity.cityName = activity.defaultCity;
			for(int i =0; i<activity.cityList.size(); i++)
			{
				City city = (City) activity.cityList.get(i);
				if(city.cityName.equals(activity.cityName))
				{
					activity.cityCode = city.cityCode;
					break;
				}
			}
			
			// A tab with no items yet gets loading state and footer state 1 before its request is
			// sent; a tab that already has items is left as it is.
			if(activity.items.size() == 0){
				activity.firstTabLoading = true;
				activity.listView.setFooterState(1);
			}
			
			if(activity.secondItems.size() == 0){
				activity.secondTabLoading = true;
				activity.secondListView.setFooterState(1);
			}
			
			// Every numeric argument is passed as a string; pageIndex and sortType are converted
			// with + "".
			NearbyTeacherRequest request = new NearbyTeacherRequest(activity.context, activity.handler, activity.cityCode, activity.requestType, 
					"20", activity.pageIndex + "", activity.sortType + "");
			request.execute();
			
			return ; 
		}
		else if(location==null)
		{
			// A null fix after the first one is ignored, and the location client is not stopped on
			// this path.
			return ;
		}
		else
		{
			activity.cityName = location.getCity();
			activity.fullCityName = location.getCity();
			// Null or empty city names fall back to defaultCity; otherwise one character is cut,
			// so a three-character name becomes two.
			if(activity.cityName!=null && activity.cityName.length()>=1)
			{
				// drop the trailing "city" character
				activity.cityName = activity.cityName.substring(0, activity.cityName.length() - 1);
			}
			else
			{
				activity.cityName = activity.defaultCity;
			}
			activity.longitude = location.getLongitude();
			activity.latitude = location.getLatitude();
		}
		
		if(activity.firstLocation)
		{
			activity.cityText.setText(activity.cityName);
			if(activity.cityName.equals(activity.defaultCity)){
				
			}
			
			for(int i =0; i<activity.cityList.size(); i++)
			{
				City city = (City) activity.cityList.get(i);
				if(city.cityName.equals(activity.cityName))
				{
					activity.cityCode = city.cityCode;
					break;
				}
			}
			
			if(activity.items.size() == 0){
				activity.firstTabLoading = true;
				activity.listView.setFooterState(1);
			}
			
			if(activity.secondItems.size() == 0){
				activity.secondTabLoading = true;
				activity.secondListView.setFooterState(1);
			}
			
			NearbyTeacherRequest request = new NearbyTeacherRequest(activity.context, activity.handler, activity.cityCode, activity.requestType, 
					"20", activity.pageIndex + "", activity.sortType + "");
			request.execute();
			
			// Cleared only after the request is sent, so only this first fix loads data.
			activity.firstLocation = false;
		}
		// Stops updates after each handled non-null fix.
		activity.locationClient.stop();
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
		
	}

}
