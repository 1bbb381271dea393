package br.com.renmeto.intellector.api.converters;

import br.com.renmeto.acessos.util.ApiBundleUtils;
import br.com.renmeto.intellector.api.config.IntellectorApiPropertiesConfig;

import com.toolssoftware.framework.log4j.Logger;

/**
 * Identity conversion for text fields that still follows the shared null, blank and default rules.
 */
public class ConvertString implements ConvertTypes {

	/** Realiza a conversão de uma String para o tipo String.
	* 
	* @param valorObjeto - String que contém o valor a ser montado
	* @param format - Formato do campo
	* @return Objeto contendo o objeto montado.
	* @throws ConverterException - Exceção no caso de falha de conversão.
	*/
	@Override
	public Object convert(String valorObjeto, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertString.convert(valorObjeto,format)");

		try {

			log.trace("valorObjeto: " + valorObjeto);
			log.trace("format: " + format);

			String stringValue = "";
			
			// Null and whitespace-only input both become ""; any other text is returned untrimmed.
			if ( (valorObjeto == null) || (valorObjeto.trim().equals("")) ){
				return stringValue;
			}	
			
			
			stringValue = valorObjeto;
			
			return stringValue;
		
		} catch (Exception e) {
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"String",	"String", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertString.convert(valorObjeto,format)");
		}
	}

	/** Realiza a conversão de uma Objeto para o tipo String.
	 * 
	 * @param valorObjeto - Objeto que contém o valor a ser montardo
	 * @param format - Formato da data, quando o tipo é Date
	 * @return Objeto contendo o objeto montado.
	 * @throws ConverterException - Exceção no caso de falha de conversão.
	 */
	@Override
	public Object convert(Object valorObjeto,String valorDefault, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertString.convert(valorObjeto,valorDefault,format)");

		try {
			
			log.trace("valorObjeto: " + valorObjeto);
			log.trace("valorDefault: " + valorDefault);
			log.trace("format: " + format);

			// The default is returned only for null; other objects use toString.
			String stringValue = valorDefault;
			
			if (valorObjeto == null) {
				return stringValue;
			}	
						
			stringValue = valorObjeto.toString();
			
			return stringValue;
		
		} catch (Exception e) {
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"String",	"String", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertString.convert(valorObjeto,valorDefault,format)");
		}
	}

}
