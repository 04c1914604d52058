/*
 * Decodes Base64 text with the commons codec and reads the bytes in the named charset; an unknown
 * charset name throws.
 */
package net.obletor.android.common;

import java.nio.charset.Charset;

/**
 * Base64 解码为字符串。
 */
public class Base64 {

	public static String decode(String content, String charsetName) {
		return new String(org.apache.commons.codec.binary.Base64.decodeBase64(content), Charset.forName(charsetName));
	}
}
