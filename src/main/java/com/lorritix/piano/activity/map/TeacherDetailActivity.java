/*
 * Shows one teacher in a pinned-header expandable list with three tabs: schedule (1), info (2) and
 * comments (3). TeacherDetailHandler switches tabs on messages whose what equals the tab number.
 * The load methods send OrderSubmitRequest calls whose callbacks write results into this
 * activity's package fields, such as teacher, scheduleList, detailList and commentList, and
 * refresh the adapter. The teacher comes either from the server, when the "taccountid" extra is
 * non-empty, or from the GlobalData payload. In the server case teacher stays null until
 * TeacherInfoCallback fills it, and it then resends currentTab so the tab loads with
 * teacher.creator set.
 */
package com.lorritix.piano.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.activity.BaseActivity;
import com.lorritix.piano.activity.user.LoginActivity;
import com.lorritix.piano.api.CallerAccountRequest;
import com.lorritix.piano.api.OrderSubmitRequest;
import com.lorritix.piano.api.TeacherVideoRequest;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.BugReportDialog;
import com.lorritix.piano.jsbridge.ViewInitializer;
import com.lorritix.piano.model.CourseItem;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.GlobalData;
import com.lorritix.piano.transfer.TelephonyHelper;
import com.lorritix.piano.views.expandable_teacher.TeacherDetailExpandableListView;
import com.lorritix.piano.views.expandable_teacher.ExpandableTeacherAdapter;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherDetailActivity extends BaseActivity implements  View.OnClickListener, ViewInitializer
{

	private ImageButton backButton;
	private TextView amendBugText;
	private Button consultCustomButton;
	private Button consultTeacherButton;
	private Button buyClassButton;
	Context context;
	ItemInfo2 teacher=null;
	public ArrayList detailList=new ArrayList();
	ArrayList scheduleList=new ArrayList();
	List groupList=new ArrayList();
	List remarkList=new ArrayList();
	private List orderList=new ArrayList();
	List commentList=new ArrayList();
	/**
	 * Filled in setupAdapter with "第0组" and "第1组" and handed to the adapter as group titles.
	 */
	private String[] groupTitles= new String[2];
	HashMap submitResult;
	/**
	 * Created only when teacher is known; TeacherInfoCallback creates it after a server load, and
	 * the handler dismisses it on a successful submit (message 21).
	 */
	BugReportDialog consultHelper;
	HashMap remarkResult;
	ExpandableTeacherAdapter adapter;
    private TeacherDetailExpandableListView expandableListView;
    private final int MSG_SCHEDULES=1;
	private final int MSG_TEACHER=2;
	private final int MSG_COMMENTS=3;
	private final int MSG_SCHEDULE_DATE=6;
	private int defaultGroup=1;
	/**
	 * 0 means schedules have not been fetched since tab 1 was last entered; the handler sets it to
	 * 1 before loadSchedules so repeated tab-1 messages don't refetch, and tabs 2 and 3, back and
	 * onBackPressed reset it.
	 */
	int loadState=0;
	/**
	 * Resent as the message what in onResume, so the same tab branch of the handler runs again.
	 */
	int currentTab=1;
	private int sortType=1;
	private int pageSize=200;
	private String taccountId="";
	private boolean enabled=true;
    /**
     * Set from the obj of a tab-1 message and sent by submitRemark.
     */
    String chatTarget="";
	Handler handler=new TeacherDetailHandler(this);
	/**
	 * Earth radius in meters, so distanceMeters returns meters.
	 */
	private final double EARTH_RADIUS=6378137;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
	    setContentView(R.layout.activity_teacher_detail_new);
		// When loading from the server, the request goes out before initView and setupAdapter run.
		// TeacherInfoCallback uses adapter without a null check.
		taccountId=getIntent().getStringExtra("taccountid");
		if(!taccountId.equals("")){
             loadTeacherInfo();
		}
		else{
			teacher=(ItemInfo2)GlobalData.takePayload();
		}

	    initView();
	    setupAdapter();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		loadState=0;
	}
	
	private void setupAdapter()
	{
		for (int i=0; i < groupTitles.length; i++)
    	{
			groupTitles[i]= "第"+i+"组";
        }
		// With a server load, teacher is still null here; TeacherInfoCallback later clears
		// groupList and adds the loaded teacher.
		groupList.add(teacher);
		CourseItem courseItem=new CourseItem();
		remarkList.add(courseItem);
		if(teacher!=null){
			consultHelper=new BugReportDialog(context,handler,teacher);
		}
		View header = getLayoutInflater().
		inflate(R.layout.teacherdetail_grouphead,expandableListView, false);
		expandableListView.setHeaderView(header, handler, context);
		adapter=new ExpandableTeacherAdapter(teacher,groupList,remarkList,groupTitles,context,expandableListView,defaultGroup,handler);
		expandableListView.setAdapter(adapter);
        // Expands the second group, index 1, which is the same as defaultGroup.
        expandableListView.expandGroup(1);
        expandableListView.setPinnedHeaderScroll(this);
		backButton.setOnClickListener(this);
		amendBugText.setOnClickListener(this);
		consultCustomButton.setOnClickListener(this);
		consultTeacherButton.setOnClickListener(this);
		buyClassButton.setOnClickListener(this);
	}
	
	/**
	 * Passes the requested time to its callback, which marks that day as selected in the adapter;
	 * any exception while sending is swallowed.
	 */
	final void loadSchedulesOn(long time){
		OrderSubmitRequest request = new OrderSubmitRequest();
		request.setCallback(new TeacherScheduleByDateCallback(this, time));
		try {
			request.requestSchedulesByDate(teacher.creator,DeviceInfo.getInstance(context).getDeviceId(),time);
		} catch (Exception localException) {}
	}
	
	/**
	 * teacher.creator is the teacher key for the schedule, comment and remark requests, so teacher
	 * must be set before any of them is called.
	 */
	final void loadSchedules(){
		OrderSubmitRequest request = new OrderSubmitRequest();
		request.setCallback(new TeacherScheduleListCallback(this));
		try {
			request.requestSchedules(teacher.creator, DeviceInfo.getInstance(context).getDeviceId());
		} catch (Exception localException) {}
	}
	

	final void loadComments(){
		OrderSubmitRequest request = new OrderSubmitRequest();
		request.setCallback(new TeacherCommentCallback(this));
		try {
			// Comments are requested with sortType 1 and pageSize 200.
			request.requestComments(teacher.creator,DeviceInfo.getInstance(context).getDeviceId(), sortType, pageSize);
		} catch (Exception localException) {}
	}
	

	final void submitRemark(){
		OrderSubmitRequest request = new OrderSubmitRequest();
		request.setCallback(new TeacherRemarkCallback(this));
		try {
			request.requestRemark(teacher.creator,DeviceInfo.getInstance(context).getDeviceId(), chatTarget);
		} catch (Exception localException) {}
	}
	
	// 不叫getUserId：平台的ContextWrapper有同名的方法
	private String getAccountId() {
		return PreferenceStore.getInstance().getAccountId();
   }
	
	private String getUserToken() {
		 return PreferenceStore.getInstance().getToken();
   }
	
	final void shareTeacher(){
		// The response goes to handler, not to an OrderSubmitRequest callback.
		new TeacherVideoRequest(context,handler,getAccountId(),getUserToken(),teacher.id).requestVideos();
	}
	
	private void loadTeacherInfo(){
		OrderSubmitRequest request = new OrderSubmitRequest();
		request.setCallback(new TeacherInfoCallback(this));
		try {
			request.requestTeacherInfo(taccountId, DeviceInfo.getInstance(context).getDeviceId());
		} catch (Exception e) {}
		
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads the current tab's data each time the activity returns to the foreground; for
		// example, currentTab 3 runs loadComments again.
		handler.sendEmptyMessage(currentTab);
		if (adapter != null)
		{
			adapter.refresh();
			adapter.notifyDataSetChanged();
    	}
	}
	
	@Override
	public void initView()
	{
		backButton=(ImageButton)findViewById(R.id.back);
	    amendBugText=(TextView)findViewById(R.id.amendBug);
	    consultCustomButton=(Button)findViewById(R.id.consult_custom_btn);
	    consultTeacherButton=(Button)findViewById(R.id.consult_teacher_btn);
	    buyClassButton=(Button)findViewById(R.id.buy_class_btn);
	    expandableListView= (TeacherDetailExpandableListView)findViewById(R.id.expandableListView);
	}

	/**
	 * Haversine distance: the latitude and longitude differences in radians give the central angle
	 * 2·asin(√(sin²(Δlat/2)+cos·cos·sin²(Δlon/2))), which is multiplied by EARTH_RADIUS.
	 */
	double distanceMeters(double lat1,double lon1,double lat2,double lon2){
			double radLat1 = (Math.PI * lat1/180);
			double radLat2 = (Math.PI * lat2/180);
			double a = radLat1 - radLat2;
			double b = (Math.PI * lon1 / 180.0) - (Math.PI * lon2 / 180.0);
			double s = Math.pow(Math.sin(a/2),2) + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2);
			s = 2 * Math.asin(Math.sqrt(s));
			s = s * EARTH_RADIUS;
			double map_distance = Math.round(s * 10000) / 10000;
			return map_distance;
		}
	
	/**
	 * 单点
	 */
	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.back:
				loadState=0;
				finish();
			break;
			case R.id.amendBug:
				consultHelper.show();
			break;
			case R.id.consult_custom_btn:
				  TelephonyHelper telephonyHelper=new TelephonyHelper(context);
                  if (telephonyHelper.hasTelephony())
				  {
			         // ACTION_DIAL opens the dialer with the number filled in; the user still has
			         // to place the call.
			         Uri uri = Uri.parse("tel:"+teacher.servicePhone);
					 Intent it = new Intent(Intent.ACTION_DIAL, uri);
					 startActivity(it);
    	          }
                  else
				  {
					 Toast.makeText(context, "您的设备不支持拨号", Toast.LENGTH_SHORT).show();
				  }
			break;
			case R.id.consult_teacher_btn:
				    // Without an account token the user is sent to login; account type "1" is
				    // refused with a bind-account toast.
				    if (PianoApp.hasAccountToken())
                    {
                        if(PreferenceStore.getInstance().getAccountType().equals("1")){
                           Toast.makeText(context,"咨询老师请绑定帐号",Toast.LENGTH_SHORT).show();
                          }
                       else{
                           CallerAccountRequest request=new CallerAccountRequest(context,handler,teacher.creator);
                           request.addCaller();
                          }
                    }
                   else
				   {
					  Intent intent = new Intent(context, LoginActivity.class);
	      	          startActivity(intent);
                   }
			break;
			case R.id.buy_class_btn:
				    if (PianoApp.hasAccountToken())
                    {
                        if(PreferenceStore.getInstance().getAccountType().equals("1")){
                           Toast.makeText(context,"购买课程请绑定帐号",Toast.LENGTH_SHORT).show();
                          }
                       else{
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            // The extra "result" holds six strings in a fixed order: creator,
                            // avatarCover, minPrice, maxPrice, name, then "0".
                            ArrayList payload=new ArrayList();
                            payload.add(teacher.creator);
                            payload.add(teacher.avatarCover);
                            payload.add(teacher.minPrice);
                            payload.add(teacher.maxPrice);
                            payload.add(teacher.name);
                            payload.add("0");
                            intent.putStringArrayListExtra("result", payload);
                            startActivity(intent);
                          }
                     }
                   else
				   {
					  Intent intent = new Intent(context, LoginActivity.class);
	      	          startActivity(intent);
                   }
				   
			break;
		}
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
