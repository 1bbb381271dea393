package com.toolssoftware.framework.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the toolssoftware framework's expression evaluator, which no registry serves:
 * each ${name} is replaced by that system property, else that environment variable; an
 * unknown name is left as it is.
 */
public class Eval {

  private static final Eval INSTANCE = new Eval();

  private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

  public static Eval getInstance() {
    return INSTANCE;
  }

  public String evaluate(final String expression) {
    if (expression == null) {
      return null;
    }
    Matcher matcher = VARIABLE.matcher(expression);
    StringBuffer result = new StringBuffer();
    while (matcher.find()) {
      String name = matcher.group(1);
      String value = System.getProperty(name, System.getenv(name));
      matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
    }
    matcher.appendTail(result);
    return result.toString();
  }
}
