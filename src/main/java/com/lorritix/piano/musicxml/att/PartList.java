/*
 * Gathers part-list details from a stream of SAX-style callbacks passed to getInfoFromXml as
 * "start", "characters" and "end" events. A start event for part-name or part-abbreviation, or for
 * instrument-name, midi-channel, midi-program or volume while isNeed is set, records in
 * currentstate which field the next text belongs to. The following characters event stores that
 * text and resets currentstate to 0. isNeed is turned on by a start event whose id attribute is
 * "P1-I3" and off by an end event carrying that id, so only instrument details inside that element
 * are kept.
 */
package com.lorritix.piano.musicxml.att;

import com.lorritix.piano.musicxml.MusicXmlSAXInterface;

import org.xml.sax.Attributes;

public class PartList implements MusicXmlSAXInterface {

	public PartList() {
		super();
		
	}
	private String partName;
	private String partAbbreviation;
	/**
	 * The instrument and MIDI strings start as "", while partName and partAbbreviation stay null
	 * until a characters event fills them.
	 */
	private String instrumentName="";
	private String midiChannel="";
	private String midiProgram="";
	private float volume=0f;
	private int pan=0;
	/**
	 * 0 means no text is expected, so a characters event arriving in that state falls to the
	 * default branch and is ignored.
	 */
	private int currentstate=0;
	private final int PART_NAME=1;
	private final int INSTRUMENT_NAME=2;
	private final int MIDI_CHANNEL=3;
	private final int MIDI_PROGRAM=4;
	private final int VOLUME=5;
	private final int PART_ABBRE=6;
	/**
	 * Gates the four instrument fields.
	 */
	private boolean isNeed=false;
	
	@Override
	public void getInfoFromXml(String eventStartOrEnd, String value,
			Attributes attributes) {
		if(eventStartOrEnd.equals("start")){
			if(value.equals("part-name")){
				currentstate=PART_NAME;
				return;
			}
			if(value.equals("part-abbreviation")){
				currentstate=PART_ABBRE;
				return;
			}
			// Outside the id-matched element these names leave currentstate unchanged and fall
			// through to the id check.
			if(isNeed){
				if(value.equals("instrument-name")){
					currentstate=INSTRUMENT_NAME;
					return;
				}else if(value.equals("midi-channel")){
					currentstate=MIDI_CHANNEL;
					return;
				}else if(value.equals("midi-program")){
					currentstate=MIDI_PROGRAM;
					return;
				}else if(value.equals("volume")){
					currentstate=VOLUME;
					return;
				}
			}
			
			// Runs only when no element name above matched, so a part-name start carrying this id
			// returns early and never sets isNeed.
			if(attributes!=null&&attributes.getValue("id")!=null&&attributes.getValue("id").equals("P1-I3")){
				isNeed=true;
			}
		}else if(eventStartOrEnd.equals("characters")){
			// Every case resets currentstate to 0, so only the first text chunk after a start tag
			// is stored.
			switch (currentstate) {
			case PART_NAME:
				this.partName=value;
				currentstate=0;
				break;
			case INSTRUMENT_NAME:
				this.instrumentName=value;
				currentstate=0;
				break;
			case MIDI_CHANNEL:
				this.midiChannel=value;
				currentstate=0;
				break;
			case MIDI_PROGRAM:
				this.midiProgram=value;
				currentstate=0;
				break;
			case VOLUME:
				// Text "80" becomes 80.0f; non-numeric text throws NumberFormatException.
				this.volume=Float.parseFloat(value);
				currentstate=0;
				break;
			case PART_ABBRE:
				this.partAbbreviation=value;
				currentstate=0;
				break;
			default:
				break;
			}
		}else if(eventStartOrEnd.equals("end")){
			// isNeed clears only if the end event's attributes are non-null and carry the same id.
			if(attributes!=null&&attributes.getValue("id")!=null&&attributes.getValue("id").equals("P1-I3")){
				isNeed=false;
			}
		}
		
	}

	/**
	 * @return the instrumentName
	 */
	public String getInstrumentName() {
		return instrumentName;
	}

	/**
	 * @return the midiChannel
	 */
	public String getMidiChannel() {
		return midiChannel;
	}

	/**
	 * @return the midiProgram
	 */
	public String getMidiProgram() {
		return midiProgram;
	}

	/**
	 * @return the pan
	 */
	public int getPan() {
		// pan is changed only by setPan, never by parsing, so it stays 0 otherwise.
		return pan;
	}

	/**
	 * @return the partAbbreviation
	 */
	public String getPartAbbreviation() {
		return partAbbreviation;
	}

	/**
	 * @return the partName
	 */
	public String getPartName() {
		return partName;
	}

	/**
	 * @return the volume
	 */
	public float getVolume() {
		return volume;
	}

	/**
	 * @param instrumentName the instrumentName to set
	 */
	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	/**
	 * @param midiChannel the midiChannel to set
	 */
	public void setMidiChannel(String midiChannel) {
		this.midiChannel = midiChannel;
	}

	/**
	 * @param midiProgram the midiProgram to set
	 */
	public void setMidiProgram(String midiProgram) {
		this.midiProgram = midiProgram;
	}

	/**
	 * @param pan the pan to set
	 */
	public void setPan(int pan) {
		this.pan = pan;
	}

	/**
	 * @param partAbbreviation the partAbbreviation to set
	 */
	public void setPartAbbreviation(String partAbbreviation) {
		this.partAbbreviation = partAbbreviation;
	}

	/**
	 * @param partName the partName to set
	 */
	public void setPartName(String partName) {
		this.partName = partName;
	}

	/**
	 * @param volume the volume to set
	 */
	public void setVolume(float volume) {
		this.volume = volume;
	}
	

}
