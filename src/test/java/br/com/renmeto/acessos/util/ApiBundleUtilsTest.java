/*
 * Checks getBundleMessage on the API's error bundle: arguments fill the {0} to {3} placeholders in
 * order, a locale can be named as a string such as pt_BR, and a call without arguments returns the
 * raw pattern with its placeholders untouched.
 */
package br.com.renmeto.acessos.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiBundleUtilsTest {

  private static final String BUNDLE = "resources.error.intellector-api";

  @Test
  public void messagesComeBackWithTheirArguments() {
    ApiBundleUtils bundles = ApiBundleUtils.getInstance();
    assertEquals("N\u00e3o foi poss\u00edvel converter o valor 'x' de String para Integer (formato 'f').",
        bundles.getBundleMessage(BUNDLE, "intellector-api.converter_exception_parseexception", new Object[] {"x", "String", "Integer", "f"}));
    assertEquals("O item 'p1' da entidade Produto n\u00e3o pode ser exclu\u00eddo, pois est\u00e1 associado no relacionamento entre Produto e Cliente.",
        bundles.getBundleMessage(BUNDLE, "intellector-api.persistence_conflict_exception", new Object[] {"p1", "Produto", "Produto e Cliente"}, "pt_BR"));
    assertEquals("N\u00e3o foi poss\u00edvel converter o valor '{0}' de {1} para {2} (formato '{3}').",
        bundles.getBundleMessage(BUNDLE, "intellector-api.converter_exception_parseexception"));
  }
}
