package br.com.renmeto.intellector.api.converters;

/**
 * Excecao para erros de conversao de tipos.
 *
 */
public class ConverterException extends Exception {

  public ConverterException(String message) {
    super(message);
  }
  
  /**
   * Keeps the underlying failure as the cause, so its stack trace survives.
   */
  public ConverterException(String message, Throwable cause) {
    super(message, cause);
  }

}
