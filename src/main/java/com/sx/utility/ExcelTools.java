/*
 * Writes .xls workbooks cell by cell with Apache POI and reads them back with JXL, keeping the
 * current workbook, sheet and row in fields. Writing needs the order createWorkbook, createSheet,
 * createRow, then setCellValue; reading needs open before the getter methods.
 */
package com.sx.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelTools{
	private HSSFWorkbook workbook;
	private HSSFSheet sheet;
    private HSSFCell cell;
    private HSSFRow row;
  	private String Filename;
  	private FileOutputStream fOut;
    
  	
  	private Workbook jxlworkbook;
  	private Sheet jxlsheet;

    public boolean createWorkbook(String filename){
    	this.Filename = filename;
    	workbook = new HSSFWorkbook();
    	return true;
    }
    
    public boolean createSheet(int sheetnum,String sheetname){
    	sheet = workbook.createSheet();
    	// Names the sheet at index sheetnum, so sheetnum must be the index the new sheet received,
    	// 0 for the first sheet created.
    	workbook.setSheetName(sheetnum, sheetname, HSSFWorkbook.ENCODING_UTF_16);
    	return true;
    }
    
    public boolean createRow(int i){
    	row = sheet.createRow((short)i);
    	return true;
    }
    
    public boolean setCellValue(int j,String value){
    	cell = row.createCell((short)j);
    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
    	cell.setCellType(HSSFCell.CELL_TYPE_STRING);
    	cell.setCellValue(value);
    	// Every cell write rewrites the whole workbook to Filename, so the file on disk is current
    	// after each call.
    	try (FileOutputStream fOut = new FileOutputStream(Filename)) {
			 workbook.write(fOut);
			 fOut.flush();
			fOut.close();
	    	return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
    }
    
    
    public boolean open(String filename,int sheetnum){
		try {
			jxlworkbook = Workbook.getWorkbook( new File(filename));
			jxlsheet = jxlworkbook.getSheet(sheetnum);
			return true;
		} catch (BiffException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
    }
    public boolean close(){
    	if( jxlworkbook != null ){
    		jxlworkbook.close();
    	}
		return true;
    }
    public String getCellValue(int i,int j){
    	// JXL takes the column first, so i is the row and j the column.
    	Cell jxlcell = jxlsheet.getCell(j, i);
    	if( jxlcell == null )
    		return null;
    	else
    		return jxlcell.getContents();
    }
    public String getCellType(int i,int j){
    	Cell jxlcell = jxlsheet.getCell(j, i);
    	if( jxlcell == null )
    		return null;
    	else
    		return jxlcell.getType().toString();
    }
    /**
     * 0 until open has loaded a sheet.
     */
    public int getRows(){
    	if( jxlsheet == null )
    		return 0;
    	else
    		return jxlsheet.getRows();
    }
    /**
     * Number of cells JXL reports for row i, or 0 when no sheet is open.
     */
    public int getCells(int i){
    	
    	if( jxlsheet == null ){
    		return 0;
    	}else{
    		Cell[] jxlcell = jxlsheet.getRow(i);
    		if( jxlcell==null)
    			return 0;
    		else
    			return jxlcell.length;
    	}
    }
}
