/*
 * Moves record and banner data between JSON responses, the local database stores and the screen's
 * lists and adapters. Type and catalog together pick one of four record stores (catalog 1:
 * RecordStore or RecordStore2; catalog 2: RecordBackupStore or RecordListStore), and catalog alone
 * picks AdInfoStore or BannerStore for banners. cacheJsonRecords writes a response into those
 * stores, the load and fill methods read them back into BannerInfo, MediaItem or RecordInfo lists
 * and refresh the given adapters, and clearLocalCache empties the same stores. The class holds no
 * state; every list and view is a parameter.
 */
package com.lorritix.piano.transfer;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.adapter.GalleryAdapter;
import com.lorritix.piano.adapter.TeacherListAdapter;
import com.lorritix.piano.database.AdInfoStore;
import com.lorritix.piano.database.BannerStore;
import com.lorritix.piano.database.RecordBackupStore;
import com.lorritix.piano.database.RecordListStore;
import com.lorritix.piano.database.RecordStore;
import com.lorritix.piano.database.RecordStore2;
import com.lorritix.piano.model.BannerInfo;
import com.lorritix.piano.model.MediaItem;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.views.expandable.PinnedHeaderAdapter;
import com.lorritix.piano.views.expandable.PinnedHeaderExpandableListView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordLoader { 
	
	
	/**
	 * Builds one new MediaItem per RecordInfo, in input order, copying 21 fields. Upload date,
	 * staff name, praise count, mark result, organization, status, category and teacher name are
	 * left unset here, though the loaders below copy them. An empty list gives an empty result.
	 */
	public ArrayList toRecordInfos(ArrayList<RecordInfo> records){
		ArrayList recordInfos = new ArrayList();		
		
		for (int i = 0; i < records.size(); ++i){
			MediaItem transferInfo = new MediaItem();
			
			transferInfo.setAccountId(records.get(i).getAccountId());
			transferInfo.setAccountName(records.get(i).getAccountName());
			transferInfo.setBookId(records.get(i).getBookId());
			transferInfo.setRecordUrl(records.get(i).getRecordUrl());
			transferInfo.setFirstRecordUrl(records.get(i).getFirstRecordUrl());
			transferInfo.setDate(records.get(i).getDate());
			transferInfo.setBookName(records.get(i).getBookName());
			transferInfo.setAccountAvatar(records.get(i).getAccountAvatar());
			transferInfo.setRecordName(records.get(i).getRecordName());
			transferInfo.setComment(records.get(i).getComment());
			transferInfo.setPlace(records.get(i).getPlace());
			
			transferInfo.setCommentCount(records.get(i).getCommentCount());
			transferInfo.setUnitPrice(records.get(i).getUnitPrice());
			transferInfo.setFirstRecordName(records.get(i).getFirstRecordName());
			transferInfo.setFileType(records.get(i).getFileType());
			transferInfo.setBookIndex(records.get(i).getBookIndex());
			transferInfo.setStaffId(records.get(i).getStaffId());
			transferInfo.setCommentAmount(records.get(i).getCommentAmount());
			transferInfo.setRecordId(records.get(i).getRecordId());
			transferInfo.setPlayTimes(records.get(i).getPlayTimes());
			transferInfo.setFirstRecordId(records.get(i).getFirstRecordId());
									
			recordInfos.add(transferInfo);
		}	 								
		
		return recordInfos;
	}
	
	/**
	 * Fills bannerStore from the banner store chosen by catalog, then appends a MediaItem for each
	 * record from the store chosen by type and catalog. adapterRecords is only appended to here,
	 * so calling twice without emptying it lists every record twice.
	 */
	public void loadLocalRecords(Context context, Handler uiHandler,
			String type, int catalog, ArrayList adInfoStore,
			ArrayList bannerStore, PinnedHeaderExpandableListView recordList,
			String[] recordDatas, ArrayList<RecordInfo> localRecords,
			PinnedHeaderAdapter recordAdapter, ArrayList<RecordInfo> recordStore,
			ArrayList<MediaItem> adapterRecords){
		
		// Both lists are emptied first, so with a catalog other than 1 or 2 the banner loop below
		// runs over nothing.
		adInfoStore.clear();
		bannerStore.clear();	
		if(catalog == 1){
			adInfoStore = (new AdInfoStore(context)).queryAll();
		}else if(catalog == 2){
			adInfoStore = (new BannerStore(context)).loadBanners();
		}			
		
		for (int i = 0; i < adInfoStore.size(); ++i) {
			BannerInfo bannerInfo = new BannerInfo();
			
			// Each stored row is read by position: entries 1 to 7 become id, title, category,
			// image URL, HTML URL, music URL and text, and entry 0 is not read. A row with fewer
			// than eight entries throws IndexOutOfBoundsException.
			bannerInfo.setId((String) ((ArrayList) adInfoStore.get(i)).get(1));
			bannerInfo.setTitle((String) ((ArrayList) adInfoStore.get(i)).get(2));
			bannerInfo.setCategory((String) ((ArrayList) adInfoStore.get(i)).get(3));
			bannerInfo.setImageUrl((String) ((ArrayList) adInfoStore.get(i)).get(4));
			bannerInfo.setHtmlUrl((String) ((ArrayList) adInfoStore.get(i)).get(5));
			bannerInfo.setMusicUrl((String) ((ArrayList) adInfoStore.get(i)).get(6));
			bannerInfo.setTextValue((String) ((ArrayList) adInfoStore.get(i)).get(7));			
			
			bannerStore.add(bannerInfo);		
		}
		
		// Integer.parseInt throws NumberFormatException for a null or non-numeric type. For a type
		// or catalog outside 1 and 2 no branch matches, and the recordStore passed in is iterated
		// as it is.
		if (Integer.parseInt(type) == 1
				&& catalog == 1) {

			recordStore = (new RecordStore(context)).queryAll();

		} else if (Integer.parseInt(type) == 2
				&& catalog == 1) {

			recordStore = (new RecordStore2(context)).loadRecords();

		} else if (Integer.parseInt(type) == 1
				&& catalog == 2) {

			recordStore = (new RecordBackupStore(context)).queryAll();

		} else if (Integer.parseInt(type) == 2
				&& catalog == 2) {

			recordStore = (new RecordListStore(context)).loadRecords();
		}
		
		for(int i = 0; i < recordStore.size(); ++ i){
			MediaItem adapterRecord = new MediaItem();
			
			adapterRecord.setAccountId(recordStore.get(i).getAccountId());
			adapterRecord.setAccountName(recordStore.get(i).getAccountName());
			adapterRecord.setBookId(recordStore.get(i).getBookId());
			adapterRecord.setRecordUrl(recordStore.get(i).getRecordUrl());
			adapterRecord.setFirstRecordUrl(recordStore.get(i).getFirstRecordUrl());
			adapterRecord.setDate(recordStore.get(i).getDate());
			adapterRecord.setBookName(recordStore.get(i).getBookName());
			adapterRecord.setAccountAvatar(recordStore.get(i).getAccountAvatar());
			adapterRecord.setRecordName(recordStore.get(i).getRecordName());
			adapterRecord.setComment(recordStore.get(i).getComment());
			adapterRecord.setPlace(recordStore.get(i).getPlace());
			
			adapterRecord.setCommentCount(recordStore.get(i).getCommentCount());
			adapterRecord.setUnitPrice(recordStore.get(i).getUnitPrice());
			adapterRecord.setFirstRecordName(recordStore.get(i).getFirstRecordName());
			adapterRecord.setFileType(recordStore.get(i).getFileType());
			adapterRecord.setBookIndex(recordStore.get(i).getBookIndex());
			adapterRecord.setStaffId(recordStore.get(i).getStaffId());
			adapterRecord.setCommentAmount(recordStore.get(i).getCommentAmount());
			adapterRecord.setRecordId(recordStore.get(i).getRecordId());
			adapterRecord.setPlayTimes(recordStore.get(i).getPlayTimes());
			adapterRecord.setFirstRecordId(recordStore.get(i).getFirstRecordId());
			adapterRecord.setUploadDate(recordStore.get(i).getUploadDate());
			adapterRecord.setStaffName(recordStore.get(i).getStaffName());
			adapterRecord.setPraiseCount(recordStore.get(i).getPraiseCount());
			adapterRecord.setMarkResult(recordStore.get(i).getMarkResult());
			adapterRecord.setOrganization(recordStore.get(i).getOrganization());
			// Three fields change name here: the record's IsMarked goes to status, State to
			// category and TAccountName to teacher name.
			adapterRecord.setStatus(recordStore.get(i).getIsMarked());
			adapterRecord.setCategory(recordStore.get(i).getState());
			adapterRecord.setTeacherName(recordStore.get(i).getTAccountName());
			
			adapterRecords.add(adapterRecord);
		}
		
	}
	
	/**
	 * Reloads banners the same way loadLocalRecords does and refreshes the gallery. It then
	 * rebuilds localRecords from new RecordInfo copies of the store's records and binds or
	 * refreshes the teacher list.
	 */
	public void fillGalleryRecords(Context context, String type,
			ArrayList<RecordInfo> values, ArrayList<RecordInfo> localRecords,
			TeacherListAdapter teacherAdapter, ListView lvList, int catalog,
			ArrayList adInfoStore, ArrayList bannerStore,
			GalleryAdapter galleryAdapter, Gallery gallery) {
		
		// If no type and catalog branch below matches, values stays empty after this clear, and no
		// records are added.
		values.clear();
		localRecords.clear();
		bannerStore.clear();

		if (catalog == 1) {
			adInfoStore = (new AdInfoStore(context)).queryAll();
		} else if (catalog == 2) {
			adInfoStore = (new BannerStore(context)).loadBanners();
		}		

		for (int i = 0; i < adInfoStore.size(); ++i) {
			BannerInfo bannerInfo = new BannerInfo();
			
			bannerInfo.setId((String) ((ArrayList) adInfoStore.get(i)).get(1));
			bannerInfo.setTitle((String) ((ArrayList) adInfoStore.get(i)).get(2));
			bannerInfo.setCategory((String) ((ArrayList) adInfoStore.get(i)).get(3));
			bannerInfo.setImageUrl((String) ((ArrayList) adInfoStore.get(i)).get(4));
			bannerInfo.setHtmlUrl((String) ((ArrayList) adInfoStore.get(i)).get(5));
			bannerInfo.setMusicUrl((String) ((ArrayList) adInfoStore.get(i)).get(6));
			bannerInfo.setTextValue((String) ((ArrayList) adInfoStore.get(i)).get(7));			
			
			bannerStore.add(bannerInfo);		
		}

		galleryAdapter.notifyDataSetChanged();
		if (bannerStore.size() > 0) {
			// Starts the gallery at Integer.MAX_VALUE divided by the banner count, far from
			// position 0; with 3 banners that is 2147483647 / 3 = 715827882. The size check keeps
			// the division from running with zero banners.
			gallery.setSelection(Integer.MAX_VALUE / bannerStore.size());
		}			

		if (Integer.parseInt(type) == 1
				&& catalog == 1) {

			values = (new RecordStore(context)).queryAll();

		} else if (Integer.parseInt(type) == 2
				&& catalog == 1) {

			values = (new RecordStore2(context)).loadRecords();

		}else if (Integer.parseInt(type) == 1
				&& catalog == 2) {

			values = (new RecordBackupStore(context)).queryAll();

		} else if (Integer.parseInt(type) == 2
				&& catalog == 2) {

			values = (new RecordListStore(context)).loadRecords();
		}
			
		// Each record is copied field by field into a new RecordInfo, with the same renamings as
		// in loadLocalRecords.
		for (int i = 0; i < values.size(); ++i) {
			RecordInfo info = new RecordInfo();
			
			info.setAccountId(values.get(i).getAccountId());
			info.setAccountName(values.get(i).getAccountName());
			info.setBookId(values.get(i).getBookId());
			info.setRecordUrl(values.get(i).getRecordUrl());
			info.setFirstRecordUrl(values.get(i).getFirstRecordUrl());
			info.setDate(values.get(i).getDate());
			info.setBookName(values.get(i).getBookName());
			info.setAccountAvatar(values.get(i).getAccountAvatar());
			info.setRecordName(values.get(i).getRecordName());
			info.setComment(values.get(i).getComment());
			info.setPlace(values.get(i).getPlace());
			
			info.setCommentCount(values.get(i).getCommentCount());
			info.setUnitPrice(values.get(i).getUnitPrice());
			info.setFirstRecordName(values.get(i).getFirstRecordName());
			info.setFileType(values.get(i).getFileType());
			info.setBookIndex(values.get(i).getBookIndex());
			info.setStaffId(values.get(i).getStaffId());
			info.setCommentAmount(values.get(i).getCommentAmount());
			info.setRecordId(values.get(i).getRecordId());
			info.setPlayTimes(values.get(i).getPlayTimes());
			info.setFirstRecordId(values.get(i).getFirstRecordId());
			info.setUploadDate(values.get(i).getUploadDate());
			info.setStaffName(values.get(i).getStaffName());
			info.setPraiseCount(values.get(i).getPraiseCount());
			info.setMarkResult(values.get(i).getMarkResult());
			info.setOrganization(values.get(i).getOrganization());
			info.setStatus(values.get(i).getIsMarked());
			info.setCategory(values.get(i).getState());
			info.setTeacherName(values.get(i).getTAccountName());
			
			localRecords.add(info);

			// On the first pass, a TeacherListAdapter over localRecords with arguments 0 and 1 is
			// created and set on lvList. Every later pass only notifies the adapter held in the
			// local variable, so the list refreshes once per added record. With no records, lvList
			// is left untouched.
			if (teacherAdapter == null) {
				teacherAdapter = new TeacherListAdapter(context,
						localRecords, 0, 1);
				lvList.setAdapter(teacherAdapter);
			} else {
				teacherAdapter.notifyDataSetChanged();
			}

		}
				
	}
	
	/**
	 * Writes a server response into the local stores. Each banner object in jsonBooks goes to the
	 * banner store for catalog, and the first ten objects of jsonRecords go to the record store
	 * for type and catalog. It only inserts; nothing here removes earlier entries.
	 */
	public void cacheJsonRecords(Context context, String type,
			JSONArray jsonRecords, JSONArray jsonBooks, int catalog) {

		// A null jsonBooks skips the banners but still caches the records.
		if (jsonBooks != null) {
			for (int i = 0; i < jsonBooks.length(); ++i) {
				try {
					// The seven strings go to the store in this order; a missing key throws
					// JSONException, which drops only that object.
					ArrayList item = new ArrayList();
					JSONObject obj = jsonBooks.getJSONObject(i);
					item.add(obj.getString("ID"));
					item.add(obj.getString("Title"));
					item.add(obj.getString("Category"));
					item.add(obj.getString("ImageUrl"));
					item.add(obj.getString("HtmlUrl"));
					item.add(obj.getString("MusicUrl"));
					item.add(obj.getString("TextValue"));						
					
					// A catalog other than 1 or 2 builds the item and saves it nowhere.
					if(catalog == 1){
						(new AdInfoStore(context)).insert(item);
					}else if(catalog == 2){
						(new BannerStore(context)).saveBanners(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// The count is fixed at ten, not jsonRecords.length(). With only 6 objects, indices 6 to 9
		// each throw JSONException, which is printed and skipped, and objects past index 9 are
		// never cached.
		for (int i = 0; i < 10; ++i) {
			try {
				ArrayList item = new ArrayList();
				// The 21 values, from UploadDate to CommentCount, reach the store in this fixed
				// order; a missing key drops the whole record.
				JSONObject obj = jsonRecords.getJSONObject(i);
				item.add(obj.getString("UploadDate"));
				item.add(obj.getString("UserAvatar"));
				item.add(obj.getString("TeacherName"));
				item.add(obj.getString("BookName"));
				item.add(obj.getString("RecordName"));
				item.add(obj.getString("StaffID"));
				item.add(obj.getString("AccountID"));
				item.add(obj.getString("RecordID"));
				item.add(obj.getString("PraiseCount"));
				item.add(obj.getString("Comment"));
				item.add(obj.getString("Organization"));
				item.add(obj.getString("UnitPrice"));
				item.add(obj.getString("StaffName"));
				item.add(obj.getString("MarkResult"));
				item.add(obj.getString("Status"));
				item.add(obj.getString("BookID"));
				item.add(obj.getString("Category"));
				item.add(obj.getString("FileType"));
				item.add(obj.getString("AccountName"));
				item.add(obj.getString("RecordUrl"));
				item.add(obj.getString("CommentCount"));
				
				// A NumberFormatException from a non-numeric type is not caught by the
				// JSONException handler and ends the method.
				if (Integer.parseInt(type) == 1
						&& catalog == 1) {
					(new RecordStore(context)).insert(item);
				} else if (Integer.parseInt(type) == 2
						&& catalog == 1) {
					(new RecordStore2(context)).saveRecords(item);
				}else if (Integer.parseInt(type) == 1
						&& catalog == 2) {
					(new RecordBackupStore(context)).insert(item);
				} else if (Integer.parseInt(type) == 2
						&& catalog == 2) {
					(new RecordListStore(context)).saveRecords(item);
				}					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Empties the banner store for catalog and one record store. Type 1 picks RecordStore or
	 * RecordBackupStore, and any other number picks RecordStore2 or RecordListStore. A catalog
	 * other than 1 or 2 clears nothing.
	 */
	public void clearLocalCache(Context context, String type, int catalog) {

		if (catalog == 1) {
			(new AdInfoStore(context)).deleteAll();
			if (Integer.parseInt(type) == 1) {
				(new RecordStore(context)).deleteAll();
			} else{
				(new RecordStore2(context)).clearRecords();
			}
		}else if (catalog == 2) {
			(new BannerStore(context)).clearBanners();
			if (Integer.parseInt(type) == 1) {				
				(new RecordBackupStore(context)).deleteAll();				
			} else{
				(new RecordListStore(context)).clearRecords();
			}				
		} 
	}
	
	/**
	 * Does only the banner half of fillGalleryRecords: values and localRecords are emptied but not
	 * refilled, and the teacher list is not touched.
	 */
	public void fillGalleryBooks(Context context, String type,
			ArrayList<RecordInfo> values, ArrayList<RecordInfo> localRecords,
			TeacherListAdapter teacherAdapter, ListView lvList, int catalog,
			ArrayList adInfoStore, ArrayList bannerStore,
			GalleryAdapter galleryAdapter, Gallery gallery) {
		
		values.clear();
		localRecords.clear();
		bannerStore.clear();

		if (catalog == 1) {
			adInfoStore = (new AdInfoStore(context)).queryAll();
		} else if (catalog == 2) {
			adInfoStore = (new BannerStore(context)).loadBanners();
		}		

		for (int i = 0; i < adInfoStore.size(); ++i) {
			BannerInfo bannerInfo = new BannerInfo();
			
			bannerInfo.setId((String) ((ArrayList) adInfoStore.get(i)).get(1));
			bannerInfo.setTitle((String) ((ArrayList) adInfoStore.get(i)).get(2));
			bannerInfo.setCategory((String) ((ArrayList) adInfoStore.get(i)).get(3));
			bannerInfo.setImageUrl((String) ((ArrayList) adInfoStore.get(i)).get(4));
			bannerInfo.setHtmlUrl((String) ((ArrayList) adInfoStore.get(i)).get(5));
			bannerInfo.setMusicUrl((String) ((ArrayList) adInfoStore.get(i)).get(6));
			bannerInfo.setTextValue((String) ((ArrayList) adInfoStore.get(i)).get(7));			
			
			bannerStore.add(bannerInfo);		
		}

		galleryAdapter.notifyDataSetChanged();
		if (bannerStore.size() > 0) {
			gallery.setSelection(Integer.MAX_VALUE / bannerStore.size());
		}	
	}

	/**
	 * 有新作品时，在提示条里显示列表中第 position 条（最新的一条）
	 */
	public void showInfo(TextView contentView, ArrayList<RecordInfo> records, int position) {
		// An out-of-range position does nothing and leaves the view's visibility unchanged.
		if (position < records.size()) {
			contentView.setText(contentView.getResources().getString(R.string.feed_new,
					records.get(position).getAccountName(), records.get(position).getRecordName()));
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 在这条新作品的类别（视频或录音）标签上加新作品标记
	 */
	public void showMedia(TextView contentView, ArrayList<RecordInfo> records, TextView videoInfo,
			TextView audioInfo, int position) {
		// A file type of "2" marks the video label; any other value, null included, marks the
		// audio label. The badge takes the right-hand drawable slot, and the zeros clear the other
		// three slots.
		if (position < records.size()) {
			("2".equals(records.get(position).getFileType()) ? videoInfo : audioInfo)
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unread_badge, 0);
		}
	}

}
