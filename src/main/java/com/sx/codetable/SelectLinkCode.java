/*
 * Builds the nested array text for a tree selector from flat {code, name} rows whose codes encode
 * levels as fixed-width segments. getCodeStr runs setFgf to derive the level widths, then check to
 * put each row into tbb by level with its parent prefix. It then calls run, which recursively
 * writes each level's nodes whose pid matches the parent's tid. All of these share the instance
 * fields, including myob across the recursion.
 */
package com.sx.codetable;

import java.util.ArrayList;

/**
###################################################
 本类作用: 树形连接;
 输出格式: [["名称","代码",selcheck,check,子节点或null],...]
###################################################
*/
public class SelectLinkCode {

private int len = 0; //总字符长度
private int jb[] = null; //每级代码的累计长度
private String fgf[] = null; //分割符
private ArrayList tbb[] = null;  //存放每等级的数据<selObject>

  public SelectLinkCode() {
  }

  /**
   * Each separator's length is one level's width; e.g. {"00","00","00"} gives jb {2,4,6} and len
   * 6. len starts again from 0 on every call.
   */
  private void setFgf(String fgf[]) {
      this.fgf = fgf;
      this.len = 0;
      this.jb = new int[fgf.length];
      this.tbb = new ArrayList[fgf.length];
      for (int i = 0; i < fgf.length; i++) {
        this.len += fgf[i].length();
        this.jb[i] = this.len;
        this.tbb[i] = new ArrayList();

      }
  }
  /**
   * Cuts each deeper level whose digits equal its separator, deepest first, and never level 0.
   * E.g. "110100" becomes "1101", whose length 4 matches jb[1], so the node is level 1; "100100"
   * becomes "1001", not "1".
   */
  private String substr(String temp) {
      String tt = temp;
      for (int i = fgf.length - 1; i > 0; i--) {

        if (tt.length() == this.jb[i] && tt.endsWith(fgf[i])) {
          tt = tt.substring(0, this.jb[i - 1]);
        }

      }
      return tt;
  }


  /**
   * Throws if any code is shorter than len. A node's level is the last j whose jb equals its tid
   * length; if none matches, it stays at selObject's default of 0. With widths {2,4,6}, "110100"
   * gives tid "1101" and level 1, while "110102" keeps tid "110102" and is level 2.
   */
  private void check(String[][] dmsz,String qsdm) throws Exception
  {
    try {
      for (int i = 0; i < dmsz.length; i++) {
          if (dmsz[i][0].length() < this.len) {
            throw new Exception("字符长度不够");
          } else {
            selObject temp = new selObject();
            temp.value = dmsz[i][1]; //获得值
            temp.id = dmsz[i][0]; //获得id
            temp.tid = substr(temp.id);


            for (int j = 0; j < this.jb.length; j++) { //层级
              if (temp.tid.length() == this.jb[j]) {
                temp.jb = j;
              }
            }

            // The parent prefix is jb[level-1] characters long, and levels 0 and 1 both use jb[0].
            // So "110102" gets pid "1101", matching its parent's tid, and "110100" gets "11".
            temp.pid = temp.id.substring(0, jb[(temp.jb-1)>0?(temp.jb-1):0]);



            // Only an exact id match with selected marks the node, setting both flags to "true".
            if (temp.id.equals(qsdm)){
              temp.selcheck = "true";
              temp.check = "true";
            }
            
            //[\"国顶\",\"03\",true,true,[
            temp.str = "\"" + temp.value + "\",\"" + temp.id + "\"," + temp.selcheck;

            temp.str += "," + temp.check + ",";
            this.tbb[temp.jb].add(temp);
          }
        }
    } catch (Exception e) {
      throw e;
    }
    
  }

  private selObject myob = null;
  /**
   * Returns "null" once x is past the deepest level; otherwise it returns "[" plus the matching
   * nodes plus "]". Each node is written flat as five entries, not wrapped in its own brackets.
   * Exceptions are swallowed, leaving whatever was built so far.
   */
  private StringBuffer run(int x,String pid)
  {

      int n = 0;
      StringBuffer mm = new StringBuffer();
      StringBuffer temp = new StringBuffer();
      if(x>this.jb.length-1)
      {
        return mm.append("null");
      }
      try {
         mm.append("[");
         for(int i=0;i<this.tbb[x].size();i++)
         {

            myob = (selObject)this.tbb[x].get(i);
            // Level 0 takes every node whatever its pid, because the top call passes a null pid.
            if (myob.pid.equals(pid) || x == 0) {
              
             if(n>0)mm.append(",");
             //[\"国顶\",\"03\",true,true,[
             mm.append(myob.str);
             // Children are matched on this node's tid, not its raw id, because check built each
             // pid from the id prefix.
             temp = run(x + 1,myob.tid);
             // An empty child list is written as null instead of [].
             if(temp.toString().equals("[]"))
             {
               mm.append("null");
             }
             else
             {
               mm.append(temp);
             }
             n++;
             
         }

         }
         mm.append("]");
      } catch (Exception e) {

      }
      return mm;

  }

  
  //codeData : dmsz
  //selected : qsdm
  public String getCodeStr(String[][] codeData,String selected,String[] splitArray)
  {
    // setFgf has to run before check, since check reads len, jb, fgf and tbb. Any failure, such as
    // a code shorter than len, prints the exception and returns null.
    try {
      setFgf(splitArray);

      check(codeData,selected);
      
      return run(0,null).toString();
    } catch (Exception e) {

      e.printStackTrace();
    }
    return null;
  }
}
