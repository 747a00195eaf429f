/*
 * Ids for binding variables, which the Impls receive as setVariable's variableId.
 */
package com.ixberia.cmf.android;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int viewState = 2;
}
