/*
 * Turns a code array into HTML option elements, using column 0 as the value and column 1 as the
 * label. The row whose trimmed code equals the trimmed selvalue is marked selected. Null data
 * yields an empty string; any exception is printed and null is returned. Unlike CodeOperation's
 * markup, the options are not separated by line breaks.
 */
package com.sx.codetable;

import com.sx.utility.StringTools;

public class CodeTools {
	public String getSelectorItems(String[][] dataarray, String selvalue) {
		try
		{
		 int tempdlen=0;
		 if (dataarray == null)
				 tempdlen = 0;
			   else
				   tempdlen = dataarray.length;
		 
		 StringBuffer temphtml = new StringBuffer("");
		 if(selvalue==null)
		{
			 for(int i=0;i<tempdlen;i++){
				temphtml.append(new StringBuffer("<option value=\"").
				   		append(dataarray[i][0]).append("\" >").append(dataarray[i][1]).
						append("</option>").toString());
			}
		}
		else
		{
			for(int i=0;i<tempdlen;i++){
			   if(StringTools.toTrim(dataarray[i][0]).equals(StringTools.toTrim(selvalue)))
			   {
				 temphtml.append(new StringBuffer("<option value=\"").
									append(dataarray[i][0]).append(
							"\" selected >").append(dataarray[i][1]).
									append("</option>").toString());
			   }
			   else
				 {
					 temphtml.append(new StringBuffer("<option value=\"").
							append(dataarray[i][0]).append("\" >").append(dataarray[i][1]).
							append("</option>").toString());
				 }
			}
		}
		
		 return temphtml.toString();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
}
