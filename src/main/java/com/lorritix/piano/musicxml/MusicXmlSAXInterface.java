/*
 * Contract for section objects that take forwarded SAX start, end and text events.
 */
package com.lorritix.piano.musicxml;

import org.xml.sax.Attributes;

public interface MusicXmlSAXInterface {
	public void getInfoFromXml(String state, String name, Attributes attributes);

}
