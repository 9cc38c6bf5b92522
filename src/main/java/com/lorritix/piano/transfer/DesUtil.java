/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using one class-level key
 * and IV. The cipher output is carried as Base64 text via Base64Codec. Both directions convert
 * between String and bytes with the platform default charset, so both ends must use the same one.
 */
package com.lorritix.piano.transfer;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
	private static byte iv[] = "A#9$0KD*".getBytes();
	private static byte key[] ="CHANGEME".getBytes();
	
	public static String encrypt(String message)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		SecretKeySpec keyspec = new SecretKeySpec(key, "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivSpec);
		// The encoded text contains a space every 60 characters. decrypt's decoder skips those
		// spaces, so the round trip still works.
		return Base64Codec.encode(cipher.doFinal(message.getBytes()));
	}

	public static String decrypt(String message)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] b = new Base64Codec().decode(message);
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		SecretKeySpec keyspec = new SecretKeySpec(key, "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivSpec);

		// Throws BadPaddingException when the key, IV or data do not match what was encrypted.
		byte[] BUF = cipher.doFinal(b);
		return new String(BUF);
	}
}
