/*
 * Builds a heading Label and one Tree definition. The Tree's List is a single string of
 * backslash-separated paths, each followed by "|", generated by three nested loops, and its Value
 * names one of those paths.
 */
package com.jalderia.fabgui.ei.test;

import java.util.Properties;
import java.util.Vector;

public class TreeVector extends Vector
{
    public TreeVector()
    {
        Properties theColors = new Properties();

        Properties theDefinition = null;

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "Label");
        theDefinition.put ("LabelAlign", "L");
        theDefinition.put ("Width",      "300");
        theDefinition.put ("Height",     "400");
        theDefinition.put ("Label",      "Demo Tree Implementation");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class", "Tree");
        // Each "\\" in the source is one backslash at run time. This path occurs in the generated
        // list, because 2, 3 and 4 fall inside the loop bounds.
        theDefinition.put ("Value", "Directory_2\\Directory_3\\Node_of_recipe_4");
        // tree nodes as '|'-separated paths
        StringBuffer theBuffer = new StringBuffer();
        // 3 × 10 × 100 gives 3000 paths. The first is Directory_0\Directory_0\Node_of_recipe_0|,
        // and every path, the last included, ends with "|".
        for (int theLevel1 = 0; theLevel1 < 3; theLevel1++)
        {
            for (int theLevel2 = 0; theLevel2 < 10; theLevel2++)
            {
                for (int theLevel3 = 0; theLevel3 < 100; theLevel3++)
                {
                    theBuffer.append ("Directory_" + theLevel1 + "\\Directory_" + theLevel2 + "\\Node_of_recipe_" + theLevel3 + "|");
                }
            }
        }
        theDefinition.put ("List",     theBuffer.toString());
        this.add (theDefinition);
    }
}
