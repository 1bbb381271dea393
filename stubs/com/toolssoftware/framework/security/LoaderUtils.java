package com.toolssoftware.framework.security;

/**
 * Stand-in for the toolssoftware framework's class loader helper, which no registry serves.
 */
public class LoaderUtils {

  /**
   * @return  the thread's context class loader, else the one that loaded this class.
   */
  public static ClassLoader getDefaultLoader() {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return loader != null ? loader : LoaderUtils.class.getClassLoader();
  }
}
