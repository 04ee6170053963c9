/*
 * Turns the region code table from BicOperation.getCodeData("cdg_regioncode") into data for
 * cascading region selectors: HTML option lists, nested JavaScript array text, name lookups and
 * row arrays filtered by level. Every method treats a code as 12 characters in four segments:
 * characters 0-2 for the province, 2-6 for the second level, 6-9 for the township and 9-12 for the
 * village. A zero-filled tail shows how deep a code goes, and children are found by matching a
 * parent's prefix. The class holds no fields. Only getAllHtmlData keeps a result, in CodeReload,
 * and it is synchronized so that one caller at a time builds or rewrites that cached text.
 */
package com.sx.common;

import com.sx.codetable.BicOperation;
import com.sx.codetable.CodeReload;
import com.sx.utility.StringTools;

import java.util.ArrayList;

/**
 * <p>Title: 行政区域代码选择实现</p> 
 * <p>Description: 包括的方法有： 
 *   获取省,地级市,市县,区县,乡镇街道的网页数据,方便前台用js扩展
 * </p>
 */ 

public class RegionCode {
	public RegionCode() {
	}

	//获取区县(获取市县),有二级菜单 例如: 北京市的区县
    public static String getSectionHtmlData(String selvalue)
    {
        try
        {
            // Builds option tags for the second-level regions under the province named by
            // selvalue's first two characters. selvalue must have at least six characters because
            // its first six choose the selected entry. Any failure, such as a table code shorter
            // than 12 characters, ends in the catch and yields an empty string.
            String  temp[][]=BicOperation.getCodeData("cdg_regioncode");
            if(temp==null)
                return "";
            if(selvalue==null) return "";
            if(selvalue.trim().equals("") ||selvalue.trim().equals("null"))
                return "";
            if(selvalue.length()<6)
                return "";
            StringBuffer  htmldata=new StringBuffer("");
            for(int i=0;i<temp.length;i++)
            {
                // A row qualifies when it shares the province prefix, its last six characters are
                // zeros and characters 2-6 are not. This leaves out the province row itself and
                // all township and village rows. With selvalue 110108001002, the row 110108000000
                // qualifies, but 110000000000 and 110108001000 do not.
                if(selvalue.substring(0,2).equals(temp[i][0].substring(0,2)) && temp[i][0].substring(6,12).equals("000000") && !temp[i][0].substring(2,6).equals("0000"))
                {
                    // Padding the first six characters with zeros maps a deeper selvalue onto its
                    // second-level ancestor, so 110108001002 marks 110108000000 as selected.
                    if((selvalue.substring(0,6)+"000000").equals(temp[i][0]))
                         htmldata.append("<option value=\""+temp[i][0]+"\" selected >"+temp[i][1]+"</option>");
                    else
                         htmldata.append("<option value=\""+temp[i][0]+"\" >"+temp[i][1]+"</option>");
                }
            }
            return htmldata.toString();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
     }
		//获得区县(即获得市县),有二级菜单 例如: 北京市的区县
	 public static String[][] getSectionData(String selvalue)
	   {
		  try
		  {
			  // Uses the same filter as getSectionHtmlData but returns the matching rows instead
			  // of markup. It returns null for a missing table, a blank or "null" selvalue, one
			  // shorter than six characters, or any exception. No matches give an empty array.
			  String temp[][] = BicOperation.getCodeData("cdg_regioncode");
			  if(temp==null)
				  return null;

			  if(selvalue==null)
				  return null;

			  if(selvalue.trim().equals("") ||selvalue.trim().equals("null"))
				  return null;

			  if(selvalue.length() < 6)
				  return null;

			  ArrayList list = new ArrayList();
			  String[][] data = null;

			  for(int i = 0; i < temp.length; i++)
			  {
				  if(selvalue.substring(0, 2).equals(temp[i][0].substring(0, 2)) && temp[i][0].substring(6, 12).equals("000000") && !temp[i][0].substring(2,6).equals("0000"))
					  list.add(temp[i]);
			  }

			  if(list != null)
			  {
				  // toArray stores the row arrays from getCodeData into data and replaces the
				  // length-4 inner arrays allocated here, so callers get the same row objects, not
				  // copies.
				  data = new String[list.size()][4];
				  list.toArray(data);
				  list.clear();
			  }

			  return data;
		  } catch(Exception e)
		  {
			  e.printStackTrace();
		  }
		  return null;
	  }
    //获取乡镇街道(获取乡镇),有二级菜单 例如: 北京市的区县(昌平区的下属)
    public static String getStreetHtmlData(String selvalue)
    {
        try
        {
            // Lists the townships under the second-level region named by selvalue's first six
            // characters: rows with the same six-character prefix, a non-zero township segment
            // (6-9) and a zero village segment (9-12).
            String  temp[][]=BicOperation.getCodeData("cdg_regioncode");
            if(temp==null)
                return "";
            if(selvalue==null) return "";
            if(selvalue.trim().equals("") ||selvalue.trim().equals("null"))
                return "";
            if(selvalue.length()<6)
                return "";
            StringBuffer  htmldata=new StringBuffer("");
            for(int i=0;i<temp.length;i++)
            {
            if(selvalue.substring(0,6).equals(temp[i][0].substring(0,6)) && temp[i][0].substring(9,12).equals("000")&& !temp[i][0].substring(6,9).equals("000"))
              {
                  // Unlike getSectionHtmlData, selection needs an exact match, so selvalue must be
                  // the full 12-character township code; a village code such as 110108001002
                  // selects nothing here.
                  if(selvalue.equals(temp[i][0]))
                      htmldata.append("<option value=\""+temp[i][0]+"\" selected >"+temp[i][1]+"</option>");
                  else
                      htmldata.append("<option value=\""+temp[i][0]+"\" >"+temp[i][1]+"</option>");
              }
            }
            return htmldata.toString();
           }
           catch(Exception e)
           {
             e.printStackTrace();
           }
           return "";
      }

      //获取村委会(乡镇的下属村委会)，有二级菜单 例如: 北京市的区县(昌平区的下属)的村委会
      public static String getHouseHtmlData(String selvalue)
      {
          try
          {
              // Needs at least nine characters because the township prefix (0-9) picks the
              // villages. Every row with that prefix and a non-zero village segment becomes an
              // option, and only the row equal to selvalue is marked selected.
              String  temp[][]=BicOperation.getCodeData("cdg_regioncode");
              if(temp==null)
                  return "";
              if(selvalue==null) return "";
              if(selvalue.trim().equals("") ||selvalue.trim().equals("null"))
                  return "";
              if(selvalue.length()<9)
                  return "";
              StringBuffer  htmldata=new StringBuffer("");
              for(int i=0;i<temp.length;i++)
              {
               if(selvalue.substring(0,9).equals(temp[i][0].substring(0,9))&& !temp[i][0].substring(9,12).equals("000"))
              {
                if(selvalue.equals(temp[i][0]))
                htmldata.append("<option value=\""+temp[i][0]+"\" selected >"+temp[i][1]+"</option>");
                else
                htmldata.append("<option value=\""+temp[i][0]+"\" >"+temp[i][1]+"</option>");

                }
              }
              return htmldata.toString();
          }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
      }
      //获取区县
      public static String getSectionName(String code)
      {
          // getRegionName always returns a four-element array, so this gives its second-level
          // name, or an empty string when the code is too short or that level was not looked up.
          String[] codeArray=null;
          codeArray=getRegionName(code);
          if(codeArray!=null && codeArray.length==4)
              return codeArray[1];
          return "";
      }
      //作用:获取名称行政区域  参数:code 行政区域代码(12位)
      //返回值：String数组 ，包括[省 市 县 乡镇]
      public static String[] getRegionName(String code)
      {
          // The array starts as four empty strings so that every early return, and every level not
          // reached, still gives non-null entries.
          String[] nameArray =new String[4];
          for(int i=0;i<4;i++)
          {
             if(nameArray[i]==null)
                 nameArray[i]="";
          }

          if(code==null)
            return nameArray;

          if(code.trim().equals("") || code.trim().equals("null"))
                return nameArray;
          if(code.trim().length()<12)
              return nameArray;

          // Each deeper level is looked up only when the code has non-zero digits beyond its
          // parent's prefix. For 110108001000 this fills [0] from 110000000000, [1] from
          // 110108000000 and [2] from 110108001000. It leaves [3] empty because the village
          // segment is 000.
          nameArray[0]=BicOperation.getCodeName("cdg_regioncode",code.substring(0,2)+"0000000000");
          if(!code.substring(2,12).equals("0000000000"))
              nameArray[1]=BicOperation.getCodeName("cdg_regioncode",code.substring(0,6)+"000000");
          if(!code.substring(6,12).equals("000000"))
              nameArray[2]=BicOperation.getCodeName("cdg_regioncode",code.substring(0,9)+"000");
          if(!code.substring(9,12).equals("000"))
              nameArray[3]=BicOperation.getCodeName("cdg_regioncode",code.substring(0,12));
          return nameArray;
      }

	  //生成全部行政区域的嵌套js数组数据(缓存于ALLREGIONCODEHTMLDATA),并标记selvalue对应的选中项
      public static synchronized String getAllHtmlData(String selvalue)
      {
          try
          {
              // A blank value, the text "null" or a code shorter than 12 characters counts as no
              // selection.
              if(selvalue==null) selvalue ="";
              if(selvalue.trim().equals("") || selvalue.trim().equals("null"))
                   selvalue = "";
              if(selvalue.length()<12)
                  selvalue="";
              int pos = -1;
              // A cached string is reused instead of being rebuilt. A previous call may have left
              // its own selection flagged, so every "true" in it is first turned into "false".
              // This call's selection is then written back in place.
              if(CodeReload.getALLREGIONCODEHTMLDATA () != null)
              {
					String tmpstr = CodeReload.getALLREGIONCODEHTMLDATA ();
					String tmpsub = "";
                    while((pos = tmpstr.indexOf("true")) != -1)
                    {
                     tmpstr = tmpstr.substring(0,pos)+"false"+tmpstr.substring(pos + 4);
                    }
                    if(selvalue.equals(""))
                        return tmpstr;
                    // Each entry in the text reads "code",flag,flag. For a province match at pos,
                    // the first pos+5 characters end just after "11",. tmpsub resumes at pos+16,
                    // the comma after false,false. Joining them swaps false,false for true,true.
                    // tmpsub then holds only the text after the province, so the later searches
                    // start inside its branch.
                    if((pos = tmpstr.indexOf("\""+selvalue.substring(0,2)+"\"")) != -1&&!selvalue.substring(0,2).equals("00"))
                    {
                       tmpsub = tmpstr.substring(pos+16);
                       tmpstr = tmpstr.substring(0,pos+5)+"true,true";
                    }
                    // A four-character code is six characters when quoted, so pos+7 keeps it with
                    // its comma and pos+18 skips the 11 characters of false,false; for example
                    // "0108" in 110108001002.
                    if((pos = tmpsub.indexOf("\""+selvalue.substring(2,6)+"\"")) != -1&&!selvalue.substring(2,6).equals("0000"))
                    {
                       tmpstr = tmpstr + tmpsub.substring(0,pos+7)+"true,true";
                       tmpsub = tmpsub.substring(pos+18);
                    }
                    // The township search includes the trailing ,false,false,[ so it only hits an
                    // entry that has a child array, which a quoted village code followed by null
                    // never has. pos+6 and pos+17 apply the same splice for a five-character
                    // quoted code.
                    if((pos = tmpsub.indexOf("\""+selvalue.substring(6,9)+"\",false,false,[")) != -1 && !selvalue.substring(6,9).equals("000"))
                    {
                       tmpstr = tmpstr + tmpsub.substring(0,pos+6)+"true,true";
                       tmpsub = tmpsub.substring(pos+17);
                    }
                    // Village entries are spliced the same way. Any level that is zero-filled or
                    // not found leaves tmpsub untouched, and the remainder is appended at the end
                    // so no text is dropped.
                    if((pos = tmpsub.indexOf("\""+selvalue.substring(9,12)+"\"")) != -1 && !selvalue.substring(9,12).equals("000"))
                    {
                       tmpstr = tmpstr + tmpsub.substring(0,pos+6)+"true,true";
                       tmpsub = tmpsub.substring(pos+17);
                    }
                    tmpstr = tmpstr+tmpsub;
                     return tmpstr;
              }
              // Without a cache, the whole table is walked to build the nested array. Each entry
              // has five items: name, code segment, two flags, then a child array, or null for a
              // village. Every array starts with an empty-named placeholder entry whose code is
              // the zero segment for that level.
              String  temp[][]=BicOperation.getCodeData("cdg_regioncode");
              if(temp==null)
                  return "";
              int rows = temp.length;
              // flag1 is never reset, so with no selection only the first province gets true,true.
              // flag2, flag3 and flag4 are reset at the start of each outer, second and third loop
              // pass. As a result, the first child under every province, second-level region and
              // township is flagged.
              int flag1=0,flag2=0,flag3=0,flag4=0;
              StringBuffer str = new StringBuffer("[");
              for(int i=0 ;i < rows;i++)
              {
                  flag2=0;
                  // On the first pass, the top-level array gets its placeholder entry, which
                  // carries one placeholder at each deeper level down to a null village list.
                  if(i==0)
                  {
                      str.append("\"\",\"00\",false,false,[\"\",\"0000\",false,false,[\"\",\"000\",false,false,[\"\",\"000\",false,false," +
                          null+"]]]");
                  }
                  if(temp[i][0].substring(2,12).equals("0000000000"))//地级市
                  {
                      if(selvalue.equals(""))
                      {
                          if(flag1 == 0)
                          {
                              str.append(",\""+temp[i][1]+"\",\""+temp[i][0].substring(0,2)+"\","+
                                  true+","+true+",");
                              flag1 = 1;
                          }
                          else
                          {
                              str.append(",\""+temp[i][1]+"\",\""+temp[i][0].substring(0,2)+"\","+
                                             false+","+false+",");
                          }
                      }
                      else
                      {
                          if(selvalue.substring(0,2).equals(temp[i][0].substring(0,2)))
                              str.append(",\""+temp[i][1]+"\",\""+temp[i][0].substring(0,2)+"\","+
                                  true+","+true+",");
                          else
                              str.append(",\""+temp[i][1]+"\",\""+temp[i][0].substring(0,2)+"\","+
                                  false+","+false+",");
                      }
                      // For each province, every row is scanned again for its second-level
                      // children, and the same nested scan repeats for townships and villages.
                      // Building therefore costs one full table pass per province, second-level
                      // region and township. The j==0 step opens the child array with its
                      // placeholder, and the "]" after the loop closes it.
                      for(int j=0;j < rows;j++)
                      {
                          flag3=0;
                          if(j==0)
                          {
                              str.append("[\"\",\"0000\",false,false,[\"\",\"000\",false,false,[\"\",\"000\",false,false," +
                                  null+"]]");
                          }
                          // A second-level child shares the province's two-character prefix, has
                          // zeros in 6-12 and is not the province row itself.
                          if(temp[j][0].substring(6,12).equals("000000") && temp[i][0].substring(0,2)
                              .equals(temp[j][0].substring(0,2)) && !temp[j][0].substring(2,12).
                              equals("0000000000"))//市区县
                          {
                              if(selvalue.equals(""))
                              {
                                  if(flag2 == 0)
                                  {
                                      str.append(",\""+temp[j][1]+"\",\""+temp[j][0].substring(2,6)+"\","+
                                          true+","+true+",");
                                      flag2 = 1;
                                  }
                                  else
                                  {
                                      str.append(",\""+temp[j][1]+"\",\""+temp[j][0].substring(2,6)+"\","+
                                          false+","+false+",");
                                  }
                              }
                              else
                              {
                                  // With a selection, a second-level entry is flagged when its
                                  // six-character prefix matches selvalue's, for example 110108
                                  // for 110108001002.
                                  if(selvalue.substring(0,6).equals(temp[j][0].substring(0,6)))
                                      str.append(",\""+temp[j][1]+"\",\""+temp[j][0].substring(2,6)+"\","+
                                          true+","+true+",");
                                  else
                                      str.append(",\""+temp[j][1]+"\",\""+temp[j][0].substring(2,6)+"\","+
                                          false+","+false+",");
                              }

                              for(int k=0;k < rows;k++)
                              {
                                  flag4=0;
                                  if(k==0)
                                  {
                                      str.append("[\"\",\"000\",false,false,[\"\",\"000\",false,false," +
                                          null+"]");
                                  }
                                  // Township rows share the second-level region's six-character
                                  // prefix, have a zero village segment and a non-zero 6-12 part.
                                  if(temp[k][0].substring(9,12).equals("000") && temp[j][0].substring(0,6)
                                     .equals(temp[k][0].substring(0,6)) && !temp[k][0].substring(6,12).
                                     equals("000000"))//乡镇
                                  {
                                      if(selvalue.equals(""))
                                      {
                                          if(flag3 == 0)
                                          {
                                              str.append(",\""+temp[k][1]+"\",\""+temp[k][0].substring(6,9)+"\","+
                                                true+","+true+",");
                                              flag3 = 1;
                                          }
                                          else
                                          {
                                              str.append(",\""+temp[k][1]+"\",\""+temp[k][0].substring(6,9)+"\","+
                                              false+","+false+",");
                                          }
                                      }
                                      else
                                      {
                                          if(selvalue.substring(0,9).equals(temp[k][0].substring(0,9)))
                                              str.append(",\""+temp[k][1]+"\",\""+temp[k][0].substring(6,9)+"\","+
                                                     true+","+true+",");
                                          else
                                              str.append(",\""+temp[k][1]+"\",\""+temp[k][0].substring(6,9)+"\","+
                                                              false+","+false+",");
                                      }
                                      for(int l=0;l < rows;l++)
                                      {
                                          if(l==0)
                                          {
                                              // Opens this township's village array with a
                                              // placeholder whose children are null. Village names
                                              // are passed through StringTools.toTrim before being
                                              // quoted.
                                              str.append("[\"\",\"000\",false,false," + null);
                                          }
                                          if(temp[k][0].substring(0,9).equals(temp[l][0].substring(0,9))
                                              && !temp[l][0].substring(9,12).equals("000"))//村
                                          {
                                              if(selvalue.equals(""))
                                              {
                                                  if(flag4 == 0)
                                                  {
                                                      str.append(",\""+StringTools.toTrim(temp[l][1])+"\",\""+temp[l][0].substring(9,12)+"\","+
                                                        true+","+true+"," + null);
                                                      flag4 = 1;
                                                  }
                                                  else
                                                  {
                                                      str.append(",\""+StringTools.toTrim(temp[l][1])+"\",\""+temp[l][0].substring(9,12)+"\","+
                                                      false+","+false+","+ null);
                                                  }
                                              }
                                              else
                                              {
                                                  // Only an exact 12-character match flags a village.
                                                  if(selvalue.substring(0,12).equals(temp[l][0].substring(0,12)))
                                                      str.append(",\""+StringTools.toTrim(temp[l][1])+"\",\""+temp[l][0].substring(9,12)+"\","+
                                                               true+","+true+"," + null);
                                                  else
                                                      str.append(",\""+StringTools.toTrim(temp[l][1])+"\",\""+temp[l][0].substring(9,12)+"\","+
                                                                      false+","+false+"," + null);
                                              }
                                          }
                                      }
                                      str.append("]");
                                  }
                              }
                              str.append("]");
                          }
                      }
                      str.append("]");
                  }
              }
              str.append("]");
              // The finished text, including this call's selection flags, is stored in CodeReload
              // and the stored value is returned. The next call that uses the cache clears those
              // flags first.
              CodeReload.setALLREGIONCODEHTMLDATA (str.toString());
              return CodeReload.getALLREGIONCODEHTMLDATA ();
          }
          catch(Exception e)
          {
              e.printStackTrace();

          }
          return "";
      }

     //获取行政区域级别
    public static String getRegionLevel(String regionCode) {

        try {

            // Classifies by the first one or two characters. Null or one-character input gives
            // "04". Prefix 11 gives "01". A first digit of 7 or 8 gives "03", 0 or 9 gives "04",
            // and 1-6 gives "02"; for example 320100 gives "02" and 910000 gives "04". A non-digit
            // first character makes parseInt throw, so the catch returns an empty string.
            if (regionCode == null || regionCode.length() < 2)
                return "04";

            //直辖市
            if (regionCode.substring(0,2).equals("11"))
                return "01";

            if (regionCode.substring(0, 1).equals("7") ||
                regionCode.substring(0, 1).equals("8")) //区（市）县
                return "03";

            //地级市
            if (Integer.parseInt(regionCode.substring(0, 1)) < 1 ||
                Integer.parseInt(regionCode.substring(0, 1)) > 6)
                return "04";

            return "02";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
        //获取省
        public static String getProvinceHtmlData(String selvalue)
        {
          try
          {
             // Emits an option for every province row, meaning zeros in 2-12. The option value is
             // the code's first six characters, for example 110000 for 110000000000. Only the
             // first two characters of selvalue decide which row is marked selected.
             String  temp[][]=BicOperation.getCodeData("cdg_regioncode");

             if(temp==null)
                  return "";
             if(selvalue==null)
                   return "";
             if(selvalue.trim().equals("") ||selvalue.trim().equals("null"))
                return "";
             if(selvalue.length()<2)
                return "";
             StringBuffer  htmldata=new StringBuffer("");

             for(int i=0;i<temp.length;i++)
             {

               if(temp[i][0].substring(2,12).equals("0000000000"))
               {
                 if((selvalue.substring(0,2)+"0000000000").equals(temp[i][0]))
                   htmldata.append("<option value=\""+temp[i][0].substring(0,6)+"\" selected >"+temp[i][1]+"</option>");
                 else
                   htmldata.append("<option value=\""+temp[i][0].substring(0,6)+"\" >"+temp[i][1]+"</option>");
               }

             }
             return htmldata.toString();
          }

          catch(Exception e)
          {
              e.printStackTrace();
          }
          return "";
        }
        //返回值[0]->地级市，[1]->地级市下属市县，[2]->地级市下属市县下属乡镇，[3]->地级市下属市县下属乡镇下属村
        public static String[][][] getSelvalueData(String selvalue)
        {
            // The table is read before the try block, so an exception from getCodeData reaches the
            // caller instead of being printed.
            String[][] tmpdata=BicOperation.getCodeData("cdg_regioncode");
            String[][][] ret= null;
            try
            {
                if(tmpdata==null)
                    return ret;
                selvalue = StringTools.toTrim(selvalue);
                // A selvalue shorter than 12 characters becomes twelve zeros. All provinces are
                // still listed, but the deeper lists only take rows whose leading segments are
                // zeros.
                if(selvalue.length() < 12)
                    selvalue = "000000000000";

                ArrayList[] lists = new ArrayList[4];
                boolean[] flags = new boolean[4];
                String[][] tmparray = new String[4][4];
                String[] tmpstr = null;
                // Each of the four lists starts with a placeholder row: its code is the zero
                // segment for its level (00, 0000, 000, 000), its name is 请选择 and its other two
                // fields are empty. Because every list keeps this row, each element of a returned
                // result is non-null.
                for(int i = 0; i < 4; i++)
                {
                     tmparray[i][0] = "000";
                     if(i == 0)
                          tmparray[i][0] = "00";
                     if(i == 1)
                         tmparray[i][0] = "0000";
                     tmparray[i][1] = "请选择";
                     tmparray[i][2] = "";
                     tmparray[i][3] = "";
                     lists[i] = new ArrayList();
                     flags[i] = false;
                    lists[i].add(tmparray[i]);
                }

                // The four branches test disjoint code shapes: a non-zero village segment, a
                // township without a village, a second level without a township, and a province.
                // So each row lands in at most one list. At the three deeper levels, only rows
                // under selvalue's township, second-level region or province are taken.
                for(int i = 0 ;i < tmpdata.length ; i++)
                {

                    if(selvalue.substring(0,9).equals(tmpdata[i][0].substring(0,9))
                        && !tmpdata[i][0].substring(9,12).equals("000"))
                    {
                        if(selvalue.equals(tmpdata[i][0]))
                        {
                            // The flag is written into column 3 of the getCodeData row before
                            // cloning, so the clone carries it and the table row is changed as
                            // well. The clone's code is then cut to its village segment.
                            tmpdata[i][3] = "true";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(9,12);
                            lists[3].add(tmpstr);
                        }
                        else
                        {
                            tmpdata[i][3] = "false";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(9,12);
                            lists[3].add(tmpstr);
                        }
                    }
                    else if(selvalue.substring(0,6).equals(tmpdata[i][0].substring(0,6))
                        && !tmpdata[i][0].substring(6,12).equals("000000")
                        && tmpdata[i][0].substring(9,12).equals("000"))
                    {
                        // A township is flagged when its nine-character prefix matches selvalue's,
                        // so selecting a village also flags its township.
                        if(selvalue.substring(0,9).equals(tmpdata[i][0].substring(0,9)))
                        {
                            tmpdata[i][3] = "true";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(6,9);
                            lists[2].add(tmpstr);
                        }
                        else
                        {
                            tmpdata[i][3] = "false";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(6,9);
                            lists[2].add(tmpstr);
                        }
                    }
                    else if(selvalue.substring(0,2).equals(tmpdata[i][0].substring(0,2))
                        && !tmpdata[i][0].substring(2,12).equals("0000000000")
                        && tmpdata[i][0].substring(6,12).equals("000000"))
                    {
                        // A second-level row is flagged when its six-character prefix matches, and
                        // its code is cut to characters 2-6, for example 0108.
                        if(selvalue.substring(0, 6).equals(tmpdata[i][0].substring(0,6)))
                        {
                            tmpdata[i][3] = "true";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(2,6);
                            lists[1].add(tmpstr);
                        }
                        else
                        {
                            tmpdata[i][3] = "false";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(2,6);
                            lists[1].add(tmpstr);
                        }
                    }
                    else if(tmpdata[i][0].substring(2,12).equals("0000000000"))
                    {
                        // Every province row is listed and cut to its two-character code, flagged
                        // only when it matches selvalue's first two characters.
                        if(selvalue.substring(0, 2).equals(tmpdata[i][0].substring(0,2)))
                        {
                            tmpdata[i][3] = "true";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(0,2);
                            lists[0].add(tmpstr);
                        }
                        else
                        {
                            tmpdata[i][3] = "false";
                            tmpstr = new String[4];
                            tmpstr = tmpdata[i].clone();
                            tmpstr[0] = tmpstr[0].substring(0,2);
                            lists[0].add(tmpstr);
                        }
                    }
                }
                if(lists != null)
                {
                    // ret has one entry per level, in the order province, second level, township,
                    // village. Clearing the lists afterwards does not affect the arrays already
                    // placed in ret.
                    ret = new String[lists.length][][];
                    for(int i = 0 ; i < lists.length; i++)
                    {
                        if(lists[i].size() != 0)
                        {
                            ret[i] = new String[lists[i].size()][];
                            lists[i].toArray(ret[i]);
                        }
                        lists[i].clear();
                    }
                    lists = null;
                    return ret;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }
        //flag取(0,1,2,3)说明要获得,0)所有地级市,1)地级市的市县,2)市县的乡镇
        // 3)乡镇的村,当flag为1,2,3的时候selvalue就不能为空,相反可以为空
        public static String[][] getNextClassData(String selvalue,String flag)
        {
           // flag picks the level. "0" collects every province row, "1" the second-level rows in
           // selvalue's province, "2" the townships under its six-character prefix, and "3" the
           // villages under its nine-character prefix. Any other value leaves the list empty and
           // returns an empty array.
           String[][] tmpdata = BicOperation.getCodeData("cdg_regioncode");
           String[][]  ret = null;
           try
           {
              if(tmpdata == null)
                return ret;
              flag = StringTools.toTrim(flag);
              selvalue = StringTools.toTrim(selvalue);
              // A blank flag returns null before the table is scanned.
              if(flag.equals(""))
                 return ret;
              ArrayList list = new ArrayList();
              for(int i = 0 ;i < tmpdata.length;i++)
              {
                  if(flag.equals("0"))
                  {
                    // substring(2) compares the whole tail, so only codes of exactly 12 characters
                    // with ten trailing zeros count as provinces.
                    if(tmpdata[i][0].substring(2).equals("0000000000"))
                      list.add(tmpdata[i]);
                  }
                  if(flag.equals("1"))
                  {
                    // The length check sits inside the loop, so a too-short selvalue returns null
                    // only when the table has at least one row; an empty table gives an empty
                    // array.
                    if(selvalue.length() < 2)
                        return ret;
                    if(tmpdata[i][0].substring(0,2).equals(selvalue.substring(0,2)) &&
                       tmpdata[i][0].substring(6).equals("000000") && !tmpdata[i][0].substring(2).equals("0000000000"))
                      list.add(tmpdata[i]);
                  }
                  if(flag.equals("2"))
                  {
                     if(selvalue.length() < 6)
                        return ret;
                     if(tmpdata[i][0].substring(0,6).equals(selvalue.substring(0,6)) &&
                       tmpdata[i][0].substring(9).equals("000") && !tmpdata[i][0].substring(6).equals("000000"))
                     list.add(tmpdata[i]);
                  }
                  if(flag.equals("3"))
                  {
                      if(selvalue.length() < 9)
                        return ret;
                      if(tmpdata[i][0].substring(0,9).equals(selvalue.substring(0,9)) && !tmpdata[i][0].substring(9).equals("000"))
                        list.add(tmpdata[i]);
                  }
              }
              if(list != null)
              {
                   // The returned rows are the table's own row arrays, not copies.
                   ret = new String[list.size()][];
                   list.toArray(ret);
                   list.clear();
              }
           }
           catch(Exception e)
           {
              e.printStackTrace();
           }
           return ret;
        }

        public static void main(String args[])
		{

		}
 }
