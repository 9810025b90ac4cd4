/*
 * Remote interface listing the SpecSharp data service calls: document searches, current-version
 * lookups, document and metadata reads, equipment listing, and attachment add, list, get and
 * delete. Each argument and result is a generated Pagedata type from its own package, one per
 * message shape, and every call may fail with RemoteException. Every V2 and V3 method, plus
 * deleteAttachment, findDocumentsBySubClass, findDocumentsBySubclassC4 and getEquipments, takes a
 * soapauthentication Pagedata as its first argument. The remaining methods take no authentication.
 * The locator returns its binding stub as this type.
 */
package com.jalderia.fabgui.webservices.pcms.dataservices;

/**
 * Extending Remote lets this type serve as the endpoint interface that the locator's
 * getPort(Class) matches against.
 */
public interface SpecSharpDataServicesType extends java.rmi.Remote {
	
	/**
	 * Searches with a requestclasscode page and returns a responsespecproperties page.
	 * findDocumentsV2 has the same shape with authentication in front.
	 */
	public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecproperties.Pagedata findDocuments(com.jalderia.fabgui.webservices.pcms.dataservices.requestclasscode.Pagedata requestClassCode) throws java.rmi.RemoteException;
	
    /**
     * The file bytes travel inside a content Pagedata next to the spec id and file name. The
     * service's reply comes back as a plain String.
     */
    public String addAttachment(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String fileName, com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata content) throws java.rmi.RemoteException;

    /**
     * Takes the same arguments as addAttachment, with an authentication page first.
     */
    public String addAttachmentV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String fileName, com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata content) throws java.rmi.RemoteException;

    /**
     * Picks the attachment by spec id and file name alone; there is no content argument.
     */
    public String deleteAttachment(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String fileName) throws java.rmi.RemoteException;

    /**
     * Handles a single spec. findCurrentVersions takes a specidlist and returns a
     * currentversionlist, so one round trip covers several specs.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.currentversion.Pagedata findCurrentVersion(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.dataservices.currentversionlist.Pagedata findCurrentVersions(com.jalderia.fabgui.webservices.pcms.dataservices.specidlist.Pagedata specIdList) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.dataservices.currentversionlist.Pagedata findCurrentVersionsV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specidlist.Pagedata specIdList) throws java.rmi.RemoteException;

    /**
     * Version 1 takes a paramsearch page. The V2 method and findDocumentsBySubclassC4 take
     * paramsearchv2 instead, so their search parameters differ. All three return a codepegalist
     * currentversionlist.
     */
    public com.jalderia.fabgui.webservices.pcms.codepegalist.currentversionlist.Pagedata findDocumentsByKeyword(com.jalderia.fabgui.webservices.pcms.dataservices.paramsearch.Pagedata searchParamsString) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.codepegalist.currentversionlist.Pagedata findDocumentsByKeywordV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.paramsearchv2.Pagedata searchParamsString) throws java.rmi.RemoteException;

    /**
     * Returns the responsespecpropertiesv3 shape. findDocuments, findDocumentsByUnit and
     * findDocumentsV2 return responsespecproperties instead.
     */
    public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecpropertiesv3.Pagedata findDocumentsBySubClass(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.requestsubclass.Pagedata requestSubclass) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.codepegalist.currentversionlist.Pagedata findDocumentsBySubclassC4(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.paramsearchv2.Pagedata searchParamsString) throws java.rmi.RemoteException;

    /**
     * Searches by a requestunit page and needs no authentication.
     */
    public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecproperties.Pagedata findDocumentsByUnit(com.jalderia.fabgui.webservices.pcms.dataservices.requestunit.Pagedata requestUnit) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.codepegalist.responsespecproperties.Pagedata findDocumentsV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.requestclasscode.Pagedata requestClassCode) throws java.rmi.RemoteException;

    /**
     * The getPromoted flag exists only in this version. V2 and V3 take just authentication, spec
     * id and filename.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata getAttachment(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String filename, boolean getPromoted) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.dataservices.content.Pagedata getAttachmentV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String filename) throws java.rmi.RemoteException;

    /**
     * Returns a contentname page instead of the content page that getAttachment and
     * getAttachmentV2 return.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.contentname.Pagedata getAttachmentV3(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String filename) throws java.rmi.RemoteException;

    /**
     * Takes a specidfortoken page rather than the specid page used by the V2 and V3 reads.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.speccontents.Pagedata getDocument(com.jalderia.fabgui.webservices.pcms.dataservices.specidfortoken.Pagedata specIdForToken) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.dataservices.speccontents.Pagedata getDocumentV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException;

    /**
     * Adds a version string, letting the caller choose a specific version. getDocumentV2 has no
     * version argument.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.speccontents.Pagedata getDocumentV3(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String version) throws java.rmi.RemoteException;

    /**
     * The authentication page is its only argument.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.soapgetequipmentresponse.Pagedata getEquipments(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication) throws java.rmi.RemoteException;

    /**
     * Returns an amdfab36dataversionmanagement page for one spec id. The V2 form adds
     * authentication.
     */
    public com.jalderia.fabgui.webservices.pcms.amdfab36dataversionmanagement.Pagedata getListOfAttachments(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.amdfab36dataversionmanagement.Pagedata getListOfAttachmentsV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException;

    /**
     * The wsfilter string exists only in this version. getMetaDataV2 returns the same metadata
     * shape, while getMetaDataV3 returns metadatav3.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.metadata.Pagedata getMetaData(com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId, java.lang.String wsfilter) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.dataservices.metadata.Pagedata getMetaDataV2(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException;

    public com.jalderia.fabgui.webservices.pcms.dataservices.metadatav3.Pagedata getMetaDataV3(com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication.Pagedata authentication, com.jalderia.fabgui.webservices.pcms.dataservices.specid.Pagedata specId) throws java.rmi.RemoteException;
}
