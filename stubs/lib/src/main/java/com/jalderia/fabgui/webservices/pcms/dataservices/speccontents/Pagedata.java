package com.jalderia.fabgui.webservices.pcms.dataservices.speccontents;

/**
 * STAND-IN for the spec contents type of the generated client of the outside PCMS SpecSharp data
 * service (see SpecSharpDataServicesBindingStub): the spec's document (XML text), empty when the
 * spec is unknown.
 */
public class Pagedata implements java.io.Serializable
{
    private String specID;
    private String content;

    public String getSpecID()
    {
        return specID;
    }

    public void setSpecID(String specID)
    {
        this.specID = specID;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
