/*
 * Abstract base for keyed data stores that keep each item as an XML file through XStream, with one
 * store per concrete subclass. Every public operation resolves the subclass's folder from the
 * configured data directory and then goes through getAllData. That method opens an XmlArrayList
 * over the folder once and keeps it in a static map keyed by the subclass's canonical name, so all
 * instances of that subclass share the same live list. A second static map holds, per subclass, a
 * key-to-item cache that itemExists and getItem read and that insert, remove and update keep
 * current. Subclasses supply the XStream setup and the folder path.
 */
package br.com.renmeto.intellector.api.persistence;

import br.com.renmeto.acessos.util.ApiBundleUtils;
import br.com.renmeto.intellector.api.config.IntellectorApiPropertiesConfig;
import br.com.renmeto.intellector.api.persistence.associations.Associations;
import br.com.renmeto.intellector.api.persistence.associations.StringTuple;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.persistence.FilePersistenceStrategy;
import com.thoughtworks.xstream.persistence.PersistenceStrategy;
import com.thoughtworks.xstream.persistence.XmlArrayList;
import com.toolssoftware.framework.log4j.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public abstract class XstreamGenericDao<IMPLEMENTATION extends XstreamGenericData<IMPLEMENTATION>> implements PersistData<IMPLEMENTATION>
{
	/**
	 * Live XML-backed lists, one per concrete subclass canonical name; filled lazily by getAllData
	 * and not evicted here. Changes to these lists go through XStream's XmlArrayList to the files.
	 */
	private static HashMap<String, List> hashXstreamData = new HashMap<String, List>();
	private static Logger logger = Logger.getLogger("br.com.renmeto.api.persistence");

	/**
	 * Per-subclass map from primary key to item that lets itemExists and getItem answer without
	 * scanning the list.
	 */
	protected static HashMap<String, HashMap> xstreamDataCache = new HashMap<String, HashMap>();

	/**
	 * Filter for listItens that keeps items whose key starts with the given prefix, ignoring case.
	 * A null prefix becomes empty and so matches every item; for example, prefix "ab" keeps "ABC"
	 * and "abd" but not "xab".
	 */
	protected class PKFilter implements Predicate
	{
		private String pkValue;

		public PKFilter(String pkValue)
		{
			this.pkValue = pkValue == null ? "" : pkValue;
		}

		@Override
		@SuppressWarnings("unchecked")
		public boolean evaluate(Object arg0)
		{
			IMPLEMENTATION data = (IMPLEMENTATION) arg0;

			return data.myPKValue().toLowerCase().startsWith(pkValue.toLowerCase());
		}

	}

	/**
	 * Comparator for listItens that orders items alphabetically by key, ignoring case.
	 */
	protected class OrderByPK implements Comparator<IMPLEMENTATION>
	{

		public OrderByPK()
		{
		}

		@Override
		public int compare(IMPLEMENTATION o1, IMPLEMENTATION o2)
		{
			return o1.myPKValue().compareToIgnoreCase(o2.myPKValue());
		}

	}

	/**
	 * Invoked again for each parseXML, toXML and first folder load; the result must read and write
	 * IMPLEMENTATION objects, since parsed results are cast to that type.
	 */
	protected abstract XStream createXstream();

	/**
	 * Maps the configured data directory to this subclass's folder. Only the first getAllData call
	 * for a subclass uses it, because later calls reuse the cached list.
	 */
	protected abstract String getPersistdirectory(String dataDir);

	/**
	 * Turns an XML string into an item without touching the store or the caches. The string is
	 * read with the platform default charset, while the stored files use ISO-8859-1.
	 */
	public IMPLEMENTATION parseXML(String layoutXml)
	{
		logger.trace(">> XstreamGenericData.loadXML");
		try
		{
			XStream xstream = createXstream();
			ByteArrayInputStream is = new ByteArrayInputStream(layoutXml.getBytes());
			@SuppressWarnings("unchecked")
			IMPLEMENTATION item = (IMPLEMENTATION) xstream.fromXML(is);
			return item;
		}
		finally
		{
			logger.trace("<< XstreamGenericData.loadXML");
		}
	}

	public String toXML(IMPLEMENTATION item)
	{
		return createXstream().toXML(item);
	}

	/**
	 * Answers from the key cache when possible, and on a miss falls back to getItem, which scans
	 * the stored list. Any failure, including getItem's rejection of a null or empty name, is
	 * rethrown wrapped in a new PersistenceException.
	 */
	@Override
	public boolean itemExists(String itemName) throws PersistenceException
	{
		logger.trace(">>XstreamGenericData.itemExists");
		String className = this.getClass().getCanonicalName();
		HashMap data = xstreamDataCache.get(className);
		if (data != null && data.containsKey(itemName))
		{
			logger.trace("Dado existente no cache");
			return true;
		}

		boolean found = false;
		try
		{
			IMPLEMENTATION dataFound = getItem(itemName);
			found = dataFound != null;
		}
		catch (Exception e)
		{
			logger.debug("" + e.getMessage());
			throw new PersistenceException("" + e.getMessage(), e);
		}
		finally
		{
			logger.debug("Item '" + itemName + "', " + (!found ? "Nao encontrado" : "Encontrado") + ".");
		}

		logger.trace("<<XstreamGenericData.itemExists");
		return found;
	}

	/**
	 * Rejects a null or empty name. Otherwise it returns the cached item for that key, else the
	 * first stored item whose key equals the name exactly (case-sensitive), else null.
	 */
	public IMPLEMENTATION getItem(String itemName) throws PersistenceException
	{
		logger.trace(">>XstreamGenericData.getItem");

		if (itemName == null || "".equals(itemName))
		{
			throw new PersistenceException("Campo chave, não informado!");
		}

		String className = this.getClass().getCanonicalName();
		HashMap data = xstreamDataCache.get(className);
		if (data != null)
		{
			@SuppressWarnings("unchecked")
			IMPLEMENTATION itemData = (IMPLEMENTATION) data.get(itemName);
			if (itemData != null)
			{
				logger.trace("Dado existente no cache");
				return itemData;
			}
		}

		IMPLEMENTATION dataFound = null;

		try
		{
			// On the first call for this subclass, getAllData also builds the key cache from the
			// files.
			String url = getPersistdirectory(IntellectorApiPropertiesConfig.getInstance().getDataDir());

			for (Iterator<IMPLEMENTATION> iterator = getAllData(url).iterator(); iterator.hasNext();)
			{
				IMPLEMENTATION item = iterator.next();

				String propertyValue = item.myPKValue();
				if (itemName.equals(propertyValue))
				{
					logger.debug("getItem(): Encontrou o VO do item [" + propertyValue + "]");
					dataFound = item;
					break;
				}
			}
		}

		finally
		{
			logger.debug("getItem(): " + (dataFound == null ? "Nao encontrado" : "Encontrado"));
		}

		logger.trace("<<XstreamGenericData.getItem");
		return dataFound;
	}

	@Override
	public void insertItem(IMPLEMENTATION item) throws PersistenceException
	{
		logger.trace(">>XstreamGenericData.insertItem");
		insertItem(item, true);
		logger.trace("<<XstreamGenericData.insertItem");
	}

	/**
	 * With check true, a key that is already cached or stored raises PersistenceException; with
	 * check false, a duplicate is appended. Adding to the XmlArrayList writes the file, and the
	 * key cache is then updated so later lookups hit it. A null item fails on myPKValue() and is
	 * wrapped in PersistenceException.
	 */
	public void insertItem(IMPLEMENTATION item, boolean check) throws PersistenceException
	{
		logger.trace(">>XstreamGenericData.insertItem check");
		try
		{
			String propertyValue = item.myPKValue();

			if (check && itemExists(propertyValue))
			{
				logger.trace("insertItem(): Item '" + propertyValue + "' jah existe");
				throw new PersistenceException("Item existente (" + propertyValue + ").");
			}

			String url = getPersistdirectory(IntellectorApiPropertiesConfig.getInstance().getDataDir());
			List list = getAllData(url);

			list.add(item);
			String className = this.getClass().getCanonicalName();
			HashMap data = xstreamDataCache.get(className);
			// getAllData registers a cache only when the store already held at least one item, so
			// a first insert into an empty store creates the cache here.
			if (data == null)
			{
				data = new HashMap();
				xstreamDataCache.put(className, data);
			}

			data.put(item.myPKValue(), item);
		}
		catch (PersistenceException e)
		{
			logger.debug("insertItem(): " + e.getMessage());
			throw e;
		}
		catch (Exception e)
		{
			logger.debug("insertItem(): " + e.getMessage());
			throw new PersistenceException(e.getMessage() + ": " + this.toString(), e);
		}
		finally
		{
			logger.debug("insertItem(): Item incluido com sucesso");
		}

		logger.trace("<<XstreamGenericData.insertItem check");
	}

	/**
	 * Returns every stored item in stored order, with no filter or sort, as a GenericDataList so
	 * callers can look items up by key.
	 */
	@Override
	public ArrayList<IMPLEMENTATION> listItens() throws PersistenceException
	{
		GenericDataList<IMPLEMENTATION> out = new GenericDataList<IMPLEMENTATION>();
		listItens(0, 0, out, null, null);

		return out;
	}

	/**
	 * Fills out with one page of items and returns the total count after filtering. limit is the
	 * index of the first item to copy, and limitPerPages is the page size, where 0 means no size
	 * limit. For example, 25 matching items with limit 20 and limitPerPages 10 copy indexes 20 to
	 * 24 and return 25.
	 */
	public int listItens(int limit, int limitPerPages, ArrayList<IMPLEMENTATION> out, Predicate predicate, Comparator<IMPLEMENTATION> comparator) throws PersistenceException
	{
		limitPerPages = limitPerPages == 0 ? Integer.MAX_VALUE : limitPerPages;
		int totalregs = 0;

		logger.trace(">>XstreamGenericData.listItens");

		try
		{
			String url = getPersistdirectory(IntellectorApiPropertiesConfig.getInstance().getDataDir());

			// Works on a copy from getDataList, so filtering and sorting never drop or reorder
			// items in the shared stored list.
			List<IMPLEMENTATION> list = getDataList(url);

			if (predicate != null)
			{
				CollectionUtils.filter(list, predicate);
			}

			if (comparator != null)
			{
				Collections.sort(list, comparator);
			}

			totalregs = list.size();

			for (int i = limit; i < totalregs && i < (limit + limitPerPages); i++)
			{
				IMPLEMENTATION item = list.get(i);
				out.add(item);
			}
		}
		catch (Exception e)
		{
			logger.debug("listItens(): " + e.getMessage());
			throw new PersistenceException(e.getMessage() + ": " + this.toString(), e);
		}
		finally
		{
			logger.debug("listItens(): lista finalizada");
		}

		logger.trace("<<XstreamGenericData.listItens");

		return totalregs;
	}

	/**
	 * Rejects null or empty keys, and refuses through checkAssociations to delete an item that
	 * another class is linked to. It then deletes the first stored item with exactly that key,
	 * together with its cache entry, and returns false when no item has the key.
	 */
	@Override
	public boolean removeItem(String itemName) throws PersistenceException
	{
		logger.trace(">>XstreamGenericData.removeItem");

		if (itemName == null || "".equals(itemName))
		{
			throw new PersistenceException("Campo chave, não informado!");
		}
		checkAssociations(itemName);

		boolean removed = false;
		try
		{
			String url = getPersistdirectory(IntellectorApiPropertiesConfig.getInstance().getDataDir());

			List list = getAllData(url);
			for (Iterator<IMPLEMENTATION> iterator = list.iterator(); iterator.hasNext();)
			{
				IMPLEMENTATION item = iterator.next();
				String propertyValue = item.myPKValue();
				if (itemName.equals(propertyValue))
				{
					logger.debug("removeItem(): Removendo VO do item [" + propertyValue + "]");
					logger.debug("Removing " + propertyValue);
					// Removing through the iterator deletes the item from the XmlArrayList, which
					// passes the removal on to its file storage.
					iterator.remove();
					String className = this.getClass().getCanonicalName();
					HashMap data = xstreamDataCache.get(className);
					if (data != null)
					{
						data.remove(item.myPKValue());
					}
					removed = true;
					break;
				}
			}
		}
		catch (Exception e)
		{
			logger.printStackTrace(e);
			logger.error("removeItem(): " + e.getMessage());
			throw new PersistenceException("removeItem(): " + e.getMessage(), e);
		}
		finally
		{
			logger.debug("Item " + itemName + ", " + (!removed ? "Nao encontrado" : "Removido"));
		}

		logger.trace("<<XstreamGenericData.removeItem");
		return removed;
	}

	/**
	 * Works as delete then insert: any old item with the same key leaves the list and the cache,
	 * and insertItem stores the new one. It returns true only if an old item was replaced; when
	 * none existed, the item is still inserted and false is returned. The replacement is appended,
	 * so it moves to the end of the stored order.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean updateItem(IMPLEMENTATION item) throws PersistenceException
	{
		logger.trace(">>XstreamGenericData.updateItem");
		if (item == null || item.myPKValue() == null || "".equals(item.myPKValue()))
		{
			throw new PersistenceException("Campo chave, não informado!");
		}
		boolean updated = false;
		try
		{
			String url = getPersistdirectory(IntellectorApiPropertiesConfig.getInstance().getDataDir());

			List list = getAllData(url);
			for (Iterator<IMPLEMENTATION> iterator = list.iterator(); iterator.hasNext();)
			{
				IMPLEMENTATION tmpItem = iterator.next();
				if (item.myPKValue().equals(tmpItem.myPKValue()))
				{
					logger.debug("updateItem(): Encontrou o VO do item [" + tmpItem.myPKValue() + "]");
					updated = true;
					iterator.remove();
					String className = this.getClass().getCanonicalName();
					HashMap data = xstreamDataCache.get(className);
					if (data != null)
					{
						data.remove(item.myPKValue());
					}
					break;
				}
			}
			try
			{
				// Runs after the removal, so the duplicate check in insertItem no longer finds the
				// old item.
				insertItem(item);
			}
			catch (Exception e)
			{
				logger.debug("updateItem(): Erro atualizando o VO - " + e.getMessage());
				throw new PersistenceException("Erro atualizando o VO: " + e.getMessage(), e);
			}
		}
		catch (Exception e)
		{
			logger.debug("updateItem(): " + e.getMessage());
			throw new PersistenceException("updateItem(): " + e.getMessage(), e);
		}
		finally
		{
			logger.debug("Item " + item.myPKValue() + ", " + (!updated ? "Nao encontrado" : "Atualizado"));
		}

		logger.trace("<<XstreamGenericData.updateItem");
		return updated;
	}

	/**
	 * Returns a separate GenericDataList copy of the shared list that callers may filter or sort;
	 * subclasses can override it.
	 */
	protected List<IMPLEMENTATION> getDataList(String path) throws Exception
	{
		return new GenericDataList<IMPLEMENTATION>(getAllData(path));
	}

	/**
	 * Returns this subclass's shared list and builds it on first use. It creates the folder if
	 * missing, wraps it in an XmlArrayList that writes files as ISO-8859-1, and fills the key
	 * cache from the items already on disk. Later calls ignore path and return the stored list.
	 */
	private List<IMPLEMENTATION> getAllData(String path)
	{
		List dataList = hashXstreamData.get(this.getClass().getCanonicalName());
		if (dataList == null)
		{
			File directory = new File(path);
			if (!directory.exists())
			{
				directory.mkdirs();
			}

			PersistenceStrategy strategy = new FilePersistenceStrategy(directory, createXstream(), "iso8859-1", "");
			dataList = new XmlArrayList(strategy);

			hashXstreamData.put(this.getClass().getCanonicalName(), dataList);

			// cache of all persisted items, keyed by primary key
			HashMap<String, IMPLEMENTATION> data = new HashMap<String, IMPLEMENTATION>();
			for (int i = 0; i < dataList.size(); i++)
			{
				data.put(((XstreamGenericData) dataList.get(i)).myPKValue(), (IMPLEMENTATION) dataList.get(i));

				xstreamDataCache.put(this.getClass().getCanonicalName(), data);

			}
		}

		return dataList;
	}

	/**
	 * Reads the first type argument of the direct superclass, so the concrete subclass must extend
	 * this class directly with a real type. A parameterized argument such as Foo<Bar> yields its
	 * raw class Foo.
	 */
	private Class<?> getImplementationClass()
	{
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
	}

	/**
	 * Asks Associations for classes linked to this item. If any exist, it throws
	 * PersistenceException with a bundle message naming the item, the implementation's simple
	 * class name and those classes.
	 */
	private void checkAssociations(String itemName) throws PersistenceException
	{
		Associations<StringTuple> associations = new Associations<StringTuple>();
		Class<?> implementationClass = getImplementationClass();
		String[] associatedClassName = associations.findFirstAssociation(implementationClass, itemName);

		if (associatedClassName != null)
		{
			// Makes the array text readable by stripping the brackets and turning the last comma
			// into " e". For example, "[A, B, C]" becomes "A, B, C" and then "A, B e C".
			String classes = Arrays.toString(associatedClassName);
			classes = classes != null ?  classes.trim().substring(1,(classes.length()-1)) : "";
			int pos = classes.lastIndexOf(',');
			if(pos != -1)
			{
				classes = classes.substring(0, pos) +" e" + classes.substring(pos+1);
			}
			
			String message = ApiBundleUtils.getInstance().getBundleMessage("resources.error.intellector-api", "intellector-api.persistence_conflict_exception", new Object[] { itemName, implementationClass.getSimpleName(), classes });
			throw new PersistenceException(message);
		}
	}
	
	/**
	 * Standalone run of the same list formatting on "[1,2]": the brackets are stripped to "1,2",
	 * the comma at index 1 is replaced, and "1 e 2" is printed.
	 */
	public static void main(String[] args)
	{
		String teste = "[1,2]";
		teste = teste.substring(1, teste.length()-1);
		int pos = teste.lastIndexOf(',');
		if(pos != -1)
		{
			teste = teste.substring(0, pos) +" e " + teste.substring(pos+1);
		}
		
		System.out.println(teste);
	}
}
