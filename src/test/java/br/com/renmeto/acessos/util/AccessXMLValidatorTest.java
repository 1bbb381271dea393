/*
 * Runs AccessXMLValidator on generated access files and judges the outcome only by what it prints
 * on the standard streams. A file whose root element is acesso must produce no [Error] or
 * [Warning] line, and one whose root is outro must produce an error naming that element.
 */
package br.com.renmeto.acessos.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class AccessXMLValidatorTest {

  @BeforeClass
  public static void useTheSchemaCatalog() {
    // Points the JAXP catalog resolver at the stub catalog, given as a URI because that property
    // takes URIs.
    System.setProperty("javax.xml.catalog.files", new File("stubs/acesso-catalog.xml").toURI().toString());
  }

  /** Validates an access file with the given root element and returns what the parser reported. */
  private static String validate(String root) throws Exception {
    File file = new File("target/" + root + ".xml");
    FileWriter writer = new FileWriter(file);
    writer.write("<?xml version=\"1.0\"?>\n<" + root + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
        + " xsi:noNamespaceSchemaLocation=\"xsd/acesso.xsd\">\n  <parametro nome=\"url\">x</parametro>\n</" + root + ">\n");
    writer.close();
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream report = new ByteArrayOutputStream();
    // Both streams go into one buffer with autoflush on; the finally block restores them even when
    // validate throws, so later tests keep their output.
    System.setOut(new PrintStream(report, true));
    System.setErr(new PrintStream(report, true));
    try {
      AccessXMLValidator.validate(file.getPath());
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return report.toString();
  }

  @Test
  public void anAccessFileIsValid() throws Exception {
    String report = validate("acesso");
    assertFalse(report, report.contains("[Error]"));
    assertFalse(report, report.contains("[Warning]"));
  }

  @Test
  public void anotherRootElementIsReported() throws Exception {
    String report = validate("outro");
    assertTrue(report, report.contains("[Error]") && report.contains("'outro'"));
  }
}
