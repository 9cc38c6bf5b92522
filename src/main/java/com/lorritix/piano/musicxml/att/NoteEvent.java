/*
 * Collects one MusicXML note from the SAX-style events that MeasureEvent forwards while the note
 * is open. A start element either sets a field at once (rest, chord, dot, tied, slur,
 * articulations) or selects a state, and the next characters event writes its text into the field
 * for that state. End events are ignored here; MeasureEvent stores the note's start time when the
 * note closes and uses duration, chord, staff and fermata to move its time cursor.
 */
package com.lorritix.piano.musicxml.att;

import com.lorritix.piano.musicxml.MusicXmlSAXInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * 音符事件
 */

public class NoteEvent implements MusicXmlSAXInterface {

	public int page = 0;
	// 音符属性
	private int startTime = 0; // 开始时间

	// 符杆空缺点坐标
	private float stemX = 0;
	private float stemY = 0;
	private boolean isRest = false; // 判断该音符是否为休止符

	// 音符的X坐标
	private float x = 0.0f;
	private float playStartTime = 0.0f;
	private float playEndTime = 0.0f;
	private float noteX = 0;
	private float noteY = 0;
	// pitch属性
	private String step = ""; // 音名
	private String octave = "0"; // 八度组

	// duration
	private int duration = 0; // 时值（以divisions计）
	private int voice = 0;
	// type
	private String type = "";
	// 符干方向
	private String stem = "";
	// 谱表编号
	private String staff = "";
	// 附点，防止出现两个点*---------用int代替boolean
	private int dot = 0;
	// chord,如果是则不执行时间+duration
	private boolean chord = false;
	// 变音记号
	private String accidental = "";
	// 升降音
	private String alter = "0";
	// 连音线属性：start 或stop
	private String tied = "";
	//断奏等
	private List  notationsList; 
	/**
	 * The most recent articulation entry; each one is also added to notationsList, which
	 * getNotations returns.
	 */
	private Notations notations;

	// 延音记号，1表示normal
	private int fermata = 0;

	// 谱表连桥,音符属性
	private List beamMaps;//beams
	/**
	 * Map for the beam being read: "number" from its attribute when present and "beam" from its
	 * text; it joins beamMaps when that text arrives.
	 */
	private Map beaMap;//beam
	// xml解析状态
	private int currentstate = 0;
	/**
	 * Set only by a slur element with a type attribute; kept apart from the articulation list, and
	 * a later slur in the same note replaces it.
	 */
	private Notations slur;
	/**
	 * State codes for currentstate; 0 means no field is waiting for text.
	 */
	final private int X = 1;
	final private int Y = 2;
	final private int REST = 3;
	final private int STEP = 4;
	final private int OCTAVE = 5;
	final private int DURATION = 6;
	final private int VOICE = 7;
	final private int TYPE = 8;
	final private int STEM = 9;
	final private int STAFF = 10;
	final private int BEAM = 11;
	final private int ALTER = 12;
	final private int ACCIDENTAL = 13;
	final private int FERMATA = 14;

	/**
	 * Both lists start empty, so a note without beams or articulations returns empty lists.
	 */
	public NoteEvent() {
		setBeamMaps(new ArrayList());
		notationsList = new ArrayList();
	}

	public String getAccidental() {
		return accidental;
	}

	public String getAlter() {
		return alter;
	}

	public List getBeamMaps() {
		return beamMaps;
	}

	public int getDot() {
		return dot;
	}

	public int getDuration() {
		return duration;
	}

	public int getFermata() {
		return fermata;
	}

	/**
	 * Same event contract as MeasureEvent: type is "start", "characters" or "end", and name is the
	 * element name or the text.
	 */
	@Override
	public void getInfoFromXml(String type, String name, Attributes attributes) {
		if (type.equals("start")) {
			// Rest and chord take effect on start and need no text; nothing resets them, so they
			// stay true for this note.
			if (name.equals("rest")) {
				isRest = true;
			} else if (name.equals("chord")) {
				setChord(true);
			} else if (name.equals("step")) {
				currentstate = STEP;
			} else if (name.equals("octave")) {
				currentstate = OCTAVE;
			} else if (name.equals("duration")) {
				currentstate = DURATION;
			} else if (name.equals("type")) {
				currentstate = TYPE;
			} else if (name.equals("stem")) {
				currentstate = STEM;
			} else if (name.equals("staff")) {
				currentstate = STAFF;
			} else if (name.equals("dot")) {
				// Counted, not flagged: each dot element adds one, e.g. a double-dotted note ends
				// with dot 2.
				dot++;
			} else if (name.equals("beam")) {
				beaMap = new HashMap();
				if (attributes.getValue("number") != null) {
					beaMap.put("number", attributes.getValue("number"));
				}
				currentstate = BEAM;
			} else if (name.equals("accidental")) {
				currentstate = ACCIDENTAL;
			} else if (name.equals("alter")) {
				currentstate = ALTER;
			} else if (name.equals("tied")) {
				// The last tied element read wins, e.g. tied stop then tied start leaves "start".
				if (attributes.getValue("type") != null) {
					tied = attributes.getValue("type");
				}
			}else if (name.equals("slur")) {
				if (attributes.getValue("type") != null) {
					slur = new Notations();
					slur.setName("slur");
					slur.setType(attributes.getValue("type"));
					// Orientation is stored as returned, null when the attribute is absent.
					slur.setOrientation(attributes.getValue("orientation"));
				}
			}else if (name.equals("staccato")) {
				// Each articulation element adds a new entry in document order; some also carry a
				// fixed display symbol in type.
				notations = new Notations();
				notations.setName(name);
				notationsList.add(notations);
			}else if (name.equals("tenuto")) {
				notations = new Notations();
				notations.setName(name);
				notationsList.add(notations);
			}else if (name.equals("accent")) {
				notations = new Notations();
				notations.setName(name);
				notationsList.add(notations);
			}else if (name.equals("strong-accent")) {
				notations = new Notations();
				notations.setName(name);
				notations.setType("ʌ");
				notationsList.add(notations);
			}else if (name.equals("stopped")) {
				notations = new Notations();
				notations.setName(name);
				notations.setType("+");
				notationsList.add(notations);
			}else if (name.equals("open-string")) {
				notations = new Notations();
				notations.setName(name);
				notations.setType("o");
				notationsList.add(notations);
			}else if (name.equals("up-bow")) {
				notations = new Notations();
				notations.setName(name);
				notations.setType("V");
				notationsList.add(notations);
			}else if (name.equals("down-bow")) {
				notations = new Notations();
				notations.setName(name);
				notations.setType("ㄇ");
				notationsList.add(notations);
			}else if(name.equals("fermata")){
				// The fermata is listed as an articulation at once, while fermata becomes 1 only
				// if the following text is "normal".
				notations = new Notations();
				notations.setName(name);
				notationsList.add(notations);
				currentstate = FERMATA;
			}
		} else if (type.equals("characters")) {
			switch (currentstate) {
			case STEP:
				step = name;
				currentstate = 0;
				break;
			case OCTAVE:
				octave = name;
				currentstate = 0;
				break;
			case DURATION:
				// Digits are appended to the running value and re-parsed, e.g. chunks "1" then "2"
				// give 1 then 12; a "\n" chunk ends the state.
				if(name.equals("\n")){
					currentstate = 0;
					break;
				}
				duration = Integer.parseInt(duration + name);
				break;
			case TYPE:
				this.type = name;
				currentstate = 0;
				break;
			case STEM:
				// Stem text is joined across chunks until a "\n" chunk arrives.
				if(name.equals("\n")){
					currentstate = 0;
					break;
				}
				stem = stem + name;
				break;
			case STAFF:
				setStaff(name);
				currentstate = 0;
				break;
			case BEAM:
				// The map joins beamMaps only here, once the beam's text arrives.
				beaMap.put("beam", name);
				beamMaps.add(beaMap);
				currentstate = 0;
				break;
			case ALTER:
				alter = name;
				currentstate = 0;
				break;
			case ACCIDENTAL:
				accidental = name;
				currentstate = 0;
				break;
			case FERMATA:
				if (name.equals("normal")) {
					setFermata(1);
				}
				currentstate = 0;
				break;
			default:
				break;
			}
		} else if (type.equals("end")) {
		}
	}

	public List getNotations() {
		return notationsList;
	}

	public float getNoteX() {
		return noteX;
	}

	public float getNoteY() {
		return noteY;
	}

	public String getOctave() {
		return octave;
	}

	public Notations getSlur() {
		return slur;
	}

	public String getStaff() {
		return staff;
	}

	/**
	 * Set by MeasureEvent from Stave.startTime when the note ends; 0 until then.
	 */
	public int getStartTime() {
		return startTime;
	}

	public String getStem() {
		return stem;
	}

	public float getStemX() {
		return stemX;
	}

	public float getStemY() {
		return stemY;
	}

	public String getStep() {
		return step;
	}

	public String getTied() {
		return tied;
	}

	public String getType() {
		return type;
	}

	public int getVoice() {
		return voice;
	}

	public float getX() {
		return x;
	}

	/**
	 * True for a chord member; MeasureEvent then does not advance its time cursor after this note.
	 */
	public boolean isChord() {
		return chord;
	}

	public boolean isRest() {
		return isRest;
	}

	public void setAccidental(String accidental) {
		this.accidental = accidental;
	}

	public void setAlter(String alter) {
		this.alter = alter;
	}

	public void setBeamMaps(List beamMaps) {
		this.beamMaps = beamMaps;
	}

	public void setChord(boolean chord) {
		this.chord = chord;
	}

	public void setDot(int dot) {
		this.dot = dot;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFermata(int fermata) {
		this.fermata = fermata;
	}

	public void setNotations(List notationsList) {
		this.notationsList = notationsList;
	}

	public void setNoteX(float noteX) {
		this.noteX = noteX;
	}

	public void setNoteY(float noteY) {
		this.noteY = noteY;
	}

	public void setOctave(String octave) {
		this.octave = octave;
	}

	public void setRest(boolean isRest) {
		this.isRest = isRest;
	}

	public void setSlur(Notations slur) {
		this.slur = slur;
	}

	public void setStaff(String staff) {
		this.staff = staff;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setStem(String stem) {
		this.stem = stem;
	}

	public void setStemX(float stemX) {
		this.stemX = stemX;
	}

	public void setStemY(float stemY) {
		this.stemY = stemY;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setTied(String tied) {
		this.tied = tied;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVoice(int voice) {
		this.voice = voice;
	}

	public void setX(float x) {
		this.x = x;
	}

}
