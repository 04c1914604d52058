/*
 * Contract for turning a template stream into its root UNode; TemplateLoader.getLoader returns the
 * XML implementation.
 */
package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.InputStream;

/**
 * 模板加载机: reads a template into its tree of nodes.
 */
public interface ILoader {
	UNode load(InputStream is) throws TemplateLoaderException;
}
