package br.com.renmeto.acessos.util;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Classe para validacao do arquivo de XML de de acessos.
 *
 */
public class AccessXMLValidator {

  /**
   * Validador do arquivo XML.
   * 
   * @param uri URI para acesso ao XML.
   * @throws IOException execao para erros na leitura do arquivo XML.
   */
  public static void validate(final String uri)  throws IOException {
    File file = new File(uri);

    // Lines are joined again with "\n", so the original line endings are normalized. Reading and
    // the later getBytes both use the platform default charset.
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
    StringBuffer sb = new StringBuffer();
    try {
      String str = in.readLine();

      while (str != null) {
        sb.append(str + "\n");
        str = in.readLine();
      }
    } finally {
      in.close();
    }

    /*
     * faz o replace do caminho local do schema (ex.: xsd/acesso.xsd)
     * pelo endereco remoto do acesso.xsd
     */
    String contentString = sb.toString();
    // The ".*" is greedy within a line, so the match runs to the last acesso.xsd" on that line,
    // e.g. xsd/acesso.xsd.
    contentString = contentString.replaceAll("xsi:noNamespaceSchemaLocation=\".*acesso.xsd\"", "xsi:noNamespaceSchemaLocation=\"http://schemas.example/acessos/acesso.xsd\"");

    InputStream input = new ByteArrayInputStream(contentString.getBytes());

    DOMParser parser = new DOMParser();
    try {
      parser.setFeature("http://xml.org/sax/features/validation", true);
      parser.setFeature("http://apache.org/xml/features/validation/schema", true);
      // impede a resolucao de entidades externas
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXNotRecognizedException e) {
      // When a feature fails, the ones after it are not set, and parsing still runs.
      System.out.print("Não suportado ou não reconhecido: " + e);
    } catch (SAXNotSupportedException e) {
      System.out.print("Não suportado ou não reconhecido: " + e);
    }

    try {
      // Validity errors are only printed as [Error] lines, which is what main tells the user to
      // look for. Fatal errors reach the catches below and are printed, not thrown.
      parser.parse(new InputSource(input));
    } catch (IOException ie) {
      System.out.println("Não pode ler arquivo.");
    } catch (SAXException e) {
      System.out.print("Não pode criar Document: ");
      System.out.println(e.getMessage());
    }
  }

  /**
   * Executa o processo e validacao.
   * 
   * @param args Parametros de chamada do programa.
   */
  public static void main(String[] args) throws IOException {
    for (int i = 0; i < args.length; i++) {
      System.out.println("validando: " + args[i]);

      validate(args[i]);

      System.out.println("se nao apareceu nenhum [Error] no report, seu XML está OK!\n");
    }
  }
}
