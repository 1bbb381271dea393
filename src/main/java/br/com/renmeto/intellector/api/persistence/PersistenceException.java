package br.com.renmeto.intellector.api.persistence;

/**
 * Excecao para erros de acesso aos dados persistidos.
 *
 */
public class PersistenceException extends Exception {

  public PersistenceException(String message) {
    super(message);
  }
  
  /**
   * Keeps the underlying failure as the cause, so its stack trace survives.
   */
  public PersistenceException(String message, Throwable cause) {
    super(message, cause);
  }

}
