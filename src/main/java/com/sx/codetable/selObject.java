package com.sx.codetable;

/**
 * 树形连接节点
 */
class selObject {
public selObject() {
}
  
  public String id; //id

  public String value; //名称

  public String tid;  //去掉分隔符后缀后的id
  
  public int jb;      //级别
  
  public String pid;  //父节点ID
  
  /**
   * The flags are the text "true"/"false" because they are pasted straight into the output string.
   */
  public String selcheck = "false";  //初始状态
  
  public String check = "false";  //选中状态
  
  public String str;  //节点拼接字符串
}
