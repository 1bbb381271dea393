package br.com.renmeto.acessos.http;

import br.com.renmeto.acessos.cipher.Ciphering;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.log4j.Logger;

/**
 * Fabrica de sockets seguros para comunicacao com o host.
 * 
 *
 */
public class SSLSocket implements ProtocolSocketFactory {

  /**
   * Usado para geracao de saida para usuario.
   */
  private static Logger logger = Logger.getLogger("br.com.renmeto.intellector");

  /**
   * A fabrica de sockets seguros.
   */
  private SSLSocketFactory underlyingFactory;

  /**
   * O contexto seguro.
   */
  private SSLContext sslContext;

  /**
   * Senha criptografada do keystore.
   */
  private String jks;
  
  /**
   * Caminho do recurso de certificado.
   */
  private String cert;

  /**
   * Construtor.
   * 
   * @param userJks  senha criptografada do keystore.
   * @param userCert  caminho do recurso de certificado.
   */
  public SSLSocket(String userJks, String userCert) {
    // Only stores the values. Nothing is decrypted or loaded until the first socket or
    // cipher-suite request.
    this.jks = userJks;
    this.cert = userCert;
  }

  /**
   * @return  a senha criptografada do keystore.
   */
  public String getJks() {
    return this.jks;
  }

  /**
   * @return  o caminho do recurso de certificado.
   */
  public String getCert() {
    return this.cert;
  }
  
  
  /**
   * Cria um contexto seguro para comunicacao entre a aplicacao e o host.
   * Efetua o uso do Java Secure Socket Extension, que permite a passagem de informacoes
   * criptografadas de forma segura.
   * 
   * @return  o contexto seguro criado.
   * @throws Exception  excecao para erros de criacao do contexto.
   */
  public SSLContext createSSLContext() throws Exception {
    logger.debug(">>SSLSocket.createSSLContext");
    Ciphering cipher = new Ciphering();
    
    try {
      // recuperando a senha
      String senhaEncriptada = this.getJks();
      // Logs only whether a password was given, never the password itself.
      logger.debug("Senha do keystore informada: [" + (senhaEncriptada != null) + "]");
      
      if (senhaEncriptada == null) {
        throw new Exception("A senha da chave SSL nao foi informada (user.jks)");
      }
      
      // descriptografa a senha
      char[] keystorepass = cipher.decripPassword(senhaEncriptada).toCharArray();
      // Both stores use the same password and the same file, so one JKS holds both the client key
      // and the trusted certificates.
      char[] truststorepass = cipher.decripPassword(senhaEncriptada).toCharArray();

      KeyStore keyStore = KeyStore.getInstance("JKS");
      KeyStore trustStore = KeyStore.getInstance("JKS");

      String certFile = this.getCert();
      if (certFile == null) {
        throw new Exception("Certificado nao encontrado (user.jks)");
      }
      logger.debug("Keystore Utilizada=[" + certFile + "]");

      // Looked up first on the classpath, relative to this class unless the path starts with "/".
      // Both streams must be found, or both stores are read from the file system instead.
      InputStream keyStoreIs = this.getClass().getResourceAsStream(certFile);
      InputStream trustStoreIs = this.getClass().getResourceAsStream(certFile);
      
      if (keyStoreIs != null && trustStoreIs != null) {
        logger.debug("Encontrei a Keystore no Properties.");
        keyStore.load(keyStoreIs, keystorepass);
        trustStore.load(trustStoreIs, truststorepass);
      } else {
        logger.debug("Buscando a Keystore no Sistema de Arquivo.");
        
        File keystoreFile     = new File(certFile);
        File truststoreFile   = new File(certFile);
        
        // A missing file raises FileNotFoundException, which is wrapped below as "Erro ao criar o
        // contexto SSL".
        keyStore.load(new FileInputStream(keystoreFile), keystorepass);
        trustStore.load(new FileInputStream(truststoreFile), truststorepass);
      }

      KeyManagerFactory keyManagerFactory =
        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      // The private key password must equal the store password, because the same array unlocks
      // both.
      keyManagerFactory.init(keyStore, keystorepass);
      
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(trustStore);

      this.sslContext = SSLContext.getInstance("TLS");
      // A null SecureRandom lets JSSE choose its default source.
      this.sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
      // This field is set only after a successful init; getUnderlyingFactory depends on it being
      // filled here.
      this.underlyingFactory = this.sslContext.getSocketFactory();

      return this.sslContext;
    } catch (Exception e) {
      logger.debug(e.getMessage());
      // The original exception survives only as text in the message and is not chained as the
      // cause.
      throw new Exception("Erro ao criar o contexto SSL: " + e);
    } finally {
      logger.debug("<<SSLSocket.createSSLContext");
    }
  }

  /**
   * Verifica se um contexto seguro ja foi criado. Caso positivo usa a ultima configuracao.
   * Caso contrario, cria um novo contexto.
   *  
   * @return  o contexto seguro.
   * @throws Exception  excecao para erros de criacao do contexto.
   */
  private SSLContext getSSLContext() throws Exception {
    logger.debug("Verificando se o Contexto seguro ja foi configurado...,");
    logger.debug("caso sim retorno a ultima configuracao. Contexto Seguro=[" + this.sslContext + "]");
    
    if (this.sslContext == null) {
      logger.debug("Configurando o Contexto Seguro...");
      // A failed build leaves the context null, so the next call tries again. After a success,
      // every later call reuses the same context.
      this.sslContext = createSSLContext();
    }
    return sslContext;
  }

  /**
   * Retorna a fabrica de sockets seguros do contexto, criando o contexto se preciso.
   *
   * @return  a fabrica de sockets seguros.
   */
  private SSLSocketFactory getUnderlyingFactory() {
    try {
      this.getSSLContext();
    } catch (Exception e) {
      // The cipher-suite getters declare no checked exceptions, so a build failure is rethrown
      // unchecked.
      throw new IllegalStateException(e.getMessage(), e);
    }
    return this.underlyingFactory;
  }

  /**
   * Retorna as suites de criptografia por padrao.
   * 
   * @return  o algoritimo de criptografia.
   */
  public String[] getDefaultCipherSuites() {
    return this.getUnderlyingFactory().getDefaultCipherSuites();
  }

  /**
   * Retorna o algoritimo de criptografia caso ela seja suportada.
   * 
   * @return  o algoritimo de criptografia.
   */
  public String[] getSupportedCipherSuites() {
    return this.getUnderlyingFactory().getSupportedCipherSuites();
  }

  /**
   * Cria uma seguranca no envio de dados.
   * 
   * @param host  host para envio de dados.
   * @param port  porta do sistema.
   */
  public Socket createSocket(final String host, final int port) throws IOException,
                                                               UnknownHostException {
    try {
      // An IOException passes through unchanged. Any other failure while building the context is
      // wrapped, so the method keeps its IOException contract.
      return this.getSSLContext().getSocketFactory().createSocket(host, port);
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e.getMessage(), e);
    }
  }

  /**
   * Cria uma seguranca no envio de dados.
   * 
   * @param host  host para envio de dados.
   * @param port  porta do sistema.
   * @param clientHost  host do cliente.
   * @param clientPort  porta do cliente.
   */
  public Socket createSocket(final String host, final int port, final InetAddress clientHost, final int clientPort) throws IOException,
                                                                                                                    UnknownHostException {
    try {
      return this.getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e.getMessage(), e);
    }
  }

  /**
   * Cria uma seguranca no envio de dados.
   * 
   * @param host  host para envio de dados.
   * @param port  porta do sistema.
   * @param clientHost  host do cliente.
   * @param clientPort  porta do cliente.
   * @param params  parametros para conexao.
   */
  public Socket createSocket(final String host, final int port, final InetAddress clientHost, final int clientPort, final HttpConnectionParams params) throws IOException,
  UnknownHostException, ConnectTimeoutException {
    logger.debug(">>SSLSocket.createSocket");
    
    // Unlike the other overloads, this one rejects null parameters up front.
    if (params == null) {
      throw new IllegalArgumentException("Os parametros de conexao nao podem ser nulos.");
    }
    
    int timeout = params.getConnectionTimeout();
    SocketFactory socketfactory = null;
    
    try {
      socketfactory = this.getSSLContext().getSocketFactory();
    } catch (Exception e) {
      logger.debug("SSLSocket.createSocket: " + e.getMessage());
      throw new IOException(e.getMessage(), e);
    }
    
    logger.debug("<<SSLSocket.createSocket>>");
    // A zero timeout means no limit, so the factory connects in one call.
    if (timeout == 0) {
      return socketfactory.createSocket(host, port, clientHost, clientPort);
    } else {
      // With a timeout, the socket is created unconnected, bound to the local address, and then
      // connected, so the timeout limits only the connect.
      Socket socket = socketfactory.createSocket();
      SocketAddress localaddr = new InetSocketAddress(clientHost, clientPort);
      SocketAddress remoteaddr = new InetSocketAddress(host, port);
      socket.bind(localaddr);
      socket.connect(remoteaddr, timeout);
      return socket;
    }
  }
}
