/*
 * Encrypts and decrypts strings with the JCE algorithm PBEWITHMD5ANDDES and passes ciphertext
 * around as hex text. Both directions derive the key from the password the same way and use the
 * given salt with 1000 iterations, so decryptPbe only restores text made with the same password
 * and salt. String bytes use the platform default charset on both sides.
 */
package com.torlemex.config;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class PbeDesCipher {
	public static String encryptPbe(String plaintext, String password, byte[] salt)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Key key = deriveKey(password);

		PBEParameterSpec ps = new PBEParameterSpec(salt, 1000);
		Cipher pbeCipher = Cipher.getInstance("PBEWITHMD5ANDDES");

		// Mode 1 is Cipher.ENCRYPT_MODE.
		pbeCipher.init(1, key, ps);
		byte[] cipher = pbeCipher.doFinal(plaintext.getBytes());

		return toHex(cipher);
	}

	/**
	 * Gives two lowercase hex digits per byte; null or empty input yields null.
	 */
	private static String toHex(byte[] input) {
		if (input == null || input.length == 0) {
			return null;
		}

		StringBuilder output = new StringBuilder("");

		if (input.length > 0) {
			for (int i = 0; i < input.length; i++) {
				// Masking with 0xFF removes sign extension: byte -1 becomes 255, giving "ff".
				String hx = Integer.toHexString(input[i] & 0xFF);
				// Single digits are padded, so 0x0A becomes "0a" rather than "a".
				if (hx.length() < 2) {
					output.append(0);
				}

				output.append(hx);
			}
		}

		return output.toString();
	}

	private static Key deriveKey(String passphrase) throws NoSuchAlgorithmException, InvalidKeySpecException {
		PBEKeySpec pbeKeySpec = new PBEKeySpec(passphrase.toCharArray());
		SecretKeyFactory keyFac = SecretKeyFactory
				.getInstance("PBEWITHMD5ANDDES");

		return keyFac.generateSecret(pbeKeySpec);
	}

	public static String decryptPbe(String ciphertext, String password,
			byte[] salt) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Key key = deriveKey(password);

		PBEParameterSpec ps = new PBEParameterSpec(salt, 1000);

		Cipher pbeCipher = Cipher.getInstance("PBEWITHMD5ANDDES");
		// Mode 2 is Cipher.DECRYPT_MODE.
		pbeCipher.init(2, key, ps);

		byte[] plain = pbeCipher.doFinal(hexToBytes(ciphertext));

		return new String(plain);
	}

	/**
	 * Reverses toHex. Uppercasing first means both letter cases work, and each pair becomes one
	 * byte: "0a" gives 0<<4 | 10 = 10.
	 */
	private static byte[] hexToBytes(String input) {
		if ((input == null) || (input.equals(""))) {
			return null;
		}

		byte[] bytes = null;

		input = input.toUpperCase();

		int length = input.length() / 2;
		char[] hexChars = input.toCharArray();
		String hexDigits = "0123456789ABCDEF";

		bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			bytes[i] = (byte) ((byte) (hexDigits.indexOf(hexChars[pos]) << 4) | (byte) hexDigits
					.indexOf(hexChars[(pos + 1)]));
		}

		return bytes;
	}
}
