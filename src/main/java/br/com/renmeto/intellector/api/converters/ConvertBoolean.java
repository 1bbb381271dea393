package br.com.renmeto.intellector.api.converters;

import br.com.renmeto.acessos.util.ApiBundleUtils;
import br.com.renmeto.intellector.api.config.IntellectorApiPropertiesConfig;

import com.toolssoftware.framework.log4j.Logger;

/**
 * Maps text to Boolean with a permissive rule, and Boolean values back to text.
 */
public class ConvertBoolean implements ConvertTypes {

  /** Realiza a conversão de uma String para o tipo Boolean.
	* 
	* @param valorObjeto - String que contém o valor a ser montado
	* @param format - Formato do campo
	* @return Objeto contendo o objeto montado.
	* @throws ConverterException - Exceção no caso de falha de conversão.
	*/
	@Override
	public Object convert(String valorObjeto, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertBoolean.convert(valorObjeto,format)");

		try {

			log.trace("valorObjeto: " + valorObjeto);
			log.trace("format: " + format);

			Boolean booleanValue = false;
			
			// Null maps to false instead of raising an error.
			if (valorObjeto == null) {
				return booleanValue;
			}	

			// Any non-blank text other than "false" in any letter case is true, so "0", "no" and
			// "abc" all give true; blank text gives false.
			if ( (!"".equals(valorObjeto.trim())) && (!"false".equalsIgnoreCase(valorObjeto)) ) {
				booleanValue = true;
			}

			return booleanValue;
		
		} catch (Exception e) {
			// The error message is built from a resource bundle with the value, the source and
			// target types and the format.
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"String",	"Boolean", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertBoolean.convert(valorObjeto,format)");
		}
	}

	/** Realiza a conversão de uma Objeto para o tipo String.
	 * 
	 * @param valorObjeto - Objeto que contém o valor a ser montado
	 * @param format - Formato da data, quando o tipo é Date
	 * @return Objeto contendo o objeto montado.
	 * @throws ConverterException - Exceção no caso de falha de conversão.
	 */
	@Override
	public Object convert(Object valorObjeto,String valorDefault, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertBoolean.convert(valorObjeto,valorDefault,format)");

		try {
			
			log.trace("valorObjeto: " + valorObjeto);
			log.trace("valorDefault: " + valorDefault);
			log.trace("format: " + format);

			// The default is returned only for null; any other object is converted with toString,
			// so Boolean.TRUE gives "true".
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
					new Object[] { valorObjeto,"Boolean",	"String", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertBoolean.convert(valorObjeto,valorDefault,format)");
		}
	}

}
