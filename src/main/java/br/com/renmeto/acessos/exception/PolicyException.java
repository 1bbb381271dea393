package br.com.renmeto.acessos.exception;

/**
 * Excecao generica para politicas.
 * 
 *
 */
public class PolicyException extends Exception {

  /**
   * 
   * @param message  mensagem
   */
  public PolicyException(final String message) {
    super(message);
  }
  
  /**
   * 
   * @param message  mensagem
   * @param cause  excecao lancada
   */
  public PolicyException(final String message, final Throwable cause) {
    // Keeps the original exception as the cause, so its stack trace stays reachable.
    super(message, cause);
  }

}
