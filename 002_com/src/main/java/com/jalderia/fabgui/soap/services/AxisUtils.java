package com.jalderia.fabgui.soap.services;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.MessageContext;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.server.AxisServer;
import org.xml.sax.InputSource;

/**
 * Writes the beans of the SOAP services' clients (requests sent over MQ) as XML with Axis and reads
 * them back from a SOAP reply. The element of a bean is named after its class (first letter small);
 * its properties become child elements (literal, no multi-references).
 */
public final class AxisUtils {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private AxisUtils() {
    }

    /**
     * The bean as XML without namespace.
     *
     * @param sendTypes write xsi:type attributes
     * @param envelope  wrap the bean in a SOAP envelope
     */
    public static String serializeAxisObject(Object bean, boolean sendTypes, boolean envelope) throws AxisObjectException {
        return serialize(bean, "", sendTypes, envelope);
    }

    /**
     * The bean as XML in the namespace of its package ("urn:" + package name).
     *
     * @param sendTypes write xsi:type attributes
     * @param envelope  wrap the bean in a SOAP envelope
     */
    public static String serializeAxisObjectNS(Object bean, boolean sendTypes, boolean envelope) throws AxisObjectException {
        if (bean == null) {
            throw new AxisObjectException("no object to serialize");
        }
        // E.g. a bean in com.jalderia.fabgui.security.soap gets the namespace
        // "urn:com.jalderia.fabgui.security.soap".
        return serialize(bean, "urn:" + bean.getClass().getPackage().getName(), sendTypes, envelope);
    }

    /**
     * The bean of the given class in the first body element of the SOAP message.
     */
    public static Object deserializeObject(String soapMessage, Class<?> type) throws AxisObjectException {
        try {
            // A fresh context per call, so no type mappings are shared between calls.
            MessageContext context = new MessageContext(new AxisServer());
            DeserializationContext deserializer =
                    new DeserializationContext(new InputSource(new StringReader(soapMessage)), context, "response");
            deserializer.parse();
            SOAPBodyElement body = deserializer.getEnvelope().getFirstBody();
            if (body == null) {
                throw new AxisObjectException("the SOAP message has no body element");
            }
            QName element = new QName(body.getNamespaceURI(), body.getName());
            TypeMapping mapping = deserializer.getTypeMapping();
            // The body element's name is used as the XML type, so the bean classes are registered
            // under it.
            register(mapping, type, element, body.getNamespaceURI(), new HashSet<Class<?>>());
            return body.getValueAsType(element, type);
        } catch (AxisObjectException e) {
            // Passed on unwrapped so its own message stays intact.
            throw e;
        } catch (Exception e) {
            throw new AxisObjectException("can't read a " + type.getName() + " from the SOAP message", e);
        }
    }

    private static String serialize(Object bean, String namespace, boolean sendTypes, boolean envelope) throws AxisObjectException {
        if (bean == null) {
            throw new AxisObjectException("no object to serialize");
        }
        try {
            MessageContext context = new MessageContext(new AxisServer());
            // An empty encoding style means literal XML, with no SOAP encoding.
            context.setEncodingStyle("");
            context.setProperty(AxisEngine.PROP_SEND_XSI, Boolean.valueOf(sendTypes));
            StringWriter out = new StringWriter();
            SerializationContext serializer = new MySerializationContext(out, context);
            serializer.setPretty(false);
            // Without multi-refs, an object reached twice is written inline each time.
            serializer.setDoMultiRefs(false);
            // No XML declaration, so the output can sit inside the envelope written by hand below.
            serializer.setSendDecl(false);
            Class<?> type = bean.getClass();
            QName xmlType = typeName(type, namespace);
            register(serializer.getTypeMapping(), type, xmlType, namespace, new HashSet<Class<?>>());
            if (envelope) {
                // The serializer writes only the bean element, so the envelope is written as raw
                // text around it.
                out.write("<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\"><soapenv:Body>");
            }
            String name = type.getSimpleName();
            // Only the first letter is lowered: "SoapCredentials" is written as "soapCredentials",
            // while its type name stays "SoapCredentials". Null values are written as well.
            serializer.serialize(new QName(namespace, Character.toLowerCase(name.charAt(0)) + name.substring(1)), null, bean,
                    xmlType, Boolean.TRUE, Boolean.valueOf(sendTypes));
            if (envelope) {
                out.write("</soapenv:Body></soapenv:Envelope>");
            }
            return out.toString();
        } catch (Exception e) {
            throw new AxisObjectException("can't serialize " + bean.getClass().getName(), e);
        }
    }

    private static QName typeName(Class<?> type, String namespace) {
        // The simple name is used, so two classes with the same simple name in one namespace share
        // one type name.
        return new QName(namespace, type.getSimpleName());
    }

    /** Maps the bean class and the bean classes of its properties to Axis' bean (de)serializers. */
    private static void register(TypeMapping mapping, Class<?> type, QName xmlType, String namespace, Set<Class<?>> done)
            throws Exception {
        // Each class is registered once; this also stops the recursion on classes that refer to
        // themselves.
        if (!done.add(type)) {
            return;
        }
        mapping.register(type, xmlType, new BeanSerializerFactory(type, xmlType), new BeanDeserializerFactory(type, xmlType));
        // Stopping at Object leaves getClass out of the properties.
        BeanInfo info = Introspector.getBeanInfo(type, Object.class);
        for (PropertyDescriptor property : info.getPropertyDescriptors()) {
            Class<?> propertyType = property.getPropertyType();
            // Arrays are unwrapped to their element class, e.g. Foo[][] to Foo.
            while (propertyType != null && propertyType.isArray()) {
                propertyType = propertyType.getComponentType();
            }
            // Primitives and java.* classes are left to Axis' built-in mappings; every other
            // property class is registered as a bean in the same namespace.
            if (propertyType != null && !propertyType.isPrimitive() && !propertyType.getName().startsWith("java.")) {
                register(mapping, propertyType, typeName(propertyType, namespace), namespace, done);
            }
        }
    }
}
