package com.jalderia.fabgui.portal.test;

import com.jalderia.fabgui.portal.data.MD4HashGenerator;

/**
 * The MD4 digest under the name the login test uses.
 */
public class MD4 extends MD4HashGenerator
{
}
