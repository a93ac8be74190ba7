package com.solritro.geographylearning.utils;

import com.solritro.geographylearning.utils.codec.ByteCodec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	private String charsetName = "UTF8";
	private String algorithm = "DES";
	public DesCipher() {
		
	}
	
	/**
	 * Returns null for a null argument and for any failure, including a key shorter than 8 UTF-8
	 * bytes, which DESKeySpec rejects.
	 */
	public String encrypt(String key, String data) {
		if(key == null || data == null)
			return null;
		
		String encryptedData = null;
		try {
			// Get a DESKeySpec (input to SecretKeyFactory)
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(charsetName));
			// Create a SecretKeyFactory for converting DESKeySpec into a SecretKey
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
			SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
			byte[] dataBytes = data.getBytes(charsetName);
			
			Cipher cipher = Cipher.getInstance(algorithm);

			cipher.init(Cipher.ENCRYPT_MODE, secretKey);

			byte[] bytes = cipher.doFinal(dataBytes);

			// Encoding the bytes as text
			encryptedData = ByteCodec.encode(bytes);

		} catch (Exception e) {
			// on any failure null is returned
		}
		return encryptedData;
	}

	public String decrypt(String key, String encryptedData) {
		if(key == null || encryptedData == null)
			return null;
		
		String decryptedData = null;
		
		try {
			// The suffix is appended before the key is derived, so it changes the DES key only
			// when the given key is shorter than 8 bytes.
			key += "KEY_SUFFIX";
			
			// Decoding the text into bytes
			byte[] encryptedDataBytes = ByteCodec.decode(encryptedData);

			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(charsetName));
			// Create a SecretKeyFactory for converting DESKeySpec into a SecretKey
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
			SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
		
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			 
			byte[] recoveredDataBytes = cipher.doFinal(encryptedDataBytes);
			 
			// The bytes are decoded with the platform default charset, not charsetName.
			decryptedData = new String( recoveredDataBytes );

		} catch (Exception e) {
			// on any failure null is returned
		}
		return decryptedData;
	}
	
}
