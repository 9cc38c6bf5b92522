/*
 * Fills page layout values from a stream of parser events: a "start" event naming a known element
 * arms currentstate, and the next "characters" event parses that text into the matching field and
 * resets the state. Font sizes differ: they are read straight from the start tag's font-size
 * attribute rather than from text. Left and right margins are accepted only inside a page-margins
 * block, tracked by isPageLayout across calls, so event order matters.
 */
package com.lorritix.piano.musicxml.att;

import com.lorritix.piano.musicxml.MusicXmlSAXInterface;

import org.xml.sax.Attributes;

public class Defaults
  implements MusicXmlSAXInterface
{
  private float millimeters = 0.0F;
  private int tenths = 0;
  private float pageHeight = 0.0F;
  private float pageWidth = 0.0F;
  private float leftMargin = 0.0F;
  private float rightMargin = 0.0F;
  private float topMargin = 0.0F;
  private float bottomMargin = 0.0F;
  /**
   * Set by a page-margins start and cleared once a right margin is stored; while it is false,
   * left-margin and right-margin starts arm nothing, so their text is dropped. Top and bottom
   * margins have no such gate.
   */
  private boolean isPageLayout = false;
  /**
   * These font sizes stay at 20 and 11 unless a start tag carries a font-size attribute.
   */
  private float musicFont = 20.0F;
  private float lyricFont = 11.0F;
  /**
   * Values 1 to 8 are the codes the start branch sets, matching the constants below it; 0 means
   * the next text is not stored.
   */
  private int currentstate = 0;
  private final int MILLIMETERS = 1;
  private final int TENTHS = 2;
  private final int PAGE_HEIGHT = 3;
  private final int PAGE_WIDTH = 4;
  private final int LEFT_MARGIN = 5;
  private final int RIGHT_MARGIN = 6;
  private final int TOP_MARGIN = 7;
  private final int BOTTOM_MARGIN = 8;
  
  public float getBottomMargin()
  {
    return this.bottomMargin;
  }
  
  public void getInfoFromXml(String event, String value, Attributes attributes)
  {
    if (event.equals("start"))
    {
      if (value.equals("millimeters"))
      {
        this.currentstate = 1;
      }
      else if (value.equals("tenths"))
      {
        this.currentstate = 2;
      }
      else if (value.equals("page-height"))
      {
        this.currentstate = 3;
      }
      else if (value.equals("page-margins"))
      {
        // This start only opens the margin block and leaves currentstate as it was.
        this.isPageLayout = true;
      }
      else if (value.equals("page-width"))
      {
        this.currentstate = 4;
      }
      else if ((value.equals("left-margin")) && (this.isPageLayout))
      {
        this.currentstate = 5;
      }
      else if ((value.equals("right-margin")) && (this.isPageLayout))
      {
        this.currentstate = 6;
      }
      else if (value.equals("top-margin"))
      {
        this.currentstate = 7;
      }
      else if (value.equals("bottom-margin"))
      {
        this.currentstate = 8;
      }
      else if (value.equals("music-font"))
      {
        if (attributes.getValue("font-size") != null) {
          this.musicFont = Float.parseFloat(attributes.getValue("font-size"));
        }
        // The size came from the attribute, so the state is cleared so that the font element's
        // text cannot land in a field armed earlier.
        this.currentstate = 0;
      }
      else if (value.equals("lyric-font"))
      {
        if (attributes.getValue("font-size") != null) {
          // This goes through the setter while music-font assigns the field directly; the result
          // is the same.
          setLyricFont(Float.parseFloat(attributes.getValue("font-size")));
        }
        this.currentstate = 0;
      }
    }
    else if (event.equals("characters"))
    {
      // Example: start "tenths" sets state 2, then text "40" gives tenths 40 and state 0; "40.5"
      // would make Integer.parseInt throw, while the float fields accept it.
      switch (this.currentstate)
      {
      case 1:
        this.millimeters = Float.parseFloat(value);
        this.currentstate = 0;
        break;
      case 2:
        this.tenths = Integer.parseInt(value);
        this.currentstate = 0;
        break;
      case 3:
        this.pageHeight = Float.parseFloat(value);
        this.currentstate = 0;
        break;
      case 4:
        this.pageWidth = Float.parseFloat(value);
        this.currentstate = 0;
        break;
      case 5:
        this.leftMargin = Float.parseFloat(value);
        this.currentstate = 0;
        break;
      case 6:
        this.rightMargin = Float.parseFloat(value);
        this.currentstate = 0;
        // Closing the block here means a second left or right margin needs a new page-margins
        // start.
        this.isPageLayout = false;
        break;
      case 7:
        this.topMargin = Float.parseFloat(value);
        this.currentstate = 0;
        break;
      case 8:
        this.bottomMargin = Float.parseFloat(value);
        this.currentstate = 0;
        break;
      default:
        break;
      }
    }
  }
  
  public float getLeftMargin()
  {
    return this.leftMargin;
  }
  
  public float getLyricFont()
  {
    return this.lyricFont;
  }
  
  public float getMillimeters()
  {
    return this.millimeters;
  }
  
  public float getMusicFont()
  {
    return this.musicFont;
  }
  
  public float getPageHeight()
  {
    return this.pageHeight;
  }
  
  public float getPageWidth()
  {
    return this.pageWidth;
  }
  
  public float getRightMargin()
  {
    return this.rightMargin;
  }
  
  public int getTenths()
  {
    return this.tenths;
  }
  
  public float getTopMargin()
  {
    return this.topMargin;
  }
  
  public void setBottomMargin(float bottomMargin)
  {
    this.bottomMargin = bottomMargin;
  }
  
  public void setLeftMargin(float leftMargin)
  {
    this.leftMargin = leftMargin;
  }
  
  public void setLyricFont(float lyricFont)
  {
    this.lyricFont = lyricFont;
  }
  
  public void setMillimeters(float millimeters)
  {
    this.millimeters = millimeters;
  }
  
  public void setMusicFont(float musicFont)
  {
    this.musicFont = musicFont;
  }
  
  public void setPageHeight(float pageHeight)
  {
    this.pageHeight = pageHeight;
  }
  
  public void setPageWidth(float pageWidth)
  {
    this.pageWidth = pageWidth;
  }
  
  public void setRightMargin(float rightMargin)
  {
    this.rightMargin = rightMargin;
  }
  
  public void setTenths(int tenths)
  {
    this.tenths = tenths;
  }
  
  public void setTopMargin(float topMargin)
  {
    this.topMargin = topMargin;
  }
}
