/*
 * Resolves a key from a registered bundle, throwing MissingResourceException if none is
 * registered, and formats it in the given locale (pt_BR read as pt-BR) or the default one.
 */
package com.toolssoftware.framework.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the toolssoftware framework's message bundle registry, which no registry serves:
 * bundles are registered as module + "." + bundle name, and their messages are formatted with
 * MessageFormat.
 */
public class ResourceBundleUtils {

  private static final ResourceBundleUtils INSTANCE = new ResourceBundleUtils();

  private static String modulo;

  private final Map<String, ResourceBundle> bundles = new HashMap<String, ResourceBundle>();

  public static ResourceBundleUtils getInstance() {
    return INSTANCE;
  }

  public static String getModulo() {
    return modulo;
  }

  public static void setModulo(final String module) {
    modulo = module;
  }

  public synchronized void addResourceBundle(final String name, final ResourceBundle bundle) {
    this.bundles.put(name, bundle);
  }

  public String getBundleMessage(final String bundle, final String key) {
    return getBundleMessage(bundle, key, null);
  }

  public String getBundleMessage(final String bundle, final String key, final Object[] args) {
    return getBundleMessage(bundle, key, args, null);
  }

  public synchronized String getBundleMessage(final String bundle, final String key, final Object[] args, final String locale) {
    String name = modulo + "." + bundle;
    ResourceBundle resourceBundle = this.bundles.get(name);
    if (resourceBundle == null) {
      throw new MissingResourceException("Bundle not registered: " + name, name, key);
    }
    Locale messageLocale = locale == null ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
    return new MessageFormat(resourceBundle.getString(key), messageLocale).format(args == null ? new Object[0] : args);
  }
}
