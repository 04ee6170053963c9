/*
 * Exercises ExcelTools against fixed paths on drive d: it reads every cell of sheet 0 of an
 * existing workbook, writes a new workbook with two sheets of ten by ten text cells, then reads
 * both sheets back. One ExcelTools object is reused: open and close bracket each read, and
 * setCellValue is given only a column index, following createRow for its row.
 */
package com.sx.exam;

import com.sx.utility.ExcelTools;

public class ExcelToolsExam {
    public ExcelToolsExam() {
    }
    public static void main(String[] args) {
        ExcelTools excelTools1 = new ExcelTools();
        excelTools1.open("d:\\ccc.xls",0);
        System.out.println("======rows======"+excelTools1.getRows());
        for(int i = 0 ;i < excelTools1.getRows(); i++){
            for(int j = 0; j < excelTools1.getCells(i); j++){
                System.out.println("========"+i+"===="+j+"======"+excelTools1.getCellValue(i,j));
            }
        }
        excelTools1.close();

        //createWorkbook
        excelTools1.createWorkbook("d:\\tels1中文.xls");
        excelTools1.createSheet(0,"1豆腐干的");
        for(int i = 0;i < 10;i++){
            excelTools1.createRow(i);
            for(int j = 0;j < 10 ;j++){
                // Each cell text carries its row and column, so row 2 column 3 ends in "2==3".
                excelTools1.setCellValue(j,"1圣诞节法律"+i+"=="+j);
            }
        }
        excelTools1.createSheet(1,"2豆腐干的");
        for(int i = 0;i < 10;i++){
            excelTools1.createRow(i);
            for(int j = 0;j < 10 ;j++){
                excelTools1.setCellValue( j,"2圣诞节法律"+i+"=="+j);
            }
        }
        excelTools1.open("d:\\tels1中文.xls",0);
        System.out.println("======rows======"+excelTools1.getRows());
        for(int i = 0 ;i < excelTools1.getRows(); i++){
            for(int j = 0; j < excelTools1.getCells(i); j++){
                System.out.println("========"+i+"===="+j+"======"+excelTools1.getCellValue(i,j));
            }
        }
        excelTools1.close();

        // The second argument picks the sheet index, 1 here being the sheet created as "2豆腐干的".
        excelTools1.open("d:\\tels1中文.xls",1);
        System.out.println("======rows======"+excelTools1.getRows());
        for(int i = 0 ;i < excelTools1.getRows(); i++){
            for(int j = 0; j < excelTools1.getCells(i); j++){
                System.out.println("========"+i+"===="+j+"======"+excelTools1.getCellValue(i,j));
            }
        }
        excelTools1.close();
    }
}
