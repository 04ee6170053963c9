/*
 * Parses one XML file with a JDOM SAXBuilder and keeps its root element. read returns a
 * grandchild's text, and getElement returns a direct child of the root. Its constructors and
 * methods are package-private, so only com.sx.conf code uses them. A failed parse leaves the root
 * null, and isBuildSuccess then makes each lookup return an empty string or null.
 */
package com.sx.conf;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * <p>Title: MultiReadXml</p>
 * <p>Description: 独立XML文件的解析类</p>
 *
 */
public class MultiReadXml {

  private String xml_path;
  private Document read_doc;
  private SAXBuilder builder;
  private Element sx_config;

  MultiReadXml() {
    builder = new SAXBuilder();
  }

  /**
   * JDOM parse errors null both fields explicitly. Any other exception, such as an unreadable
   * file, is also caught, and the fields are then never assigned and stay null.
   */
  MultiReadXml(String xml_path) {
    this.xml_path = xml_path;
    builder = new SAXBuilder();
    try {
      read_doc = builder.build(new File(this.xml_path));
      sx_config = read_doc.getRootElement();
    }
    catch (JDOMException ex) {
      ex.printStackTrace();
      read_doc = null;
      sx_config = null;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * isBuildSuccess
   *
   * @return boolean
   */
  private boolean isBuildSuccess() {
    // Prints its message on every failed call, so a bad file produces one line per lookup.
    if (sx_config == null) {
      System.out.println("the Document not available");
      return false;
    }else
      return true;
  }

  /**
   * read
   * @param tagName String
   * @param childTagName String
   * @return String
   */
  String read(String tagName, String childTagName) {
    // Returns an empty string when the parse failed and null when the child is absent; tagName
    // must name an existing element, because its result is used without a null check.
    if (!isBuildSuccess())
      return "";
    Element element = sx_config.getChild(tagName);

    return element.getChildText(childTagName);
  }

  /**
   * Reparses from a new path; any failure clears both fields, so later reads behave as if the file
   * never parsed.
   */
  boolean setXmlPath(String path) {
    this.xml_path = path;
    builder = new SAXBuilder();
    try {
      read_doc = builder.build(new File(this.xml_path));
      sx_config = read_doc.getRootElement();
      return true;
    }
    catch (JDOMException ex) {
      ex.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    read_doc = null;
    sx_config = null;
    return false;
  }

  Element getRootElement() {
    return sx_config;
  }

  /**
   * Gives null when the file did not parse or the child is missing.
   */
  Element getElement(String child) {
    if (!isBuildSuccess())
      return null;
    return sx_config.getChild(child);
  }

  /**
   * Prints one value, read with ReadXml, from a fixed local file path.
   */
  public static void main(String[] args) {
    ReadXml readxml = new ReadXml(
        "C:\\Documents and Settings\\devuser\\jbproject\\config\\Tomcat\\sx-config.xml");

    System.out.println(readxml.read("upload-config","file-maxSize"));

  }
}
