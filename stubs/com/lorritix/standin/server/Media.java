/*
 * Part of the stand-in for the app's backend server (which can't be had here): the files that
 * server hands out, computed from its data. Images are PNGs drawn from the requested path or from
 * text (captchas); a book's zip holds, per piece, the MusicXML score and its page images, both
 * 3DES-encrypted with the key and IV of stubs/natives.properties as the app's book files are, and
 * a MIDI file of the piece's notes, all laid out as the app's bundled book is; video and recording
 * files are bytes generated from their id.
 */
package com.lorritix.standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Media {

	private Media() {
	}

	/** A plain picture for an image URL: a solid colour taken from the path, with a darker frame. */
	static byte[] picture(String path) {
		int colour = 0x808080 | (path.hashCode() & 0x7f7f7f);
		int w = 64, h = 64;
		int[] px = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean frame = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
				px[y * w + x] = frame ? (colour >> 1) & 0x7f7f7f : colour;
			}
		}
		return png(w, h, px);
	}

	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };

	/** The captcha image: the digits of the code in black on a light background. */
	static byte[] captcha(String code) {
		int scale = 4, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, 0xf0f0e0);
		for (int i = 0; i < code.length(); i++) {
			String glyph = DIGITS[code.charAt(i) - '0'];
			for (int cell = 0; cell < 15; cell++) {
				if (glyph.charAt(cell) == '1') {
					int x0 = (1 + i * 4 + cell % 3) * scale, y0 = (1 + cell / 3) * scale;
					for (int y = y0; y < y0 + scale; y++) {
						java.util.Arrays.fill(px, y * w + x0, y * w + x0 + scale, 0x202020);
					}
				}
			}
		}
		return png(w, h, px);
	}

	static byte[] png(int w, int h, int[] rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					int c = rgb[y * w + x];
					raw.write(c >> 16 & 0xff);
					raw.write(c >> 8 & 0xff);
					raw.write(c & 0xff);
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!deflater.finished()) {
				z.write(buf, 0, deflater.deflate(buf));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(body.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		d.writeInt((int) crc.getValue());
	}

	/** Bytes standing for a video or recording file: as many as its size, drawn from its name. */
	static byte[] fileBytes(String name, int size) {
		byte[] b = new byte[size];
		new Random(name.hashCode()).nextBytes(b);
		return b;
	}

	/**
	 * The book's zip: per piece S, S.xml (score), S_1.png, S_2.png... (its pages) and S.mid. Notes are
	 * written like "C5 D5 E5:2 R:4" (step, optional # or b, octave; R a rest; ":n" beats, else one).
	 * They follow the rules of the app's bundled book: the score counts 256 divisions a quarter, as
	 * the MIDI counts its ticks, and places each note (default-x) where its page draws it.
	 */
	static byte[] bookZip(Iterable<String[]> pieces, byte[] key, byte[] iv) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			for (String[] piece : pieces) {
				String id = piece[0], title = piece[1], notes = piece[2];
				entry(zip, id + ".xml", des3(musicXml(title, notes), key, iv));
				List<int[]> layout = layout(notes);
				for (int page = 1; page <= layout.get(layout.size() - 1)[0]; page++) {
					entry(zip, id + "_" + page + ".png", des3(page(notes, layout, page), key, iv));
				}
				entry(zip, id + ".mid", midi(notes));
			}
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Files as one zip: per pair, the entry's name and the name its bytes are made from (fileBytes). */
	static byte[] videoZip(Iterable<String[]> files) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			for (String[] file : files) {
				entry(zip, file[0], fileBytes(file[1], 64 * 1024));
			}
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void entry(ZipOutputStream zip, String name, byte[] body) throws IOException {
		ZipEntry e = new ZipEntry(name);
		e.setTime(0x4a000000L * 1000); // fixed, so that the same book gives the same MD5
		zip.putNextEntry(e);
		zip.write(body);
		zip.closeEntry();
	}

	static byte[] des3(byte[] plain, byte[] key, byte[] iv) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
			return cipher.doFinal(plain);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// The page, in tenths: A4 with the bundled book's margins; two measures of four beats a system,
	// the first measure of a system (with its clef) a beat per 100 from 110, the second per 120
	// from 40; systems 140 apart from 170 below the top margin, ten a page.
	private static final int PAGE_W = 1190, PAGE_H = 1683, MARGIN_X = 70, MARGIN_Y = 88, MEASURE_W = 525;
	private static final int FIRST_TOP = MARGIN_Y + 170, SYSTEM_STEP = 140, SYSTEMS = 10, DIVISIONS = 256;
	private static final String TYPES = "-quarter-half-half-whole";

	/** Per note: its page (from 1), its system's top, its default-x in its measure and its measure (from 0). */
	private static List<int[]> layout(String notes) {
		List<int[]> placed = new ArrayList<int[]>();
		int beat = 0;
		for (String note : notes.trim().split("\\s+")) {
			int measure = beat / 4, system = measure / 2, inMeasure = beat % 4;
			int x = measure % 2 == 0 ? 110 + inMeasure * 100 : 40 + inMeasure * 120;
			placed.add(new int[] { system / SYSTEMS + 1, FIRST_TOP + system % SYSTEMS * SYSTEM_STEP, x, measure });
			beat += beats(note);
		}
		return placed;
	}

	private static byte[] musicXml(String title, String notes) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n")
				.append("<score-partwise version=\"3.0\">\n<work>\n<work-title>").append(title).append("</work-title>\n</work>\n")
				.append("<defaults>\n<scaling>\n<millimeters>7.05</millimeters>\n<tenths>40</tenths>\n</scaling>\n")
				.append("<page-layout>\n<page-height>").append(PAGE_H).append("</page-height>\n<page-width>").append(PAGE_W)
				.append("</page-width>\n<page-margins type=\"both\">\n<left-margin>").append(MARGIN_X)
				.append("</left-margin>\n<right-margin>").append(MARGIN_X).append("</right-margin>\n<top-margin>").append(MARGIN_Y)
				.append("</top-margin>\n<bottom-margin>").append(MARGIN_Y).append("</bottom-margin>\n</page-margins>\n</page-layout>\n</defaults>\n")
				.append("<part-list>\n<score-part id=\"P1\">\n<part-name>Violin</part-name>\n</score-part>\n</part-list>\n<part id=\"P1\">\n");
		String[] all = notes.trim().split("\\s+");
		List<int[]> layout = layout(notes);
		for (int i = 0; i < all.length; i++) {
			String note = all[i];
			int[] at = layout.get(i);
			if (i == 0 || at[3] != layout.get(i - 1)[3]) {
				if (i > 0) {
					x.append("</measure>\n");
				}
				x.append("<measure number=\"").append(at[3] + 1).append("\" width=\"").append(MEASURE_W).append("\">\n");
				if (at[3] % 2 == 0) {
					boolean pageTop = at[1] == FIRST_TOP;
					x.append(i == 0 ? "<print>" : pageTop ? "<print new-page=\"yes\">" : "<print new-system=\"yes\">")
							.append("\n<system-layout>\n<system-margins>\n<left-margin>0</left-margin>\n<right-margin>0</right-margin>\n</system-margins>\n")
							.append(pageTop ? "<top-system-distance>170</top-system-distance>" : "<system-distance>100</system-distance>")
							.append("\n</system-layout>\n</print>\n");
				}
				if (i == 0) {
					x.append("<attributes>\n<divisions>").append(DIVISIONS).append("</divisions>\n<key>\n<fifths>0</fifths>\n<mode>major</mode>\n</key>\n")
							.append("<time>\n<beats>4</beats>\n<beat-type>4</beat-type>\n</time>\n<clef>\n<sign>G</sign>\n<line>2</line>\n</clef>\n</attributes>\n")
							.append("<direction placement=\"above\">\n<direction-type>\n<metronome>\n<beat-unit>quarter</beat-unit>\n")
							.append("<per-minute>120</per-minute>\n</metronome>\n</direction-type>\n<sound tempo=\"120\"/>\n</direction>\n");
				}
			}
			int beats = beats(note);
			x.append("<note default-x=\"").append(at[2]).append("\">\n");
			if (note.startsWith("R")) {
				x.append("<rest/>\n");
			} else {
				x.append("<pitch>\n<step>").append(note.charAt(0)).append("</step>\n");
				int alter = note.charAt(1) == '#' ? 1 : note.charAt(1) == 'b' ? -1 : 0;
				if (alter != 0) {
					x.append("<alter>").append(alter).append("</alter>\n");
				}
				x.append("<octave>").append(note.charAt(alter == 0 ? 1 : 2)).append("</octave>\n</pitch>\n");
			}
			x.append("<duration>").append(DIVISIONS * beats).append("</duration>\n<voice>1</voice>\n<type>")
					.append(TYPES.split("-")[Math.min(beats, 4)]).append("</type>\n").append(beats == 3 ? "<dot/>\n" : "")
					.append("<staff>1</staff>\n</note>\n");
		}
		return x.append("<barline location=\"right\">\n<bar-style>light-heavy</bar-style>\n</barline>\n</measure>\n</part>\n</score-partwise>\n")
				.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static int beats(String note) {
		int i = note.indexOf(':');
		return i < 0 ? 1 : Integer.parseInt(note.substring(i + 1));
	}

	private static int midiKey(String note) {
		int step = "C D EF G A B".indexOf(note.charAt(0));
		int alter = note.charAt(1) == '#' ? 1 : note.charAt(1) == 'b' ? -1 : 0;
		int octave = note.charAt(alter == 0 ? 1 : 2) - '0';
		return 12 * (octave + 1) + step + alter;
	}

	/** As the bundled book's: 120 bpm, 4/4, the violin, each note sounding to 8 ticks before the next. */
	private static byte[] midi(String notes) throws IOException {
		ByteArrayOutputStream track = new ByteArrayOutputStream();
		track.write(new byte[] { 0, (byte) 0xff, 0x51, 3, 0x07, (byte) 0xa1, 0x20 });
		track.write(new byte[] { 0, (byte) 0xff, 0x58, 4, 4, 2, 0x18, 8, 0, (byte) 0xc0, 0x28 });
		int rest = 0;
		for (String note : notes.trim().split("\\s+")) {
			int ticks = DIVISIONS * beats(note);
			if (note.startsWith("R")) {
				rest += ticks;
				continue;
			}
			int key = midiKey(note);
			varLength(track, rest);
			track.write(new byte[] { (byte) 0x90, (byte) key, 80 });
			varLength(track, ticks - 8);
			track.write(new byte[] { (byte) 0x80, (byte) key, 0 });
			rest = 8;
		}
		track.write(new byte[] { 0, (byte) 0xff, 0x2f, 0 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeBytes("MThd");
		d.writeInt(6);
		d.writeShort(0);
		d.writeShort(1);
		d.writeShort(DIVISIONS);
		d.writeBytes("MTrk");
		d.writeInt(track.size());
		d.write(track.toByteArray());
		return out.toByteArray();
	}

	private static void varLength(ByteArrayOutputStream out, int value) {
		int buffer = value & 0x7f;
		while ((value >>= 7) > 0) {
			buffer = (buffer << 8) | 0x80 | (value & 0x7f);
		}
		while (true) {
			out.write(buffer & 0xff);
			if ((buffer & 0x80) == 0) {
				break;
			}
			buffer >>= 8;
		}
	}

	/**
	 * A page of the score at half its size in tenths, as the bundled book's pages are: the staves of
	 * its systems with their bar lines, and a note head where the score places each note.
	 */
	private static byte[] page(String notes, List<int[]> layout, int page) {
		int w = PAGE_W / 2, h = PAGE_H / 2;
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, 0xffffff);
		String[] all = notes.trim().split("\\s+");
		for (int i = 0; i < all.length; i++) {
			int[] at = layout.get(i);
			if (at[0] != page) {
				continue;
			}
			int top = at[1] / 2;
			if (i == 0 || at[1] != layout.get(i - 1)[1]) {
				for (int line = 0; line < 5; line++) {
					java.util.Arrays.fill(px, (top + line * 5) * w + MARGIN_X / 2, (top + line * 5) * w + w - MARGIN_X / 2, 0);
				}
				for (int bar = 0; bar <= 2; bar++) {
					for (int y = top; y <= top + 20; y++) {
						px[y * w + Math.min((MARGIN_X + bar * MEASURE_W) / 2, w - MARGIN_X / 2 - 1)] = 0;
					}
				}
			}
			if (!all[i].startsWith("R")) {
				int x = (MARGIN_X + at[3] % 2 * MEASURE_W + at[2]) / 2 + 4;
				// five tenths a step of the scale below the top line (F5)
				int step = "CDEFGAB".indexOf(all[i].charAt(0)) + 7 * (all[i].charAt(all[i].charAt(1) == '#' || all[i].charAt(1) == 'b' ? 2 : 1) - '0');
				int y = top + (38 - step) * 5 / 2;
				for (int dy = -3; dy <= 3; dy++) {
					for (int dx = -4; dx <= 4; dx++) {
						if (y + dy > 0 && y + dy < h && dx * dx * 9 + dy * dy * 16 <= 144) {
							px[(y + dy) * w + x + dx] = 0;
						}
					}
				}
			}
		}
		return png(w, h, px);
	}

	static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
