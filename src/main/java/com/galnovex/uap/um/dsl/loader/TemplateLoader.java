/*
 * Parses a template stream with dom4j's SAXReader, wraps a parse error in TemplateLoaderException,
 * and hands the document to the subclass's load(Document), which builds its nodes through
 * getNewNode.
 */
package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * 模板加载机的基类: parses the XML text, and the loader of the format turns the document into nodes.
 */
public abstract class TemplateLoader implements ILoader {

	/**
	 * The loader of XML templates.
	 */
	public static ILoader getLoader() {
		// Each call returns a new loader.
		return new XMLLoader();
	}

	@Override
	public UNode load(InputStream is) throws TemplateLoaderException {
		Document doc;
		try {
			doc = new SAXReader().read(is);
		} catch (DocumentException e) {
			// The message joins a fixed prefix with dom4j's own message.
			throw new TemplateLoaderException("模板格式错误 - " + e.getMessage(), e);
		}
		return load(doc);
	}

	public abstract UNode load(Document doc) throws TemplateLoaderException;

	protected UNode getNewNode(String name) {
		return new UNode(name);
	}
}
