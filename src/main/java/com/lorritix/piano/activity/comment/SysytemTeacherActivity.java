/*
 * Shows one recording with its player, review status, praise count and a More popup, all built
 * from intent extras. onCreate reads the extras into fields and creates the audio controller, then
 * calls initView. initView chooses what to show from IsMarked and MarkResult, so those fields must
 * be set first. onResume starts the network requests, and each RecordVideoApi call gets a callback
 * object built with this activity to receive the reply. Clicks on the toolbar, popup, praise and
 * comment views go through onClick, and praise and collect need a stored token.
 */
package com.lorritix.piano.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorritix.piano.activity.BaseActivity;
import com.lorritix.piano.activity.MoresCommentActivity;
import com.lorritix.piano.api.RecordVideoApi;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.dialog.ShareDialog;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.AudioPlayerController;
import com.lorritix.violinstave.R;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;

public class SysytemTeacherActivity extends BaseActivity implements OnClickListener {

	/**
	 * Image loader whose memory cache is cleared in onPause.
	 */
	ImageLoader recorder;
	LinearLayout imageContainer;
	private LinearLayout textContainer;
	private TextView warningView;
	TextView descriptionView;
	private int screenWidth;

	private SeekBar progressBar;

	ImageView mediaStateImage;
	AudioPlayerController mediaController;
	/**
	 * While this is false, each onResume shows the loading dialog and requests the record detail.
	 */
	boolean loaded = false;
	private Button commentEditButton;

	PopupWindow morePopupWindow;// 更多悬浮框
	private View popupView;// 更多界面
	private ImageView morePopupButton;// 更多点击按钮
	private ImageView shareImage;// 分享
	ImageView collectImage;// 收藏
	TextView quoteButton;// 引用same
	TextView strikeTextView;// 删除线
	private ImageView commentStateImage;// 点评状态

	String recordName;// 录音名称
	String recordId;
	String accountId;// 用户id
	ImageView praiseImage;// 按钮
	private LinearLayout functionBar;// 底部功能区域
	private String markResult;
	LoadingDialog playerHelper;// 加载框

	String recordUrl;// 音频文件地址
	String accountName;// 用户名称
	private String organization;// 点评归属
	private String teacherAccountName;// 点评老师姓名
	String shareUrl;// 分享地址
	private String commentCount;// 录音点评条数
	private String uploadDate;// 录音上传时间
	private String isMarked;// 录音是否点评
	String praiseCount;// 点赞次数
	TextView praiseCountView;

	String bookId;
	String staffId;
	Context context;

	private String staffName;

	Handler handler = new TeacherActivityHandler(this);

	/**
	 * Asks whether this record is in the account's favourites, and CollectStateCallback gets the
	 * reply. The second argument goes into the password slot of isFavoriteRecord, and a
	 * FileNotFoundException is only logged.
	 */
	private void loadRecordInfo(String accountId, String accoutPassword, String recordId) {
		RecordVideoApi recordVideoApi = new RecordVideoApi();
		recordVideoApi.setCallback(new CollectStateCallback(this));
		try {
			recordVideoApi.isFavoriteRecord(accountId,accoutPassword, recordId);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the record detail by record id alone; CommentLoadCallback gets the reply.
	 */
	private void loadStatus(String accountId, String token, String recordId) {
		RecordVideoApi recordVideoApi = new RecordVideoApi();
		recordVideoApi.setCallback(new CommentLoadCallback(this));
		try {
			recordVideoApi.getRecordDetail(recordId);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the praised record ids for this account and record, answered through
	 * PraiseStateCallback.
	 */
	private void loadComments(String accountId, String token, String recordId) {
		RecordVideoApi recordVideoApi = new RecordVideoApi();
		recordVideoApi.setCallback(new PraiseStateCallback(this));
		try {
			recordVideoApi.getPraisedRecordIds(accountId,token,recordId);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a praise for the record; PraiseResultCallback handles the outcome.
	 */
	private void praiseRecord(String accountId, String token, String recordid){
		RecordVideoApi recordsApi = new RecordVideoApi();
    	recordsApi.setCallback(new PraiseResultCallback(this));
    	try {
    		recordsApi.doPraise(accountId,token,recordid);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Adds the record to favourites; CollectResultCallback handles the outcome.
	 */
	private void collectRecord(String accountId, String token, String recordid) {
		RecordVideoApi recordVideoApi = new RecordVideoApi();
		recordVideoApi.setCallback(new CollectResultCallback(this));
		try {
			recordVideoApi.favoriteRecord(accountId, token, recordid);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reads fields filled in onCreate, including context, textContainer and the intent extras, so
	 * it must run after they are assigned.
	 */
	@Override
	public void initView() {
		
		ImageButton close = (ImageButton) findViewById(R.id.close);//返回按钮
		collectImage = (ImageView) findViewById(R.id.collect);
		shareImage = (ImageView) findViewById(R.id.share);
		morePopupButton = (ImageView) findViewById(R.id.morePopup);
		praiseImage = (ImageView) findViewById(R.id.praise);
		praiseCountView = (TextView) findViewById(R.id.praiseCount);
		praiseCountView.setText(praiseCount);
		praiseImage.setOnClickListener(this);

		functionBar = (LinearLayout) findViewById(R.id.function);
		TextView waitTeacher = (TextView) findViewById(R.id.waitTeacher);
		commentStateImage = (ImageView) findViewById(R.id.commentState);
		ImageView moreComment = (ImageView) findViewById(R.id.moreComment);
		TextView creator = (TextView) findViewById(R.id.creator);
		TextView createTime = (TextView) findViewById(R.id.time);
		 TextView recordNames = (TextView) findViewById(R.id.recordName);
		recordNames.setText(staffName);
		commentEditButton = (Button) findViewById(R.id.commentEditText);
		// With no input type the button opens no keyboard and serves only as a click target, which
		// pauses playback.
		commentEditButton.setInputType(InputType.TYPE_NULL);
		commentEditButton.setOnClickListener(this);
		close.setOnClickListener(this);

		// ====================================
		// 设置显示

		descriptionView = new TextView(context);
		descriptionView.setLineSpacing(0, 1.2f);

		warningView = new TextView(context);
		
		//播放的为系统录音
		if(isMarked!=null&&isMarked.equals( "2")){
			// Under IsMarked 2, a MarkResult of Pass or Fail shows the share button. Any other or
			// missing result hides sharing, praise, comments, collect and the More button. The
			// else branch below handles any other IsMarked, null included: it shows the waiting
			// label and hides the same controls, leaving share invisible.
			if(markResult!= null&&(markResult.equals("Pass") || markResult.equals("Fail"))){
				shareImage.setVisibility(View.VISIBLE);
			}else{
				//不可以分享
				shareImage.setVisibility(View.GONE);
				//不可点击,不可以点赞
				praiseImage.setFocusable(false);
				praiseImage.setClickable(false);
				praiseImage.setVisibility(View.GONE);
				functionBar.setVisibility(View.INVISIBLE);
				praiseCountView.setTextColor(getResources().getColor(R.color.praisetextpressdown));
				Drawable cAdking=getResources().getDrawable(R.drawable.teacher_video_praise_off);
				cAdking.setBounds(0,0,cAdking.getMinimumWidth(),cAdking.getMinimumHeight());
				praiseImage.setBackgroundColor(getResources().getColor(R.color.praisepressdown));
				commentStateImage.setVisibility(View.GONE);
				commentEditButton.setVisibility(View.GONE);
				moreComment.setVisibility(View.GONE);
				morePopupButton.setVisibility(View.GONE);
				descriptionView.setVisibility(View.GONE);
				praiseCountView.setTextColor(getResources().getColor(R.color.praisetextpressdown));
				praiseImage.setBackgroundColor(getResources().getColor(R.color.praisepressdown));
				collectImage.setVisibility(View.GONE);
			}
		}else{
			shareImage.setVisibility(View.INVISIBLE);
			waitTeacher.setVisibility(View.VISIBLE);
			waitTeacher.setFocusable(false);
			waitTeacher.setClickable(false);
			praiseImage.setFocusable(false);
			praiseImage.setClickable(false);
			praiseImage.setVisibility(View.INVISIBLE);
			functionBar.setVisibility(View.INVISIBLE);
			commentStateImage.setVisibility(View.GONE);
			commentEditButton.setVisibility(View.GONE);
			moreComment.setVisibility(View.GONE);
			morePopupButton.setVisibility(View.GONE);
			descriptionView.setVisibility(View.GONE);
			praiseCountView.setTextColor(getResources().getColor(R.color.praisetextpressdown));
			Drawable cAdking=getResources().getDrawable(R.drawable.teacher_video_praise_off);
			cAdking.setBounds(0,0,cAdking.getMinimumWidth(),cAdking.getMinimumHeight());
			praiseImage.setBackgroundColor(getResources().getColor(R.color.praisepressdown));
			collectImage.setVisibility(View.GONE);
		}

		descriptionView.setTextColor(getResources().getColor(R.color.main_gray));
		descriptionView.setPadding(20, 0, 20, 0);

		warningView.setText("");
		warningView.setTextColor(Color.RED);
		warningView.setPadding(20, 10, 20, 10);

		// The warning goes in before the description, so the review text sits above it.
		textContainer.addView(warningView);
		textContainer.addView(descriptionView);

		creator.setText(accountName);// 创建人
		creator.setTextColor(Color.GRAY);
		// uploadDate must parse with Long.parseLong, which throws on any non-numeric value, before
		// it reaches DateUtils as a long.
		if(uploadDate!=null){
			createTime.setText(""+DateUtils.formatDateTime(Long.parseLong(uploadDate)));// 创建时间
		}
		//点评状态图
		commentStateImage.setVisibility(View.GONE);
		// The state image was hidden just above, which replaces any visibility set in the branch
		// before. It is shown again only for Pass, with the evaluate04 image, and for Error, with
		// whatever image it already holds; Fail only sets the review text.
		if (markResult!=null&&markResult.equals("Pass")) {
			commentStateImage.setVisibility(View.VISIBLE);
			warningView.setText("该录音由" + organization + "," + teacherAccountName + "审核");
			commentStateImage.setImageResource(R.drawable.evaluate04);
		} else if (markResult!=null&&markResult.equals("Fail")) {
			warningView.setText("该录音由" + organization + "," + teacherAccountName+ "审核");
		} else if (markResult!=null&&markResult.equals("Error")) {
			commentStateImage.setVisibility(View.VISIBLE);
			warningView.setText("该录音由" + organization + "," + teacherAccountName+ "审核");
		}

		
		collectImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		moreComment.setOnClickListener(this);

		// 加载更多布局
		popupView = getLayoutInflater().inflate(R.layout.popup_more, null, true);
		morePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// close it; the true passed to the constructor makes the popup focusable.
		morePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		morePopupWindow.setOutsideTouchable(true);
		morePopupWindow.setAnimationStyle(R.style.PopupAnimation);
		TextView informationTextView = (TextView) popupView.findViewById(R.id.btn_popup_information);// 更多信息
		quoteButton = (TextView) popupView.findViewById(R.id.btn_popup_quote);// 更多引用
		strikeTextView = (TextView) popupView.findViewById(R.id.textView1);// 删除线文字
		// setFlags replaces the paint's flags, so anti-aliasing is named again next to
		// strike-through.
		strikeTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中间加入删除线
		morePopupButton.setOnClickListener(new PopupClickListener(this));// 点击按钮
		informationTextView.setOnClickListener(new MoreRecordClickListener(this));// more信息
		quoteButton.setOnClickListener(new MoreSameClickListener(this));// more相似
		// A view keeps one click listener, so this replaces the PopupClickListener set above and
		// clicks reach the morePopup case of onClick.
		morePopupButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.close: // 退出当前界面
			finish();
			break;
		case R.id.share: // 分享
			
			MobclickAgent.onEvent(context, "VideoDetail", "share");
			
			// Sharing happens only once shareUrl is set. The link is built from recordId, shareUrl
			// is passed separately to ShareDialog, and playback is paused after the dialog opens.
			if (shareUrl != null) {
				String url = "http://violin.api.sample.example/Share/ShareRecord?recordid=" + recordId;
				String title = "这首【" + recordName + "】演奏的真不错,上音老师的点评也很专业,来一起欣赏一下吧~(来自:示例应用)详情查看：";
				new ShareDialog(context,title, url, shareUrl, recordName,"0").show();
				mediaController.pause();
			}
			break;
			
		case R.id.collect: // 收藏
			MobclickAgent.onEvent(context, "VideoDetail", "collect");
			
			// TextUtils.isEmpty treats a null token as empty, so a signed-out user gets the login
			// choice instead of a request.
			if (TextUtils.isEmpty(PreferenceStore.getInstance().getToken())) {
				new LoginSelectDialog(context).show();
			} else {
				collectRecord(PreferenceStore.getInstance().getAccountId(), PreferenceStore.getInstance().getToken(), recordId);
			}
			break;
		case R.id.morePopup: // 更多按钮
			// 先隐藏再显示更多悬浮框

			try {
				// Dismissing first means a second tap re-anchors the popup under the button rather
				// than acting on a window already showing.
				if (morePopupWindow.isShowing()) {
					morePopupWindow.dismiss();// 隐藏更多
				}
				morePopupWindow.showAsDropDown(view);
				// The quote entry and its struck-through label are hidden when both ids are null
				// or both are 0. The popup view is reused and nothing here shows them again, so
				// once hidden they stay hidden.
				if (bookId == null && staffId == null) {
					quoteButton.setVisibility(View.GONE);// 更多引用设置不可见
					strikeTextView.setVisibility(View.GONE);// 删除线置不可见
				}

				if (bookId != null && staffId != null) {
					if (bookId.equals("0") && staffId.equals("0")) {
						quoteButton.setVisibility(View.GONE);// 更多引用设置不可见
						strikeTextView.setVisibility(View.GONE);// 删除线置不可见
					}
				}
				
				break;
			} catch (Exception e) {
				// Any exception while showing the popup is swallowed.
				break;
			}
		case R.id.mediaState:// 进行播放暂停
			mediaController.togglePlayback();
			break;

		case R.id.commentEditText: // 点击录音点评显示框
			
			mediaController.pause();
			break;
		case R.id.moreComment: // 更多点评
			MobclickAgent.onEvent(context, "VideoDetail", "moreComment");
			
			// More comments opens MoresCommentActivity with the record id as its only extra.
			Intent intent = new Intent(context, MoresCommentActivity.class);
			intent.putExtra("RecordID", recordId);
			startActivity(intent);
			break;
		case R.id.praise:  //点赞
			MobclickAgent.onEvent(context, "VideoDetail", "praise");
			
			if (TextUtils.isEmpty(PreferenceStore.getInstance().getToken())) {
				new LoginSelectDialog(context).show();
			} else {
				praiseRecord(PreferenceStore.getInstance().getAccountId(), PreferenceStore.getInstance().getToken(), this.recordId);
			}
			break;
		}
	}

	/**
	 * Order matters here. Context is set before the ImageLoader and views are built, the extras
	 * are read before initView, and the controller exists before the isLoad branch uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window is fetched only to be handed to AudioPlayerController.
		Window window = getWindow(); 
		setContentView(R.layout.activity_teacherlist_new);
		context = this;

		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		RelativeLayout relativeLayout12 = (RelativeLayout) findViewById(R.id.relativeLayout12);
		// Of the two header layouts, only relativeLayout1 is shown on this screen.
		relativeLayout1.setVisibility(View.VISIBLE);
		relativeLayout12.setVisibility(View.GONE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		imageContainer = (LinearLayout) findViewById(R.id.imageViews);
		textContainer = (LinearLayout) findViewById(R.id.text);

		recorder = new ImageLoader(context);

		Intent intent = getIntent();
		recordId = intent.getStringExtra("RecordID");// 录音id
		accountId = intent.getStringExtra("AccountID");// 用户id
		recordName = intent.getStringExtra("RecordName");// 录音名称
		praiseCount =intent.getStringExtra("PraiseCount");//点赞次数
		markResult = intent.getStringExtra("MarkResult");
		recordUrl = intent.getStringExtra("RecordUrl");
		accountName = intent.getStringExtra("AccountName");
		organization = intent.getStringExtra("Organization");
		teacherAccountName = intent.getStringExtra("TAccountName");
		commentCount = intent.getStringExtra("CommentCount");
		uploadDate = intent.getStringExtra("UploadDate");
		isMarked =intent.getStringExtra("IsMarked");
		isMarked =intent.getStringExtra("IsMarked");
		bookId =intent.getStringExtra("BookID");
		staffId = intent.getStringExtra("StaffID");
		staffName=intent.getStringExtra("StaffName");

		progressBar = (SeekBar) findViewById(R.id.skbProgress);
		TextView timeOfMedia = (TextView) findViewById(R.id.textView1);
		TextView durationOfMedia = (TextView) findViewById(R.id.textViewAll);
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);

		mediaStateImage = (ImageView) findViewById(R.id.mediaState);
		mediaController = new AudioPlayerController(progressBar, mediaStateImage, window,timeOfMedia, durationOfMedia);

		playerHelper = new LoadingDialog();
		// Any non-null isLoad extra makes the controller load the intent's data string, and the
		// image area is replaced by a single placeholder image.
		if (getIntent().getStringExtra("isLoad") != null) {
			mediaController.load(getIntent().getDataString());

			imageContainer.removeAllViews();
			ImageView imagePlace = new ImageView(context);
			imagePlace.setScaleType(ScaleType.FIT_XY);
			imagePlace.setImageResource(R.drawable.record_user_detail_bg);
			imageContainer.addView(imagePlace);
		}
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaController != null) {
			mediaController.release();
		}
		imageContainer.removeAllViewsInLayout();
		imageContainer.removeAllViews();

		// Thread.interrupted only reads and clears the calling thread's interrupt flag; it stops
		// no other thread.
		Thread.interrupted();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaController != null) {
			mediaController.pause();
		}
		// paused is a static field on AudioPlayerController, so it is shared by every controller,
		// not just this screen's.
		AudioPlayerController.paused = true;

		if (recorder != null)
			recorder.clearMemory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AudioPlayerController.paused = false;

		// Each resume resets the play button icon. The favourite and praise lookups below run on
		// every resume, while the detail request runs only while loaded is false.
		mediaStateImage.setImageResource(R.drawable.record_detail_play_select);
		if (!loaded) {
			playerHelper.show(context);
			loadStatus(PreferenceStore.getInstance().getAccountId(),PreferenceStore.getInstance().getToken(), 
					recordId);
		}
		loadRecordInfo(PreferenceStore.getInstance().getAccountId(),PreferenceStore.getInstance().getToken(), recordId);
		loadComments(PreferenceStore.getInstance().getAccountId(),PreferenceStore.getInstance().getToken(), recordId);
	}
}
