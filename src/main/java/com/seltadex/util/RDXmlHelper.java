/*
 * Loads an XML document from a raw resource, an app-private file, or one or two URLs, then
 * flattens the elements of a chosen tag into simple name/value records. Each constructor only
 * opens a stream and swallows any failure, leaving that stream null. Parse must be called next: it
 * builds the DOM into doc and falls back to the second URL's stream if the first cannot be parsed.
 * GetContentOfTag then walks doc to build one XmlObject per matching element, holding its
 * attributes, its children's text and its children's attributes.
 */
package com.seltadex.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RDXmlHelper {

	/**
	 * Both timeouts are in milliseconds and apply to each URL connection.
	 */
	private static final int CONNECTION_TIMEOUT = 5000;
	private static final int SOCKET_TIMEOUT  = 5000;

	private Document doc = null;
	private InputStream m_InputStream = null;
	private InputStream m_InputStreamSafe = null;

	public RDXmlHelper(Context ctx, int rscId)
	{
		try
		{
			m_InputStream = ctx.getResources().openRawResource(rscId);
		}
		catch(Throwable ex)
		{
		}
		return;
	}
	public RDXmlHelper(Context ctx, String filename)
	{
		try
		{
			m_InputStream = ctx.openFileInput(filename);
		}
		catch(Throwable ex)
		{
		}
		return;
	}

	public RDXmlHelper(String url)
	{
		try
		{
			URL f = new URL(url);
			URLConnection cnxn = f.openConnection();
			cnxn.setConnectTimeout(CONNECTION_TIMEOUT);
			cnxn.setReadTimeout(SOCKET_TIMEOUT);
			m_InputStream = cnxn.getInputStream();
		}
		catch(Throwable ex)
		{
		}
	}
	/**
	 * Both connections are opened here, one after the other, even when the first succeeds, and
	 * each may wait up to the two timeouts before failing.
	 */
	public RDXmlHelper(String url, String urlSafe)
	{
		try
		{
			URL f = new URL(url);

			URLConnection cnxn = f.openConnection();
			cnxn.setConnectTimeout(CONNECTION_TIMEOUT);
			cnxn.setReadTimeout(SOCKET_TIMEOUT);
			m_InputStream = cnxn.getInputStream();
		}
		catch(Throwable ex)
		{
		}
		try
		{
			URL f = new URL(urlSafe);

			URLConnection cnxn = f.openConnection();
			cnxn.setConnectTimeout(CONNECTION_TIMEOUT);
			cnxn.setReadTimeout(SOCKET_TIMEOUT);
			m_InputStreamSafe = cnxn.getInputStream();
		}
		catch(Throwable ex)
		{
		}
	}

	/**
	 * Returns true if either stream parses. Any Throwable from the first attempt, including one
	 * caused by a null stream, triggers the fallback, and with no fallback stream the result is
	 * false.
	 */
	public boolean Parse()
	{
		try
		{
			Parse(m_InputStream);
		}
		catch(Throwable ex)
		{
			if(m_InputStreamSafe == null)
			{
				return false;
			}

			try
			{
				Parse(m_InputStreamSafe);
			}
			catch(Throwable ex2)
			{
				return false;
			}
		}

		return true;
	}

	private void Parse(InputStream input) throws Throwable
	{
		// Create document builder factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse external entities where the parser supports it
		try
		{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch(ParserConfigurationException e)
		{
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		// A SAXException is only logged and doc is not set; on a first attempt it is still null,
		// so normalize below throws and the public Parse counts that as a failure.
		try
		{
			// Create a new document from an input stream.
			doc = db.parse(input);
		}
		catch(SAXException e)
		{
			Log.v("MyDebug", "XmlHelper-########## ERROR IN XML FILE ##########-XmlHelper");
		}
		finally
		{
			// The stream is closed whether or not parsing succeeds, so each stream can be parsed
			// only once.
			input.close();
		}

		// Normalize the parsed document
		doc.getDocumentElement().normalize();
	}

	/**
	 * One flattened element. Child text is kept as ordered (name, value) pairs and child
	 * attributes as (child, attribute, value) triples, so repeated child names are all kept.
	 */
	public class XmlObject
	{
		private XmlObject()
		{
		}

		/**
		 * Collects every value recorded under childName, in document order, and returns null
		 * rather than an empty array when none match.
		 */
		public String[] GetValueOfChild(String childName)
		{
			ArrayList<String> arrayTemp = new ArrayList<String>();
			for(int i = 0; i < m_Childs.size(); i++)
			{
				if(m_Childs.get(i)[0].equals(childName) == true)
				{
					arrayTemp.add(m_Childs.get(i)[1]);
				}
			}
			String[] ret = null;
			int size = arrayTemp.size();
			if(size > 0)
			{
				ret = new String[size];				
				for(int i = 0; i < size; i++)
				{
					ret[i] = arrayTemp.get(i);
				}
			}
			return ret;
		}
		/**
		 * The first matching triple wins, and the result is null when there is none.
		 */
		public String GetAttributeOfChild(String childName, String attributeName)
		{
			String ret = null;
			for(int i = 0; i < m_AttributesChild.size(); i++)
			{
				if(m_AttributesChild.get(i)[0].equals(childName) == true && m_AttributesChild.get(i)[1].equals(attributeName) == true)
				{
					ret = m_AttributesChild.get(i)[2];
					break;
				}
			}
			return ret;
		}
		public String GetAttributeOfParent(String attributeName)
		{
			return m_AttributesParent.get(attributeName);
		}

		private HashMap<String, String> m_AttributesParent = new HashMap<String, String>();
		private ArrayList<String[]> m_Childs = new ArrayList<String[]>();
		private ArrayList<String[]> m_AttributesChild = new ArrayList<String[]>();
	}

	/**
	 * Example: <item id="3"><name lang="fr">Bob</name></item> gives parent attributes {id=3}, the
	 * child pair (name, Bob) and the triple (name, lang, fr). Only grandchild nodes are read, so
	 * text lying directly under the element is skipped, and a child's attributes are added once
	 * per grandchild node. Before a successful Parse the count is 0 and the lookup throws, so the
	 * result is an empty array; a failure partway through leaves the later slots null.
	 */
	public XmlObject[] GetContentOfTag(String item)
	{
		XmlObject[] xmlObject = null;

		try
		{
			// Get count of elements.
			int size = GetItemCount(item);
			xmlObject = new XmlObject[size];

			NodeList list = doc.getElementsByTagName(item);

			for (int ti = 0, ti_max = list.getLength(); ti < ti_max; ti++) {

				xmlObject[ti] = new XmlObject();

				NodeList childs = list.item(ti).getChildNodes();
				HashMap<String, String> parentAttributes = GetAttributes(list.item(ti));
				if(parentAttributes != null)
				{
					xmlObject[ti].m_AttributesParent = parentAttributes;
				}

				if(childs.getLength() > 0)
				{
					for (int tj = 0, tj_max = childs.getLength(); tj < tj_max; tj++) {
						Node currentChild = childs.item(tj);
						NodeList value_c = currentChild.getChildNodes();
						for (int tk = 0, tk_max = value_c.getLength(); tk < tk_max; tk++) {
							Node value = value_c.item(tk);
							xmlObject[ti].m_Childs.add(new String[]{currentChild.getNodeName(), value.getNodeValue()});

							HashMap<String, String> childAttributes = GetAttributes(currentChild);
							if(childAttributes != null)
							{
								for (Map.Entry<String, String> entry : childAttributes.entrySet())
								{							
									xmlObject[ti].m_AttributesChild.add(new String[]{currentChild.getNodeName(), entry.getKey(), entry.getValue()});
								}
							}
						}
					}
				}
			}
		} catch (Throwable ex) { }

		return xmlObject;
	}
	/**
	 * Returns null instead of an empty map when the node has no attributes, so callers keep the
	 * XmlObject's default empty map.
	 */
	private HashMap<String, String> GetAttributes(Node nodeContainsAttributes)
	{
		HashMap<String, String> attributes = new HashMap<String, String>();
		NamedNodeMap namedNodeMap = nodeContainsAttributes.getAttributes();
		for(int i = 0, i_max = namedNodeMap.getLength(); i < i_max; i++)
		{
			Node attribute = namedNodeMap.item(i);
			attributes.put(attribute.getNodeName(), attribute.getNodeValue());
		}
		if(attributes.size() == 0)
		{
			return null;
		}
		return attributes;
	}

	/**
	 * Any failure, such as doc still being null before Parse, counts as zero elements.
	 */
	private int GetItemCount(String tag)
	{
		int i = 0;
		try
		{
			NodeList list = doc.getElementsByTagName(tag);
			i = list.getLength();
		}
		catch(Throwable ex)
		{
			i = 0;
		}

		return i;
	}
}
