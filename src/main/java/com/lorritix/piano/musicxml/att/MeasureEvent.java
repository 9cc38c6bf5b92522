/*
 * Parses one MusicXML measure from a stream of SAX-style callbacks and keeps its layout, key,
 * time, clef, dynamics and note data. getInfoFromXml receives "start", "characters" and "end"
 * events in document order; a start element selects a state in currentstate, and the next
 * characters event stores its text in the field that state names. Clef and note elements are
 * handed to a fresh Clef or NoteEvent, which gets every event until the matching end element.
 * Timing runs through the static Stave.startTime cursor, which forward, backup and each finished
 * note move, so results depend on the order in which all measures are parsed.
 */
package com.lorritix.piano.musicxml.att;

import com.lorritix.piano.musicxml.MusicXmlSAXInterface;
import com.lorritix.piano.musicxml.Stave;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class MeasureEvent implements MusicXmlSAXInterface {
	public int currentPage = 0;
	//开始时间
	private float startTime = 0;
	private float X = 0;// 小节的X坐标
	private float Y = 0;// 小节的Y坐标
	public float height = 0;
	private String number = "0";// 第几小节0，1.2.3.4.5
	private int pageNumber = 0;//当前页数
	// attributes
	private float leftMargin = 0.0f; // 该页的左边距
	private float rightMargin;
	private float systemDistance; // 系统间距离
	/**
	 * Digits of the system distance gathered across characters chunks; it starts at "0", so a
	 * first chunk "120" parses as "0120" = 120.
	 */
	private String systemDistanceText = "0";
	/**
	 * Tempo text gathered the same way, e.g. "0" + "96" gives 96.
	 */
	private String tempoText = "0";
	/**
	 * Set from the staff-layout number attribute; 0 when that attribute is missing or not an
	 * integer.
	 */
	private int staffNumber = 1; // 谱表的编号
	private float staffDistance;// 谱表间距离
	private int fifths = 0;// 五度圈 0-6升，0，-6-1降
	private String beats = "";// 拍号:分子
	private String beatType = "";// 拍号:分母
	// 唱名模式：大调，小调
	private String mode;
	//反复记号
	private String barStyle;
	private int divisions; // 四分音符的持续时间

	private boolean newPage; // 是否开启新的一页
	private boolean newSystem; // 是否开启新的一排

	/**
	 * Every Clef completed in this measure, added at its end clef event in document order.
	 */
	private List clefs;
	/**
	 * Each note is added at its end note event, chord members included.
	 */
	private List noteEvents;// 记录音符的集合
	private Dynamics dynamics;
	/**
	 * The note being parsed; it stays set after its end event, which makes later clefs in this
	 * measure take a time position.
	 */
	private NoteEvent noteEvent;
	private Clef clef;
	private float width;// 小节的宽度
	/**
	 * Set when a staff 1 note with a normal fermata ends; the next staff 2 note takes the extra
	 * wait back off the cursor and clears it.
	 */
	private boolean oneFermata = false;// 第一谱表出现延音记号
	private boolean twoFermata = false;
	private int fermataDuration = 0;// 延音记号额外等待的时值
	/**
	 * Which element's text the next characters event belongs to; 0 means none, the constants below
	 * are the other values.
	 */
	private int currentstate = 0;
	/**
	 * Duration text of the open forward element, accumulated digit by digit and applied to
	 * Stave.startTime at end forward.
	 */
	private int forward = 0;
	private int backup = 0;
	private String word = "";
	final private int LEFT_MARGIN = 4;
	final private int RIGHT_MARGIN = 5;
	final private int SYSTEM_DISTANCE = 6;
	final private int STAFF_NUMBER = 7;
	final private int STAFF_DISTANCE = 8;
	final private int CLEF = 9;
	final private int NOTE = 10;
	final private int DIVISIONS = 11;
	final private int FIFTHS = 12;
	final private int BEATS = 13;
	final private int BEAT_TYPE = 14;
	final private int MODE = 15;
	final private int BAR_STYLE = 16;
	final private int FOR_WARD = 17;
	final private int BACK_UP = 18;
	final private int WORD = 19;
	final private int DYNAMICS = 20;
	final private int TEMPO = 21;
	/**
	 * Both lists start empty, so a measure without clefs or notes returns empty lists.
	 */
	public MeasureEvent() {
		clefs = new ArrayList();
		noteEvents = new ArrayList();
	}

	/**
	 * Handles one callback: type is "start", "characters" or "end", name is the element name or,
	 * for characters, the text, and attributes are passed on to Clef and NoteEvent unchanged.
	 */
	@Override
	public void getInfoFromXml(String type, String name, Attributes attributes) {
		if (type.equals("start")) {
			// Each print element resets both flags; only the value "yes" turns one on, so a
			// missing attribute or "no" gives false.
			if (name.equals("print")) {
				if (attributes.getValue("new-system") != null) {
					newSystem = attributes.getValue("new-system").equals("yes");
				} else {
					newSystem = false;
				}
				if (attributes.getValue("new-page") != null) {
					newPage = attributes.getValue("new-page").equals("yes");
				} else {
					newPage = false;
				}
			} else if (name.equals("left-margin")) {
				currentstate = LEFT_MARGIN;
			} else if (name.equals("system-distance")||name.equals("top-system-distance")) {
				currentstate = SYSTEM_DISTANCE;
				systemDistanceText = "0";
			} else if (name.equals("staff-layout")) {
				if (attributes.getValue("number") != null) {
					try {
						staffNumber = Integer
								.parseInt(attributes.getValue("number"));
					} catch (Exception e) {
						staffNumber = 0;
					}
				} else {
					staffNumber = 0;
				}
			} else if (name.equals("staff-distance")) {
				currentstate = STAFF_DISTANCE;
			} else {
				if (name.equals("clef")) {
					clef = new Clef();
					clef.setNumber(attributes.getValue("number"));
					currentstate = CLEF;
					// A clef after a note or a forward gets the current Stave.startTime as its X,
					// placing a mid-measure clef change by time; a clef before any note gets no X
					// here.
					if (noteEvent != null || forward != 0) {
						clef.setX(Stave.startTime);
					}
				}
				// While the state is CLEF, every start element, children included, goes to the
				// Clef until end clef resets the state.
				if (currentstate == CLEF) {
					clef.getInfoFromXml(type, name, attributes);
				} else {
					if (name.equals("note")) {
						noteEvent = new NoteEvent();
						if (attributes.getValue("default-x") != null) {
							noteEvent.setX(Float.parseFloat(attributes
									.getValue("default-x")));
						}
						currentstate = NOTE;
					}
					// The same hand-off for notes: all children of note go to the NoteEvent until
					// end note.
					if (currentstate == NOTE) {
						noteEvent.getInfoFromXml(type, name, attributes);
					} else {
						if (name.equals("divisions")) {
							currentstate = DIVISIONS;
						} else if (name.equals("fifths")) {
							currentstate = FIFTHS;
						} else if (name.equals("mode")) {
							currentstate = MODE;
						} else if (name.equals("per-minute")) {
							// Tempo is cleared here and rebuilt from the per-minute text, so the
							// latest per-minute element parsed sets the shared Stave.tempo.
							Stave.tempo = 0;
							tempoText = "0";
							currentstate = TEMPO;
						} else if (name.equals("beats")) {
							currentstate = BEATS;
						} else if (name.equals("beat-type")) {
							currentstate = BEAT_TYPE;
						} else if (name.equals("bar-style")) {
							currentstate = BAR_STYLE;
						} else if (name.equals("forward")) {
							forward = 0;
							currentstate = FOR_WARD;
						} else if (name.equals("backup")) {
							backup = 0;
							currentstate = BACK_UP;
						} else if (name.equals("dynamics")) {
							dynamics = new Dynamics();
							if (attributes.getValue("default-x") != null) {
								dynamics.setX(Math.round(Float.parseFloat(attributes
										.getValue("default-x"))));
							}
							if (attributes.getValue("default-y") != null) {
								dynamics.setY(Math.round(Float.parseFloat(attributes
										.getValue("default-y"))));
							}
							currentstate = DYNAMICS;
						}else if(currentstate==DYNAMICS){
							dynamics.setType(name);
							currentstate = 0;
						}
					}
				}
			}
		} else if (type.equals("characters")) {
			switch (currentstate) {
			case LEFT_MARGIN:
				leftMargin = Float.parseFloat(name);
				currentstate = 0;
				break;
			// The value is re-parsed after each chunk, so systemDistance holds the digits seen so
			// far; a "\n" chunk ends the state.
			case SYSTEM_DISTANCE:
				if(name.equals("\n")){
					currentstate = 0;
					break;
				}
				systemDistanceText += name;
				systemDistance = Float.parseFloat(systemDistanceText);
				break;
			case STAFF_DISTANCE:
				staffDistance = Float.parseFloat(name);
				// The staff distance is also written to the shared Stave.measureDistance.
				Stave.measureDistance = staffDistance;
				currentstate = 0;
				break;
			case DIVISIONS:
				divisions = Integer.parseInt(name);
				currentstate = 0;
				break;
			case FIFTHS:
				fifths = Integer.parseInt(name);
				currentstate = 0;
				break;
			case BEATS:
				beats = name;
				currentstate = 0;
				break;
			case BEAT_TYPE:
				beatType = name;
				currentstate = 0;
				break;
			case MODE:
				mode = name;
				currentstate = 0;
				break;
			case BAR_STYLE:
				setBarStyle(name);
				currentstate = 0;
				break;
			// Text inside a clef or note is forwarded with the same arguments the start events
			// used.
			case CLEF:
				clef.getInfoFromXml(type, name, attributes);
				break;
			case NOTE:
				noteEvent.getInfoFromXml(type, name, attributes);
				break;
			case TEMPO:
				if(name.equals("\n")){
					currentstate = 0;
					break;
				}
				// Chunks are trimmed before joining and the sum is rounded, e.g. "0" + "96.5"
				// gives 97.
				tempoText += name.trim();
				Stave.tempo = Math.round(Float.parseFloat(tempoText));
				break;
			case FOR_WARD:
				// Whitespace chunks are skipped; digits are appended to the running value, e.g.
				// forward 0 with chunk "1" parses "01" as 1, then chunk "2" parses "12" as 12.
				if (!name.equals("\n") && !name.equals("    ")
						&& !name.contains(" ")) {
					forward = Integer.parseInt(forward + name);
				}
				break;
			case BACK_UP:
				if (!name.equals("\n") && !name.equals("    ")
						&& !name.contains(" ")) {
					backup = Integer.parseInt(backup + name);
				}
				break;

			default:
				break;
			}
		} else if (type.equals("end")) {
			// Each check below is independent; only the one matching the closing element acts.
			if (name.equals("clef")) {
				clefs.add(clef);
				currentstate = 0;
			}
			if (name.equals("forward")) {
				// Forward moves the shared cursor ahead by the parsed amount and backup moves it
				// back.
				Stave.startTime = Stave.startTime + forward;
				currentstate = 0;
			}
			if (name.equals("backup")) {
				Stave.startTime = Stave.startTime - backup;
				currentstate = 0;
			}
			if (name.equals("note")) {
				// The note gets the cursor value before its own duration is added, so its start
				// time is where it begins.
				noteEvents.add(noteEvent);
				noteEvent.setStartTime(Stave.startTime);
				//------------计算实际startTime
				if (noteEvent.getStaff().equals("2")) {
					// A staff 2 note after a staff 1 fermata takes that fermata's extra wait back
					// off the cursor; its own start time is already stored above.
					if (oneFermata) {
						Stave.startTime = Stave.startTime - fermataDuration;
						oneFermata = false;
					}
				}
				
				// Chord members share the previous note's start, so only non-chord notes advance
				// the cursor.
				if (!noteEvent.isChord()) {
					Stave.startTime = Stave.startTime + noteEvent.getDuration();
				}
				//第一谱表的延音记号：等待fermataDuration
				if (noteEvent.getFermata() == 1
						&& noteEvent.getStaff().equals("1")) {
					// A staff 1 fermata adds half the note's duration as extra wait, e.g. duration
					// 8 gives fermataDuration 4 and moves the cursor by 8 + 4 = 12.
					oneFermata = true;
					setTwoFermata(true);
					fermataDuration = noteEvent.getDuration() / 2;
					Stave.startTime = Stave.startTime + fermataDuration;
				}
				//第二谱表的延音记号：取较小的fermataDuration并等待
				if (noteEvent.getFermata() == 1
						&& noteEvent.getStaff().equals("2")) {
					// A staff 2 fermata uses half its duration, or the smaller of that and a
					// stored fermataDuration: with 4 stored and duration 6, min(3, 4) = 3 is
					// added.
					if (fermataDuration == 0) {
						fermataDuration = noteEvent.getDuration() / 2;
					} else {
						fermataDuration = noteEvent.getDuration() / 2 > fermataDuration ? fermataDuration
								: noteEvent.getDuration() / 2;
					}
					// twoFermata is true between a staff 1 fermata and the next staff 2 fermata.
					setTwoFermata(false);
					Stave.startTime = Stave.startTime + fermataDuration;
				}
				// Clearing the state stops text after the note from being routed to it.
				currentstate = 0;
			}
		}
	}

	public int getBackup() {
		return backup;
	}

	public String getBarStyle() {
		return barStyle;
	}

	public String getBeatType() {
		return beatType;
	}

	public String getBeats() {
		return beats;
	}

	public List getClefs() {
		return clefs;
	}

	public int getDivisions() {
		return divisions;
	}

	public Dynamics getDynamics() {
		return dynamics;
	}

	public int getFermataDuration() {
		return fermataDuration;
	}

	public int getFifths() {
		return fifths;
	}

	public int getForward() {
		return forward;
	}

	public float getLeftMargin() {
		return leftMargin;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * Returns the live list, so changes by callers affect this measure.
	 */
	public List<NoteEvent> getNoteEvents() {
		return noteEvents;
	}

	public String getNumber() {
		return number;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public float getRightMargin() {
		return rightMargin;
	}

	public float getStaffDistance() {
		return staffDistance;
	}

	public int getStaffNumber() {
		return staffNumber;
	}

	/**
	 * Parsing never sets startTime; only setStartTime changes it.
	 */
	public float getStartTime() {
		return startTime;
	}

	public float getSystemDistance() {
		return systemDistance;
	}

	public float getWidth() {
		return width;
	}

	public float getX() {
		return X;
	}

	public float getY() {
		return Y;
	}

	public boolean isNewPage() {
		return newPage;
	}

	public boolean isNewSystem() {
		return newSystem;
	}

	public boolean isTwoFermata() {
		return twoFermata;
	}

	public void setBackup(int backup) {
		this.backup = backup;
	}

	public void setBarStyle(String barStyle) {
		this.barStyle = barStyle;
	}

	public void setBeatType(String beatType) {
		this.beatType = beatType;
	}

	public void setBeats(String beats) {
		this.beats = beats;
	}

	/**
	 * Replaces the list; later end clef events add to the list given here.
	 */
	public void setClefs(List clefs) {
		this.clefs = clefs;
	}

	public void setDivisions(int divisions) {
		this.divisions = divisions;
	}

	public void setDynamics(Dynamics dynamics) {
		this.dynamics = dynamics;
	}

	public void setFermataDuration(int fermataDuration) {
		this.fermataDuration = fermataDuration;
	}

	public void setFifths(int fifths) {
		this.fifths = fifths;
	}

	public void setForward(int forward) {
		this.forward = forward;
	}

	public void setLeftMargin(float leftMargin) {
		this.leftMargin = leftMargin;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setNewPage(boolean newPage) {
		this.newPage = newPage;
	}

	public void setNewSystem(boolean newSystem) {
		this.newSystem = newSystem;
	}

	public void setNoteEvents(List noteEvents) {
		this.noteEvents = noteEvents;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setRightMargin(float rightMargin) {
		this.rightMargin = rightMargin;
	}

	public void setStaffDistance(float staffDistance) {
		this.staffDistance = staffDistance;
	}

	public void setStaffNumber(int staffNumber) {
		this.staffNumber = staffNumber;
	}

	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}

	public void setSystemDistance(float systemDistance) {
		this.systemDistance = systemDistance;
	}

	public void setTwoFermata(boolean twoFermata) {
		this.twoFermata = twoFermata;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setX(float x) {
		X = x;
	}

	public void setY(float y) {
		Y = y;
	}

}
