/*
 * Turns a parsed XML document into a tree of UNode objects. load takes the root element, and
 * convertTo walks the tree depth-first. For each element it creates one node named by the
 * element's qualified name, copies the attributes, sets the element's own text with line breaks
 * removed, and then converts each child in document order. Attribute values pass through findVar,
 * which replaces @{name} placeholders with values from the map given to the constructor; element
 * text is not substituted.
 */
package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * XMl格式加载机
 * 
 */
class XMLLoader extends TemplateLoader {
	/**
	 * Matches one placeholder such as @{city}: an @, an opening brace, one or more characters
	 * other than #, { or }, and a closing brace.
	 */
	protected static final Pattern pExpr =
			Pattern.compile("\\@{1}\\{{1}[^#{}]+\\}{1}");
	/**
	 * Placeholder values. A null map passed to the constructor keeps this empty map, and findVar
	 * then returns text unchanged.
	 */
	private Map<String, String> mParams = new HashMap<String, String>();

	public XMLLoader() {

	}

	public XMLLoader(Map<String, String> params) {
		if (params != null) {
			mParams = params;
		}
	}

	/**
	 * 从XML文档加载到节点中
	 * 
	 * @param doc
	 * @return
	 * @throws TemplateLoaderException
	 */
	@Override
	public UNode load(Document doc) throws TemplateLoaderException {
		Element root = doc.getRootElement();

		return convertTo(root);
	}

	/**
	 * 把dom4j的XML节点转换成Template的基本节点
	 * 
	 * @param element
	 *            XML节点
	 * @return 转换后节点
	 * @throws TemplateLoaderException
	 */
	private UNode convertTo(Element element) throws TemplateLoaderException {
		UNode result = getNewNode(element.getQualifiedName());

		Iterator<Attribute> attributeIterator = element.attributeIterator();

		while (attributeIterator.hasNext()) {
			Attribute attr = attributeIterator.next();

			String text = attr.getText();

			result.addAttribute(attr.getName(), findVar(text));
		}
		// 处理换行符
		result.setContent(trim(element.getText().replaceAll("\n", "")
				.replaceAll("\r", "")));

		Iterator<Element> childIterator = element.elementIterator();

		while (childIterator.hasNext()) {
			UNode child = convertTo(childIterator.next());
			result.addChilds(child);
		}

		return result;
	}

	/**
	 * Replaces every placeholder in text, e.g. "a@{x}b" with x=1 gives "a1b". A name missing from
	 * the map, or mapped to null, is replaced by an empty string.
	 */
	private String findVar(String text) {
		String value, name, key;

		if (mParams == null || mParams.size() < 1) {
			return text;
		}

		int index = 0;
		Matcher matcher = pExpr.matcher(text);
		while (matcher.find()) {
			// Caps the work at 100 replacements, so values that themselves contain placeholders
			// cannot loop forever.
			if (index++ >= 100) {
				break;
			}

			key = matcher.group();
			// Strips the leading "@{" and the trailing "}" to get the map key.
			name = key.substring(2, key.length() - 1);
			value = "";
			if (mParams.containsKey(name)) {
				value = mParams.get(name);
				if (value == null)
					value = "";
			}

			// String.replace swaps every occurrence of this placeholder at once, so repeated
			// placeholders cost one iteration.
			text = text.replace(key, value);

			// The text has changed, so matching restarts from the beginning of the new string.
			matcher = pExpr.matcher(text);
		}
		return text;
	}

	private String trim(String value) {
		String r = value;
		while (r.startsWith("\n")) {
			r = r.substring(1);
		}
		return r;
	}
}
