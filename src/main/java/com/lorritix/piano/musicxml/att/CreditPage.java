/*
 * Captures one credit-words element: its start event supplies placement and font attributes, and
 * the following "characters" event supplies the words themselves. currentstate links the two
 * calls, so the start must come before the text for the words to be stored. page is never filled
 * by getInfoFromXml and changes only through setPage.
 */
package com.lorritix.piano.musicxml.att;

import com.lorritix.piano.musicxml.MusicXmlSAXInterface;

import org.xml.sax.Attributes;

public class CreditPage
  implements MusicXmlSAXInterface
{
  private int page = 0;
  private String creditWords = "";
  private float x = 0.0F;
  private float y = 0.0F;
  private float fontSize = 0.0F;
  private String justify = "";
  private String valign = "";
  /**
   * 0 is idle; 1, the CREDIT_WORDS value, is set by a credit-words start and lasts until one text
   * chunk is stored.
   */
  private int currentstate = 0;
  private final int CREDIT_WORDS = 1;
  
  public String getCreditWords()
  {
    return this.creditWords;
  }
  
  public float getFontSize()
  {
    return this.fontSize;
  }
  
  public void getInfoFromXml(String event, String value, Attributes attributes)
  {
    if (event.equals("start"))
    {
      if (value.equals("credit-words"))
      {
        // Each numeric attribute is parsed only when present, so a missing one keeps its earlier
        // value, 0 at first; text such as "12pt" makes Float.parseFloat throw
        // NumberFormatException.
        if (attributes.getValue("default-x") != null) {
          this.x = Float.parseFloat(attributes.getValue("default-x"));
        }
        if (attributes.getValue("default-y") != null) {
          this.y = Float.parseFloat(attributes.getValue("default-y"));
        }
        if (attributes.getValue("font-size") != null) {
          this.fontSize = Float.parseFloat(attributes.getValue("font-size"));
        }
        // Unlike the numbers, these two are copied unconditionally, so a missing attribute
        // replaces the "" default with null.
        this.justify = attributes.getValue("justify");
        this.valign = attributes.getValue("valign");
        this.currentstate = 1;
      }
    }
    else if (event.equals("characters"))
    {
      switch (this.currentstate)
      {
      case 1:
        // Only the first text chunk after the start tag is stored; later text is ignored until the
        // next credit-words start.
        this.creditWords = value;
        this.currentstate = 0;
        break;
      default:
        break;
      }
    }
  }
  
  public String getJustify()
  {
    return this.justify;
  }
  
  public int getPage()
  {
    return this.page;
  }
  
  public String getValign()
  {
    return this.valign;
  }
  
  public float getX()
  {
    return this.x;
  }
  
  public float getY()
  {
    return this.y;
  }
  
  public void setCreditWords(String creditWords)
  {
    this.creditWords = creditWords;
  }
  
  public void setFontSize(float fontSize)
  {
    this.fontSize = fontSize;
  }
  
  public void setJustify(String justify)
  {
    this.justify = justify;
  }
  
  public void setPage(int page)
  {
    this.page = page;
  }
  
  public void setValign(String valign)
  {
    this.valign = valign;
  }
  
  public void setX(float x)
  {
    this.x = x;
  }
  
  public void setY(float y)
  {
    this.y = y;
  }
}
