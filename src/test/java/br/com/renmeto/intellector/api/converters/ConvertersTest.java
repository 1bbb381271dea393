/*
 * Checks the Convert classes, loaded by type name, in both directions: the two-argument convert
 * parses a String into the type, and the three-argument form turns a value back into a String,
 * taking a default and a format. Blank input gives each type's empty value, a null value gives
 * back the default, and bad input raises ConverterException with the bundle's conversion message.
 */
package br.com.renmeto.intellector.api.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.renmeto.acessos.util.UtilData;

import java.util.Date;

import org.junit.Test;

public class ConvertersTest {

  /** Finds the converter by type name, as TesteConverter does. */
  private static ConvertTypes converter(String tipoDado) throws Exception {
    // The class name is Convert plus the type name, so Integer loads ConvertInteger; newInstance
    // needs a public no-argument constructor.
    return (ConvertTypes) Class.forName("br.com.renmeto.intellector.api.converters.Convert" + tipoDado).newInstance();
  }

  private static Date date(String yyyyMMdd) throws Exception {
    return UtilData.stringToDate(yyyyMMdd, "yyyyMMdd");
  }

  @Test
  public void eachTypeConvertsBothWays() throws Exception {
    assertEquals(6, converter("Integer").convert("6", ""));
    assertEquals(1.5d, converter("Double").convert("1.5", ""));
    assertEquals(Boolean.TRUE, converter("Boolean").convert("sim", ""));
    assertEquals(Boolean.FALSE, converter("Boolean").convert("FALSE", ""));
    // Surrounding spaces are kept, while a whitespace-only value counts as blank in the next test.
    assertEquals(" a ", converter("String").convert(" a ", ""));
    assertEquals(date("20200315"), converter("Date").convert("15/03/2020", "1"));
    // The format argument can also be a date pattern itself.
    assertEquals(date("20200315"), converter("Date").convert("2020-03-15", "yyyy-MM-dd"));

    assertEquals("6", converter("Integer").convert(6, "0", ""));
    assertEquals("1.5", converter("Double").convert(1.5d, "0", ""));
    assertEquals("true", converter("Boolean").convert(true, "false", ""));
    assertEquals("a", converter("String").convert("a", "", ""));
    assertEquals("20200315", converter("Date").convert(date("20200315"), "", "2"));
  }

  @Test
  public void nullAndBlankRules() throws Exception {
    for (String blank : new String[] {null, "  "}) {
      assertEquals(0, converter("Integer").convert(blank, ""));
      assertEquals(0.0d, converter("Double").convert(blank, ""));
      assertEquals(Boolean.FALSE, converter("Boolean").convert(blank, ""));
      assertEquals("", converter("String").convert(blank, ""));
      // A blank date gives 1900-01-01, the same fallback UtilData.validaData gives.
      assertEquals(date("19000101"), converter("Date").convert(blank, "1"));
    }
    for (String tipo : new String[] {"Integer", "Double", "Boolean", "String", "Date"}) {
      assertEquals("padrao", converter(tipo).convert(null, "padrao", "1"));
    }
  }

  @Test
  public void badValuesGiveTheBundleMessage() throws Exception {
    // Each message fills in value, source type, target type and format: 1.5 is not an integer, and
    // 1,5 with a comma is not a double.
    String[][] cases = {
      {"Integer", "1.5", "", "N\u00e3o foi poss\u00edvel converter o valor '1.5' de String para Integer (formato '')."},
      {"Double", "1,5", "", "N\u00e3o foi poss\u00edvel converter o valor '1,5' de String para Double (formato '')."},
      {"Date", "xx", "dd/MM/yyyy", "N\u00e3o foi poss\u00edvel converter o valor 'xx' de String para Date (formato 'dd/MM/yyyy')."},
    };
    for (String[] c : cases) {
      try {
        converter(c[0]).convert(c[1], c[2]);
        fail(c[0] + " accepted " + c[1]);
      } catch (ConverterException e) {
        assertEquals(c[3], e.getMessage());
      }
    }
    try {
      // Passing a String where the three-argument Date form expects a date is refused, and the
      // message names the Date to String direction.
      converter("Date").convert("20200315", "", "1");
      fail("Date formatted a String");
    } catch (ConverterException e) {
      assertEquals("N\u00e3o foi poss\u00edvel converter o valor '20200315' de Date para String (formato 'dd/MM/yyyy').", e.getMessage());
    }
  }
}
