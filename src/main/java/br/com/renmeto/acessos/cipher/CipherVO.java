package br.com.renmeto.acessos.cipher;

/**
 * Value Object para troca de informacoes sobre criptografacao de senha.
 * 
 *
 */
public class CipherVO {

  /**
   * Senha criptografada.
   */
  private String password;

  /**
   * Chave de criptografia.
   */
  private String key;

  /**
   * Construtor.
   */
  public CipherVO() {
  }

  /**
   * Construtor.
   * 
   * @param passwd  senha criptografada.
   * @param key  chave de criptografia.
   */
  public CipherVO(final String passwd, final String key) {
    // password holds the full string built by Ciphering.encript, with the key already wrapped
    // around the ciphertext; key holds the same key alone in Base64.
    this.password = passwd;
    this.key = key;
  }

  /**
   * @return  senha criptografada.
   */
  public String getPassword() {
    return this.password;
  }

  /**
   * @param passwd  senha criptografada.
   */
  public void setPassword(final String passwd) {
    this.password = passwd;
  }

  /**
   * @return  a chave de criptografia.
   */
  public String getKey() {
    return this.key;
  }

  /**
   * @param key  a chave de criptografia.
   */
  public void setKey(final String key) {
    this.key = key;
  }
}
