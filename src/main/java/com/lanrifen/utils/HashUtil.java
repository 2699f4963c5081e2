package com.lanrifen.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key must be 16, 24 or 32 bytes in UTF-8 and the IV exactly 16, or init throws.
 */
public class HashUtil {

	/**
	 * AES/CBC/PKCS7 encryption of the data with the hash key and IV
	 * 
	 * @param data, key, iv
	 * @return Base64 of the cipher text
	 */
	public String encryptPKCS7(String data, String key, String iv) throws Exception {
		return Base64.getEncoder().encodeToString(
				getCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * AES/CBC/PKCS7 decryption of Base64 cipher text with the hash key and IV
	 * 
	 * @param data, key, iv
	 * @return the plain text
	 */
	public String decryptPKCS7(String data, String key, String iv) throws Exception {
		// The standard Base64 alphabet is expected here. Decoding fails on URL-safe characters or
		// line breaks.
		return new String(getCipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(data)),
				StandardCharsets.UTF_8);
	}

	// Java's PKCS5Padding pads AES blocks exactly as PKCS7 does
	private Cipher getCipher(int mode, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return cipher;
	}

}
