/*
 * Keeps the text of an encoding-date element. The start event arms currentstate, and the next
 * "characters" event stores that text and resets the state.
 */
package com.lorritix.piano.musicxml.att;

import com.lorritix.piano.musicxml.MusicXmlSAXInterface;

import org.xml.sax.Attributes;

public class Identification
  implements MusicXmlSAXInterface
{
  /**
   * Stays "" until an encoding-date element is read or the setter is called.
   */
  private String encodingDate = "";
  private int currentstate = 0;
  private final int ENCODING_DATE = 1;
  
  public String getEncodingDate()
  {
    return this.encodingDate;
  }
  
  public void getInfoFromXml(String event, String value, Attributes attributes)
  {
    if (event.equals("start"))
    {
      if (value.equals("encoding-date")) {
        this.currentstate = 1;
      }
    }
    else if (event.equals("characters"))
    {
      switch (this.currentstate)
      {
      case 1:
        // The text is stored as given, with no date parsing or checking, and only the first chunk
        // after the start tag is kept.
        this.encodingDate = value;
        this.currentstate = 0;
        break;
      default:
        break;
      }
    }
  }
  
  public void setEncodingDate(String encodingDate)
  {
    this.encodingDate = encodingDate;
  }
}
