/*
 * Builds and reads the XML bodies of a multipart upload. One method turns an ordered list of part
 * ETags into the completion request body, and the other pulls the upload id out of a response. The
 * two share no state.
 */
package com.nd.smartcan.content.s3.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 分块上传的xml解析
 */
public class XmlParse {

	public XmlParse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 功能：合并分块上传的分块列表，生存xml数据
	 * 
	 * @param  eTagList
	 *            需要合并的文件分块列表
	 */
	public static String getCompleteMultipartXmlStream(
			ArrayList<String> eTagList) {
		StringBuffer sb = new StringBuffer();
		sb.append("<CompleteMultipartUpload>");
		int num = eTagList.size();
		// Part numbers are the 1-based list positions, so the list must be in upload order: two
		// tags give PartNumber 1 and 2. An empty list gives only the opening and closing root
		// tags.
		for (int i = 0; i < num; i++) {
			sb.append("<Part>");
			
			sb.append("<PartNumber>");
			sb.append(i + 1);
			sb.append("</PartNumber>");

			sb.append("<ETag>");
			sb.append(eTagList.get(i));
			sb.append("</ETag>");

			sb.append("</Part>");
		}
		sb.append("</CompleteMultipartUpload>");

		return sb.toString();
	}

	/**
	 * 功能：解析xml获取key为UploadId的value
	 * 
	 * @param xml
	 *            分块上传请求后返回的xml
	 */
	public static String getUploadId(String xml) throws ParserConfigurationException, IOException, SAXException{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// refuse DTDs so the response cannot pull in external entities
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		factory.setExpandEntityReferences(false);
		Document document = factory
				.newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		// Only the first UploadId element counts. If there is none, or it has no child text, this
		// throws NullPointerException.
		return document.getElementsByTagName("UploadId").item(0)
					.getFirstChild().getNodeValue();
		
	}
}
