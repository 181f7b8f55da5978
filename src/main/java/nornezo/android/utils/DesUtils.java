/*
 * Provides DES and triple-DES encryption and decryption for hex strings, plus a DES MAC. The
 * string methods encode and decode pad data to whole 8-byte blocks, convert it to bytes and call
 * des() in ECB mode without cipher padding. b2Hex writes the hex text and hexStringToBytes reads
 * it back. genDesMac chains single-DES block encryptions through des() by hand. Failures are
 * printed, and the caller gets null instead of an exception.
 */
package nornezo.android.utils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des加解密工具类
 */

public class DesUtils {
    public static List<String> entries = null;

	//将16进制字符转换成字节
	private static byte charToByte(char c) {
		// Characters outside the table give -1. hexStringToBytes upper-cases its input first, so
		// lowercase digits still map correctly.
		return (byte) "0123456789ABCDEF".indexOf(c);
    }

	//将16进制字符串转换成字节数组
	private static byte[] hexStringToBytes(String hexString) {
		// A single digit is left-padded, so "A" becomes 0x0A. For a longer odd length only
		// length/2 pairs are read, so the final digit is not used.
		if (hexString.length() == 1)
			hexString = "0" + hexString;
		hexString = hexString.toUpperCase();

		int j = hexString.length() / 2;
		byte[] result = new byte[j];
		char[] hexChars = hexString.toCharArray();
		for (int i = 0; i < j; i++) {
			result[i] = (byte) (charToByte(hexChars[2 * i]) << 4 | charToByte(hexChars[2 * i + 1]));
		}
		return result;
    }

	public static String b2Hex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF makes a negative byte print as two digits, so -1 gives "ff". The
			// output is lowercase.
			int stmp = (b[n] & 0xFF);
			String hx1 = Integer.toHexString(stmp);
			if (hx1.length() == 1)
				sb.append("0"+hx1);
			else
				sb.append(hx1);
		}
		return sb.toString();
	}
   //解密函数
	public static String decode(String secret_data, String key) {
		String de_recvData = null;

		try {
			byte[] result = decode(hexStringToBytes(secret_data), key);
			de_recvData = (new String(result)).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return de_recvData;
	}
	//解密函数
    public static byte[] decode(byte[] secret_data, String key) {
    	byte[] IV = {0 ,0 ,0 ,0 ,0 ,0, 0, 0};
    	/*密钥与数据加密处同。*/
		byte[] result = des(key.getBytes(), secret_data, false, 0,IV,0);
		int iLen = result.length;
		int i = 0;
		// Trailing 0x00 bytes are dropped, which undoes the zero fill that encode(byte[]) adds.
		while (result[iLen - i - 1] == 0) {
		    i++;
		}
		byte[] newbyte = new byte[iLen - i];
		System.arraycopy(result, 0, newbyte, 0, newbyte.length);
		return newbyte;
    }

    /**
     * @param key
     *            :密钥
     * @param data
     *            :要加密或解密的数据
     * @param decry
     *            :true:加密，false:解密
     * @param mode
     *            :为1时使用CBC模式，否则使用ECB模式
     * @param IV
     *            :mode==1时需要填充初始向量IV，mode==0时可不填。
     * @param pad
     *            :如果数据填充，请设为1.否则为0
     */
	public static byte[] des(byte[] key, byte[] data, boolean decry, int mode, byte[] IV, int pad) {
		byte[] result = null;
		try {
			SecretKey k = null;
			KeySpec des = null;
			int ik = 0;
			String secret_alg = null;//加密算法
			// Keys longer than 8 bytes select triple DES. A 16-byte key is widened to 24 bytes as
			// K1|K2|K1 by repeating its first 8 bytes, as with the 16-character key in main.
			if (key.length > 8) {
				if (key.length == 16) {
				    byte[] newkey = new byte[24];
				    System.arraycopy(key, 0, newkey, 0, 16);
				    System.arraycopy(key, 0, newkey, 16, 8);
				    key = newkey;
				}
				des = new DESedeKeySpec(key);
				secret_alg = "DESEDE";
			} else {
				// A key shorter than 8 bytes makes DESKeySpec throw, so the method returns null.
				des = new DESKeySpec(key);
				secret_alg = "DES";
			}
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(secret_alg);
			k = keyFactory.generateSecret(des);

			Cipher c = null;
			if (decry == true)
				ik = Cipher.ENCRYPT_MODE;
			else
				ik = Cipher.DECRYPT_MODE;
			// With NoPadding the data length must already be a multiple of 8. encode and genDesMac
			// ensure this by zero-filling.
			if (mode == 1) {
				if (pad == 1)
					c = Cipher.getInstance(secret_alg + "/CBC/PKCS5Padding");
				else
					c = Cipher.getInstance(secret_alg + "/CBC/NoPadding");
			} else {
				if (pad == 1)
					c = Cipher.getInstance(secret_alg + "/ECB/PKCS5Padding");
				else
					c = Cipher.getInstance(secret_alg + "/ECB/NoPadding");
			}

			if (mode == 1) {
				IvParameterSpec ivps = new IvParameterSpec(IV);
				c.init(ik, k, ivps);
			} else
				c.init(ik, k, new SecureRandom());

			result = c.doFinal(data);
		} catch (Exception e) {
			System.err.println("DES算法出错");
			e.printStackTrace();
		}
		return result;
	}

    /**
     * 加密函数 des加密算法 默认补位为0x20的空格
     * 
     * @param rec_data
     * @param key
     * @return
     */
	public static String encode(String rec_data, String key) {

		// Pads with spaces by character count up to a multiple of 8. "123qwe" has 6 characters, so
		// blank is 6 and two spaces are added.
		int blank = rec_data.length() % 8;
		String add;
		if (blank == 0)
			add = "";
		else
			add = "        ".substring(0, 8 - blank);
		String data = rec_data + add;
		String sd_recvData = null;

		try {
			// getBytes uses the default charset. If multi-byte characters leave the byte length
			// off a block boundary, encode(byte[]) zero-fills the rest.
			sd_recvData = b2Hex(encode(data.getBytes(), key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sd_recvData;
	}

	public static byte[] encode(byte[] data, String key) {
		//加密函数
		byte[] IV = {0 ,0 ,0 ,0 ,0 ,0, 0, 0};
		// Zero-fills up to the next multiple of 8 by copying from IV. 10 bytes gets 6 zeros; 16
		// bytes gets none.
		int blank = data.length % 8;
		byte[] newbyte;
		if (blank == 0)
			newbyte = data;
		else {
			newbyte = new byte[data.length + 8 - blank];
			System.arraycopy(data, 0, newbyte, 0, data.length);
			System.arraycopy(IV, 0, newbyte, data.length, 8 - blank);
		}
		return des(key.getBytes(), newbyte, true, 0, IV, 0);
	}
	
	/**
	 * 取des MAC
	 * @param data 数据
	 * @param key 对应密钥
	 * @return
	 */
	public static byte[] genDesMac(byte[] data, String key){
		byte[] keybyte = null;
		try {
			key.getBytes("utf-8");
			keybyte = key.getBytes();
		   // The key is cut to its first 8 bytes, or zero-filled up to 8, so this MAC always uses
		   // single DES.
		   byte[] deskey=new byte[8];
		   if(keybyte.length>0){
			   System.arraycopy(keybyte, 0, deskey, 0, Math.min(keybyte.length, 8));
		   }
		   int blank = data.length % 8;
		   byte[] newbyte ;
		   byte[] initVector =new byte[8];
		   byte[] algrithmvector = new byte[8];
		   byte[] paddata =null;
		   //初始向量
		   byte[] IV = {0 ,0 ,0 ,0 ,0 ,0, 0, 0};
		   if(blank ==0){
			   newbyte=data;
		   }else{
			   newbyte = new byte[data.length + 8 - blank];
			   System.arraycopy(data, 0, newbyte, 0, data.length);
			   System.arraycopy(IV, 0, newbyte, data.length, 8 - blank);
		   }
		   paddata = newbyte;
		   System.arraycopy(IV, 0, initVector, 0, 8);
		   // CBC-MAC computed by hand: each 8-byte block is XORed into the running value and
		   // encrypted with DES-ECB, and the last result is the MAC. Empty data skips the loop and
		   // returns the new eight-byte zero array.
		   for(int i =0;i<paddata.length;i=i+8){
			   System.arraycopy(paddata, i, algrithmvector, 0, 8);
			   for(int j =0;j<8;j++){
				   initVector[j] = (byte) (initVector[j]^algrithmvector[j]);
			   }
			   algrithmvector = des(deskey, initVector, true, 0, null, 0);
			   System.arraycopy(algrithmvector, 0, initVector, 0, 8);
		   }
		   return algrithmvector;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 对数据进行des mac运算
	 * @param data 运算数据
	 * @param key 运算密钥
	 * @return 运算结果
	 */
	public static String  getDesMac(String data, String key)  {
		
		byte[] databyte = null;
		try {
			// The data is read as UTF-8, while genDesMac reads the key in the default charset.
			databyte =  data.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] resultbyte =genDesMac(databyte, key);
		
		return   b2Hex( resultbyte)  ;
	}

	public static void main(String[] args){
		// Round-trip demo: six characters are padded to one block and the 16-character key selects
		// triple DES. The result is 16 hex digits that decode back to "123qwe".
		String asw =DesUtils.encode("123qwe","1111111111111111");
		System.out.println("ENC:"+asw);
		System.out.println("DECODE:"+DesUtils.decode(asw, "1111111111111111"));
	}
}
