/*
 * Stand-in for the XML path parser library that no registry serves under these names.
 * b: runs a list of elements over an XML stream with SAX, handing one object to every call.
 * A path is "/" + the element names from the root; a namespaced name is [namespace-uri]local,
 * for attributes too. Elements of one path fire in list order.
 */
package com.a.a.a;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class b extends DefaultHandler {
	private final List<? extends a> elements;
	private final Object object;
	private final Deque<String> paths = new ArrayDeque<String>();
	private final Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();

	private b(List<? extends a> elements, Object object) {
		this.elements = elements;
		this.object = object;
	}

	public static void a(InputStream in, List<? extends a> elements, Object object) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(new b(elements, object));
		reader.parse(new InputSource(in));
	}

	private static String name(String uri, String localName, String qName) {
		if (localName == null || localName.length() == 0)
			return qName;
		return uri == null || uri.length() == 0 ? localName : "[" + uri + "]" + localName;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String parent = paths.isEmpty() ? "" : paths.peek();
		String path = parent + "/" + name(uri, localName, qName);
		paths.push(path);
		texts.push(new StringBuilder());
		for (a element : elements) {
			if (!element.path.equals(path))
				continue;
			if (element.type == c.TAG) {
				element.a(true, object);
			} else if (element.type == c.ATTRIBUTE) {
				for (int i = 0; i < element.names.length; i++) {
					String n = element.names[i];
					String value;
					if (n.startsWith("[")) {
						int end = n.indexOf(']');
						value = attributes.getValue(n.substring(1, end), n.substring(end + 1));
					} else {
						value = attributes.getValue("", n);
					}
					element.a(i, value, object);
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!texts.isEmpty())
			texts.peek().append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String path = paths.pop();
		String text = texts.pop().toString();
		for (a element : elements) {
			if (!element.path.equals(path))
				continue;
			if (element.type == c.TAG)
				element.a(false, object);
			else if (element.type == c.CHARACTER)
				element.a(text, object);
		}
	}
}
