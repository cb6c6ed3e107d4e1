/*
 * Reads the XML file at path/xmlName into a DOM and returns the text of every name element under
 * the root, in document order. A null or empty path or file name gives null, and so does any read
 * or parse failure, which is only printed.
 */
package com.oppo.operationManual.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParseXml {
    
    public static String NAME = "name";
    
    public String[] getNamesFromXml(Context ctx, String path, String xmlName) {
        String[] names = null;
        if (path == null || "".equals(path))
            return names;
        if (xmlName == null || "".equals(xmlName))
            return names;

        FileInputStream is = null;
        File myFile = new File(path + File.separator + xmlName);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // never resolve external entities
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Returns an empty reader rather than null, because a null result lets the
                    // parser fall back to fetching the systemId itself.
                    return new InputSource(new StringReader(""));
                }
            });
            is = new FileInputStream(myFile);
            
            Document xmlDoc = builder.parse(is);
            Element root = xmlDoc.getDocumentElement();
            // getElementsByTagName matches descendants at any depth, not only direct children of
            // the root.
            NodeList rlist = root.getElementsByTagName(NAME);
            names = new String[rlist.getLength()];
            for (int i = 0; i < rlist.getLength(); i++) {
                Element eu = (Element) rlist.item(i);
                // Only the first child node's value is taken, so a name element whose content
                // starts with a comment or mixed content yields just that first piece.
                String value = eu.getFirstChild().getNodeValue();
                names[i] = value;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including parse failures.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return names;
    }
}
