package br.com.renmeto.intellector.api.converters;

import br.com.renmeto.acessos.util.ApiBundleUtils;
import br.com.renmeto.intellector.api.config.IntellectorApiPropertiesConfig;

import com.toolssoftware.framework.log4j.Logger;

/**
 * Converts text to Integer and Integer values back to text.
 */
public class ConvertInteger implements ConvertTypes {

	/** Realiza a conversão de uma String para o tipo Integer.
	* 
	* @param valorObjeto - String que contém o valor a ser montado
	* @param format - Formato do campo
	* @return Objeto contendo o objeto montado.
	* @throws ConverterException - Exceção no caso de falha de conversão.
	*/
	@Override
	public Object convert(String valorObjeto, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertInteger.convert(valorObjeto,format)");

		try {

			// These two lines log at debug level while the sibling converters use trace, so they
			// show at a coarser log level.
			log.debug("valorObjeto: " + valorObjeto);
			log.debug("format: " + format);

			Integer integerValue = 0;
			
			if (valorObjeto == null) {
				return integerValue;
			}	
			
			if (valorObjeto.trim().equals("")) {
				return integerValue;
			}
			
			// Values outside the int range, decimals and surrounding spaces throw, and that is
			// reported as a ConverterException.
			integerValue = Integer.valueOf(valorObjeto);
			
			return integerValue;
		
		} catch (Exception e) {
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"String",	"Integer", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertInteger.convert(valorObjeto,format)");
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
		
		log.trace(">>ConvertInteger.convert(valorObjeto,valorDefault,format)");

		try {
			
			log.trace("valorObjeto: " + valorObjeto);
			log.trace("valorDefault: " + valorDefault);
			log.trace("format: " + format);

			// The default is returned only for null; other values use toString.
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
					new Object[] { valorObjeto,"Integer",	"String", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertInteger.convert(valorObjeto,valorDefault,format)");
		}
	}

}
