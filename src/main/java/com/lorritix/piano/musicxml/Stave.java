/*
 * Loads a score file and its page images, lays out measure positions, shows the pages in a
 * ViewPager and moves a play bar and comparison marks over them during MIDI playback. initXML
 * reads the file, decodes it with PianoNatives and parses it with SAX into the static mXmlParser.
 * initBitmap then derives all layout sizes from the score defaults, loads each page image into
 * staveMap and assigns page numbers to measures. xmlPrePare links the ViewPager, Handler and
 * MidiPlayer, and playXml seeks and starts playback on a new thread. Layout sizes are static
 * fields, so they are shared by every Stave instance and readable from other classes.
 */
package com.lorritix.piano.musicxml;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorritix.piano.contrast.ContrastMark;
import com.lorritix.piano.midifile.MidiPlayer;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.NoteEvent;
import com.lorritix.piano.musicxml.att.Repeat;
import com.lorritix.piano.musicxml.draw.MeasureSymbol;
import com.lorritix.pianostave.natives.PianoNatives;
import com.example.pianodemo.Drawables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@SuppressLint("UseValueOf")
public class Stave {
	public static final int NOTE_CALLBACK = 2000;
	public static final int EVENT_CALLBACK = 2001;
	public static final int PLAY_STOP = 2002;


	public static MusicXmlParser mXmlParser;
	/**
	 * Neighbours of the measure being drawn in draw(); initBitmap resets both to null before each
	 * layout.
	 */
	public static MeasureEvent preEvent, nextEvent;

	public static int tempo = 120;
	public static int startTime;
	/**
	 * Screen pixels per score unit, set in initBitmap as screenWidth / page width, e.g. 1080 /
	 * 1200 = 0.9.
	 */
	public static float zoom = 1;
	public static float pageWidth = 0, pageHeight = 0;
	/**
	 * Ten score units scaled by zoom, so 9 px at zoom 0.9; most other sizes are multiples of it.
	 */
	public static float LineSpace = 0;
	public static float LineWidth = 0;
	public static float NoteHeight = 0;
	public static float staffTopMargin = 0, staffLeftMargin = 0;
	/**
	 * Evaluated when the class loads, while LineSpace is still 0, so it starts as 0.
	 */
	public static float NoteWidth = 3 * LineSpace / 2;
	public static float staffDistance = 0;
	/**
	 * Set in initBitmap to two staves of 4 line spaces each plus the gap between them.
	 */
	public static float staffHeight = 0;
	public static float measureDistance = 0;
	public static float mEventX = 0; // 绘制点
	public static float mEventY = 0; //
	public static Application mContext;
	public static float playTime = 0;
	/**
	 * Replaced in the constructor by the app's own folder under external storage.
	 */
	public static String filePath = Environment.getExternalStorageDirectory()
			.getPath();

	/**
	 * Page number as a string, mapped to a map of "x&y" keys to ContrastMark; created in
	 * initBitmap only when needContrast is set.
	 */
	public HashMap hashMaps;
	/**
	 * Page index mapped to that page's decoded PNG bytes; its size becomes pageViewSize in
	 * xmlPrePare.
	 */
	public Map staveMap = new HashMap();
	/**
	 * Score time where playback starts: taken from a touched note in playXml, or 0 when playback
	 * starts from the beginning.
	 */
	public float xmlTime;
	float prePlayTime = 1;
	/**
	 * Ratio of the shown bitmap height to pageHeight; every score y coordinate is multiplied by it
	 * before placing views.
	 */
	public float zoomH = 1; // 当前缩放比例
	int pageViewSize = 0;
	int screenWidth = 1000; //屏幕宽度

	private int screenHeight = 1000; //屏幕高度

	//比谱状态需要显示五线谱的跟集合
	boolean needContrast = false;
	Handler mHandler;

	private InputSource inputSource;
	ViewPager mViewPager;
	MidiPlayer midiPlayer;

	private Bitmap yellowPoint;
	private Bitmap redPoint;
	private int pageNum;
	Matrix matrix;
	/**
	 * Upper bound for the shown page height, clamped in xmlPrePare to the ViewPager height minus
	 * marginTop.
	 */
	int staveBitmapHeight = 1000;

	/**
	 * Vertical offset added to every overlay view; computed in the constructor and 0 on screens
	 * with a ratio of 0.5625 or less.
	 */
	public int marginTop = 0;

	/**
	 * Page index on which upDataViewPage shows the play bar.
	 */
	int currentBitmap = 0;

	//手动选中 五线谱坐标
	private float selectTime = -1;
	/**
	 * -1 means no pending touch start. isSelect sets selectTime in score time and midTime in
	 * player time; playXml consumes both and resets them.
	 */
	private float midTime = -1;
	private boolean canTouch = true;
	/**
	 * Page that was shown when a note was touched, or -1; upDataViewPage copies it into
	 * currentBitmap once and resets it.
	 */
	private int touchBitmap = -1;
	public float duration = 0;

	//初始化
	@SuppressWarnings("deprecation")
	public Stave(Application context) {
		super();
		mContext = context;
		//获取屏幕宽高
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		// The cast applies before the negation and the integer division by 2. With height 1000 and
		// ratio above 0.6: 1000*0.6/0.5625 = 1066.6, minus 1000 gives 66, so marginTop = -33. With
		// width 580 and height 1000: 580/0.5625 - 1000 gives 31, so marginTop = -15.
		if (screenWidth * 1.0f / screenHeight > 0.6) {
			marginTop = -(int) ((screenHeight * 0.6 / 0.5625) - screenHeight)
					/ 2;
		} else if (screenWidth * 1.0f / screenHeight > 0.5625) {
			marginTop = -(int) ((screenWidth / 0.5625) - screenHeight) / 2;
		}

		filePath = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + mContext.getPackageName() + "/files/";

		File file = new File(filePath);
		if (!file.exists()) { // 如果文件夹不存在
			file.mkdirs(); // 创建文件夹
		}
		// Key and IV are loaded here, so a Stave must exist before getFileInputSource or
		// initBitmap decode anything.
		PianoNatives.Key = PianoNatives.getKey();
		PianoNatives.Iv = PianoNatives.getIv();
	}

	float playNoteBarX = 0;
	float playNoteBarY = 0;
	float playNoteHeight = 0;

	/**
	 * 画各个页上的谱
	 */
	private void draw() {
		// index counts pages from 0. It goes up at each new-page measure unless that measure has
		// the same number as the first one. With new pages at measures 1, 5 and 9, the pages are
		// 0, 1 and 2, which matches the count from initPageNum.
		int index = 0;
		for (int n = 0; n < mXmlParser.getmEvents().size(); n++) {// 遍历 小节
			MeasureEvent measureEvent = mXmlParser.getmEvents().get(n);
			// At n = 0 preEvent stays null from the reset in initBitmap; at the last measure
			// nextEvent keeps its previous value.
			if (n > 0) {
				preEvent = mXmlParser.getmEvents().get(n - 1);
			}
			if (n < mXmlParser.getmEvents().size() - 1) {
				nextEvent = mXmlParser.getmEvents().get(n + 1);
			}
			MeasureSymbol measureSymbol = new MeasureSymbol(measureEvent,
					mXmlParser.getmPartList());
			if (measureEvent.isNewPage()) { // 如果是新的一新页面
				if (measureEvent.getNumber() != mXmlParser.getmEvents().get(0)
						.getNumber()) {// 不是第一画面
					index++;
				}
			}
			measureEvent.currentPage=index;
			measureEvent.setPageNumber(index);
			// 绘制小节信息
			measureSymbol.draw(new Canvas(), n);
		}
	}

	/**
	 * 解析XML
	 * 
	 * @param input
	 * @return
	 */
	private MusicXmlParser getFeed(InputSource input) {
		// Any failure is printed and null is returned, which initXML treats as a missing score.
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			// external entities are not resolved
			disableFeature(xmlReader, "http://xml.org/sax/features/external-general-entities");
			disableFeature(xmlReader, "http://xml.org/sax/features/external-parameter-entities");
			// The handler gathers the parsed score, which getParser returns once parse completes.
			MusicXmlHandler xmlHandler = new MusicXmlHandler();
			xmlReader.setContentHandler(xmlHandler);
			xmlReader.parse(input);
			return xmlHandler.getParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * SAXNotRecognizedException and SAXNotSupportedException both extend SAXException, so either
	 * one leaves the reader's default setting in place.
	 */
	private static void disableFeature(XMLReader xmlReader, String feature) {
		try {
			xmlReader.setFeature(feature, false);
		} catch (SAXException e) {
			// the parser does not know this feature
		}
	}

	// 获取文件输入流
	private InputSource getFileInputSource(String path) {
		// Reads the whole file in 1000-byte chunks, then decodes it with the PianoNatives key and
		// IV.
		byte buffer[];
		try {
			FileInputStream inputStream;
			File file = new File(path);
			inputStream = new FileInputStream(file);
			ByteArrayOutputStream output = new ByteArrayOutputStream(1000);
			byte[] buffer1 = new byte[1000];
			int len = 0;
			while ((len = inputStream.read(buffer1)) != -1) {
				output.write(buffer1, 0, len);
			}
			inputStream.close();
			output.close();
			buffer = output.toByteArray();
			// If decoding throws, buffer keeps the raw file bytes and those go to the parser.
			try {
				buffer = PianoNatives.des3DecodeCBC(PianoNatives.Key.getBytes(),PianoNatives.Iv.getBytes(),buffer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new InputSource();
		}
		return new InputSource(new ByteArrayInputStream(buffer));
	}

/**
 * 获取页数
 * @return
 */
	private int initPageNum() {
		// 获取页数
		pageNum = 0;
		// The first measure always counts as a page, even without a new-page flag. With flags at
		// measures 5 and 9 the result is 3; an empty list gives 0.
		for (int i = 0; i < mXmlParser.getmEvents().size(); i++) {
			if (i == 0) {
				pageNum++;
			} else {
				if (mXmlParser.getmEvents().get(i).isNewPage()) {
					pageNum++;
				}
			}
		}
		return pageNum;
	}

	/**
	 * mViewPager must be set first; xmlPrePare does this before calling.
	 */
	private void initViewPager() {
		StavePagerAdapter adapter = new StavePagerAdapter(this);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new StavePageChangeListener(this));
	}

	/**
	 * 是否点中音符
	 */
	final float isSelect(MeasureEvent measureEvent, float x, float y) {
		// Hit test: y must fall inside the staff band scaled by zoomH, and x inside the measure
		// width scaled by zoom. A note matches when x lies between noteX - LineSpace and noteX +
		// 2*LineSpace; with LineSpace 9 and noteX 100 that is 91 to 118, and the first match in
		// the list wins. Returns the note x, or 0 for no hit.
		if (measureEvent.getY() * zoomH < y
				&& ((measureEvent.getY() + staffHeight) * zoomH) > y) {// 在该线上
			if (measureEvent.getX() < x
					&& (measureEvent.getX() + measureEvent.getWidth() * zoom) > x) {
				for (int n = 0; n < measureEvent.getNoteEvents().size(); n++) {
					NoteEvent noteEvent = measureEvent.getNoteEvents().get(n);
					if (x - noteEvent.getNoteX() < 2 * LineSpace
							&& noteEvent.getNoteX() - x < LineSpace) {
						// When touch is off, a hit returns 0, the same as a miss.
						if (!canTouch) {
							return 0;
						}
						if (midiPlayer.playstate == 2) {
							midiPlayer.playstate = 3;
							midiPlayer.stopSound();
						}
						// All repeats are marked ended, so the walk below takes each repeat jump
						// on its first visit, the way playback does.
						if (mXmlParser.getFineRepeat().endTime != 0) {
							mXmlParser.getFineRepeat().end = true;
						}
						for (int j = 0; j < mXmlParser.getRepeats().size(); j++) {
							mXmlParser.getRepeats().get(j).end = true;
						}
						selectTime = midTime = 0;
						// Walks score time from 0 in 32-tick steps, applying repeat and first or
						// second ending jumps, until the first step at or past the note start.
						// midTime adds convert*32 for each step, so it includes repeated passages.
						// A note at 96 with no repeats stops at 96 after 3 steps.
						while (true) {
							for (int j = 0; j < mXmlParser.getRepeats().size(); j++) {
								Repeat repeat = mXmlParser.getRepeats().get(j);
								// At a repeat end, the first visit jumps back to its start and
								// clears end; the next visit sets end again so the walk continues.
								if (selectTime == repeat.endTime
										&& repeat.endTime > repeat.startTime) {
									if (repeat.end) {
										selectTime = repeat.startTime;
										repeat.end = false;
									} else {
										repeat.end = true;
									}
								}
								if (repeat.oneHouseTime != 0 && !repeat.end
										&& selectTime == repeat.oneHouseTime) {
									selectTime = repeat.towHouseTime;
									repeat.end = true;
								}
							}

							if (mXmlParser.getFineRepeat().end
									&& selectTime == mXmlParser.getFineRepeat().endTime) {
								selectTime = mXmlParser.getFineRepeat().startTime;
								mXmlParser.getFineRepeat().end = false;
							}
							// Reaching the fine time after the fine repeat's jump ends the walk
							// early; player state 3 is set and the page is not updated.
							if (mXmlParser.getFineRepeat().start
									&& !mXmlParser.getFineRepeat().end
									&& mXmlParser.getFineRepeat().fineTime == selectTime) {
								midiPlayer.playstate = 3;
								mXmlParser.getFineRepeat().end = true;
								return noteEvent.getNoteX();
							} else {
								if (mXmlParser.getFineRepeat().oneHouseTime != 0
										&& !mXmlParser.getFineRepeat().end
										&& selectTime == mXmlParser
												.getFineRepeat().oneHouseTime) {
									selectTime = mXmlParser.getFineRepeat().towHouseTime;
									mXmlParser.getFineRepeat().end = true;
								}
								MeasureSymbol.drawRectStaff(mHandler, -1,
										(int) selectTime, 1);
								if (selectTime >= noteEvent.getStartTime()) {
									break;
								} else {
									midTime += midiPlayer.convert * 32;
									selectTime += 32;
								}
							}
						}
						// touchBitmap keeps the page that was shown, while currentBitmap is
						// replaced by the page of MeasureSymbol.measureEvent.
						currentBitmap = mViewPager.getCurrentItem();
						touchBitmap = mViewPager.getCurrentItem();
						currentBitmap = MeasureSymbol.measureEvent.currentPage;
						MeasureSymbol.drawRectStaff(mHandler, currentBitmap,
								noteEvent.getStartTime(), 1);
						return noteEvent.getNoteX();
					}
				}
			}
		}
		return 0;
	}

	/**
	 * x is already in screen pixels; only y and height are scaled by zoomH.
	 */
	private void setPlayNotePoint(float currentX, float startY, float height) {
		playNoteBarX = currentX;
		playNoteBarY = startY * zoomH;
		playNoteHeight = height * zoomH;
	}

	@SuppressLint("UseValueOf")
	public void addUsbNote(ContrastMark mark, int currentPage) {
		// Marks are keyed by page and "x&y". A new mark replaces the stored one if none exists, if
		// its state is lower, or if it is more than 1000 later. Stored state 1 at time 5000: a
		// state-1 mark at 5800 is ignored, one at 6100 replaces it, and a state-0 mark always
		// does.
		if (null != hashMaps && null != mark) {
			HashMap markMap = (HashMap) hashMaps.get(currentPage + "");
			if (null == markMap) {
				markMap = new HashMap();
				hashMaps.put(currentPage + "", markMap);
			}
			// 保存最好一个点
			ContrastMark currentMark = (ContrastMark) markMap
					.get(mark.x + "&" + mark.y);
			if (currentMark == null || mark.state < currentMark.state
					|| mark.time > currentMark.time + 1000) {
				markMap.put(mark.x + "&" + mark.y, mark);
			}
		}
	}

	// 画比谱的红点 黄点
	@SuppressLint("UseValueOf")
	public void drawResult(final int currentPage, final float x, final float y,
			boolean isDelete) {
		if (!needContrast) {
			return;
		}
		// hashMaps exists only if needContrast was true when initBitmap ran.
		HashMap markMap = (HashMap) hashMaps.get(currentPage + "");
		ContrastMark contrastMark = (ContrastMark) markMap.get(x + "&" + y);
		if (contrastMark == null) {
			return;
		}
		int state = contrastMark.state;
		// Page views are tagged with their index as a string. Point views are tagged "x&y",
		// created on first use and then reused.
		ViewGroup mas = (ViewGroup) mViewPager.findViewWithTag(currentPage
				+ "");
		if (null == mas) {
			return;
		}
		ImageView iView = (ImageView) mas.findViewWithTag(x + "&" + y);
		if (iView == null) {
			iView = new ImageView(mContext);
			iView.setTag(x + "&" + y);
			mas.addView(iView);
		}
		iView.setX(x);
		// Only y is scaled by zoomH and shifted by marginTop; x is used as stored.
		iView.setY(zoomH * y + marginTop);
		iView.setVisibility(View.VISIBLE);
		// State 0 shows red and 1 shows yellow; state 2 or more, or a delete, hides the view.
		if (!isDelete && state < 2) {
			if (state == 0) {
				iView.setImageBitmap(redPoint);
			} else if (state == 1) {
				iView.setImageBitmap(yellowPoint);
			}
		} else {
			iView.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs a parsed score from initXML; needContrast must be set before this for marks to work.
	 */
	public void initBitmap(String paht) {
		zoom = screenWidth / mXmlParser.getmDefaults().getPageWidth();
		pageHeight = mXmlParser.getmDefaults().getPageHeight() * zoom;
		pageWidth = mXmlParser.getmDefaults().getPageWidth() * zoom;
		LineSpace = 10.0f * zoom;
		LineWidth = LineSpace / 10;
		staffTopMargin = mXmlParser.getmDefaults().getTopMargin() * zoom;
		staffLeftMargin = mXmlParser.getmDefaults().getLeftMargin() * zoom;
		mEventX = staffLeftMargin;
		mEventY = staffTopMargin;
		staffDistance = mXmlParser.getmEvents().get(0).getStaffDistance()
				* zoom;
		staffHeight = 4 * LineSpace * 2 + staffDistance;

		// 初始化
		MeasureSymbol.measureMap = null;
		MeasureSymbol.startNotations = null;
		MeasureSymbol.stopNotations = null;
		MeasureSymbol.startSlur = null;
		MeasureSymbol.stopSlur = null;
		preEvent = null;
		nextEvent = null;
		Bitmap bitmap = null;

		initPageNum();
		if (needContrast) {
			redPoint = BitmapFactory.decodeResource(mContext.getResources(),
					Drawables.stave_red_point);
			yellowPoint = BitmapFactory.decodeResource(mContext.getResources(),
					Drawables.stave_yellow_point);
			hashMaps = new HashMap();
		}

		// 生成图片对象
		for (int i = 0; i < pageNum; i++) {
			try {
				// Page images are named paht_1.png, paht_2.png, and so on. A page that fails to
				// load is left out of staveMap, which lowers pageViewSize.
				File file = new File(paht + "_" + (i + 1) + ".png");
				FileInputStream inputStream = new FileInputStream(file);
				ByteArrayOutputStream output = new ByteArrayOutputStream(1000);
				byte[] buffer = new byte[1000];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					output.write(buffer, 0, len);
				}
				inputStream.close();
				output.close();
				staveMap.put(i, PianoNatives.des3DecodeCBC(
						PianoNatives.Key.getBytes(),
						PianoNatives.Iv.getBytes(), output.toByteArray()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null == bitmap) {
				bitmap = Bitmap.createBitmap(screenWidth, (int) pageHeight,
						Bitmap.Config.ARGB_4444);
			}
		}
		// Runs after initPageNum and the size setup, since draw uses both.
		draw();
	}

	// 初始化画谱
	public void initXML(Context context, String path) {
		// If parsing fails, context must be an Activity, because it is cast and finished.
		inputSource = getFileInputSource(path);
		mXmlParser = getFeed(inputSource);
		if (mXmlParser == null) {
			Toast.makeText(context, "谱子不存在!请删除重下书本！", Toast.LENGTH_SHORT)
					.show();
			((Activity) context).finish();
			return;
		}
		mXmlParser.getmEvents().size();
	}

	/**
	 * Must be called before initBitmap, which loads the mark images and the maps only when this is
	 * set.
	 */
	public void needContrast(boolean iSContrast) {
		this.needContrast = iSContrast;
	}

	public void playXml(final MetronomePlay metronomePlay) {
		//音符跟着五线谱
		if (midTime != -1) {
			playTime = midTime;
			xmlTime = selectTime;
			midTime = -1;
			selectTime = -1;
		}

		// A start at time 0 resets the shown page and the score time to the beginning.
		if(Math.abs(playTime)<0.0001){
			currentBitmap = 0;
			xmlTime = 0;
		}
		// Recomputed because xmlPrePare may have changed staveBitmapHeight.
		zoomH = staveBitmapHeight / pageHeight;
		midiPlayer.seekTo(playTime);
		prePlayTime = playTime;
		midiPlayer.playSound();
		new Thread(new StavePlaybackRunnable(this, metronomePlay)).start();
	}

	/**
	 * Hides every mark view on pages that have a view, then clears every page map, including maps
	 * for pages that had no view.
	 */
	public void removePointView() {
		if(mViewPager==null || !needContrast || hashMaps==null){
			return;
		}
		for (int i = 0; i < pageViewSize; i++) {
			if((ViewGroup) mViewPager.findViewWithTag(i + "")==null){
				continue;
			}
			HashMap markMap = (HashMap) hashMaps.get(i + "");
			if (markMap==null) {
				continue;
			}
			for (Map.Entry<String, ContrastMark> entry : (Set<Map.Entry<String, ContrastMark>>) markMap
					.entrySet()) {
				ContrastMark mark = entry.getValue();
				drawResult(i, mark.x, mark.y, true);
			}
		}
		hashMaps.clear();
	}

	public void setCurrentBitmap(int current) {
		this.currentBitmap = current;
	}

	public void setTouch(boolean canTouch) {
		this.canTouch = canTouch;

	}

	/**
	 * msg.obj holds the current NoteEvent, arg1 its top y and arg2 its height, both unscaled.
	 */
	public void upDataViewPage(ViewPager mViewPager,
			Message msg) {
		if (msg.obj != null) {
			setPlayNotePoint(((NoteEvent) msg.obj).getNoteX(), msg.arg1,
					msg.arg2);
		}
		for (int i = 0; i < pageViewSize; i++) {
			View classView = mViewPager.findViewWithTag(i + "");
			if (classView == null) {
				continue;
			}
			final ImageView playNoteBar = (ImageView) classView
					.findViewWithTag("playNoteBar" + i);
			// The touched page is applied at the first page view visited and then cleared.
			if (touchBitmap != -1) {
				currentBitmap = touchBitmap;
				touchBitmap = -1;
			}
			if (classView.getTag().equals(
					"" + currentBitmap)) {
				// An x of 0 means no note position yet; the loop stops and later pages are left as
				// they are.
				if (playNoteBarX == 0) {
					break;
				}
				playNoteBar.setX(playNoteBarX);
				// The bar starts two line spaces above the note and reaches four line spaces past
				// its height; width and height come from setting the right and bottom edges
				// directly.
				playNoteBar
						.setY(playNoteBarY - LineSpace * zoomH * 2 + marginTop);
				playNoteBar.setRight((int) (LineSpace * zoomH * 2));
				playNoteBar.setBottom((int) (playNoteHeight + LineSpace * 4
						* zoomH));
			} else {
				// On every other page the bar is collapsed to zero size at the origin.
				playNoteBar.setX(0);
				playNoteBar.setY(0);
				playNoteBar.setRight(0);
				playNoteBar.setBottom(0);
			}
		}
	}

	/**
	 * Must follow initBitmap, since pageViewSize comes from staveMap and zoomH from pageHeight.
	 */
	public void xmlPrePare(ViewPager mViewPager, Handler mHandler,
			final MidiPlayer midiPlayer) {
		this.mViewPager = mViewPager;
		this.mHandler = mHandler;
		this.midiPlayer = midiPlayer;
		canTouch = true;
		xmlTime = 0;
		pageViewSize = staveMap.size();
		matrix = new Matrix();
		initViewPager();
		mViewPager.postInvalidate();
		// Reads the ViewPager height 10 ms later. With height 900 and marginTop -33,
		// staveBitmapHeight becomes 933 and zoomH = 933 / pageHeight.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				staveBitmapHeight = (staveBitmapHeight < (mViewPager
						.getHeight() - marginTop)) ? staveBitmapHeight
						: (mViewPager.getHeight() - marginTop);
				zoomH = staveBitmapHeight / pageHeight;
				MeasureSymbol.drawRectStaff(mHandler, currentBitmap, 0, 32);
			}
		}, 10);
	}
}
