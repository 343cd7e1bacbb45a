/*
 * Holds an unfinished request together with the error that ended it, as an immutable pair built
 * through a nested builder whose setters chain.
 */
package com.squareup.okhttp2;

import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.Request;

/**
 * Metadata about a request that was not completed, and the error which made it
 * incomplete.
 */
class Failure {
  private final Request request;
  private final Throwable exception;

  /**
   * Copies the builder's current values, so later builder changes don't affect this instance;
   * unset fields stay null.
   */
  private Failure(Builder builder) {
    this.request = builder.request;
    this.exception = builder.exception;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public Throwable exception() {
    return exception;
  }

  public Request request() {
    return request;
  }

  public static class Builder {
    private Request request;
    private Throwable exception;

    public Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public Builder request(Request request) {
      this.request = request;
      return this;
    }

    public Builder exception(Throwable exception) {
      this.exception = exception;
      return this;
    }

    /**
     * Each call creates a new Failure, so one builder can produce several.
     */
    public Failure build() {
      return new Failure(this);
    }
  }
}
