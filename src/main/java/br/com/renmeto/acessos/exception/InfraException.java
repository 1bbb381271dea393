package br.com.renmeto.acessos.exception;

/**
 * Excecao generica para erros de acesso a recursos.
 *
 *
 */
public class InfraException extends Exception {

  /**
   * Declared by Acesso.execute for failures when accessing a resource.
   */
  public InfraException(String message) {
    super(message);
  }
  
  public InfraException(String message, Throwable cause) {
    super(message, cause);
  }

}
