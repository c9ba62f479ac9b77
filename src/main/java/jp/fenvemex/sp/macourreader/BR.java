/*
 * Integer ids for bindable properties; setVariable compares against these, and
 * DataBinderMapperImpl.InnerBrLookup maps the same numbers back to these names.
 */
package jp.fenvemex.sp.macourreader;

public class BR {
  public static final int _all = 0;

  public static final int detailText = 1;

  public static final int detailtext = 2;

  public static final int notetext = 3;

  public static final int pDescription = 4;

  public static final int pName = 5;

  public static final int pPrice = 6;

  public static final int pStatus = 7;

  public static final int righttext = 8;

  public static final int text = 9;
}
