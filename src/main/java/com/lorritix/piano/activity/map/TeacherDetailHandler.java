/*
 * Runs TeacherDetailActivity's UI updates on its message queue, dispatching on what: 1, 2 and 3
 * switch to the schedule, info and comments tabs, and 6 loads schedules for a date. The other
 * codes take results: 21 is the consult-dialog submit result, 28 the remark list, 30 a booking
 * result, and 42 opens a chat. Every branch reads and writes the activity's package fields
 * directly, so the callbacks and this handler share one set of lists. The tab branches do nothing
 * until adapter exists.
 */
package com.lorritix.piano.activity.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.model.CourseItem;
import com.lorritix.piano.model.CourseSchedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TeacherDetailHandler extends Handler
{
	final TeacherDetailActivity activity;

	TeacherDetailHandler(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);

		 // schedule tab
		 if(paramMessage.what==1){
			// Schedule mode shows scheduleList as groups and detailList as children. The remark
			// request is sent on every entry, but schedules only while loadState is 0.
			if(activity.adapter!=null){
				activity.adapter.setScheduleMode(true);
				activity.adapter.setChildData(activity.detailList);
				activity.adapter.setGroupData(activity.scheduleList);
				activity.adapter.setCurrentTab(1);
				activity.adapter.notifyDataSetChanged();
				activity.currentTab=1;
				activity.chatTarget=paramMessage.obj+"";
				activity.submitRemark();
				if(activity.loadState==0){
					activity.loadState=1;
				    activity.loadSchedules();
				}
	    	}
	     }
		 
		 // teacher info tab
		 else if(paramMessage.what==2){
			 if(activity.adapter!=null){
			     // Resetting loadState means the next switch back to tab 1 fetches schedules
			     // again.
			     activity.loadState=0;
				 activity.adapter.setScheduleMode(false);
				 activity.adapter.setGroupData(activity.groupList);
				 activity.adapter.setCurrentTab(2);
				 activity.adapter.notifyDataSetChanged();
				 activity.shareTeacher();
				 activity.currentTab=2;
	    	}
	     }
		 
		 // comments tab
		 else if(paramMessage.what==3){
			if(activity.adapter!=null){
			   activity.loadState=0;
			   activity.adapter.setScheduleMode(false);
			   activity.adapter.setCommentData(activity.commentList);
			   activity.adapter.setCurrentTab(3);
			   activity.adapter.notifyDataSetChanged();
			   activity.loadComments();
			   activity.currentTab=3;
	    	}
	     }
		  
		  else if(paramMessage.what==6){
			   // obj must be a Long timestamp in milliseconds; the callback turns it into a
			   // Calendar for the selected day.
			   long ts=(Long)paramMessage.obj;
			   activity.loadSchedulesOn(ts);
		  }

		 else if(paramMessage.what==21){
        	 // obj is a HashMap with "state" and "message"; null means a network failure, and only
        	 // state "0" closes the consult dialog.
        	 activity.submitResult=(HashMap)paramMessage.obj;
        	 if(activity.submitResult==null){
        		Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();
        	  }
        	 else if(!((String)activity.submitResult.get("state")).equals("0")){
             Toast.makeText(activity.context, (String)activity.submitResult.get("message"), Toast.LENGTH_SHORT).show();
        	 }
        	 else{
        	 Toast.makeText(activity.context, "提交成功！", Toast.LENGTH_SHORT).show();
        	 activity.consultHelper.dismiss();
        	}
         }
		 
		 else if(paramMessage.what==28)	{   
		    	activity.groupList.clear();
		    	activity.groupList.add(activity.teacher);
				// The first item's state governs the whole list: "0" keeps it, "1" empties it
				// silently, and any other value shows that item's message and empties it.
				if(activity.remarkList!=null&&activity.remarkList.size()>0)
				{
					activity.remarkList.clear();
				}
				activity.remarkList=(List)paramMessage.obj;
				if (activity.remarkList==null)
				{
					activity.remarkList = new ArrayList();
				}
				else if((activity.remarkList.size()>0&&!((CourseItem)(activity.remarkList.get(0))).state.equals("0")))
				{
					if (!((CourseItem)(activity.remarkList.get(0))).state.equals("1")) 
					{
						Toast.makeText(activity.context, ((CourseItem)(activity.remarkList.get(0))).message, Toast.LENGTH_SHORT).show();
					}
					activity.remarkList = new ArrayList();
				}
			// Unlike the tab branches, this one uses adapter without a null check.
			activity.adapter.setScheduleMode(false);
			activity.adapter.setChildData(activity.remarkList);
			activity.adapter.setCurrentTab(2);
			activity.adapter.notifyDataSetChanged();
		 }
		 
         else if(paramMessage.what==30)
         {
        	 activity.remarkResult=(HashMap)paramMessage.obj;
        	 if(activity.remarkResult==null){
        		Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();
           	 }
        	 else if(((String)activity.remarkResult.get("state")).equals("-3")){
        		AccountSaver.logout2();
        		Toast.makeText(activity.context, (String)activity.remarkResult.get("message"), Toast.LENGTH_SHORT).show();
        	    new LoginSelectDialog(activity.context).show();
           	 }
        	 
        	else if(!((String)activity.remarkResult.get("state")).equals("0")){
               Toast.makeText(activity.context, (String)activity.remarkResult.get("message"), Toast.LENGTH_SHORT).show();
            }
        	else{
        	   // the booked time of the schedule now names its student
        	   ((CourseSchedule)(activity.scheduleList.get(paramMessage.arg1))).setTeacherName((String)activity.remarkResult.get("remark"));
        	   ((CourseSchedule)(activity.scheduleList.get(paramMessage.arg1))).setStatus("1");
			   activity.adapter.setGroupData(activity.scheduleList);
 		       activity.adapter.notifyDataSetChanged();
            }
             
         }

         // open a chat with the given account
         else if(paramMessage.what==42)	{   
 	    	// Ignores a null obj or one whose text is empty.
 	    	if(paramMessage.obj!=null&&!"".equals(paramMessage.obj.toString())){
 	    	   Login.getInstance().chat(activity.context,(String)paramMessage.obj,true);
 	    	  }
         }
	   }
	}
