/*
 * Helpers shared by the markup-driven views: they parse DOM attribute text into ints, hex ints and
 * booleans with fallbacks, turn a 0–100 alpha plus an RGB int into an Android colour, scale sizes
 * by the context's scaleNum, pick a BitmapFactory sample size, copy streams to files, and check,
 * unescape and prefix quoted strings and URLs. The only state is theCFYContext, which computeScale
 * and computeScaleD read, so it must be set before they are called. CheckIsQuotesString,
 * GetFixedString and the http prefix tests all trim their input through trimString first.
 */
package cfy.goo;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Node;

public class CoolComm {
	public CFYContext theCFYContext;
	String[] validNodeNames = new String[]{"cfy","img","text","div",
			"rect","table","scroll","inputText","show","audio"};
	/**
	 * The list entries are lowercased but theStr is not, so the caller must pass a lowercase name:
	 * "inputtext" matches, "inputText" does not.
	 */
	public boolean checkIsValidNodeName(String theStr){
		boolean theValue = false;
		for(int i=0; i<validNodeNames.length; i++){
			if(validNodeNames[i].toLowerCase().equals(theStr)){
				theValue = true;
				break;
			}
		}
		return theValue;
	}
	/**
	 * Strips only space, CR, LF and tab from both ends; other whitespace is kept.
	 */
	public String trimString(String theString){
		if(!theString.equals("")){
			char[] cs = theString.toCharArray();
			int start=0;
			int end=-1;
			for(int i=0; i<cs.length; i++){
				if(cs[i]!=' ' && cs[i]!='\r' && cs[i]!='\n' && cs[i]!='\t'){
					start = i;
					break;
				}
			}
			for(int i=cs.length-1; i>=0; i--){
				if(cs[i]!=' ' && cs[i]!='\r' && cs[i]!='\n' && cs[i]!='\t'){
					end = i;
					break;
				}
			}
			// end is inclusive, hence the +1: "  ab\n" gives start 2, end 3, substring(2, 4) =
			// "ab". Only blanks leave start 0 and end -1, which gives "".
			return theString.substring(start, end+1);
		}else{
			return "";
		}
	}
	
	/**
	 * Reads the whole stream into memory in 1024-byte chunks and closes it. On a read error the
	 * exception is dropped, the stream closed and the bytes read so far are returned.
	 */
	public byte[] GetByteFromInputStream(InputStream input){
		 ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
         byte[] buffer = new byte[1024];  
         int len;  
         try {
			while( (len=input.read(buffer)) != -1){  
				 outStream.write(buffer, 0, len);  
			 }
			 outStream.close();
	         input.close(); 
		} catch (Exception e) {
			try {
				input.close();
			} catch (Exception e2) { 	}
		}
        return outStream.toByteArray();
    }
	
	/**
	 * Tries an int first, then a float truncated toward zero: "12.7" gives 12 and "1e3" gives
	 * 1000. "3000000000" fails the int parse but passes the float one, and the cast clamps it to
	 * Integer.MAX_VALUE.
	 */
	public int GetIntValue(Node theXMLNode, int defaultInt)
	{
		int theReturnInt = defaultInt;
		if(theXMLNode==null)
		{
		  theReturnInt = defaultInt;
		}
		else
		{
		  String theStr = theXMLNode.getNodeValue();
		  theStr = theStr.trim();
		  if(IsNumeric(theStr))
		  {
		    theReturnInt = Integer.parseInt(theStr);
		  }
		  else if(isFloatNumber(theStr)){
			  theReturnInt = (int)Float.parseFloat(theStr);
		  }
		  else{
		    theReturnInt = defaultInt;
		  }
		}
		return theReturnInt;
	}
	
	/**
	 * Removes every "0x" or "0X" in the value, then parses base 16 without trimming: "0xFF" gives
	 * 255. "FFFFFFFF" exceeds the int range in parseInt and returns defaultInt.
	 */
	public int GetInt16Value(Node theXMLNode, int defaultInt){
		int theReturnInt = defaultInt;
		if(theXMLNode==null){
			theReturnInt = defaultInt;
		}else{
			String theStr = theXMLNode.getNodeValue().replace("0x", "").replace("0X", "");
			if(Is16Int(theStr)){
				theReturnInt = Integer.parseInt(theStr, 16);
			}else{
				theReturnInt = defaultInt;
			}
		}
		return theReturnInt;
	}
	
	/**
	 * Same parse as GetInt16Value but from a string; null returns defaultInt.
	 */
	public int GetInt16ValueByStr(String theString, int defaultInt){
		int theReturnInt = defaultInt;
		if(theString==null){
			theReturnInt = defaultInt;
		}else{
			String theStr = theString.replace("0x", "").replace("0X", "");
			if(Is16Int(theStr)){
				theReturnInt = Integer.parseInt(theStr, 16);
			}else{
				theReturnInt = defaultInt;
			}
		}
		return theReturnInt;
	}
	
	/**
	 * Matching is exact and case-sensitive with no trim, so "True" or " true" returns
	 * defaultBoolean.
	 */
	public boolean GetBooleanValue(Node theXMLNode, boolean defaultBoolean)
	{
		boolean theReturnBoolean=defaultBoolean;
		if(theXMLNode==null)
		{
		  theReturnBoolean = defaultBoolean;
		}
		else
		{
		  String theStr = theXMLNode.getNodeValue();
		  if(theStr.equals("true"))
		  {
		    theReturnBoolean = true;
		  }
		  else if(theStr.equals("false"))
		  {
		    theReturnBoolean = false;
		  }
		  else
		  {
		    theReturnBoolean = defaultBoolean;
		  }
		}
		return theReturnBoolean;

	}
	
	/**
	 * Any parse failure, including null or an out-of-range number, gives false.
	 */
	public boolean IsNumeric(String text)
	{
  boolean result = false;
  try
  {
    Integer.parseInt(text);
   
    result = true;
  }
  catch (Exception ex)
  {
  }
  return result;
	}
	
	/**
	 * Float.parseFloat also accepts surrounding whitespace, exponents, "NaN", "Infinity" and a
	 * trailing f or d.
	 */
	public boolean isFloatNumber(String inStr) {  
	 boolean flag = false;  
	 try{  
	 Float.parseFloat(inStr);  
	 flag = true;  
	 }  
	 catch(Exception e) {}  
	 return flag;  
	}
	
	/**
	 * Accepts an optional sign, so "-1" counts as valid.
	 */
	public boolean Is16Int(String text)
	{
  boolean result = false;
  try
  {
    Integer.parseInt(text, 16);
    result = true;
  }
  catch (Exception ex)
  {
  }
  return result;
	}
	
	/**
	 * Maps a 0–100 percentage to 0–255 by truncation: 50 gives 127 (from 127.5). Results above 255
	 * are clamped; negative ones are not.
	 */
	public int GetAlphaTo255(int theAlphaValue)
	{
	  double theTmp = (255.0*theAlphaValue)/100.0;
	  int theReturnInt = (int)theTmp;	  
	  if(theReturnInt>255)	    
	    theReturnInt = 255;
	  return theReturnInt;
	}
	
	public String GetPageNameWidthUrl(String theUrlStr){
		String theReturnStr = theUrlStr;
		theReturnStr = theReturnStr.replace(".", "_");
		theReturnStr = theReturnStr.replace("\\", "_");
		theReturnStr = theReturnStr.replace("/", "_");
		theReturnStr = theReturnStr.replace(":", "_");
		return theReturnStr; 
		
	}
	
	 /**
	  * Truncates the scaled value, but a nonzero size that scales to 0 becomes 1: with scaleNum
	  * 0.3, 2 gives 0.6, then 0, then 1.
	  */
	 public int computeScale(int theNum){
		  int returnInt = (int)(theNum * theCFYContext.scaleNum);
		  if(theNum!=0 && returnInt==0){
			  returnInt = 1;
		  }
		  return returnInt;
	  }
	
	  /**
	   * Unlike computeScale, there is no rounding and no minimum of 1.
	   */
	  public double computeScaleD(float theNum){
		  return (theNum * theCFYContext.scaleNum);
	  }
	
	public int GetAlphaColorFromStr(int theAlpha,int theColor){
		// This transparent white is returned whenever any parse below throws.
		int theReturnColor=Color.argb(0, 0xff, 0xff, 0xff);
		try{
		    String theAlphaStr = Integer.toHexString(GetAlphaTo255(theAlpha));
		    String theColorStr = Integer.toHexString(theColor);
		    // Padding to six hex digits puts R, G and B at offsets 2, 4 and 6: alpha 100 and
		    // colour 0xFF give "ff" + "0000ff", so argb(255, 0, 0, 255).
		    if(theColorStr.length()==1){
		      theColorStr="00000"+theColorStr;
		    }
		    else if(theColorStr.length()==2){
		      theColorStr="0000"+theColorStr;
		    }
		    else if(theColorStr.length()==3){
		        theColorStr="000"+theColorStr;
		    }else if(theColorStr.length()==4){
		      theColorStr="00"+theColorStr;
		    }else if(theColorStr.length()==5){
		      theColorStr="0"+theColorStr;
		    }
		    // alpha below 16 is one hex digit, padded like the colour
		    if(theAlphaStr.length()==1){
		      theAlphaStr="0"+theAlphaStr;
		    }
		    theAlphaStr=theAlphaStr+theColorStr;
		    int argbA=Integer.parseInt(theAlphaStr.substring(0, 2), 16);
		    int argbR=Integer.parseInt(theAlphaStr.substring(2, 4), 16);
		    int argbG=Integer.parseInt(theAlphaStr.substring(4, 6), 16);
		    int argbB=Integer.parseInt(theAlphaStr.substring(6, 8), 16);
		    theReturnColor = Color.argb(argbA, argbR, argbG, argbB);
		}catch (Exception e) {
		}
		return theReturnColor;
	}
	
	/**
	 * options must already hold outWidth and outHeight. The raw factor is rounded up to a power of
	 * two when it is at most 8, otherwise up to a multiple of 8: 3 gives 4, 9 gives 16, 17 gives
	 * 24.
	 */
	public int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
			    int initialSize = computeInitialSampleSize(
			            options, minSideLength, maxNumOfPixels);
			    int roundedSize;
			    if (initialSize <= 8 ) {
			        roundedSize = 1;
			        while (roundedSize < initialSize) {
			            roundedSize <<= 1;
			        }
			    } else {
			        roundedSize = (initialSize + 7) / 8 * 8;
			    }
			    return roundedSize;
			}

	/**
	 * A limit of -1 means unused. For a 4000x3000 image with maxNumOfPixels 1,000,000 the lower
	 * bound is ceil(sqrt(12)) = 4; with minSideLength 1000 the upper bound is min(4, 3) = 3, so 4
	 * is returned.
	 */
	private int computeInitialSampleSize(
	        BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    double w = options.outWidth;
	    double h = options.outHeight;
	    int lowerBound = (maxNumOfPixels == -1) ? 1 :
	            (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    int upperBound = (minSideLength == -1) ? 128 :
	            (int) Math.min(Math.floor(w / minSideLength),
	            Math.floor(h / minSideLength));

	    if (upperBound < lowerBound) {
	        // return the larger one when there is no overlapping zone.
	        return lowerBound;
	    }
	    // With no limits the factor is 1; with only a pixel cap it is lowerBound; whenever
	    // minSideLength is given, it is upperBound.
	    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
	        
	        return 1;
	    } else if (minSideLength == -1) {
	        return lowerBound;
	    } else {
	        return upperBound;
	    }
	}
	
	/**
	 * Creates or overwrites the file and buffers the whole stream in memory first. Errors are
	 * printed and swallowed, so the returned File does not show whether the write succeeded.
	 */
	public File writeFileFromInput(String filepath, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            file = new File(filepath);
            output = new FileOutputStream(file);
			{
			    byte[] myByte=GetByteFromInputStream(input);
			    output.write(myByte);
			    output.flush();
			}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
	
	
	   /**
	    * The result of createNewFile is ignored, so an existing file is returned unchanged; a
	    * missing parent directory makes it throw IOException.
	    */
	   public File createFile(String fileName) throws IOException {
	        File file = new File(fileName);
	        file.createNewFile();
	        return file;
	    }
	   
	 /**
	  * The trimmed text must open and close with '"' and contain no bare '"' between them. An
	  * empty string or a lone '"' passes.
	  */
	 public boolean CheckIsQuotesString(String theStr){
	  boolean isQuotesString = true;
	  String theTmpStr = theStr;
	  theTmpStr = trimString(theTmpStr);
	  for(int i=0; i<theTmpStr.length(); i++){
	    if(i==0){
	      if(theTmpStr.charAt(i)=='"'){
	      }
	      else{
	        isQuotesString = false;
	      }
	    }
	    else if(i==(theTmpStr.length()-1)){
	      if(theTmpStr.charAt(i)=='"'){
	      }
	      else{
	        isQuotesString = false;
	      }
	    }
	    else{
	      if(theTmpStr.charAt(i)=='\\'){
	        // An escape is only consumed when the next character comes before the last index;
	        // otherwise that character is still checked as the closing quote.
	        if((i+1)<(theTmpStr.length()-1)){
	          if(theTmpStr.charAt(i+1)=='"'){
	            i = i+1;
	          }
	          else if(theTmpStr.charAt(i+1)=='\\'){
	            i = i+1;
	          }
	        }	        
	      }
	      else if(theTmpStr.charAt(i)=='"'){
	        isQuotesString = false;
	        break;
	      }
	    }
	  }
	  return isQuotesString;
	 }
	 
	 /**
	  * Drops the first and last characters whatever they are, then turns \\ into \ and \" into ";
	  * any other backslash is kept. "\"a\\\"b\"" gives a"b.
	  */
	 public String GetFixedString(String theStr){
	  String theTmpStr = theStr;
	  String theReturnStr="";
	  theTmpStr = trimString(theTmpStr);
	  for(int i=0; i<theTmpStr.length(); i++){
	    if(i==0){
	    }
	    else if(i==(theTmpStr.length()-1)){
	    }
	    else{
	      if(theTmpStr.charAt(i)=='\\'){
	      if((i+1)<(theTmpStr.length()-1)){
	        if(theTmpStr.charAt(i+1)=='\\'){
	          theReturnStr = theReturnStr + "\\";
	          i = i+1;          
	        }
	        else if(theTmpStr.charAt(i+1)=='"'){
	          theReturnStr = theReturnStr + "\"";
	          i = i+1;
	        }
	        else{
		       theReturnStr = theReturnStr + theTmpStr.charAt(i);
		      }
	      }
	      else{
	       theReturnStr = theReturnStr + theTmpStr.charAt(i);
	      }
	    }
	    else{
	       theReturnStr = theReturnStr + theTmpStr.charAt(i);
	    }
	    }
	  }
	  return theReturnStr;
	 }
	   
	   /**
	    * Compares the first four characters, ignoring case, so "https..." and "HTTPfoo" also
	    * return true.
	    */
	   public boolean isHttpHeaderStr(String theString){
		   boolean isHttpHeader=false;
		   String theTmpStr = theString;
		   theTmpStr = trimString(theTmpStr);
		   String tmpStr = "";
		   for(int i=0; i<theTmpStr.length(); i++){
			   if(i==4)
			     break;
			   tmpStr = tmpStr+theTmpStr.charAt(i);
		   }
		   if(tmpStr.toLowerCase().equals("http"))
			   isHttpHeader = true;
		   return isHttpHeader;
	   }
	   
	   /**
	    * Compares the first five characters, ignoring case.
	    */
	   public boolean isHttpsHeaderStr(String theString){
           boolean isHttpsHeader=false;
           String theTmpStr = theString;
           theTmpStr = trimString(theTmpStr);
           String tmpStr = "";
           for(int i=0; i<theTmpStr.length(); i++){
                   if(i==5)
                     break;
                   tmpStr = tmpStr+theTmpStr.charAt(i);
           }
           if(tmpStr.toLowerCase().equals("https"))
                   isHttpsHeader = true;
           return isHttpsHeader;
	   }
	   
	   /**
	    * Returns {flag, url}, where "1" means the url is absolute. A url that starts with http is
	    * returned as given. Otherwise the loader's httpHeaderStr is prefixed unless it is the ""
	    * literal: prefix P and "a.xml" give {"1", P + "a.xml"}.
	    */
	   public String[] getUrlString(String theUrl,CFYContext theCFYContext,CoolLoader theCoolLoader){
		   	String[] theReturnStr = new String[2];
		   	if(isHttpHeaderStr(theUrl)){
		   		theReturnStr[0]="1";
		   		theReturnStr[1]=theUrl;
		   	}else{
		   		if(theCoolLoader.httpHeaderStr==""){
		   			theReturnStr[0]="0";
		   			theReturnStr[1]=theUrl;
			   	}
		   		else{
		   			theReturnStr[0]="1";
				   	theReturnStr[1] = theCoolLoader.httpHeaderStr+theUrl;
		   		}
			}
		   	
		   	return theReturnStr;
	   }
	   
	   /**
	    * Keeps everything up to and including the last '/': "dir/sub/page.xml" gives "dir/sub/".
	    * With no slash, or a slash only at index 0, the result is "".
	    */
	   public String getPathWithoutName(String theStr){
		   String theReturnStr = "";
		   int theIndex=theStr.length()-1;
		   for(int i=theIndex; i>0; i--){
			   if(theStr.charAt(i)=='/'){
				   theReturnStr = theStr.substring(0, i+1);
				   break;
			   }
		   }
		   return theReturnStr;
	   }
}
