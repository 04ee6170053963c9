/*
 * Reads code entries for a category through bicOperation.getCode and offers them three ways.
 * getCodeData returns the rows whose availability flag trims to "1". getHtmlData passes those rows
 * to CodeTools.getSelectorItems to build option markup. getCodeName looks up a name through a
 * per-category id-to-name map, which it stores in CodeReload's shared map the first time the
 * category is asked for.
 */
package com.sx.codetable;

import com.sx.bix.bicObject;
import com.sx.bix.bicOperation;
import com.sx.utility.StringTools;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BicOperation {
	public static String[][] getCodeData(String category) {
		try
		{
			  bicObject bicVal=bicOperation.getCode(category);
		  List bicList=new LinkedList();
		  if(bicVal!=null)
		  {
			  for(int i=0;i<bicVal.getCodeId().length;i++)
			  {
				  if(StringTools.toTrim(bicVal.getCodeAvailability()[i]).equals("1"))
					  bicList.add(bicVal.getCodeData()[i]);
			  }
		  }
		  // The width 4 only sizes placeholder rows: each row is then replaced by the array taken
		  // from the list, so rows keep the length of the source data.
		  String[][] codeData=new String[bicList.size()][4];
		  for(int i=0;i<bicList.size();i++)
		  {
			  codeData[i]=(String[])bicList.get(i);
		  }
		  bicList.clear();
		  return codeData;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Any exception is printed and null is returned. getSelectorItems turns null data into an
		// empty string.
		return null;
	}
	public static String getHtmlData(String category,String sel)
	{
		  CodeTools ct=new CodeTools();
		  String[][] codeData=getCodeData(category);
		  
          return ct.getSelectorItems(codeData,sel);
	}
	public static String getCodeName(String category,String codeid) {
		bicObject bicVal=null;

		bicVal = bicOperation.getCode(category);
		String codeName="";
		HashMap hashCode;
		if(bicVal!=null)
		{
			// build and cache the code id -> code name map on first use
			if(!CodeReload.getBICHASHCODEDATA().containsKey(category))
			{
				hashCode=new HashMap();
				for(int i=0;i<bicVal.getCodeId().length;i++)
				{
					  hashCode.put(bicVal.getCodeId()[i],bicVal.getCodeName()[i]);
				}
				CodeReload.getBICHASHCODEDATA().put(category,hashCode);
			}
			// Once a category is stored, later changes to the bicOperation data are not seen here
			// unless CodeReload's map is replaced or cleared.
			HashMap hashCodetmp=(HashMap)CodeReload.getBICHASHCODEDATA().get(category);
			if(hashCodetmp!=null)
			{
				codeName=StringTools.toTrim((String)hashCodetmp.get(StringTools.toTrim(codeid)));
			}
		}
	return codeName;

  }

}
