package com.jalderia.fabgui.soap.services;

import java.io.Writer;

import org.apache.axis.MessageContext;
import org.apache.axis.encoding.SerializationContext;

/**
 * Subclass of SerializationContext that never reports encoded
 * serialization.
 */
class MySerializationContext extends SerializationContext {


    /**
     * General constructor
     * @param writer
     * @param msgContext
     */
    public MySerializationContext(final Writer writer,
            final MessageContext msgContext) {
        
        super(writer, msgContext);
        
    }

    
    /**
     * @see org.apache.axis.encoding.SerializationContext#isEncoded
     * 
     * @return always false
     */
    @Override
    public boolean isEncoded() {

        // Serializers that ask this context see non-encoded output, so they write literal rather
        // than SOAP-encoded XML, whatever the message context is set to.
        return false;

    }

}
