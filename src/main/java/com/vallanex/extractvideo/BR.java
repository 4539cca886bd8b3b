/*
 * Binding variable ids: 0 is _all and 1 is fragment.
 */
package com.vallanex.extractvideo;

/**
 * DataBinding的BR管理类
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;
}
