/*
 * Holds the push logger and the single shared DefaultPushFlavor instance that the receiver and
 * other callers use.
 */
package com.linecorp.foodcam.android.infra.push;

import unnamed.TraceCategories;
import unnamed.Logger;

public abstract class BasePushFlavor {

  public static final Logger LOG = TraceCategories.PUSH;

  public static DefaultPushFlavor FLAVOR = new DefaultPushFlavor();

}
