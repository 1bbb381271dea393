/*
 * Pins down UtilData's date rules: text that does not parse becomes 01/01/1900, months are counted
 * from 0, impossible dates are refused, and an unknown format code falls back to dd/MM/yyyy.
 */
package br.com.renmeto.acessos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class UtilDataTest {

  @Test
  public void validaDataGivesTheFallbackForTextThatDoesNotParse() throws Exception {
    assertEquals("01/01/1900", UtilData.format(UtilData.validaData("abc", UtilData.SHORTDATE), "dd/MM/yyyy"));
    // Day 32 also gets the fallback instead of rolling over into February.
    assertEquals("01/01/1900", UtilData.format(UtilData.validaData("32/01/2020", UtilData.SHORTDATE), "dd/MM/yyyy"));
    assertEquals("15/03/2020", UtilData.format(UtilData.validaData("20200315", UtilData.yyyyMMddDATE), "dd/MM/yyyy"));
  }

  @Test
  public void isDateRefusesImpossibleDates() {
    // Month 1 is February: 2020 is a leap year, so day 29 exists and day 30 does not.
    assertFalse(UtilData.isDate(2020, 1, 30));
    assertTrue(UtilData.isDate(2020, 1, 29));
    // 2021 has no 29 February, so getDate returns null instead of a date.
    assertNull(UtilData.getDate(2021, 1, 29));
    assertEquals("29/02/2020", UtilData.format(UtilData.getDate(2020, 1, 29), "dd/MM/yyyy"));
  }

  @Test
  public void formatsParseAndAddDays() throws Exception {
    Date date = UtilData.getDate("03152020", UtilData.MMddyyyyDATE);
    assertEquals("2020-03-15", UtilData.format(date, "yyyy-MM-dd"));
    assertEquals(date, UtilData.stringToDate(UtilData.format(date, UtilData.getStringFormat(UtilData.US_DATE)), "MM/dd/yyyy"));
    assertEquals("dd/MM/yyyy", UtilData.getStringFormat(99));
    // 31 January plus one day crosses the month: 01/02/2020.
    assertEquals("01/02/2020", UtilData.format(UtilData.addDays(UtilData.getDate(2020, 0, 31), 1), "dd/MM/yyyy"));
    assertEquals(15, UtilData.getPart(date, UtilData.DATE));
  }
}
