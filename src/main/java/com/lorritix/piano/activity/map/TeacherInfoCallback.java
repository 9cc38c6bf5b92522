/*
 * Fills TeacherDetailActivity.teacher from the teacher-info response and computes a display
 * distance from the stored user location. It installs the teacher into groupList and the adapter,
 * creates the consult dialog, and resends currentTab so that tab's request runs with
 * teacher.creator set. A non-zero state does nothing and shows no message. Any missing key or
 * unparsable number throws and ends in the "数据异常" toast.
 */
package com.lorritix.piano.activity.map;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取老师基本信息回调
 */
class TeacherInfoCallback implements ResponseCallback
{
    final TeacherDetailActivity activity;

    TeacherInfoCallback(TeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object paramObject, int paramInt) {

        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object paramObject, JSONObject jsonObject) {
        try {
            String state = jsonObject.getString("state");
            String message= jsonObject.getString("message");
            // "data" is a JSON object held as a string and is parsed again below; "message" must
            // be present even though it isn't shown.
            String data= jsonObject.getString("data");

            if (state.equals("0")) {
                JSONObject jsonObject2 = new JSONObject(data);
                activity.teacher=new ItemInfo2();
                activity.teacher.id = jsonObject2.getString("ID");
                activity.teacher.name = jsonObject2.getString("Name");
                activity.teacher.gender = jsonObject2.getString("Gender");
                activity.teacher.age = jsonObject2.getString("Age");
                activity.teacher.experience = jsonObject2.getString("Experience");
                activity.teacher.teachObject = jsonObject2.getString("TeachObject");
                activity.teacher.avatarCover = jsonObject2.getString("AvatarCover");
                activity.teacher.districtCode = jsonObject2.getString("DistrictCode");
                activity.teacher.district = jsonObject2.getString("District");
                activity.teacher.address = jsonObject2.getString("Address");
                activity.teacher.longitude = jsonObject2.getString("Longitude");
                activity.teacher.latitude = jsonObject2.getString("Latitude");
                activity.teacher.minPrice = jsonObject2.getString("MinPrice");
                activity.teacher.maxPrice = jsonObject2.getString("MaxPrice");
                activity.teacher.remark = jsonObject2.getString("Remark");
                activity.teacher.creator = jsonObject2.getString("Creator");
                activity.teacher.isCanOrder = jsonObject2.getString("IsCanOrder");
                activity.teacher.authenticated = jsonObject2.getString("IsAuth");
                activity.teacher.teachWay = jsonObject2.getString("TeachWay");
                activity.teacher.graduatedFrom = jsonObject2.getString("GraduatedFrom");
                activity.teacher.hasVideo = jsonObject2.getString("HasVedio");
                activity.teacher.servicePhone = jsonObject2.getString("ServicePhone");
                // ImageList is itself a JSON array string whose elements become proofImages.
                String imagelist =  jsonObject2.getString("ImageList");
                List images = new ArrayList();
                JSONArray imagesArray = new JSONArray(imagelist);
                for(int i = 0; i < imagesArray.length(); i++)
                {
                    images.add(imagesArray.getString(i));
                }
                activity.teacher.proofImages = images;
                // "0" is the default shown when no distance can be computed.
                activity.teacher.distance = "0";
                
                
                // The stored coordinates are strings; "0" means no user location is saved.
                if(!PreferenceStore.getInstance().getLatitude().equals("0") && !PreferenceStore.getInstance().getLongitude().equals("0")){
                	String lon2 = activity.teacher.longitude;
                	String lat2 = activity.teacher.latitude;
                	double lat1 = Double.parseDouble(PreferenceStore.getInstance().getLatitude());
                	double lon1 = Double.parseDouble(PreferenceStore.getInstance().getLongitude());
                	// Non-positive user coordinates and empty or "0" teacher coordinates all leave
                	// distance at "0".
                	if ((lat1 <=0.000001) || (lon1<=0.000001) || lon2.equals("") || lat2.equals("") || lon2.equals("0") || lat2.equals("0"))
						{
							activity.teacher.distance = "0";
						}
						else
						{
							// The distance is in meters; values above 1000 are shown in km, cut to
							// at most two decimals or five characters.
							double dis = activity.distanceMeters(lat1,lon1,Double.parseDouble(activity.teacher.latitude),Double.parseDouble(activity.teacher.longitude));
							if(dis>1000){
								String str = String.valueOf(dis/1000);
						        // For example, 12345 m gives "12.345", cut to "12.34"; 1234567 m
						        // gives "1234.567", cut to "1234." and then "1234".
						        if(str.length()>5){
						        	str= str.substring(0, 5);
						        	if(str.endsWith("."))
						        	str = str.substring(0, 4);
						        	
						        }else{
						        	// For example, 1234 m gives "1.234", and the cut keeps two
						        	// decimals, "1.23".
						        	int number=str.lastIndexOf(".");
									if(number+3<=str.length()){
										str = str.substring(0, number+3);
									}
						        }
								activity.teacher.distance= str+"km";
							}
							else{
					             // dis is a double, so 523 meters shows as "523.0m".
					             activity.teacher.distance = dis+"m";
					            }
						}
                }
                activity.groupList.clear();
                activity.groupList.add(activity.teacher);
                activity.adapter.setTeacher(activity.teacher);
                activity.adapter.setGroupData(activity.groupList);
                activity.adapter.setCurrentTab(1);
                activity.adapter.setScheduleMode(true);
                activity.adapter.notifyDataSetChanged();
                activity.consultHelper = new com.lorritix.piano.dialog.BugReportDialog(activity.context,activity.handler,activity.teacher);
                // The load methods key on teacher.creator, so the tab that was empty before the
                // teacher arrived is loaded now.
                activity.handler.sendEmptyMessage(activity.currentTab);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "数据异常", Toast.LENGTH_SHORT).show();

        }
    }
}
