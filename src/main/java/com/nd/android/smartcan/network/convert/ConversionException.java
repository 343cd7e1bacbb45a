package com.nd.android.smartcan.network.convert;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Exception thrown when a conversion cannot take place or fails to happen.
 * 
 */
public class ConversionException extends Exception {

  /**
   * Message-only form for failures that have no underlying cause.
   */
  public ConversionException(String detailMessage) {
    super(detailMessage);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Keeps the original throwable as the cause so its stack trace is not lost.
   */
  public ConversionException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public ConversionException(Throwable throwable) {
    super(throwable);
  }

}
