/*
 * Part of the stand-in for the app's backend server (which can't be had here): the files that
 * server hands out, computed from its data. Images are PNGs drawn from the requested path or from
 * text (captchas); a book's zip holds, per piece, the MusicXML score and its page image, both
 * 3DES-encrypted with the key and IV of stubs/natives.properties as the app's book files are, and
 * a MIDI file of the piece's notes; video and recording files are bytes generated from their id.
 */
package com.lorritix.standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
	 * The book's zip: per piece S, S.xml (score), S_1.png (its page) and S.mid. Notes are written
	 * like "C5 D5 E5:2 R:4" (step, optional # or b, octave; R a rest; ":n" beats, else one).
	 */
	static byte[] bookZip(Iterable<String[]> pieces, byte[] key, byte[] iv) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			for (String[] piece : pieces) {
				String id = piece[0], title = piece[1], notes = piece[2];
				entry(zip, id + ".xml", des3(musicXml(title, notes), key, iv));
				entry(zip, id + "_1.png", des3(page(notes), key, iv));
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

	private static final String TYPES = "-quarter-half-half-whole";

	private static byte[] musicXml(String title, String notes) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<score-partwise version=\"3.0\">")
				.append("<work><work-title>").append(title).append("</work-title></work>")
				.append("<defaults><page-layout><page-height>1700</page-height><page-width>1200</page-width>")
				.append("<page-margins><left-margin>80</left-margin><right-margin>80</right-margin>")
				.append("<top-margin>120</top-margin><bottom-margin>80</bottom-margin></page-margins></page-layout></defaults>")
				.append("<part-list><score-part id=\"P1\"><part-name>Violin</part-name></score-part></part-list><part id=\"P1\">");
		int beat = 0, measure = 0;
		for (String note : notes.trim().split("\\s+")) {
			if (beat % 4 == 0) {
				if (measure > 0) {
					x.append("</measure>");
				}
				x.append("<measure number=\"").append(++measure).append("\" width=\"240\">");
				if (measure == 1) {
					x.append("<attributes><divisions>1</divisions><key><fifths>0</fifths></key>")
							.append("<time><beats>4</beats><beat-type>4</beat-type></time><clef><sign>G</sign><line>2</line></clef></attributes>");
				}
			}
			int beats = beats(note);
			x.append("<note>");
			if (note.startsWith("R")) {
				x.append("<rest/>");
			} else {
				x.append("<pitch><step>").append(note.charAt(0)).append("</step>");
				int alter = note.charAt(1) == '#' ? 1 : note.charAt(1) == 'b' ? -1 : 0;
				if (alter != 0) {
					x.append("<alter>").append(alter).append("</alter>");
				}
				x.append("<octave>").append(note.charAt(alter == 0 ? 1 : 2)).append("</octave></pitch>");
			}
			x.append("<duration>").append(beats).append("</duration><type>")
					.append(TYPES.split("-")[Math.min(beats, 4)]).append("</type></note>");
			beat += beats;
		}
		return x.append("</measure></part></score-partwise>\n").toString().getBytes(StandardCharsets.UTF_8);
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

	private static byte[] midi(String notes) throws IOException {
		ByteArrayOutputStream track = new ByteArrayOutputStream();
		track.write(new byte[] { 0, (byte) 0xff, 0x51, 3, 0x07, (byte) 0xa1, 0x20 }); // 120 bpm
		int rest = 0;
		for (String note : notes.trim().split("\\s+")) {
			int ticks = 256 * beats(note);
			if (note.startsWith("R")) {
				rest += ticks;
				continue;
			}
			int key = midiKey(note);
			varLength(track, rest);
			track.write(new byte[] { (byte) 0x90, (byte) key, 80 });
			varLength(track, ticks);
			track.write(new byte[] { (byte) 0x80, (byte) key, 0 });
			rest = 0;
		}
		track.write(new byte[] { 0, (byte) 0xff, 0x2f, 0 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeBytes("MThd");
		d.writeInt(6);
		d.writeShort(0);
		d.writeShort(1);
		d.writeShort(256);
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
	 * The page, as large as the score's page (1200 x 1700): staves of five lines, four measures
	 * each, and a note head per note.
	 */
	private static byte[] page(String notes) {
		int w = 1200, h = 1700;
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, 0xffffff);
		int beat = 0;
		for (String note : notes.trim().split("\\s+")) {
			int top = 120 + beat / 16 * 180;
			if (top + 120 >= h) {
				break;
			}
			if (beat % 16 == 0) {
				for (int line = 0; line < 5; line++) {
					for (int y = top + line * 16; y < top + line * 16 + 2; y++) {
						java.util.Arrays.fill(px, y * w + 80, y * w + w - 80, 0);
					}
				}
			}
			if (!note.startsWith("R")) {
				int x = 110 + (beat % 16) * 64, y = top + 64 - 8 * ((midiKey(note) - 64) * 7 / 12);
				for (int dy = -7; dy <= 7; dy++) {
					for (int dx = -9; dx <= 9; dx++) {
						if (y + dy > 0 && y + dy < h && dx * dx * 49 + dy * dy * 81 <= 49 * 81) {
							px[(y + dy) * w + x + dx] = 0;
						}
					}
				}
			}
			beat += beats(note);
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
