/*
 * Implements the SpecSharp data service port without sending anything. The constructor only stores
 * the endpoint and service in the Axis Stub fields. getDocumentV2 builds a Pagedata carrying the
 * requested spec id and fills its content from a UTF-8 class path resource named after that id.
 * Every other operation ignores its arguments and throws the RemoteException built by unsupported.
 * Code that only reads documents through getDocumentV2 therefore works unchanged, while any other
 * call ends in the caller's RemoteException handling.
 */
package com.jalderia.fabgui.webservices.pcms.dataservices;

import com.jalderia.fabgui.webservices.pcms.dataservices.speccontents.Pagedata;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the generated Axis client of the outside PCMS SpecSharp data service (it can't be
 * had; it stands here because it implements this part's SpecSharpDataServicesType). It answers
 * getDocumentV2 without network from the spec documents on the class path
 * ({@code pcms-specs/<spec id>.xml}); an unknown spec gives an empty content. The other operations
 * are not used and fail.
 */
public class SpecSharpDataServicesBindingStub extends org.apache.axis.client.Stub implements SpecSharpDataServicesType {

    /**
     * Prefix of the resource name, relative to the class path root, with the trailing slash
     * already included. Example: spec id "ABC-1" is looked up as "pcms-specs/ABC-1.xml".
     */
    public static final String SPEC_RESOURCE_DIR = "pcms-specs/";

    /**
     * Only fills the inherited fields; no connection is opened and the URL is not checked.
     */
    public SpecSharpDataServicesBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * The authentication argument is not read. specId must not be null, since its id is read
     * before any resource lookup.
     */
    public Pagedata getDocumentV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException {
        Pagedata result = new Pagedata();
        result.setSpecID(specId.getSpecID());
        // The content is preset so that a spec with no resource still returns a Pagedata with its
        // id and a non-null content.
        result.setContent("");
        // The spec id goes into the resource name exactly as given, with no trimming or case
        // change. getResourceAsStream gives null when no such resource exists, and
        // try-with-resources closes the stream on both the normal and the failing path.
        try (InputStream in = SpecSharpDataServicesBindingStub.class.getClassLoader().getResourceAsStream(SPEC_RESOURCE_DIR + specId.getSpecID() + ".xml")) {
            if (in != null) {
                // The whole file is read into memory and always decoded as UTF-8, whatever
                // encoding the XML declaration inside it names.
                result.setContent(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        catch (IOException e) {
            // A read failure becomes a RemoteException naming the spec, so callers handle it like
            // a failed service call instead of getting partial content.
            throw new java.rmi.RemoteException("can't read spec " + specId.getSpecID(), e);
        }
        return result;
    }

    /**
     * This and each later operation up to getMetaDataV3 throw at once without reading their
     * arguments. Callers therefore get a RemoteException, not empty data they might mistake for a
     * real answer.
     */
    public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecproperties.Pagedata findDocuments(com.jalderia.fabgui.webservices.pcms.dataservices.requestclasscode.Pagedata requestClassCode) throws java.rmi.RemoteException {
        throw unsupported("findDocuments");
    }

    /**
     * The attachment writes here and in addAttachmentV2 and deleteAttachment throw before doing
     * anything, so no attachment is ever stored or removed.
     */
    public String addAttachment(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String fileName, com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata content) throws java.rmi.RemoteException {
        throw unsupported("addAttachment");
    }

    public String addAttachmentV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String fileName, com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata content) throws java.rmi.RemoteException {
        throw unsupported("addAttachmentV2");
    }

    public String deleteAttachment(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String fileName) throws java.rmi.RemoteException {
        throw unsupported("deleteAttachment");
    }

    /**
     * Version lookups, single or by list, are not answered, so a caller cannot learn a current
     * version this way.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.currentversion.Pagedata findCurrentVersion(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException {
        throw unsupported("findCurrentVersion");
    }

    public com.jalderia.fabgui.webservices.pcms.dataservices.currentversionlist.Pagedata findCurrentVersions(com.jalderia.fabgui.webservices.pcms.dataservices.specidlist.Pagedata specIdList) throws java.rmi.RemoteException {
        throw unsupported("findCurrentVersions");
    }

    public com.jalderia.fabgui.webservices.pcms.dataservices.currentversionlist.Pagedata findCurrentVersionsV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specidlist.Pagedata specIdList) throws java.rmi.RemoteException {
        throw unsupported("findCurrentVersionsV2");
    }

    /**
     * Keyword, subclass, unit and class code searches all fail the same way, so no search returns
     * spec ids here; documents can be read only by an id the caller already knows.
     */
    public com.jalderia.fabgui.webservices.pcms.codepegalist.currentversionlist.Pagedata findDocumentsByKeyword(com.jalderia.fabgui.webservices.pcms.dataservices.paramsearch.Pagedata searchParamsString) throws java.rmi.RemoteException {
        throw unsupported("findDocumentsByKeyword");
    }

    public com.jalderia.fabgui.webservices.pcms.codepegalist.currentversionlist.Pagedata findDocumentsByKeywordV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.paramsearchv2.Pagedata searchParamsString) throws java.rmi.RemoteException {
        throw unsupported("findDocumentsByKeywordV2");
    }

    public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecpropertiesv3.Pagedata findDocumentsBySubClass(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.requestsubclass.Pagedata requestSubclass) throws java.rmi.RemoteException {
        throw unsupported("findDocumentsBySubClass");
    }

    public com.jalderia.fabgui.webservices.pcms.codepegalist.currentversionlist.Pagedata findDocumentsBySubclassC4(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.paramsearchv2.Pagedata searchParamsString) throws java.rmi.RemoteException {
        throw unsupported("findDocumentsBySubclassC4");
    }

    public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecproperties.Pagedata findDocumentsByUnit(com.jalderia.fabgui.webservices.pcms.dataservices.requestunit.Pagedata requestUnit) throws java.rmi.RemoteException {
        throw unsupported("findDocumentsByUnit");
    }

    public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecproperties.Pagedata findDocumentsV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.requestclasscode.Pagedata requestClassCode) throws java.rmi.RemoteException {
        throw unsupported("findDocumentsV2");
    }

    /**
     * The three attachment reads throw, so only the document body from getDocumentV2 is ever
     * available.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata getAttachment(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String filename, boolean getPromoted) throws java.rmi.RemoteException {
        throw unsupported("getAttachment");
    }

    public com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata getAttachmentV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String filename) throws java.rmi.RemoteException {
        throw unsupported("getAttachmentV2");
    }

    public com.jalderia.fabgui.webservices.pcms.dataservices.contentname.Pagedata getAttachmentV3(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String filename) throws java.rmi.RemoteException {
        throw unsupported("getAttachmentV3");
    }

    /**
     * Only getDocumentV2 reads the class path specs. The token variant here and the versioned
     * getDocumentV3 below throw instead of falling back to it.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.speccontents.Pagedata getDocument(com.jalderia.fabgui.webservices.pcms.dataservices.specidfortoken.Pagedata specIdForToken) throws java.rmi.RemoteException {
        throw unsupported("getDocument");
    }

    public com.jalderia.fabgui.webservices.pcms.dataservices.speccontents.Pagedata getDocumentV3(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String version) throws java.rmi.RemoteException {
        throw unsupported("getDocumentV3");
    }

    /**
     * The equipment list is not served, so callers get a RemoteException rather than an empty
     * list.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.soapgetequipmentresponse.Pagedata getEquipments(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication) throws java.rmi.RemoteException {
        throw unsupported("getEquipments");
    }

    public com.jalderia.fabgui.webservices.pcms.amdfab36dataversionmanagement.Pagedata getListOfAttachments(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException {
        throw unsupported("getListOfAttachments");
    }

    public com.jalderia.fabgui.webservices.pcms.amdfab36dataversionmanagement.Pagedata getListOfAttachmentsV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException {
        throw unsupported("getListOfAttachmentsV2");
    }

    /**
     * The three metadata variants throw as well, so spec properties are not available even for
     * specs whose document resource exists.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.metadata.Pagedata getMetaData(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String wsfilter) throws java.rmi.RemoteException {
        throw unsupported("getMetaData");
    }

    public com.jalderia.fabgui.webservices.pcms.dataservices.metadata.Pagedata getMetaDataV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException {
        throw unsupported("getMetaDataV2");
    }

    public com.jalderia.fabgui.webservices.pcms.dataservices.metadatav3.Pagedata getMetaDataV3(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException {
        throw unsupported("getMetaDataV3");
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes "throw
     * unsupported(...)". That lets the compiler see that the method ends without a return value.
     * The message names the operation, which makes it clear which call was made.
     */
    private static java.rmi.RemoteException unsupported(String operation) {
        return new java.rmi.RemoteException("PCMS operation " + operation + " is not served by the stand-in");
    }
}
