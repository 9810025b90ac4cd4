package com.jalderia.fabgui.jnlp.jardiff;

import java.io.IOException;
import java.io.OutputStream;

/** Simple interface for applying a patch.
 */
public interface Patcher {
  /** Reconstructs the new JAR file.
    * @param progressListener The PatchDelegate to notify as the patch
    * progresses (optional, may be null).
    * @param oldJarPath The filesystem path to the old JAR.
    * @param patchPath The filesystem path to the patch.
    * @param out The OutputStream to write the new JAR to.
    */
  public void applyPatch(PatchDelegate progressListener,
                         String oldJarPath, String patchPath,
                         OutputStream out)
    throws IOException;
    
  /** Optional progress reporting interface.  Objects should
    * implement this interface if it is likely that rebuilding
    * the new JAR could take a lengthy period of time.
    */
  public interface PatchDelegate {
    /** Called periodically during the reconstruction of the new JAR
      * to report on the progress.  This method is called at least once
      * prior to return from applyPatch. If the given new JAR file is
      * empty then the callback will called with 0 per cent complete
      * passed as the argument to percentComplete. Similarly, if the
      * given new JAR file is not empty the callback will be notified
      * with the value 100 (i.e. that the progress of applying the
      * patch is complete).
      */
    public void patching(int percentComplete);
  }
}
