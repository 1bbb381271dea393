package br.com.renmeto.acessos.util;

import br.com.renmeto.acessos.exception.ConfigException;

import com.toolssoftware.framework.log4j.Logger;
import com.toolssoftware.framework.security.LoaderUtils;
import com.toolssoftware.framework.util.Eval;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Classe utilizada auxiliar para acesso.
 * 
 *
 */
public class Util {

  /**
   * Substring com posicao inicial contada a partir de 1.
   * 
   * @param sString String de origem.
   * @param iPosIni Posicao inicial da String (a partir de 1).
   * @param iQuantidade Quantidade de caracteres a extrair.
   * @return String com a substring criada.
   */
  public static String subString(final String sString, final int iPosIni, final int iQuantidade) {
    // The start is 1-based: subString("ABCDE", 2, 3) gives "BCD". Positions out of range throw
    // StringIndexOutOfBoundsException.
    return sString.substring(iPosIni - 1, (iPosIni - 1) + iQuantidade);
  }

  /**
   * Completa a String de acordo com o tamanho e o tipo especificado.
   * @param sEntrada Texto que sera usado como base para completar.
   * @param iTam Tamanho do texto.
   * @param sTipo S para String ou N para numerico.
   * @return O texto completado e cortado no tamanho informado.
   */
  public static String stringFiller(final String sEntrada, final int iTam, final String sTipo) {
    StringBuffer sEntradaAux = new StringBuffer(sEntrada);
    int iTamEntrada = sEntradaAux.length();

    try {
      // Pads only when the input is shorter. "N" left-pads with zeros ("42", 5 gives "00042"); "S"
      // or any other type right-pads with spaces.
      for (int i = 0; i < (iTam - iTamEntrada); i++) {
        if (sTipo.equals("S")) {
          sEntradaAux.append(' ');
        } else if (sTipo.equals("N")) {
          sEntradaAux.insert(0, '0');
        } else {
          sEntradaAux.append(' ');
        }
      }
    } catch (Exception e) {
      // A null type throws inside the loop, so a single space is appended, and the result is still
      // cut to iTam.
      sEntradaAux.append(' ');
    }
    // Longer input keeps its first iTam characters: "123456", 4 gives "1234".
    return sEntradaAux.toString().substring(0, iTam);
  }
  
  /**
   * Divide o valor numerico por 10 e o retorna como texto.
   * @param sValor valor numerico em texto.
   * @return o valor dividido por 10, ou null se o valor nao for numerico.
   */
  public static String PaddToDecimal(final String sValor) {
    String str = null;
    
    try {
      Double d = new Double(sValor);
      // "125" gives "12.5" and "10" gives "1.0". Null or non-numeric input returns null after
      // printing the stack trace.
      str = Double.toString(d / 10);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return str;
  }
  
  /**
   * Retorna um valor incrementado em uma chave.
   * 
   * @param hashIn  hash que guarda os contadores.
   * @param key  chave do valor a ser retornado.
   * @return  o valor incrementado em uma chave.
   */
  public static String getCounter(HashMap<String, Object> hashIn, final String key) {
    // Counters are decimal strings, and the map is changed in place. A non-String value under the
    // key throws ClassCastException; non-numeric text throws NumberFormatException.
    String counter = (String)hashIn.get(key);
    
    if (counter == null) {
      hashIn.put(key, "1");
    } else {
      hashIn.put(key, String.valueOf(Integer.parseInt(counter) + 1));
    }
    
    return (String)hashIn.get(key);
  }
  
  /**
   * Carrega as propriedades dos Acessos.
   * @exception ConfigException  Nao foi possivel inicializar as 
   * propriedades.
   */
  public static void loadProperties(final String urlProperties) throws ConfigException {
    Logger logger = Logger.getLogger(Util.class.getName());
    logger.trace(">> loadProperties()");
    
    Eval evalinstance = Eval.getInstance();
    
    // The argument goes through Eval first, so it may be an expression rather than a literal path.
    String file = (String) evalinstance.evaluate(urlProperties);
    
    if ((file == null) || (file.trim().length() <= 0)) {
      throw new ConfigException("Arquivo de propriedades nulo ou vazio.");
    }
      
    // Loaded entries are merged into the JVM-wide system properties and overwrite existing keys
    // with the same name.
    Properties properties = System.getProperties();
    
    InputStream stream = null;
    
    try {
      Properties propertyfile = new Properties();
      
      File arq = new File(file);
      
      // procura no sistema de arquivos e, se nao existir, no classpath
      if (arq.exists()) {
        stream = new FileInputStream(file);
      } else {
        stream = LoaderUtils.getDefaultLoader().getResourceAsStream(file);
      }
      if (stream == null) {
        throw new ConfigException("Arquivo de propriedades nao encontrado: " + file);
      }
      
      propertyfile.load(stream);
      
      Iterator<Object> iterator = propertyfile.keySet().iterator();
      
      while (iterator.hasNext()) {
        // Keys and values are turned into Strings, so only strings are added to the system
        // properties.
        String key = "" + iterator.next();
        String value = "" + propertyfile.getProperty(key);
        properties.put(key, value);
      }
      
      System.setProperties(properties);
      logger.trace("<< loadProperties()");
    } catch (IOException e) {
      throw new ConfigException("Nao foi possivel inicializar as "
                                 + "propriedades.", e);
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch(IOException e) {
          throw new ConfigException("Nao foi possivel inicializar as "
                                     + "propriedades.", e);
        }
      }
    }
  }

  /**
   * Converte os tipos de alguns valores: Date para java.sql.Date,
   * Double para BigDecimal e Integer para BigInteger.
   * 
   * @param hashIn  hash com as chaves a serem alteradas.
   * @return  a nova hash com os tipos de chaves ajustados.
   */
  public static HashMap<String,Object> changeTypes(HashMap<String,Object> hashIn) {

    HashMap<String, Object> hashOut = new HashMap<String, Object>();

    Set<String> chaves = hashIn.keySet();

    Iterator<String> it = chaves.iterator();

    while (it.hasNext()) {

      String chave = it.next();

      Object value = hashIn.get(chave);

      // A java.sql.Date input also matches and is rebuilt from its milliseconds.
      if (value instanceof Date) {

        Date data = (Date) value;

        hashOut.put(chave, new java.sql.Date(data.getTime()));

      } else if (value instanceof Double) {

        Double number = (Double) value;

        // BigDecimal.valueOf uses the Double's string form, so 0.1 becomes 0.1, not its exact
        // binary value.
        hashOut.put(chave, BigDecimal.valueOf(number.doubleValue()));

      } else if (value instanceof Integer) {

        Integer number = (Integer) value;

        hashOut.put(chave, BigInteger.valueOf(number.intValue()));

      } else {

        // Other types, including Long, Float and null, are copied unchanged. The input map is
        // never modified.
        hashOut.put(chave, value);

      }
    }

    return hashOut;

  }
}
