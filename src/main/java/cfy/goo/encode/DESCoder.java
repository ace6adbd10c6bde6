package cfy.goo.encode;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The encode statement's coder: DES in CBC mode with PKCS5 padding, key1 as the key and key2 as
 * the IV (the first 8 bytes of each), and UTF-8 URL encoding.
 */
public class DESCoder {

	private byte[] theKey;
	private byte[] theIv;

	public DESCoder(String key1, String key2) {
		theKey = key1.getBytes(StandardCharsets.UTF_8);
		theIv = key2.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Encrypts the UTF-8 bytes of the text and returns them as Base64 without line breaks.
	 */
	public String ebotongEncrypto(String theStr) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(theKey)),
				new IvParameterSpec(theIv, 0, 8));
		return Base64.encodeToString(cipher.doFinal(theStr.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public String URLEncode(String theStr) throws Exception {
		return URLEncoder.encode(theStr, "UTF-8");
	}
}
