/*
 * The XML target of LogUtils: indents the XML message, puts the caller header in front of it and
 * logs it line by line at debug level through BaseLog. Text that does not parse is logged as it is.
 */
package com;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import ru.belrolia.shared.log.klog.BaseLog;

public final class XmlLogWriter {

    private XmlLogWriter() {
    }

    public static void write(String tag, String xml, String headString) {
        String text = xml == null ? LogUtils.NULL_OBJECT_MESSAGE : indent(xml);
        for (String line : (headString + LogUtils.LINE_SEPARATOR + text).split(LogUtils.LINE_SEPARATOR)) {
            BaseLog.printDefault(Log.DEBUG, tag, line);
        }
    }

    private static String indent(String xml) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            return xml;
        }
    }
}
