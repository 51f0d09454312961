/*
 * Loads byte data and reverses its order from end to end, either returning the reversed bytes of a
 * stream or writing a reversed copy of a file to a path. Both methods first buffer the whole input
 * in memory, then swap bytes from both ends toward the middle. I/O failures are logged rather than
 * thrown.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LutLoader {

	/** Reads the whole stream and returns its bytes in reverse order. **/
	public static byte[] getLutByteArray(InputStream in) {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();

		byte[] buff = new byte[1024];
		int len = 0;
		int i = 0;
		int j = 0;
		byte temp;

		try {
			// The caller's stream is read to its end but not closed here. If reading fails, the
			// bytes read so far are still reversed and returned.
			while ((len = in.read(buff)) != -1) {
				swapStream.write(buff, 0, len);
			}
		} catch (IOException e) {
			Log.e(LutLoader.class.getName(),"LutLoader.getLutByteArray IOException : " + (e.getStackTrace()));
		}

		byte[] result = swapStream.toByteArray();

		j = result.length - 1;
		// The two indexes meet in the middle. For 5 bytes, pairs (0,4) and (1,3) swap and index 2
		// stays put, and an empty input sets j to -1 so the loop is skipped.
		while (j > i) {
			temp = result[j];
			result[j] = result[i];
			result[i] = temp;
			j--;
			i++;
		}

		return result;
	}
	
	/** Writes the bytes of the given file in reverse order to outputPath. **/ 
	public static void png2reverse(File png, String outputPath){
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];  
		int i = 0,j=0, rc = 0;  
		byte temp = 0;
		
	    try {  
	        FileInputStream fileInput = new FileInputStream(png);  
	        while ((rc = fileInput.read(buff)) != -1) {  
	            swapStream.write(buff, 0, rc);  
	        }
	        try{
	        	fileInput.close();
	        } catch(IOException ignore){}
	        	
	    } catch (IOException e) {  
	        Log.e(LutLoader.class.getName(),"png2reverse read IOException : " + (e.getStackTrace()));  
	        // A failed read returns before any output file is created.
	        return;
	    }  	  
	  
	    byte[] in_b =  swapStream.toByteArray();
	    j = in_b.length - 1;
	    while (j > i) {
	    	temp = in_b[j];
	    	in_b[j] = in_b[i];
	    	in_b[i] = temp;
	        j--;
	        i++;
	    }
	    
	    try {    
	        FileOutputStream out = new FileOutputStream(outputPath);
	        try{
	        	out.write(in_b,0,in_b.length);
	        } finally {
	        	try{
	        		out.close();
	        	} catch(IOException ignore){}
	        }
	    } catch (IOException e) {
	        Log.e(LutLoader.class.getName(), "png2reverse out IOException: " + (e.getStackTrace()));
	    }
	    
	    String msg = "png2reverse:"+outputPath;
	}
	
}
