/*
 * Runs the playback loop while the player is in state 2, polling it about every 50 ms. Each tick
 * turns elapsed player time into score time through convert. It then rewrites xmlTime for repeat,
 * first-ending and fine jumps and asks MeasureSymbol to redraw the highlight. Repeat flags live on
 * the parser's repeat objects and are shared state. When playback ends at position zero, the flags
 * are re-armed and the view returns to the first bitmap.
 */
package com.lorritix.piano.musicxml;

import com.lorritix.piano.musicxml.att.Repeat;
import com.lorritix.piano.musicxml.draw.MeasureSymbol;

class StavePlaybackRunnable
  implements Runnable
{
  final Stave stave;
  final MetronomePlay metronomePlay;
  
  StavePlaybackRunnable(Stave stave, MetronomePlay metronomePlay)
  {
    this.stave = stave;
    this.metronomePlay = metronomePlay;
  }
  
  public void run()
  {
    int i = 0;
    while (this.stave.midiPlayer.playstate == 2)
    {
      // Each jump test below fires only within one tick of its mark: with convert 2 and 100 ms
      // elapsed, duration is 50, so an endTime of 4000 matches xmlTime from 4000 up to 4050.
      this.stave.duration = ((Stave.playTime - this.stave.prePlayTime) / this.stave.midiPlayer.convert);
      for (int index = 0; index < Stave.mXmlParser.getRepeats().size(); index++)
      {
        Repeat repeat = (Repeat)Stave.mXmlParser.getRepeats().get(index);
        if ((this.stave.xmlTime >= repeat.endTime) && (repeat.endTime > repeat.startTime) && (this.stave.xmlTime < repeat.endTime + this.stave.duration))
        {
          // The flag alternates: arriving while set jumps back and clears it, arriving while clear
          // only sets it, so a re-armed repeat plays twice.
          if (repeat.end)
          {
            this.stave.xmlTime = repeat.startTime;
            repeat.end = false;
          }
          else
          {
            repeat.end = true;
          }
        }
        // On the pass with end clear, reaching the first-ending time skips to the second ending.
        if ((repeat.oneHouseTime != 0) && (!repeat.end) && (this.stave.xmlTime >= repeat.oneHouseTime) && (this.stave.xmlTime < repeat.oneHouseTime + this.stave.duration))
        {
          this.stave.xmlTime = repeat.towHouseTime;
          repeat.end = true;
        }
      }
      if ((Stave.mXmlParser.getFineRepeat().end) && (this.stave.xmlTime >= Stave.mXmlParser.getFineRepeat().endTime) && (Stave.mXmlParser.getFineRepeat().endTime + this.stave.duration > this.stave.xmlTime))
      {
        this.stave.xmlTime = Stave.mXmlParser.getFineRepeat().startTime;
        Stave.mXmlParser.getFineRepeat().end = false;
      }
      // Reaching fineTime after the fine repeat's jump was taken sets state 3 and leaves the loop.
      if ((Stave.mXmlParser.getFineRepeat().start) && (!Stave.mXmlParser.getFineRepeat().end) && (Stave.mXmlParser.getFineRepeat().fineTime <= this.stave.xmlTime) && (Stave.mXmlParser.getFineRepeat().fineTime + this.stave.duration > this.stave.xmlTime))
      {
        this.stave.midiPlayer.playstate = 3;
        Stave.mXmlParser.getFineRepeat().end = true;
        break;
      }
      if ((Stave.mXmlParser.getFineRepeat().oneHouseTime != 0) && (!Stave.mXmlParser.getFineRepeat().end) && (this.stave.xmlTime >= Stave.mXmlParser.getFineRepeat().oneHouseTime) && (this.stave.xmlTime < Stave.mXmlParser.getFineRepeat().oneHouseTime + this.stave.duration))
      {
        this.stave.xmlTime = Stave.mXmlParser.getFineRepeat().towHouseTime;
        Stave.mXmlParser.getFineRepeat().end = true;
      }
      MeasureSymbol.drawRectStaff(this.stave.mHandler, this.stave.currentBitmap, (int)this.stave.xmlTime, this.stave.duration);
      try
      {
        this.metronomePlay.playMetronome();
        this.stave.prePlayTime = Stave.playTime;
        Thread.sleep(50L);
        // prePlayTime was saved before sleeping, so the next delta spans the sleep; after a reset
        // with the player stopped, continue re-checks the loop without advancing.
        if ((Stave.playTime == 0.0F) && (this.stave.xmlTime != 0.0F) && (this.stave.midiPlayer.playstate != 2)) {
          continue;
        }
        Stave.playTime = this.stave.midiPlayer.getCurrentPosition();
        this.stave.xmlTime += (Stave.playTime - this.stave.prePlayTime) / this.stave.midiPlayer.convert;
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    this.stave.midiPlayer.stopSound();
    this.stave.mHandler.sendEmptyMessage(2002);
    // Zero playTime means a reset: rewind to the start and re-arm every repeat flag.
    if (Stave.playTime == 0.0F)
    {
      this.stave.xmlTime = 0.0F;
      this.stave.currentBitmap = 0;
      MeasureSymbol.drawRectStaff(this.stave.mHandler, this.stave.currentBitmap, (int)this.stave.xmlTime, 1.0F);
      if (Stave.mXmlParser.getFineRepeat().endTime != 0) {
        Stave.mXmlParser.getFineRepeat().end = true;
      }
      for (; i < Stave.mXmlParser.getRepeats().size(); i++) {
        ((Repeat)Stave.mXmlParser.getRepeats().get(i)).end = true;
      }
    }
  }
}
