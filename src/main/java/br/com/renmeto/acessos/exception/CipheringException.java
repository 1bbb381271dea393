/*
 * Checked exception thrown when password encryption or decryption fails, with an optional
 * underlying cause.
 */
package br.com.renmeto.acessos.exception;

public class CipheringException extends Exception {

  public CipheringException(String message) {
    super(message);
  }
  
  public CipheringException(String message, Throwable cause) {
    super(message, cause);
  }

}
