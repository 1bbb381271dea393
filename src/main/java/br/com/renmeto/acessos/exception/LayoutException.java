/*
 * Checked exception that Acesso.execute may throw, carrying a message and an optional underlying
 * cause.
 */
package br.com.renmeto.acessos.exception;

public class LayoutException extends Exception {

  public LayoutException(String message) {
    super(message);
  }
  
  public LayoutException(String message, Throwable cause) {
    super(message, cause);
  }

}
