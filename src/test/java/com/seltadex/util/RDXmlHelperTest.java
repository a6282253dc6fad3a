/*
 * Serves XML from a JDK HttpServer on a free local port and checks RDXmlHelper on three sources: a
 * private app file, a raw resource and URLs. GetContentOfTag gives the matching elements in
 * document order. GetValueOfChild gives every text of a named child, or null when there is none,
 * and the attribute getters read a child's attributes or the element's own. Given two URLs, Parse
 * falls back to the second when the first won't parse; it returns false when nothing parses or the
 * file is missing.
 */
package com.seltadex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elritor.lejourdetamort.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RDXmlHelperTest
{
	/**
	 * Item a has two name children, the first with a lang attribute; item b has no name at all.
	 */
	private static final String	XML			= "<list><item id=\"a\"><name lang=\"fr\">un</name><name>one</name></item>"
													+ "<item id=\"b\"><other>x</other></item></list>";
	/**
	 * Both tags are left unclosed, so the document can't parse.
	 */
	private static final String	MALFORMED	= "<list><item>";

	private HttpServer			m_Server;
	private String				m_Base;
	/**
	 * An AtomicInteger, because the server's handler runs on its own thread.
	 */
	private final AtomicInteger	m_Requests	= new AtomicInteger();

	@Before
	public void setUp() throws Exception
	{
		// Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
		m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_Server.createContext("/", exchange ->
		{
			m_Requests.incrementAndGet();
			// Any path but /good.xml gets the malformed body, still with status 200.
			byte[] body = (exchange.getRequestURI().getPath().equals("/good.xml") ? XML : MALFORMED).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		m_Server.start();
		m_Base = "http://127.0.0.1:" + m_Server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown()
	{
		// Stopping with no delay frees the port before the next test starts its own server.
		m_Server.stop(0);
	}

	@Test
	public void aPrivateFileGivesTheElementsInOrderWithTheirValuesAndAttributes() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// openFileOutput writes into the app's private files, which is where the constructor that
		// takes a name reads from.
		try (OutputStream out = context.openFileOutput("test.xml", Context.MODE_PRIVATE))
		{
			out.write(XML.getBytes(StandardCharsets.UTF_8));
		}
		RDXmlHelper xml = new RDXmlHelper(context, "test.xml");
		assertTrue(xml.Parse());
		RDXmlHelper.XmlObject[] items = xml.GetContentOfTag("item");
		assertEquals(2, items.length);
		assertArrayEquals(new String[] { "un", "one" }, items[0].GetValueOfChild("name"));
		assertNull(items[1].GetValueOfChild("name"));
		assertEquals("fr", items[0].GetAttributeOfChild("name", "lang"));
		assertEquals("b", items[1].GetAttributeOfParent("id"));
	}

	@Test
	public void rawResourcesAndUrlsParse()
	{
		RDXmlHelper raw = new RDXmlHelper(RuntimeEnvironment.getApplication(), R.raw.quizz);
		assertTrue(raw.Parse());
		assertEquals(10, raw.GetContentOfTag("question").length);
		RDXmlHelper url = new RDXmlHelper(m_Base + "good.xml");
		// The count is already 1 before Parse, so the URL constructor fetches at once.
		assertEquals(1, m_Requests.get());
		assertTrue(url.Parse());
		assertEquals("x", url.GetContentOfTag("item")[1].GetValueOfChild("other")[0]);
	}

	@Test
	public void parseFallsBackToTheSecondUrlAndFailsWhenNothingParses()
	{
		RDXmlHelper fallback = new RDXmlHelper(m_Base + "bad.xml", m_Base + "good.xml");
		assertTrue(fallback.Parse());
		// The fallback ends with the good document's two items.
		assertEquals(2, fallback.GetContentOfTag("item").length);
		assertFalse(new RDXmlHelper(m_Base + "bad.xml", m_Base + "bad.xml").Parse());
		assertFalse(new RDXmlHelper(m_Base + "bad.xml").Parse());
		assertFalse(new RDXmlHelper(RuntimeEnvironment.getApplication(), "missing.xml").Parse());
	}
}
