/*
 * Holds display settings (title, width, alignment, format and more) as public fields copied
 * straight from the constructor arguments, with no behaviour of its own.
 */
package util;

public class ColumnData4 {
    public String      title;
    public int         width;
    public int         alignment;
    public int         pwidth;
    public String      fmt;
    public int         ctype;
    public String      xrw;
    public String      tname;
    public QueryFunction1 tf;
    
    
    /**
     * Short form: only title, width, alignment and fmt are set; pwidth and ctype stay 0, while
     * xrw, tname and tf stay null.
     */
    public ColumnData4( String title,
                        int width,
                        int alignment,
                        String fmt) {
         this.title     = title;
         this.width     = width;
         this.alignment = alignment;
         this.fmt       = fmt;
    }
    /**
     * Full form: sets every field, including the QueryFunction1 kept in tf.
     */
    public ColumnData4(String title,
                        int width,
                        int alignment,
                        int pwidth,
                        String fmt,
                        int ctype,
                        String xrw,
                        String tname,
                        QueryFunction1 tf) {
            this.title     = title;
            this.width     = width;
            this.alignment = alignment;
            this.pwidth    = pwidth;
            this.fmt       = fmt;
            this.ctype     = ctype;
            this.xrw       = xrw;
            this.tname     = tname;
            this.tf        = tf;
        }
}
