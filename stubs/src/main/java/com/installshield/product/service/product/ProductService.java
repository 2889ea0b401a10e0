/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.product.service.product;

import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.service.ServiceException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The product definition: beans with properties, read from a product source such as
 * "/product.xml", a classpath resource of the form
 * &lt;product&gt;&lt;bean id="..." uid="..." version="..." other="..."/&gt;...&lt;/product&gt;.
 * The first bean is the tree root; property "key" of a bean is its uid and version.
 */
public class ProductService {
	private final Map<String, Map<String, Map<String, Object>>> sources = new HashMap<String, Map<String, Map<String, Object>>>();

	private Map<String, Map<String, Object>> beans(String source) throws ServiceException {
		Map<String, Map<String, Object>> beans = sources.get(source);
		if (beans == null) {
			beans = new LinkedHashMap<String, Map<String, Object>>();
			try {
				InputStream in = ProductService.class.getResourceAsStream(source);
				if (in == null) {
					throw new ServiceException("product source not found: " + source);
				}
				NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("bean");
				in.close();
				for (int i = 0; i < list.getLength(); i++) {
					NamedNodeMap attributes = ((Element) list.item(i)).getAttributes();
					Map<String, Object> bean = new HashMap<String, Object>();
					for (int j = 0; j < attributes.getLength(); j++) {
						bean.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
					}
					beans.put((String) bean.get("id"), bean);
				}
			} catch (ServiceException e) {
				throw e;
			} catch (Exception e) {
				throw new ServiceException("cannot read product source " + source + ": " + e);
			}
			sources.put(source, beans);
		}
		return beans;
	}

	private Map<String, Object> bean(String source, String beanId) throws ServiceException {
		Map<String, Object> bean = beans(source).get(beanId);
		if (bean == null) {
			throw new ServiceException("no bean " + beanId + " in " + source);
		}
		return bean;
	}

	public Object getProductBeanProperty(String source, String beanId, String property) throws ServiceException {
		Map<String, Object> bean = bean(source, beanId);
		if ("key".equals(property)) {
			return new SoftwareObjectKey((String) bean.get("uid"), new SoftwareVersion((String) bean.get("version")));
		}
		return bean.get(property);
	}

	public void setProductBeanProperty(String source, String beanId, String property, Object value) throws ServiceException {
		bean(source, beanId).put(property, value);
	}

	public String getProductTreeRoot(String source) throws ServiceException {
		return beans(source).keySet().iterator().next();
	}
}
