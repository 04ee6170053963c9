/*
 * Default subclass that skips the body and returns fixed codes from all three callbacks.
 */
package com.sx.tag;

public class SxTagEx extends SxTag 
{
    public int sxDoStartTag() {
        return SKIP_BODY;
    }

    public int sxDoEndTag() {
        return 0;
    }

    public int sxDoAfterBody() {
        return SKIP_BODY;
    }
}
