package com.jalderia.fabgui.ei.data;

public interface UpdateInterface
{

// ----------------------------------------------------------
// updateLocal and updateCluster cause an event to be fired
// either to the local node only, or to the complete
// cluster, respectively
// ----------------------------------------------------------

void updateLocal();

/**
 * ToolLogHandler.reset() calls this only when its cluster flag is true.
 */
void updateCluster();

}
