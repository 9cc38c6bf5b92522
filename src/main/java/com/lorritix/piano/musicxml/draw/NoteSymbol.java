/*
 * Draws the notes of one measure onto an Android Canvas: note heads, ledger lines, dots, stems and
 * beams. draw walks the measure's NoteEvents in list order and passes each one to drawNote.
 * drawNote turns a note's step, octave and staff into a staff position through getNoteY, collects
 * the beam group when a group begins, and hands pitched notes to drawChord. drawChord paints the
 * head and stem, and calls drawBeam for beamed notes. State kept between notes (prevEvent for
 * chord members, noteEvents for the open beam group) means notes must be drawn in order, because a
 * beam drawn at an "end" note reaches back to stem ends stored on earlier notes.
 */
package com.lorritix.piano.musicxml.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.NoteEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance per measure; its fields hold the layout origin and the state handed from one note
 * to the next during draw.
 */
public class NoteSymbol
{

    /**
     * Scale from measure units to pixels, read from Stave at construction; a note's pixel x is
     * staffX + getX() * zoom.
     */
    private float zoom;
    private MeasureEvent mEvent;
    private NoteEvent nextEvent;
    /**
     * Last drawn note that was not shifted aside as a second; chord notes copy its stem, beams and
     * start time.
     */
    private NoteEvent prevEvent;
    /**
     * Cleared for one note when a chord second is shifted, so that shifted head never becomes
     * prevEvent.
     */
    private boolean isRemberPrev = true;
    public float staffX;
    public float staffY;
    /**
     * The open beam group: non-chord beamed notes from a "begin" through the first-level "end". It
     * is null between groups; drawNote fills it, and drawBeam and drawChord clear it at the
     * group's end.
     */
    private List noteEvents;

    public NoteSymbol(MeasureEvent measureEvent)
    {
        mEvent = measureEvent;
        zoom = Stave.zoom;
        float mEventX = Stave.mEventX;
        // Subtracts the scaled measure width from Stave.mEventX to get the x origin that note
        // offsets are added to.
        staffX = mEventX - mEvent.getWidth() * zoom;
        float mEventY = Stave.mEventY;
        staffY = mEventY;
    }

    /**
     * Returns the y where this note's stem meets the beam and stores it with setStemY. Secondary
     * beams and hooks are drawn at this note, and the primary beam is drawn only at the group's
     * end. With no open group, it returns the stem y already on the note, for example one copied
     * from prevEvent by a chord member.
     */
    private float drawBeam(NoteEvent note, Canvas canvas)
    {
        float stemY;
        if (noteEvents != null && noteEvents.size() >= 1)
        {
            float noteY = note.getNoteY();
            NoteEvent firstNote = (NoteEvent) noteEvents.get(0);
            NoteEvent lastNote = (NoteEvent) noteEvents.get(noteEvents.size() - 1);
            // Starting slope in staff positions per note; first at position 6 and last at 3 over
            // three notes gives (6 - 3) / 2 = 1.5.
            float slope = ((getNoteY(firstNote) - getNoteY(lastNote)) * 1.0F) / (float) (noteEvents.size() - 1);
            NoteEvent topNote = firstNote;
            float beamY = noteY;
            if (note.getStem().equals("up"))
            {
                // Smaller positions are higher, so for stems up topNote becomes the highest note
                // in the group.
                for (int j = 1; j < noteEvents.size(); j++)
                {
                    NoteEvent otherNote = (NoteEvent) noteEvents.get(j);
                    // an inner note reaching past both ends keeps the beam flat
                    if (getNoteY(otherNote) <= getNoteY(firstNote) && getNoteY(otherNote) <= getNoteY(lastNote) && j != noteEvents.size() - 1)
                    {
                        slope = 0.0F;
                    }
                    if (getNoteY(otherNote) < getNoteY(topNote))
                    {
                        topNote = otherNote;
                    }
                }
                // Pixel distance is position difference times LineSpace / 2, so this puts the beam
                // 3.5 line spaces above the highest note.
                beamY = ((getNoteY(topNote) - getNoteY(note)) * Stave.LineSpace) / 2.0F + noteY - (Stave.LineSpace * 7F) / 2.0F;
                // Position 4 is the middle staff line; if the beam would lie below it, the beam
                // goes 3.5 line spaces above the middle line instead.
                if (beamY > ((4 - getNoteY(note)) * Stave.LineSpace) / 2.0F + noteY)
                {
                    beamY = ((4 - getNoteY(note)) * Stave.LineSpace) / 2.0F + noteY - (Stave.LineSpace * 7F) / 2.0F;
                }
            }
            if (note.getStem().equals("down"))
            {
                for (int j = 1; j < noteEvents.size(); j++)
                {
                    NoteEvent otherNote = (NoteEvent) noteEvents.get(j);
                    // an inner note reaching past both ends keeps the beam flat
                    if (getNoteY(otherNote) >= getNoteY(firstNote) && getNoteY(otherNote) >= getNoteY(lastNote) && j != noteEvents.size() - 1)
                    {
                        slope = 0.0F;
                    }
                    // For stems down, topNote is the lowest note (largest position), and the beam
                    // hangs 3.5 line spaces below it.
                    if (getNoteY(otherNote) > getNoteY(topNote))
                    {
                        topNote = otherNote;
                    }
                }
                beamY = ((getNoteY(topNote) - getNoteY(note)) * Stave.LineSpace) / 2.0F + noteY + (Stave.LineSpace * 7F) / 2.0F;
                if (beamY < ((4 - getNoteY(note)) * Stave.LineSpace) / 2.0F + noteY)
                {
                    beamY = ((4 - getNoteY(note)) * Stave.LineSpace) / 2.0F + noteY + (Stave.LineSpace * 7F) / 2.0F;
                }
            }
            if (slope == 0.0F)
            {
                slope = 0.0F;
            } else
            if (slope < 0.0F)
            {
                if (slope >= -1F)
                {
                    slope = (0.25F * Stave.LineSpace * (float) (noteEvents.size() - 1)) / (lastNote.getX() - firstNote.getX());
                } else
                if (slope >= -2F)
                {
                    slope = (0.5F * Stave.LineSpace * (float) (noteEvents.size() - 1)) / (lastNote.getX() - firstNote.getX());
                } else
                {
                    slope = (Stave.LineSpace * (float) (noteEvents.size() - 1)) / (lastNote.getX() - firstNote.getX());
                }
            } else
            if (slope <= 1.0F)
            {
                slope = (-0.25F * Stave.LineSpace * (float) (noteEvents.size() - 1)) / (lastNote.getX() - firstNote.getX());
            } else
            if (slope <= 2.0F)
            {
                slope = (-0.5F * Stave.LineSpace * (float) (noteEvents.size() - 1)) / (lastNote.getX() - firstNote.getX());
            } else
            {
                slope = (-Stave.LineSpace * (float) (noteEvents.size() - 1)) / (lastNote.getX() - firstNote.getX());
            }
            // beamY is the beam height at topNote's x; this moves it along the slope to this
            // note's x, in unzoomed units that match the slope.
            stemY = beamY - (topNote.getX() - note.getX()) * slope;
            note.setStemY(stemY);
            // Converts the slope to pixels per pixel for the hooks below, whose horizontal length
            // is in pixels.
            slope /= zoom;
            Paint p1 = new Paint();
            p1.setAntiAlias(true);
            p1.setStrokeWidth(Stave.LineSpace / 2.0F);
            float beamSpace = 0.0F;
            // Secondary beams sit 0.8 line space toward the note heads: below the beam for stems
            // up, above it for stems down.
            if (note.getStem().equals("up"))
            {
                beamSpace = Stave.LineSpace * 0.8F;
            } else
            if (note.getStem().equals("down"))
            {
                beamSpace = -Stave.LineSpace * 0.8F;
            }
            // At a second-level "end", searches back through the group for the nearest earlier
            // note with a second-level "begin" and joins the two stem ends. That note's stem y was
            // stored when it was drawn.
            if (note.getBeamMaps().size() > 1 && ((String)((Map)note.getBeamMaps().get(1)).get("beam")).equals("end"))
            {
                for (int i = noteEvents.size() - 1; i >= 0; i--)
                {
                    NoteEvent backNote = (NoteEvent)noteEvents.get(i);
                    if (backNote.getBeamMaps().size() > 1 && ((String)((Map)backNote.getBeamMaps().get(1)).get("beam")).equals("begin") && backNote.getX() < note.getX())
                    {
                        canvas.drawLine(backNote.getStemX(), backNote.getStemY() + beamSpace, note.getStemX(), note.getStemY() + beamSpace, p1);
                        break;
                    }
                }

            }
            if (note.getBeamMaps().size() > 1 && ((String)((Map)note.getBeamMaps().get(1)).get("beam")).equals("backward hook"))
            {
                // Hooks are one line space long and follow the beam slope to the left (backward)
                // or right (forward).
                canvas.drawLine(note.getStemX() - Stave.LineSpace, (note.getStemY() + beamSpace) - Stave.LineSpace * slope, note.getStemX(), note.getStemY() + beamSpace, p1);
            }
            if (note.getBeamMaps().size() > 1 && ((String)((Map)note.getBeamMaps().get(1)).get("beam")).equals("forward hook"))
            {
                canvas.drawLine(note.getStemX(), note.getStemY() + beamSpace, note.getStemX() + Stave.LineSpace, (note.getStemY() + beamSpace) + Stave.LineSpace * slope, p1);
            }
            // Third-level beams repeat the second-level logic, twice as far from the primary beam.
            if (note.getBeamMaps().size() > 2 && ((String)((Map)note.getBeamMaps().get(2)).get("beam")).equals("end"))
            {
                for (int i = noteEvents.size() - 1; i >= 0; i--)
                {
                    NoteEvent backNote = (NoteEvent)noteEvents.get(i);
                    if (backNote.getBeamMaps().size() > 2 && ((String)((Map)backNote.getBeamMaps().get(2)).get("beam")).equals("begin") && backNote.getX() < note.getX())
                    {
                        canvas.drawLine(backNote.getStemX(), backNote.getStemY() + 2F * beamSpace, note.getStemX(), note.getStemY() + 2F * beamSpace, p1);
                        break;
                    }
                }

            }
            if (note.getBeamMaps().size() > 2 && ((String)((Map)note.getBeamMaps().get(2)).get("beam")).equals("backward hook"))
            {
                canvas.drawLine(note.getStemX() - Stave.LineSpace, (note.getStemY() + 2F * beamSpace) - Stave.LineSpace * slope, note.getStemX(), note.getStemY() + 2F * beamSpace, p1);
            }
            if (note.getBeamMaps().size() > 2 && ((String)((Map)note.getBeamMaps().get(2)).get("beam")).equals("forward hook"))
            {
                canvas.drawLine(note.getStemX(), note.getStemY() + 2F * beamSpace, note.getStemX() + Stave.LineSpace, (note.getStemY() + 2F * beamSpace) + Stave.LineSpace * slope, p1);
            }
            // The primary beam goes from the first to the last stem end only once the group's last
            // note is drawn; clearing the group makes later notes fall back to their own stem y.
            if (((String)((Map)note.getBeamMaps().get(0)).get("beam")).equals("end"))
            {
                canvas.drawLine(firstNote.getStemX(), firstNote.getStemY(), lastNote.getStemX(), lastNote.getStemY(), p1);
                noteEvents = null;
            }
        } else
        {
            stemY = note.getStemY();
        }
        return stemY;
    }

    /**
     * Draws the head at (x, y), ledger lines, dots and stem. line is the note's staff position
     * from getNoteY. Chord members take their stem and beam data from prevEvent, so a chord's
     * notes share one stem end.
     */
    private void drawChord(Canvas canvas, NoteEvent note, int line, float y)
    {
        Paint p1 = new Paint();
        p1.setStrokeWidth(Stave.LineWidth);
        p1.setAntiAlias(true);
        float x = staffX + note.getX() * zoom;
        if (note.isChord())
        {
            note.setStem(prevEvent.getStem());
            note.setStemY(prevEvent.getStemY());
            note.setBeamMaps(prevEvent.getBeamMaps());
            note.setStartTime(prevEvent.getStartTime());
            // A chord note one step from the previous note cannot share its column: it moves 1.25
            // line spaces right for stems up or left for stems down.
            if (Math.abs(getNoteY(note) - getNoteY(prevEvent)) == 1)
            {
                isRemberPrev = false;
                if (note.getStem().equals("up"))
                {
                    x += (Stave.LineSpace * 5F) / 4F;
                } else
                {
                    x -= (Stave.LineSpace * 5F) / 4F;
                }
            }
        }
        note.setNoteY(y);
        note.setNoteX(x);
        // Whole and half notes get hollow heads, other types filled ones; both are a 1.5 by 1 line
        // space oval tilted 30 degrees.
        if (note.getType().equals("whole") || note.getType().equals("half"))
        {
            p1.setStyle(android.graphics.Paint.Style.STROKE);
            // The rotation and translation are undone in reverse order so later drawing uses the
            // canvas coordinates from before the head.
            canvas.translate(x, y);
            canvas.rotate(-30F);
            canvas.drawOval(new RectF(0.0F, 0.0F, (Stave.LineSpace * 3F) / 2.0F, Stave.LineSpace), p1);
            canvas.rotate(30F);
            canvas.translate(-x, -y);
        } else
        {
            p1.setStyle(android.graphics.Paint.Style.FILL);
            canvas.translate(x, y);
            canvas.rotate(-30F);
            canvas.drawOval(new RectF(0.0F, 0.0F, (Stave.LineSpace * 3F) / 2.0F, Stave.LineSpace), p1);
            canvas.rotate(30F);
            canvas.translate(-x, -y);
            p1.setStyle(android.graphics.Paint.Style.STROKE);
        }
        // Below the staff, ledger lines run from position 10 down to the note. Position 10 draws
        // one through the head; position 11 draws one half a line space above it; 9 and less draw
        // none.
        if (line > 0)
        {
            for (int i = 5; i <= line / 2; i++)
            {
                canvas.drawLine(x - (Stave.LineSpace * 1.0F) / 8F, y + (Stave.LineSpace * (float)(i * 2 - line)) / 2.0F, x + (Stave.LineSpace * 15F) / 8F, y + (Stave.LineSpace * (float)(i * 2 - line)) / 2.0F, p1);
            }

        } else
        {
            // Above the staff, position -2 draws a ledger through the head and -3 one half a line
            // space below it; 0 and -1 draw none.
            for (int i = 1; i <= -line / 2; i++)
            {
                canvas.drawLine(x - (Stave.LineSpace * 1.0F) / 8F, y + (Stave.LineSpace * (float)(-i * 2 - line)) / 2.0F, x + (Stave.LineSpace * 15F) / 8F, y + (Stave.LineSpace * (float)(-i * 2 - line)) / 2.0F, p1);
            }

        }
        // The first dot sits 1.75 line spaces right of x; any later dot is offset one line space
        // further.
        float dot = 0.0F;
        for (int i = 0; i < note.getDot(); i++)
        {
            p1.setStyle(android.graphics.Paint.Style.FILL);
            canvas.drawOval(new RectF(x + dot + Stave.LineSpace * 1.75F, y - Stave.LineSpace * 0.4F, x + dot + Stave.LineSpace * 2.15F, y), p1);
            p1.setStyle(android.graphics.Paint.Style.STROKE);
            dot = Stave.LineSpace;
        }

        if (note.getStem().equals("up"))
        {
            // Undoes the second's shift so the stem lines up with the chord's other stems.
            if (note.isChord() && Math.abs(getNoteY(note) - getNoteY(prevEvent)) == 1)
            {
                x -= (Stave.LineSpace * 5F) / 4F;
            }
            note.setStemX(x + (Stave.LineSpace * 3F) / 2.0F);
            if (note.getBeamMaps().size() > 0)
            {
                // Beamed stems end where drawBeam puts the beam, and drawBeam must run after
                // setStemX because it draws beams from stem x values.
                canvas.drawLine(x + (Stave.LineSpace * 3F) / 2.0F, y, x + (Stave.LineSpace * 3F) / 2.0F, drawBeam(note, canvas), p1);
                if (((String)((Map)note.getBeamMaps().get(0)).get("beam")).equals("end"))
                {
                    noteEvents = null;
                }
            } else
            {
                // An unbeamed stem is 3.5 line spaces long, and its end is stored so chord members
                // can copy it.
                canvas.drawLine(x + (Stave.LineSpace * 3F) / 2.0F, y, x + (Stave.LineSpace * 3F) / 2.0F, y - (Stave.LineSpace * 7F) / 2.0F, p1);
                note.setStemY(y - (Stave.LineSpace * 7F) / 2.0F);
            }
        } else
        if (note.getStem().equals("down") || note.getStem().equals("do"))
        {
            if (note.isChord() && Math.abs(getNoteY(note) - getNoteY(prevEvent)) == 1)
            {
                x += (Stave.LineSpace * 5F) / 4F;
            }
            note.setStemX(x + (Stave.LineSpace * 1.0F) / 4F);
            if (note.getBeamMaps().size() > 0)
            {
                canvas.drawLine(x + (Stave.LineSpace * 1.0F) / 4F, y, x + (Stave.LineSpace * 1.0F) / 4F, drawBeam(note, canvas), p1);
                if (((String)((Map)note.getBeamMaps().get(0)).get("beam")).equals("end"))
                {
                    noteEvents = null;
                }
            } else
            {
                canvas.drawLine(x + (Stave.LineSpace * 1.0F) / 4F, y, x + (Stave.LineSpace * 1.0F) / 4F, y + (Stave.LineSpace * 7F) / 2.0F, p1);
                note.setStemY(y + (Stave.LineSpace * 7F) / 2.0F);
            }
        }
        // A shifted second leaves prevEvent on the unshifted note so the next chord member
        // compares against it; the flag is then reset.
        if (isRemberPrev)
        {
            prevEvent = note;
        } else
        {
            isRemberPrev = true;
        }
    }

    /**
     * Rests get a position and coordinates but nothing is drawn for them.
     */
    private void drawNote(Canvas canvas, NoteEvent note)
    {
        Paint p1 = new Paint();
        p1.setStrokeWidth(Stave.LineWidth);
        p1.setColor(Color.BLACK);
        float x = staffX + note.getX() * zoom;
        // Each staff position is half a line space, measured down from staffY.
        float y = staffY + (float)getNoteY(note) * Stave.LineSpace / 2.0F;
        if (note.getStaff().equals("2"))
        {
            // Staff 2 notes go below the first staff: four line spaces for its height plus
            // Stave.staffDistance.
            y = y + 4F * Stave.LineSpace + Stave.staffDistance;
        }
        note.setNoteY(y);
        note.setNoteX(x);
        if (!note.isRest())
        {
            // A non-chord note that begins a primary beam opens a new group. The group is
            // collected forward from this note, skipping chord members and unbeamed notes, up to
            // the first primary "end".
            if (!note.isChord() && note.getBeamMaps().size() > 0 && ((String)((Map)note.getBeamMaps().get(0)).get("beam")).equals("begin"))
            {
                noteEvents = new ArrayList();
                for (int i = mEvent.getNoteEvents().indexOf(note); i < mEvent.getNoteEvents().size(); i++)
                {
                    NoteEvent groupNote = (NoteEvent)mEvent.getNoteEvents().get(i);
                    if (groupNote.isChord() || groupNote.getBeamMaps().size() == 0)
                    {
                        continue;
                    }
                    noteEvents.add(groupNote);
                    if (((String)((Map)groupNote.getBeamMaps().get(0)).get("beam")).equals("end"))
                    {
                        break;
                    }
                }
            }
            drawChord(canvas, note, getNoteY(note), y);
        }
    }

    /**
     * Maps a note to a vertical staff position in half line spaces, with 0 on the top line and 8
     * on the bottom line. Larger values are lower on screen, and each octave adds 7. On staff 1,
     * F5 is 0 and E4 is 1 + (5 - 4) * 7 = 8. Steps with no branch, F on staff 1 and A on staff 2,
     * keep 0.
     */
    private int getNoteY(NoteEvent note)
    {
        String octave = note.getOctave();
        String step = note.getStep();
        String staff = note.getStaff();
        boolean isRest = note.isRest();
        int noteY = 0;
        if (staff.equals("1"))
        {
            if (step.toUpperCase().equals("A"))
            {
                noteY = -2;
            }
            if (step.toUpperCase().equals("B"))
            {
                noteY = -3;
            }
            if (step.toUpperCase().equals("C"))
            {
                noteY = 3;
            }
            if (step.toUpperCase().equals("D"))
            {
                noteY = 2;
            }
            if (step.toUpperCase().equals("E"))
            {
                noteY = 1;
            }
            if (step.toUpperCase().equals("G"))
            {
                noteY = -1;
            }
            // A rest ignores its step and octave and is always placed at position 2.
            if (isRest)
            {
                octave = "5";
                noteY = 2;
            }
            noteY += (5 - Integer.parseInt(octave)) * 7;
        }
        if (staff.equals("2"))
        {
            if (step.toUpperCase().equals("B"))
            {
                noteY = -1;
            }
            if (step.toUpperCase().equals("C"))
            {
                noteY = 5;
            }
            if (step.toUpperCase().equals("D"))
            {
                noteY = 4;
            }
            if (step.toUpperCase().equals("E"))
            {
                noteY = 3;
            }
            if (step.toUpperCase().equals("F"))
            {
                noteY = 2;
            }
            if (step.toUpperCase().equals("G"))
            {
                noteY = 1;
            }
            if (isRest)
            {
                octave = "3";
                noteY = 2;
            }
            // On staff 2, A3 is 0, and C4 is 5 + (3 - 4) * 7 = -2, one ledger line above. A staff
            // other than "1" or "2" returns 0.
            noteY = (3 - Integer.parseInt(octave)) * 7 + noteY;
        }
        return noteY;
    }

    /**
     * Draws every note of the measure in list order, which the shared state between notes
     * requires.
     */
    public void draw(Canvas canvas)
    {
        int i = 0;
        do
        {
            if (i >= mEvent.getNoteEvents().size())
            {
                return;
            }
            NoteEvent note = (NoteEvent)mEvent.getNoteEvents().get(i);
            if (i + 1 < mEvent.getNoteEvents().size())
            {
                nextEvent = (NoteEvent)mEvent.getNoteEvents().get(i + 1);
            } else
            {
                nextEvent = new NoteEvent();
                nextEvent.setRest(true);
            }
            drawNote(canvas, note);
            i++;
        } while (true);
    }
}
