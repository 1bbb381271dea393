package br.com.renmeto.acessos.util;

import com.toolssoftware.framework.exception.BusinessException;
import com.toolssoftware.framework.util.ResourceBundleUtils;

import java.io.InputStream;
import java.util.PropertyResourceBundle;

/**
 * Classe de seguranca para uso de bundles em todos os
 * modulos dos acessos.
 *
 *
 */
public class ApiBundleUtils {

  /**
   * An eager singleton: bundles load during class initialization, so a load failure surfaces as an
   * initializer error on first use.
   */
  public static final ApiBundleUtils INSTANCE = new ApiBundleUtils();
  
  public static ApiBundleUtils getInstance() {
    return INSTANCE;
  }
  
  /**
   * Construtor.
   */
  private ApiBundleUtils() {
    this.initializeBundles();
  }

  /**
   * Retorna a mensagem a ser exibida para o usuario.
   * 
   * @param messageBundle  nome do bundle.
   * @param messageKey  mensagem a ser exibida.
   * @param messageArgs  parametros para a mensagem.
   * @param sLocale  local para geracao da mensagem.
   * @return  a mensagem a ser exibida para o usuario.
   */
  public String getBundleMessage(final String messageBundle, final String messageKey, final Object[] messageArgs, final String sLocale) {
    return ResourceBundleUtils.getInstance().getBundleMessage(messageBundle, messageKey, messageArgs, sLocale);
  }

  /**
   * Retorna a mensagem a ser exibida para o usuario.
   * 
   * @param messageBundle  nome do bundle.
   * @param messageKey  mensagem a ser exibida.
   * @param messageArgs  parametros para a mensagem.
   * @return  a mensagem a ser exibida para o usuario.
   */
  public String getBundleMessage(final String messageBundle, final String messageKey, final Object[] messageArgs) {
    return ResourceBundleUtils.getInstance().getBundleMessage(messageBundle, messageKey, messageArgs);
  }

  /**
   * Recupera a mensagem no arquivo de configuracao.
   * 
   * @param messageBundle  nome do bundle.
   * @param messageKey  mensagem a ser exibida.
   * @return  a mensagem a ser exibida.
   */
  public String getBundleMessage(final String messageBundle, final String messageKey) {
    return ResourceBundleUtils.getInstance().getBundleMessage(messageBundle, messageKey);
  }

  /**
   * Carrega o pacote de mensagens no servidor.
   * 
   * @throws BusinessException  excecao para erros na regra de negocio.
   */
  private void initializeBundles() {
    String modulo = ResourceBundleUtils.getModulo();
    // Sets a module name only when none is set, so a name chosen earlier is kept.
    if (modulo == null || "".equals(modulo)) {
      ResourceBundleUtils.setModulo("intellector-api");
    }

    String[] messageResourcesIni =
    {
      "/resources/error/intellector-api.properties",
    };

    int i = 0;
    while (i < messageResourcesIni.length) {
      try {
        // tentando carregar todos os resources usando CL
        InputStream stream = this.getClass().getResourceAsStream(messageResourcesIni[i]);
        PropertyResourceBundle propertyResourceBundle;
        try {
          propertyResourceBundle = new PropertyResourceBundle(stream);
        } finally {
          if (stream != null) {
            stream.close();
          }
        }
        // The bundle name is the module plus the path without extension or leading slash, with
        // slashes turned into dots, e.g. intellector-api.resources.error.intellector-api.
        ResourceBundleUtils.getInstance().addResourceBundle(ResourceBundleUtils.getModulo() + "." +
          messageResourcesIni[i].replace(".properties", "")
                                .replace('/', '.')
                                .substring(1),
                              propertyResourceBundle);
        // i advances only on success, so any failure leaves the loop by throwing.
        i++;
      } catch (Throwable e) {
        throw new BusinessException("Nao foi possivel inicializar as propriedades de mensagens.", e);
      }
    }
  }
  
  /**
   * Metodo de testes internos.
   * @param args
   */
  public static void main(String[] args) {
    String msg = ApiBundleUtils.getInstance().getBundleMessage("resources.error.intellector-api", "intellector-api.converter_exception_parseexception");
    System.out.println("::::::::::: " + msg);
  }
}
