/*
 * Records a clef's sign and staff line from parser callbacks passed to getInfoFromXml. A "start"
 * event naming sign or line arms currentstate, and the next "characters" event stores its text in
 * the matching field and sets the state back to 0. Other fields change only through their setters.
 */
package com.lorritix.piano.musicxml.att;

import com.lorritix.piano.musicxml.MusicXmlSAXInterface;

import org.xml.sax.Attributes;

public class Clef
  implements MusicXmlSAXInterface
{
  private String sign;
  private int line;
  private int X = 0;
  private String number;
  /**
   * 0 means no element is armed; 1 and 2 are the codes the start branch sets for sign and line,
   * the same values as SIGN and LINE.
   */
  private int currentstate = 0;
  private final int SIGN = 1;
  private final int LINE = 2;
  
  public int getLine()
  {
    return this.line;
  }
  
  public String getNumber()
  {
    return this.number;
  }
  
  public String getSign()
  {
    return this.sign;
  }
  
  public int getX()
  {
    return this.X;
  }
  
  public void getInfoFromXml(String event, String value, Attributes attributes)
  {
    if (event.equals("start"))
    {
      if (value.equals("sign"))
      {
        this.currentstate = 1;
      }
      else if (value.equals("line"))
      {
        this.currentstate = 2;
      }
    }
    else if (event.equals("characters"))
    {
      switch (this.currentstate)
      {
      case 1:
        this.sign = value;
        // Clearing the state means only the first text chunk after the start tag is kept; any
        // further text until the next sign or line start is ignored.
        this.currentstate = 0;
        break;
      case 2:
        this.line = Integer.parseInt(value);
        this.currentstate = 0;
        break;
      default:
        break;
      }
    }
    else if (event.equals("characters")) {}
  }
  
  public void setLine(int line)
  {
    this.line = line;
  }
  
  public void setNumber(String number)
  {
    this.number = number;
  }
  
  public void setSign(String sign)
  {
    this.sign = sign;
  }
  
  public void setX(int x)
  {
    this.X = x;
  }
}
