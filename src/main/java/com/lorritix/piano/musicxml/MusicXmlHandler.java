/*
 * Turns a MusicXML SAX stream into a filled MusicXmlParser. startDocument must run first, because
 * it creates the parser and resets the shared static Stave.startTime to 0. startElement picks the
 * current section from the element name, and getInfoFromXml forwards each start, end and text
 * event to the object that owns that section. Measures are committed at their end tag, and entries
 * that share a number are merged. Repeat and ending tags and direction words record Repeat timings
 * taken from Stave.startTime, and getParser hands back the result.
 */
package com.lorritix.piano.musicxml;

import com.lorritix.piano.musicxml.att.CreditPage;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.Repeat;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class MusicXmlHandler extends DefaultHandler {

	private MusicXmlParser mParser;
	private CreditPage mCreditPage;
	private MeasureEvent mEvent;
	private Repeat repeat;
	/**
	 * Marker set from a measure's text and read when that measure ends: "Fine" or "End", reset to
	 * empty after use.
	 */
	private String isEventEnd = "";
	
	
	private final int IDENTIFICATION = 1;
	private final int DEFAULTS = 2;
	private final int CREDIT_PAGE = 3;
	private final int PART_LIST = 4;
	private final int MEASURE_EVENT = 5;
	private final int REPEAT =6;
	
	
	
	/**
	 * 0 means no section is active, so getInfoFromXml forwards nothing.
	 */
	private int currentstate = 0;
	
	 /*
     * 判断请求对MeasureEvent对象mEvent中改变量的修改，是添加为新的对象，还是将他的信息添加到已有对象。
     */
	private boolean canAddEvent(){
		int number;
		boolean add = true;
		try {
			// A measure number that is absent or not an integer throws here; the empty catch
			// leaves add true, so the measure is appended as a new entry.
			number = Integer.parseInt(mEvent.getNumber());
			int number1 = mParser.getmEvents().size();
			// When the first stored measure is numbered "0", every index shifts by one. Example:
			// stored "0","1","2" and incoming "2": size 3, offset 1, 3-1 >= 2, index 2-1+1 = 2,
			// which holds "2", so the two merge and nothing is added.
			int zeroMessure=(number1>0&&"0".equals(((MeasureEvent)mParser.getmEvents().get(0)).getNumber()))?1:0;
			if (number1 != 0 && (number1 - zeroMessure) >= number) {
				MeasureEvent e = (MeasureEvent) mParser.getmEvents()
						.get(number - 1 + zeroMessure);
				// The slot is found by position, so a merge only happens when stored entries sit
				// in number order; on a mismatch the measure is added as new.
				if (e.getNumber().equals(mEvent.getNumber())) {
					// Merging adds the repeated measure's staff distance to the stored entry and
					// counts one more staff there.
					if (mEvent.getStaffDistance() > 0) {
						e.setStaffDistance(e.getStaffDistance()
								+ mEvent.getStaffDistance());
						e.setStaffNumber(e.getStaffNumber() + 1);
					}
					// When the incoming measure reports two staves, the stored distance is doubled
					// rather than increased by the incoming one.
					if (mEvent.getStaffNumber() == 2) {
						e.setStaffDistance(e.getStaffDistance()
								+ e.getStaffDistance());
						e.setStaffNumber(e.getStaffNumber() + 1);
					}
					add = false;
				} else {
					add = true;
				}
			} else {
				add = true;
			}
		} catch (Exception e2) {

		}
		return add;
	}
	
	/*
	 * 将通过SAX分段从Xml获取得到的信息交给当前所在部分的对象处理。
	 */
	private void getInfoFromXml(String state, String name,
			Attributes attributes) {
		// State 0 and any value without a case drop the event.
		switch (currentstate) {
		case IDENTIFICATION:
			mParser.getmIdentification().getInfoFromXml(state, name, attributes);
			break;
		case DEFAULTS:
			mParser.getmDefaults().getInfoFromXml(state, name, attributes);
			break;
		case CREDIT_PAGE:
			mCreditPage.getInfoFromXml(state, name, attributes);
			break;
		case PART_LIST:
			mParser.getmPartList().getInfoFromXml(state, name, attributes);
			break;
		case MEASURE_EVENT:
			mEvent.getInfoFromXml(state, name, attributes);
			break;
		default:
			break;
		}
	}
	
	/*
	 * 解析器开始解析方法。
	 */
	@Override
	public void startDocument() {
		// A new parser per document keeps a reused handler from mixing results; Stave.startTime is
		// static and shared, hence the reset.
		mParser = new MusicXmlParser();
		Stave.startTime = 0;
	}
	
    /*
     * 解析xml标签方法。
     * uri为命名空间，localName为对于标签去掉前缀的名字，qName为带前缀的名字
     */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equals("score-partwise")) {
			currentstate = 0;
		} else if (localName.equals("identification")) {
			currentstate = IDENTIFICATION;
		} else if (localName.equals("defaults")) {
			currentstate = DEFAULTS;
		} else if (localName.equals("credit")) {
			mCreditPage = new CreditPage();
			if (attributes.getValue("page") != null) {
				mCreditPage.setPage(Integer.parseInt(attributes.getValue("page")));
			}
			currentstate = CREDIT_PAGE;
		} else if (localName.equals("part-list")) {
			currentstate = PART_LIST;
		} else if (localName.equals("measure")) {
			// Each measure gets a fresh event whose start time is the running Stave.startTime when
			// its tag opens.
			mEvent = new MeasureEvent();
			mEvent.setNumber(attributes.getValue("number"));
			mEvent.setStartTime(Stave.startTime);

			if (attributes.getValue("width") != null) {
				mEvent.setWidth(Float.parseFloat(attributes.getValue("width")));
			}
			currentstate = MEASURE_EVENT;

		} else if (localName.equals("repeat")) {
			// A forward repeat opens an entry with start false, which marks it as still waiting
			// for its backward end.
			if (attributes.getValue("direction") != null) {
				if (attributes.getValue("direction").equals("forward")) {
						repeat = new Repeat();
						repeat.name = "repeat";
						repeat.start = false;
						repeat.startTime = Stave.startTime;
						mParser.getRepeats().add(repeat);
				}
				if (attributes.getValue("direction").equals("backward")) {
					//从后往前找第一个start为false的repeat，将其标记为已结束，并把start置为true
					for (int i = mParser.getRepeats().size() - 1; i >= 0; i--) {
						if (!((Repeat) mParser.getRepeats().get(i)).start) {
							((Repeat) mParser.getRepeats().get(i)).end = true;
							((Repeat) mParser.getRepeats().get(i)).endTime = Stave.startTime;
							((Repeat) mParser.getRepeats().get(i)).towHouseTime = Stave.startTime;
							((Repeat) mParser.getRepeats().get(i)).start = true;
							// The return also skips the forwarding at the end of this method, so
							// the section object never sees this repeat start tag.
							return;// 找到一个便返回
						}
					}
					
					//如果出现找不到符合条件的end类型，则新创建一个，并加到List中
					repeat = new Repeat();
					// startTime is not assigned for such an entry, and it is already closed when
					// created.
					repeat.name = "repeat";
					repeat.start = true;
					repeat.end = true;
					repeat.endTime = Stave.startTime;
					repeat.towHouseTime = Stave.startTime;
					mParser.getRepeats().add(repeat);
				}
			}
		} else if (localName.equals("ending")) {
			// Only the start of ending number 1 is tracked; its time goes to the most recent
			// still-open repeat.
			if (attributes.getValue("type") != null
					&& attributes.getValue("type").equals("start")
					&& attributes.getValue("number").equals("1")) {
				//从后往前找第一个start为false的repeat，记录其oneHouseTime
				for (int i = mParser.getRepeats().size() - 1; i >= 0; i--) {
					if (!((Repeat) mParser.getRepeats().get(i)).start) {
						((Repeat) mParser.getRepeats().get(i)).oneHouseTime = Stave.startTime;
						return;
					}
				}
				// With no open repeat, the new entry carries only oneHouseTime; start keeps the
				// Repeat default.
				repeat = new Repeat();
				repeat.name = "repeat";
				repeat.oneHouseTime = Stave.startTime;
				mParser.getRepeats().add(repeat);
			}
		}
		// Reached for each element except the repeat and ending cases that return early above.
		getInfoFromXml("start", localName, attributes);
	}
	
	/*
	 * xml标签结束的解析方法。
	 */
	@Override
	public void endElement(String uri, String localName, String name) {
		if (localName.equals("score-partwise")) {
			currentstate = 0;
		} else if (localName.equals("identification")) {
			currentstate = 0;
		} else if (localName.equals("defaults")) {
			currentstate = 0;
		} else if (localName.equals("credit")) {
			// A credit is committed at its end tag, after its children have filled it through
			// getInfoFromXml.
			mParser.addCredit(mCreditPage);
			currentstate = 0;
		} else if (localName.equals("part-list")) {
			currentstate = 0;
		} else if (localName.equals("measure")) {
			// This runs after the whole measure was forwarded, because canAddEvent reads the staff
			// values gathered inside it.
			if (canAddEvent()) {
				mParser.addMeasureEvent(mEvent);
			}
			if (mEvent.isTwoFermata()) {//对当前measure的结束
				// With two fermatas, the running time moves forward by their duration before any
				// Fine or End time is stored.
				Stave.startTime = Stave.startTime + mEvent.getFermataDuration();

			}
			// Fine and End times take Stave.startTime as it stands when the measure that carried
			// the text closes.
			if (isEventEnd.equals("Fine")) {
				mParser.getFineRepeat().fineTime = Stave.startTime;
				isEventEnd = "";
			}else if (isEventEnd.equals("End")) {
				mParser.getFineRepeat().endTime = Stave.startTime;
				isEventEnd = "";
			}
			currentstate = 0;
		}
		// currentstate was just reset to 0 for the section tags above, so their own end tags are
		// not forwarded; only inner end tags reach the section object.
		getInfoFromXml("end", localName, null);
	}
	
	/*
	 * 解析到xml标签中间的字符串方法。
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text run over several calls, so the exact string checks below only
		// match text delivered in one piece.
		String val = new String(ch, start, length);
		if (currentstate == MEASURE_EVENT) {
			// This text starts a new fine record, replacing any earlier one.
			if (val.equals("$")) {
				repeat = new Repeat();
				repeat.name = "Fine";
				repeat.start = true;
				repeat.startTime = Stave.startTime;
				mParser.setFineRepeat(repeat);
			}
			if (val.equals("Ø")) {
				if(mParser.getFineRepeat() != null){
					mParser.getFineRepeat().oneHouseTime = Stave.startTime;
					// Returning skips forwarding this text to the measure event.
					return;
				}else {
					repeat = new Repeat();
					repeat.name = "Fine";
					repeat.start = true;
					repeat.oneHouseTime = Stave.startTime;
					mParser.setFineRepeat(repeat);
				}
			}
			if (val.equals("To Coda")|| val.equals("Ø Coda")) {
				// Writes into whatever fine record exists, including the blank one the parser
				// starts with.
				mParser.getFineRepeat().towHouseTime = Stave.startTime;
			}
			if (val.equals("Fine")) {
				isEventEnd = "Fine";
				// A record named "Fine" is updated in place; otherwise it is replaced by a new
				// one.
				if (mParser.getFineRepeat() != null && mParser.getFineRepeat().name.equals("Fine")) {
					mParser.getFineRepeat().fineTime = Stave.startTime;
					return;
				}else {
					repeat = new Repeat();
					repeat.name = "Fine";
					repeat.start = true;
					repeat.fineTime = Stave.startTime;
					mParser.setFineRepeat(repeat);
				}
				
			}
			if (val.equals("D.S. al Fine") || val.equals("D.C. al Fine")
					 || val.equals("D.S. al Coda")
					|| val.equals("D.C.") || val.equals("D.S.")) {
				// Any of these jump markings sets the marker so the measure's closing time is also
				// stored as endTime.
				isEventEnd = "End";
				if (mParser.getFineRepeat().name.equals("Fine")) {//避免无Fine时，将end加在Fine上
					mParser.getFineRepeat().end = true;
					mParser.getFineRepeat().endTime = Stave.startTime;
					return;
				}else {
					repeat = new Repeat();//避免无Fine时，end无处添加。
					repeat.name = "Fine";
					repeat.start = true;
					repeat.end = true;
					repeat.fineTime = 2147483647;//送入最大int值
					repeat.endTime = Stave.startTime;
					mParser.setFineRepeat(repeat);
				}
			}
		}

		// Each text event that did not return early goes to the current section, whitespace
		// between tags included.
		getInfoFromXml("characters", val, null);
	}

	@Override
	public void endDocument() {

	}
	
	/**
	 * Returns null until startDocument has run; afterwards it holds this document's results.
	 */
	public MusicXmlParser getParser() {
		return mParser;
	}

}
