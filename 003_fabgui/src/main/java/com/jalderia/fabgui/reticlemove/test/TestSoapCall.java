/*
 * Sends one SOAP request through the Apache Axis client to the setReticleTargetLocations
 * operation, carrying an array holding one TargetLocation bean, and prints the string it returns.
 * The type mapping is registered on the Call before invoke so Axis can serialize the bean. Any
 * exception is printed, not rethrown.
 */
package com.jalderia.fabgui.reticlemove.test;

import com.jalderia.fabgui.reticlemove.data.TargetLocation;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class TestSoapCall {
   public static void main(String[] args) {
    try {
    	 // the server's SOAP endpoint, given as first argument (by default the one on this machine)
    	 String endpoint = args.length > 0 ? args[0]
         : "http://localhost:8080/fabgui/services/urn:soapservice";
   
     Service service = new Service();
     Call call = (Call) service.createCall();

     // The same qualified name is given to both the serializer and deserializer factories, so both
     // directions map the bean to one XML type.
     QName queueName = new QName("com.jalderia.fabgui.reticlemove.data", "TargetLocation");
  
     call.registerTypeMapping(TargetLocation.class, queueName,
     new BeanSerializerFactory(TargetLocation.class, queueName),
     new BeanDeserializerFactory(TargetLocation.class, queueName));
  
     call.setTargetEndpointAddress( new URL(endpoint) );
     call.setOperationName(new QName("urn:soapservice", "setReticleTargetLocations"));
  
     TargetLocation loc = new TargetLocation();
     loc.setReticleObject("RM29");
     loc.setLocation("BTF");
     loc.setClaimMemo("test123");
     
     
     TargetLocation[] set = new TargetLocation[1];
     set[0] = loc;
  
     // The arguments are one Object array whose only element is the TargetLocation array. A reply
     // that is not a String fails the cast with a ClassCastException, which the catch below
     // prints.
     String ret = (String) call.invoke(new Object[] { set });
     System.out.println(ret);
  
     } catch (Exception e) {
         e.printStackTrace();
     }
    }
}
