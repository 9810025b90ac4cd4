package com.jalderia.fabgui.webservices.pcms.dataservices.specid;

/**
 * STAND-IN for the spec id type of the generated client of the outside PCMS SpecSharp data service
 * (see SpecSharpDataServicesBindingStub).
 */
public class Pagedata implements java.io.Serializable
{
    private String specID;

    public String getSpecID()
    {
        return specID;
    }

    public void setSpecID(String specID)
    {
        this.specID = specID;
    }
}
