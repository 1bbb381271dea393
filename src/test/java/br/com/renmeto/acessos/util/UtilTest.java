/*
 * Checks Util's helpers: loadProperties copies a properties file into the system properties,
 * expanding ${...} expressions from system properties and taking a classpath resource when the
 * path is not a file, and refuses a blank path. The string, counter and type helpers are pinned
 * down with small worked values.
 */
package br.com.renmeto.acessos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.renmeto.acessos.exception.ConfigException;

import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

public class UtilTest {

  @Test
  public void loadPropertiesReadsTheFileThatTheExpressionNames() throws Exception {
    File dir = new File("target/util-test");
    dir.mkdirs();
    FileWriter writer = new FileWriter(new File(dir, "acesso.properties"));
    writer.write("acesso.teste.url=http://localhost/acesso\n");
    writer.close();
    // Set before loadProperties so that ${util.test.dir} in the path expands to the folder just
    // written.
    System.setProperty("util.test.dir", dir.getPath());

    Util.loadProperties("${util.test.dir}/acesso.properties");

    assertEquals("http://localhost/acesso", System.getProperty("acesso.teste.url"));
  }

  @Test
  public void loadPropertiesFallsBackToTheClasspath() throws Exception {
    Util.loadProperties("resources/error/intellector-api.properties");
    assertNotNull(System.getProperty("intellector-api.persistence_conflict_exception"));
  }

  @Test(expected = ConfigException.class)
  public void loadPropertiesRefusesAnEmptyPath() throws Exception {
    Util.loadProperties(" ");
  }

  @Test
  public void stringHelpers() {
    // With N the value is padded on the left with zeros, with S on the right with spaces; a longer
    // value, such as abcdef with S, is cut to the first 3 characters.
    assertEquals("00042", Util.stringFiller("42", 5, "N"));
    assertEquals("ab   ", Util.stringFiller("ab", 5, "S"));
    assertEquals("abc", Util.stringFiller("abcdef", 3, "S"));
    // Start is counted from 1: position 3 is c, and three characters give cde.
    assertEquals("cde", Util.subString("abcdef", 3, 3));
    // A decimal point goes before the last digit: 42 becomes 4.2.
    assertEquals("4.2", Util.PaddToDecimal("42"));
    HashMap<String, Object> counters = new HashMap<String, Object>();
    Util.getCounter(counters, "k");
    // After one earlier call for key k, the second call returns "2", as a String.
    assertEquals("2", Util.getCounter(counters, "k"));
  }

  @Test
  public void changeTypesConvertsDatesAndNumbers() {
    HashMap<String, Object> in = new HashMap<String, Object>();
    in.put("data", new Date(0));
    in.put("valor", 1.5d);
    in.put("qtd", 3);
    in.put("nome", "x");
    HashMap<String, Object> out = Util.changeTypes(in);
    assertTrue(out.get("data") instanceof java.sql.Date);
    assertEquals(new BigDecimal(1.5d), out.get("valor"));
    assertEquals(BigInteger.valueOf(3), out.get("qtd"));
    assertEquals("x", out.get("nome"));
  }
}
