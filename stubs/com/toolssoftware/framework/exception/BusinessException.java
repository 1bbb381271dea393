package com.toolssoftware.framework.exception;

/**
 * Stand-in for the toolssoftware framework's unchecked business exception, which no registry
 * serves.
 */
public class BusinessException extends RuntimeException {

  public BusinessException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
