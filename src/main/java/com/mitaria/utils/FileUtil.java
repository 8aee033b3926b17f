/*
 * Saves and loads text files in a backup folder under external storage. writeInSdCard reports
 * success as a boolean. readFromSdCard returns the file's lines, each ended by a newline, or null
 * when the file is missing, unreadable or empty.
 */
package com.mitaria.utils;

import android.os.Environment;

import com.mitaria.dict.enhr.free.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {	
	
	/**
	 * Files go into a "com.mitaria.dict" folder on external storage, which is created if needed;
	 * a mkdirs failure shows up as a write exception.
	 */
	public static boolean writeInSdCard(String name, String content) {
		Writer out = null;
		boolean allOk = true;
	    try {
	        File root = new File(Environment.getExternalStorageDirectory() + Constants.SD_BACKUP_DIR, "");
	        if (!root.exists()) {
		        root.mkdirs();
		    }
	        File toexport = new File(root.getAbsolutePath()+"/"+name); 
	        	        
	        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(toexport), "UTF-8"));
	        out.write(content);
	        out.flush();
	    } catch (Exception e) {
			e.printStackTrace();
			allOk = false;
		} finally {
		    if (out != null) {
		        try {
		        	// A failure while closing is only logged and leaves allOk unchanged.
		        	out.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
	    }
	    return allOk;
	}

	public static String readFromSdCard(String name) {
		BufferedReader input = null;
	    String newline = "\n";
	    StringBuilder content = null;
	    try {
	        File root = new File(Environment.getExternalStorageDirectory() + Constants.SD_BACKUP_DIR, "");
	        File fromImport = new File(root.getAbsolutePath()+"/"+ name); 
	        // No charset is given, so the bytes are decoded with the platform default charset.
	        input = new BufferedReader(new InputStreamReader(new FileInputStream(fromImport)));
	        String line;
	        while (( line = input.readLine()) != null){
	        	// content is created only when the first line is read, so an empty file returns
	        	// null just as a missing one does.
	        	if (content == null) {
	        		content = new StringBuilder();
	        	}
	        	// readLine strips line endings and each line gets "\n" back, so "a\r\nb" reads as
	        	// "a\nb\n".
	        	content.append(line).append(newline);
	        }
	        input.close();
	    } catch (IOException e) {
			e.printStackTrace();
		} finally {
		    if (input != null) {
		        try {
		        	input.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
	    }
	    if (content == null) return null;
	    else return content.toString();
	}	

	
}
