package com.toolssoftware.framework.log4j;

/**
 * Stand-in for the toolssoftware framework's logger, which no registry serves: only the members
 * that this library calls, each handed on to log4j 1.2.
 */
public class Logger {

  private final org.apache.log4j.Logger logger;

  private Logger(final org.apache.log4j.Logger logger) {
    this.logger = logger;
  }

  public static Logger getLogger(final String name) {
    return new Logger(org.apache.log4j.Logger.getLogger(name));
  }

  public void trace(final Object message) {
    this.logger.trace(message);
  }

  public void debug(final Object message) {
    this.logger.debug(message);
  }

  public void warn(final Object message) {
    this.logger.warn(message);
  }

  public void error(final Object message) {
    this.logger.error(message);
  }

  public void printStackTrace(final Throwable t) {
    this.logger.error(t.getMessage(), t);
  }
}
