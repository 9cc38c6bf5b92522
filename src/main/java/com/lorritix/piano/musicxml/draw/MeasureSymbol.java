/*
 * Lays out one measure on the stave and finds the measure and note at a playback time. The
 * constructor caches zoom and the scaled width, and creates static lists, slur holders and
 * measureMap once, so they are shared by every instance. draw records the measure's start time
 * against its index in measureMap, then drawMeasure moves Stave's shared cursor (mEventX, mEventY)
 * and stores this measure's x, y and height before NoteSymbol draws. The static drawRectStaff
 * later reads the parsed event list and measureMap, then posts the measure's page and matching
 * notes to a Handler, so draw must have run for the measures first.
 */
package com.lorritix.piano.musicxml.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.musicxml.att.Dynamics;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.Notations;
import com.lorritix.piano.musicxml.att.NoteEvent;
import com.lorritix.piano.musicxml.att.PartList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasureSymbol {
	private MeasureEvent mEvent;
	private PartList mPartList;
	private float zoom;
	private List clefs;
	private float eventHight=0f;
	private float width;// 小节宽度
	/**
	 * Shared by all instances: the constructor overwrites it with the newest measure, and
	 * drawRectStaff replaces it with the measure found at the given time.
	 */
	public static MeasureEvent measureEvent;
	public static List startNotations;			//保存分解线
	public static List stopNotations;			//保存分解线
	public static Notations startSlur;			//保存连音开始线
	public static Notations stopSlur;  			//保存连音结束线
	/**
	 * Keys are measure start times cast to int; values are measure indexes, filled by draw.
	 */
	public static Map measureMap;				//measure字典

	public MeasureSymbol(MeasureEvent mEvent, PartList mPartList) {
		super();
		this.mEvent = mEvent;
		measureEvent = mEvent;
		this.mPartList = mPartList;
		zoom = Stave.zoom;
		// E.g. a width of 200 with zoom 1.5 gives 300.
		width = mEvent.getWidth() * zoom;

		// Created only when null, so contents carry over between measures and instances.
		if(startNotations == null) {
			startNotations = new ArrayList();			
		}		
		if(stopNotations == null) {
			stopNotations = new ArrayList();
		}
		if(startSlur  == null) {
			startSlur =  new Notations();
		}
		if(stopSlur == null) {
			stopSlur = new Notations();
		}
		if(measureMap == null){
			measureMap = new HashMap();
		}
		
	}
    //绘制力度标志
	private void drawDynamics(Canvas canvas, Dynamics dynamics) {
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);
		paint.setTextSize(Stave.LineSpace * 2f);
		// mEventX already sits at the measure's right end, so subtracting width gives beginX from
		// drawMeasure, plus the scaled dynamics offset.
		float x = Stave.mEventX - width + dynamics.getX() * zoom;
		float y = Stave.mEventY + Stave.staffHeight / 2f + Stave.LineSpace ;
	
	}
	//绘制小节
	private void drawMeasure(Canvas canvas) {
		//如果不是第一小节并且新页开始则重置坐标
		if (mEvent.isNewPage() && !mEvent.getNumber().equals("1")) {
			// A new page other than measure "1" returns the cursor to the top-left margins.
			Stave.mEventX = Stave.staffLeftMargin;
			Stave.mEventY = Stave.staffTopMargin;
		} else if (mEvent.isNewSystem()) {
			// Moves down by the previous measure's height, e.g. 2 staves, LineSpace 10, staff
			// distance 60, zoom 1: 2*40 + 60 = 140; Stave.preEvent must be non-null here.
			eventHight = (Stave.preEvent.getStaffNumber() * (4 * Stave.LineSpace) + Stave.preEvent.getStaffDistance() * zoom);
			Stave.mEventY = (Stave.mEventY + eventHight);
			Stave.mEventX = Stave.staffLeftMargin;
		}
		// A staff distance below 1 counts as missing, so the previous measure's distance and staff
		// count are copied before height is computed.
		if(mEvent.getStaffDistance() < 1 && Stave.preEvent != null)
		{
			mEvent.setStaffDistance(Stave.preEvent.getStaffDistance());
			mEvent.setStaffNumber(Stave.preEvent.getStaffNumber());
		}
		
		mEvent.height = (mEvent.getStaffNumber() * (4 * Stave.LineSpace) + mEvent.getStaffDistance() * zoom);
		Stave.mEventY = (Stave.mEventY + mEvent.getSystemDistance()
				* zoom);

		float beginX = Stave.mEventX + mEvent.getLeftMargin() * zoom;// x坐标
		float beginY = Stave.mEventY;// y坐标

		for (int i = 1; i <= 5; i++) {
			beginY = beginY + Stave.LineSpace;
		}
		beginY = beginY + (Stave.staffDistance - Stave.LineSpace);// 大谱表的y坐标
		for (int i = 1; i <= 5; i++) {
			beginY = beginY + Stave.LineSpace;
		}
		mEvent.setX(beginX);
		mEvent.setY(Stave.mEventY);
		// The next measure starts where this one ends.
		Stave.mEventX = (width + beginX);
	}
	//绘制连音线
	private void drawNotation(Canvas canvas) {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setAntiAlias(true);
			// Each pass removes the front entry of both lists until stopNotations is empty;
			// startNotations must hold at least as many entries or remove(0) throws
			// IndexOutOfBoundsException.
			while(stopNotations.size() > 0) {
				startNotations.remove(0);
				stopNotations.remove(0);
			}
			
		
	}
    //定位当前时间所在的小节和音符，并通知handler
	public static void drawRectStaff(Handler handler, int isInTimer, int time, float time_duration) {
		for(int i = 0; i < Stave.mXmlParser.getmEvents().size(); i++){
			// Matches a measure whose start lies within time_duration before time, e.g. start 960,
			// duration 100, time 1000.
			if(Stave.mXmlParser.getmEvents().get(i).getStartTime() <= time && Stave.mXmlParser.getmEvents().get(i).getStartTime() + time_duration >= time){
				measureEvent = Stave.mXmlParser.getmEvents().get(i);

				// With -1 the measure is still updated but no message is sent.
				if(isInTimer == -1)//未启动
					return;

				isInTimer = measureEvent.currentPage;
				
				Message msg = new Message();
				// 2001 carries the page of the matched measure in arg1.
				msg.what = 2001;
				msg.arg1 = isInTimer;
				handler.sendMessage(msg);
				break;
			}else if(i > 0 && Stave.mXmlParser.getmEvents().get(i).getStartTime() > time && Stave.mXmlParser.getmEvents().get(i - 1).getStartTime() < time && Stave.mXmlParser.getmEvents().get(i - 1).getStartTime() > measureEvent.getStartTime()) {
				measureEvent = Stave.mXmlParser.getmEvents().get(i - 1);
				if(isInTimer == -1)
					return;
	
				isInTimer = measureEvent.currentPage;
				
				Message msg = new Message();
				msg.what = 2001;
				msg.arg1 = isInTimer;
				handler.sendMessage(msg);
				break;	
			}
			
			// Events are read in start-time order, so the scan stops at the first later start.
			if(Stave.mXmlParser.getmEvents().get(i).getStartTime() > time){
				break;
			}	
		}
		
		//虽然上面的方法在顺利的时候可以通过了,但是，如果开始的时候时错的，就会有问题。如果是第一小节到了第二小节中间，然后用户点击倒退，进度就有可能会显示出不正确的小节
		//故加下面的代码
		if(measureMap != null){
			// Rounds time down to a multiple of 32, e.g. 1000 becomes 992; only a measure starting
			// exactly there is found.
			int timeIndex =(int) (time/32) * 32;
			int measureIndex = 0;
			if(measureMap.get(timeIndex) != null){
				measureIndex = (Integer) measureMap.get(timeIndex);
				measureEvent = Stave.mXmlParser.getmEvents().get(measureIndex);
			}
			if(isInTimer == -1)//未启动
				return;
			
			for (int i = 0; i < measureEvent.getNoteEvents().size(); i++) {
				NoteEvent mNoteEvent = measureEvent.getNoteEvents().get(i);
				//如果当前音在红线处，画矩形
				if (mNoteEvent.getStartTime() <= time && mNoteEvent.getStartTime() + time_duration>= time) {
					mNoteEvent.page = measureEvent.currentPage;
					Message msg = new Message();
					msg.what = 2000;
					msg.arg1 = (int) measureEvent.getY();
					msg.arg2 = (int) measureEvent.height;
					msg.obj = mNoteEvent;					
					handler.sendMessage(msg);
					
					
					Map map = new HashMap();
					map.put("step", mNoteEvent.getStep());
					map.put("octave", mNoteEvent.getOctave());
					map.put("staff", mNoteEvent.getStaff());
					map.put("alter", mNoteEvent.getAlter());
				}
				
			}
		}
		
	}

	public void draw(Canvas canvas, int measureIndex) {
		// Measures sharing a start time overwrite each other's entry.
		measureMap.put((int)mEvent.getStartTime(), measureIndex);
		// Layout runs first so this measure's position and the shared cursor are updated before
		// its notes are drawn.
		drawMeasure(canvas);// 绘制小节

		clefs = mEvent.getClefs();
		NoteSymbol noteSymbol = new NoteSymbol(mEvent);
		noteSymbol.draw(canvas);
		
		drawNotation(canvas);
		if (null != mEvent.getDynamics()) {
			drawDynamics(canvas, mEvent.getDynamics());
		}

	}
	
	
}
