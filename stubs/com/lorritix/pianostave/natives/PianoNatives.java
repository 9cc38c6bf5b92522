/*
 * Stand-in for the app's native library (libpianonatives), which can't be had here. The keys come
 * from the settings file stubs/natives.properties (on the class path as /natives.properties), which
 * the server stand-in reads too; des3DecodeCBC really decrypts 3DES (DESede) in CBC mode.
 */
package com.lorritix.pianostave.natives;

import java.io.InputStream;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PianoNatives {

	public static String Key;
	public static String Iv;

	private static Properties settings;

	private static synchronized String setting(String name) {
		if (settings == null) {
			Properties p = new Properties();
			try (InputStream in = PianoNatives.class.getResourceAsStream("/natives.properties")) {
				p.load(in);
			} catch (Exception e) {
				throw new IllegalStateException("natives.properties is not on the class path", e);
			}
			settings = p;
		}
		return settings.getProperty(name);
	}

	public static String getKey() {
		return setting("key");
	}

	public static String getIv() {
		return setting("iv");
	}

	public static String getMD5Key() {
		return setting("md5key");
	}

	public static byte[] des3DecodeCBC(byte[] key, byte[] iv, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}
}
