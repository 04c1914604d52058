/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding, optionally wrapping
 * the ciphertext in Base64. getInstance builds one shared object for the key string it is given,
 * or reuses it. encode and decode then re-initialise that object's single Cipher on every call, so
 * each call stands alone. Both methods return null instead of throwing when the cipher fails.
 */
package net.obletor.android.common;

import android.util.Log;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;

public class DES {
	private static final byte [] DES_IV = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
	private static DES inst = null;
	private static String keystr = null;
	
	private AlgorithmParameterSpec iv = null;
	private Key key = null;
	private Cipher cipher = null;
	
	/**
	 * DESKeySpec reads only the first 8 UTF-8 bytes, so "abcdefgh" and "abcdefghXY" yield the same
	 * DES key. A key shorter than 8 bytes fails here and surfaces as IllegalArgumentException.
	 */
	private DES(String key) {
		keystr = key;
		try {
			DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
			iv = new IvParameterSpec(DES_IV);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			this.key = keyFactory.generateSecret(keySpec);
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		}
		catch(Exception e) {
			inst = null;
			iv = null;
			this.key = null;
			cipher = null;
			throw new IllegalArgumentException(e);
		}
	}
	
	//crypt methods
	public byte[] encode(byte[] data, boolean isWithBase64) {
		byte[] result = null;
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			result = cipher.doFinal(data);
			if(isWithBase64)
				result = Base64.encodeBase64(result);
			else
				Log.d(getClass().getName(), "encrypt successfully from "+data.length+" to " + result.length+", with Base64? "+isWithBase64);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public byte[] decode(byte[] data, boolean isWithBase64) {
		byte[] result = null;
		try {
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			// Base64 input is decoded before decryption, mirroring encode, which Base64-encodes
			// after encryption.
			if(isWithBase64)
				result = cipher.doFinal(Base64.decodeBase64(data));
			else {
				result = cipher.doFinal(data);
				Log.d(getClass().getName(), "decrypt successfully from "+data.length+" to " + result.length+", with Base64? "+isWithBase64);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// Returns the shared instance, rebuilding it when the key changes (an earlier instance keeps working
	// under its own key); null when the key is unusable
	public static DES getInstance(String key) {
		DES _inst = inst;
		// When no instance exists, the comparison is skipped and construction is always attempted,
		// so a key that failed before is tried again.
		if(_inst != null && (!key.equals(keystr)))
			_inst = inst = null;
		try {
			if(_inst == null)
				inst = new DES(key);
		}
		catch(Exception e) {
			e.printStackTrace();
			Log.d(DES.class.getName(), "getInstance error!");
		}
		return inst;
	}
}
