/*
 * Holds what one MusicXML parse produces: identification, defaults, credit pages, part list,
 * measure events, a repeat list and a single fine record. The constructor fills every field with
 * an empty object, so MusicXmlHandler can use getters and add to the lists at once without null
 * checks. The lists are raw, and the typed getters return them as they are, so callers change the
 * stored lists directly, as the handler does with getRepeats.
 */
package com.lorritix.piano.musicxml;

import com.lorritix.piano.musicxml.att.CreditPage;
import com.lorritix.piano.musicxml.att.Defaults;
import com.lorritix.piano.musicxml.att.Identification;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.PartList;
import com.lorritix.piano.musicxml.att.Repeat;

import java.util.ArrayList;
import java.util.List;

public class MusicXmlParser {
	
	private Identification mIdentification;
	private Defaults mDefaults;
	private List mCreditPages;
	private PartList mPartList;
	/**
	 * Kept in the order measures were added; canAddEvent in the handler finds entries by their
	 * position in this list.
	 */
	private List mEvents;
	private List repeats;
	/**
	 * Only one record is kept; each setFineRepeat replaces it.
	 */
	private Repeat fineRepeat;
	
	public MusicXmlParser() {
		setmIdentification(new Identification());
		setmDefaults(new Defaults());
		setmCreditPages(new ArrayList());
		setmPartList(new PartList());
		setmEvents(new ArrayList());
		setRepeats(new ArrayList());
		// Starts as a blank Repeat rather than null, so handler code that writes to it before any
		// directive text still finds an object.
		setFineRepeat(new Repeat());
	}
	
	public void addCredit(CreditPage creditPage) {
		this.mCreditPages.add(creditPage);
	}

	public void addMeasureEvent(MeasureEvent measureEvent) {
		this.mEvents.add(measureEvent);
	}

	public Repeat getFineRepeat() {
		return fineRepeat;
	}

	public List<Repeat> getRepeats() {
		return repeats;
	}

	public List getmCreditPages() {
		return mCreditPages;
	}

	public Defaults getmDefaults() {
		return mDefaults;
	}

	public List<MeasureEvent> getmEvents() {
		return mEvents;
	}

	public Identification getmIdentification() {
		return mIdentification;
	}

	public PartList getmPartList() {
		return mPartList;
	}

	public void setFineRepeat(Repeat fineRepeat) {
		this.fineRepeat = fineRepeat;
	}

	public void setRepeats(List repeats) {
		this.repeats = repeats;
	}

	public void setmCreditPages(List mCreditPages) {
		this.mCreditPages = mCreditPages;
	}

	public void setmDefaults(Defaults mDefaults) {
		this.mDefaults = mDefaults;
	}

	public void setmEvents(List mEvents) {
		this.mEvents = mEvents;
	}

	public void setmIdentification(Identification mIdentification) {
		this.mIdentification = mIdentification;
	}

	public void setmPartList(PartList mPartList) {
		this.mPartList = mPartList;
	}
	
	
}
