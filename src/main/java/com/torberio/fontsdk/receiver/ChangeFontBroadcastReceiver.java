/*
 * Handles a font-change broadcast by checking that the intent carries five values and verifying a
 * DES-decrypted key twice: once against an MD5 digest and once against the font key in a parsed
 * token. It then reads a class name from the app's fontsdk.config asset and instantiates that
 * class by reflection. A missing extra, a failed check, a decryption or parse error, or an
 * unreadable config ends the handler with no further work. Only a fully verified intent reaches
 * the reflection step.
 */
package com.torberio.fontsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torberio.common.util.AppKeyUtil;
import com.torberio.fontsdk.crypto.CryptoUtil;
import com.torberio.fontsdk.crypto.DesCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChangeFontBroadcastReceiver extends BroadcastReceiver{
	/**
	 * Only intents whose action equals this string are processed; all others fall through without
	 * any work.
	 */
	private static String changeFontAction = "com.torberio.fontsdk.change";

	@Override
	public void onReceive(Context context, Intent data) {
		String action = data.getAction();
		if(changeFontAction.equals(action)){
			new CryptoUtil();
			String md5 = data.getStringExtra("MD5");
			String appkey = data.getStringExtra("appkey");
			String json = data.getStringExtra("json");
			String right = data.getStringExtra("right");
			// The font id is the package the intent is explicitly addressed to, so an intent with
			// no package set returns at the null check below.
			String fontId = data.getPackage();
			if(md5==null||appkey==null||json==null||right==null||fontId==null){
				return ;
			}
			// 校验签名和字体密钥
			try{
			// The cipher is keyed by the font id, so "right" must have been encrypted for this
			// same package to decrypt to the expected key.
			DesCipher desCipher = new DesCipher(fontId);
			String des = desCipher.decrypt(right);
			// The digest covers appkey, font id and decrypted key concatenated in that order;
			// changing any of the three, or their order, changes the hash and rejects the intent.
			if(!md5.equals(AppKeyUtil.md5(appkey+fontId+des))){
				return;
			}
	
			// The decrypted key must also equal the font key inside the token parsed from the json
			// extra, which ties the signed payload to that token.
			if(!des.equals(AppKeyUtil.parseToken(json).getFontKey())){
				return;
			}
			}catch(Exception e){
				 e.printStackTrace();
				 return;
			}
			// 从配置文件读取要实例化的类名
			String className = null;
			BufferedReader br = null; 
			try {
				 br = new BufferedReader(new InputStreamReader(context.getAssets().open("fontsdk.config")));  
	                
	                String line = null;
	                while ((line = br.readLine()) != null) {  
	                    if (line.startsWith("#")) {  
	                        continue;  
	                    }
	                    // Splitting on every "=" keeps only the text between the first and second
	                    // "=", so "k=a=b" yields "a". Any key name is accepted, and the last such
	                    // line in the file wins.
	                    String[] values = line.split("=");
	                    if (values.length > 1) {  
	                        className = values[1];  
	                    }
	                }
	            } catch (IOException e) {  
	                e.printStackTrace();  
	                return;
	            } finally {
	                if (br != null) {
	                    try {
	                        br.close();
	                    } catch (IOException e) {
	                    }
	                }
	            }
	        if(className==null){
	        	 return; 
	        }
	        try {
	        	Class  mClass = Class.forName(className);
				// The new instance is not stored, so only its no-argument constructor has any
				// effect; a missing class or constructor is caught and printed.
				Object mhh = mClass.newInstance();
				
			} catch (Exception e) {
				e.printStackTrace();
			}  
		}
	}
}
