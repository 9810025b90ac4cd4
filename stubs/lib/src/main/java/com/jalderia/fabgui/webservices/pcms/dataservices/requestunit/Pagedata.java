package com.jalderia.fabgui.webservices.pcms.dataservices.requestunit;

/**
 * STAND-IN for a type of the generated client of the outside PCMS SpecSharp data service (see
 * SpecSharpDataServicesBindingStub); no member of it is used.
 */
public class Pagedata implements java.io.Serializable
{
}
