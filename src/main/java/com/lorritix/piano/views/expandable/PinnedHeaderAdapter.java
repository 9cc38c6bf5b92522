/*
 * Builds the rows of an expandable list. Group 0 is drawn as an image gallery header. Every other
 * group is drawn as a tab header with a new-teacher button, an old-teacher button and two
 * underline images, and children are drawn as record rows made from MediaItem entries. recordLists
 * holds one ArrayList per group. Child rows and their click targets are always read from the list
 * at index 1. The tab click listeners restyle the adapter's own button and underline fields and
 * post messages to the shared Handler. Those fields are only assigned once getGroupView has drawn
 * a tab header, so the listeners depend on that having happened.
 */
package com.lorritix.piano.views.expandable;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.adapter.GalleryAdapter;
import com.lorritix.piano.model.MediaItem;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.ViewCache;
import com.lorritix.piano.views.CircleImageView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

public class PinnedHeaderAdapter extends BaseExpandableListAdapter implements RecordAdapterCallback {
    /**
     * A value of 1 highlights the new-teacher tab, and any other value highlights the old-teacher
     * tab. It only takes effect the next time getGroupView inflates the tab header.
     */
    private int selectedTab=1;
	/**
	 * These fields are package-private so the tab click listeners can restyle them. They stay null
	 * until a non-zero group header has been drawn.
	 */
	Button newTeacherButton;
	Button oldTeacherButton;
	ImageView divideLineBg;
	ImageView divideLineBg2;
	private ImageLoader imageLoader; 
	/**
	 * Holds per-group ints written through setGroupState. Nothing in this class's drawing code
	 * reads them.
	 */
	private SparseIntArray groupStates = new SparseIntArray();
	private String[] groupNames;
	/**
	 * One ArrayList of MediaItem per group, in the same order as groupNames.
	 */
	private ArrayList recordLists;
	/**
	 * When this is 0, tapping a row's head icon opens that user's other records.
	 */
	private int mode;
	private Gallery gallery;
	Context context;
	private int musicColor;
	private int videoColor;
	Handler handler;
	private ArrayList galleryImages;
	private LayoutInflater inflater;
	private PinnedHeaderExpandableListView listView;

	public PinnedHeaderAdapter(Handler handler, ArrayList recordLists, String[] groups, Context activity, PinnedHeaderExpandableListView listView, ArrayList galleryImages, int mode) {
		this.groupNames = groups;
		this.recordLists = recordLists;
		this.context = activity;
		this.handler = handler;
		this.listView = listView;
		this.mode = mode;
		this.galleryImages = galleryImages;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(activity);//上下文
		// 设置请求图片默认的图片源
		imageLoader.setSizeFromResource(R.drawable.teacherlist_head);
		imageLoader.clearMemory();
		
		// Both colours are resolved once here rather than per row. The music colour borders items
		// whose file type is "1", and the video colour borders items whose file type is "2".
		musicColor = activity.getResources().getColor(R.color.circleimageview_music);
		videoColor = activity.getResources().getColor(R.color.circleimageview_video);
	}
	
	private void setItemClickListener(View view, int position) {
		ArrayList audioList =(ArrayList)recordLists.get(1);
		view.setOnClickListener(new RecordItemClickListener(this, position, audioList));
	}
	
	private View createChildView() {
		View view = 
			inflater.inflate(R.layout.child, null);
		return view;
	}
	
	private View createGroupView() {
		View view = 
			inflater.inflate(R.layout.group, null);
		return view;
	}

	/**
	 * A childPosition of -2 gives type 2. A childPosition of -1 gives type 0 only while the group
	 * is collapsed, so -1 in an expanded group gives 1, and so does any real child index.
	 */
	public int getItemType(int groupPosition, int childPosition) {
		if (childPosition == -2) {
			return 2;
		} else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}
	
	public Gallery getGallery() {
		return gallery;
	}
	
	/**
	 * This only stores the index. The caller must get the header redrawn for the colours to
	 * change.
	 */
	public void setSelectedTab(int index){
		selectedTab=index;
	}

	public void bindChild(View view, int childPosition, int groupPosition, int position) {

	}

	public void setRecordLists(ArrayList recordLists) {
		this.recordLists = recordLists;
	}

	public int getGroupState(int groupPosition) {
		if (groupStates.indexOfKey(groupPosition) >= 0) {
			return groupStates.get(groupPosition);
		} else {
			return 0;
		}
	}
	public Button getNewTeacherButton(){
		return newTeacherButton;
		
	}

	public void setGroupState(int groupPosition, int state) {
		groupStates.put(groupPosition, state);
	}
	
	public Button getOldTeacherButton(){
		return oldTeacherButton;
		
	}
	
	public ImageView getDivideLineBg(){
		return divideLineBg;
	}
	
	public ImageView getDivideLineBg2(){
		return divideLineBg2;
	}

	/**
	 * 获取指定group和child的数据项
	 */
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the requested group's own list, while getChildView always draws from the list at
		// index 1.
		return ((ArrayList) recordLists.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * The row content comes from the list at index 1 no matter which groupPosition is asked for.
	 * Its size must therefore cover every childPosition the list requests.
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// a new view is inflated every time; convertView is not reused
		convertView = createChildView();
			// 获得指定group的数据项
			ArrayList songData = (ArrayList) recordLists.get(1);
			
			ImageView wavImageView = (ImageView) ViewCache.findCachedView(convertView, R.id.imageView3);
			ImageView commentImg = (ImageView) ViewCache.findCachedView(convertView, R.id.imageView5);
			ImageView musicImg = (ImageView) ViewCache.findCachedView(convertView, R.id.mediaImage2);
			CircleImageView headIcon = (CircleImageView) ViewCache.findCachedView(convertView, R.id.headIcon);

			headIcon.setVisibility(View.VISIBLE);
			
			ImageView markFlag = (ImageView) ViewCache.findCachedView(convertView, R.id.markState);
			TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.name);
			TextView staffName = (TextView) ViewCache.findCachedView(convertView, R.id.staffName);
			TextView authorName = (TextView) ViewCache.findCachedView(convertView, R.id.author);
			TextView dateOfIssue = (TextView) ViewCache.findCachedView(convertView, R.id.dateOfIssue);
			TextView praiseCount = (TextView) ViewCache.findCachedView(convertView, R.id.praise);
			TextView commentCount = (TextView) ViewCache.findCachedView(convertView, R.id.comment);
			
		    // The tag holds the child position, and MoreRecordClickListener reads it back as an
		    // index into the same list.
		    imageLoader.display(((MediaItem) songData.get(childPosition)).getHeadUrl(), headIcon);
		    headIcon.setTag(childPosition);

		    name.setText(((MediaItem) songData.get(childPosition)).getStaffName());
		    authorName.setText(((MediaItem) songData.get(childPosition)).getAccountName());
			// The upload date is stored as a string of epoch-style digits. A value that is not
			// numeric makes Long.parseLong throw out of this method.
			long uploadDate = Long.parseLong(((MediaItem) songData.get(childPosition)).getUploadDate());
			dateOfIssue.setText(" " + DateUtils.formatRelativeDate(uploadDate));
			staffName.setText(((MediaItem) songData.get(childPosition)).getStaffTitle());
			praiseCount.setText(((MediaItem) songData.get(childPosition)).getPraiseCount());
			commentCount.setText(((MediaItem) songData.get(childPosition)).getCommentCount());
			
			if (mode == 0) {
				headIcon.setOnClickListener(new MoreRecordClickListener(this, songData, childPosition));
			}
			
			// File type "1" gets the music border and music icons, "2" gets only the video border,
			// and a null or other value leaves the layout's defaults.
			if(((MediaItem) songData.get(childPosition)).getFileType()!=null)
			{
				if(((MediaItem) songData.get(childPosition)).getFileType().equals("1"))
				{
					headIcon.setBorderColor(musicColor);
					wavImageView.setImageResource(R.drawable.media_time);
					commentImg.setImageResource(R.drawable.media_comment);
					musicImg.setImageResource(R.drawable.media_type);
				}
				else if(((MediaItem) songData.get(childPosition)).getFileType().equals("2"))
				{
					headIcon.setBorderColor(videoColor);
				}
			}

			// Record type "2" always hides the mark flag. Otherwise the flag is shown with the
			// pass image only when the mark result is exactly "Pass". A null record type leaves
			// the flag as inflated.
			if (((MediaItem) songData.get(childPosition)).getRecordType()!=null) {
				if (((MediaItem) songData.get(childPosition)).getRecordType().equals("2")) {
					markFlag.setVisibility(View.INVISIBLE);
				} else {		
					if (((MediaItem) songData.get(childPosition)).getMarkResult()!=null&&((MediaItem) songData.get(childPosition)).getMarkResult().equals("Pass")) {
						markFlag.setImageResource(R.drawable.evaluate04);
						markFlag.setVisibility(View.VISIBLE);
					} else if (((MediaItem) songData.get(childPosition)).getMarkResult()!=null&&((MediaItem) songData.get(childPosition)).getMarkResult().equals("Fail")) {
						markFlag.setVisibility(View.INVISIBLE);
					} else {
						markFlag.setVisibility(View.INVISIBLE);
					}
				}
			}
			convertView.setPadding(0, 0, 0, 0);
			
			// The whole row opens the record detail through RecordItemClickListener, which reads
			// the same index-1 list at the same position.
			setItemClickListener(convertView, childPosition);

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// The count comes from this group's list, which bounds the positions getChildView will be
		// asked for.
		return ((ArrayList) recordLists.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	public int getGroupCount() {
		return groupNames.length;
	}

	public long getGroupId(int groupPosition) {
		// Both group and child ids are plain positions, which hasStableIds reports as stable.
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new gallery is inflated on every call, and the gallery field is replaced each time, so
		// getGallery returns the most recently drawn one.
		if (groupPosition == 0) {
			convertView = inflater.inflate(R.layout.gallery, null);
			
			gallery = (Gallery) convertView.findViewById(R.id.gallery1);
			gallery.setSoundEffectsEnabled(false);  
			GalleryAdapter adapter = new GalleryAdapter(context,galleryImages);
			gallery.setAdapter(adapter);
			if (galleryImages.size()>1) {
				// The gallery starts far from index 0. For example, 4 images give an initial
				// selection of 1200. A single image or an empty list keeps the default selection.
				gallery.setSelection(galleryImages.size()*300);
			}
			// Message 3 is posted after each gallery build so the Handler's owner can act on the
			// new gallery.
			handler.sendEmptyMessage(3);
		} else {
			// Every call inflates a fresh header and overwrites the shared button and underline
			// fields that the tab listeners restyle.
			convertView = createGroupView();
			newTeacherButton=(Button)convertView.findViewById(R.id.newTeacher);
			oldTeacherButton=(Button)convertView.findViewById(R.id.oldTeacher);
			divideLineBg=(ImageView)convertView.findViewById(R.id.divideline_bg);
			divideLineBg2=(ImageView)convertView.findViewById(R.id.divideline_bg2);
			if(selectedTab==1){
				newTeacherButton.setTextColor(context.getResources().getColor(R.color.main_red));
				oldTeacherButton.setTextColor(context.getResources().getColor(R.color.thin_gray1));
				divideLineBg.setImageResource(R.drawable.checked_bg);
				divideLineBg2.setImageResource(R.drawable.underline_bg2);
			}
			else{
				newTeacherButton.setTextColor(context.getResources().getColor(R.color.thin_gray1));
				oldTeacherButton.setTextColor(context.getResources().getColor(R.color.main_red));
				divideLineBg2.setImageResource(R.drawable.checked_bg);
				divideLineBg.setImageResource(R.drawable.underline_bg2);
			}

			// New listeners are attached on each inflation, and each one holds this adapter rather
			// than the views it changes.
			newTeacherButton.setOnClickListener(new NewTeacherTabClickListener(this));
			oldTeacherButton.setOnClickListener(new OldTeacherTabClickListener(this));

		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
