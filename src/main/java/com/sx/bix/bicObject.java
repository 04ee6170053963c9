/*
 * Splits the rows of one code category into parallel id, name and availability arrays, and also
 * keeps the full rows.
 */
package com.sx.bix;

/**
 * 一个代码类别的全部代码：代码、名称、可用标志为平行数组，getCodeData 为按表列顺序的整行
 */
public class bicObject {

    private final String[][] codeData;
    private final String[] codeId;
    private final String[] codeName;
    private final String[] codeAvailability;

    /**
     * Package-private, so only bicOperation builds one; each row needs at least three columns, and
     * index i of every array refers to row i, e.g. row {"01","x","1"} sets codeId[0]="01";
     * getCodeData hands back the same array passed in.
     */
    bicObject(String[][] rows) {
        codeData = rows;
        codeId = new String[rows.length];
        codeName = new String[rows.length];
        codeAvailability = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            codeId[i] = rows[i][0];
            codeName[i] = rows[i][1];
            codeAvailability[i] = rows[i][2];
        }
    }

    public String[][] getCodeData() {
        return codeData;
    }

    public String[] getCodeId() {
        return codeId;
    }

    public String[] getCodeName() {
        return codeName;
    }

    public String[] getCodeAvailability() {
        return codeAvailability;
    }
}
