package com.jalderia.fabgui.portal.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Container to store all of the available rights to the portal situation.
 *
 */
public class PortalRights extends HashMap {
    
	private static final long serialVersionUID = -3950060473163554839L;

	/**
     * Creates an empty rights container
     */
    public PortalRights() {}

    /**
     * Adds the right to the storage
     */
    public void addRight(String subsystem,String category,String function,String permission)    {

        // Data is kept as subsystem to CategoryObject, then category to FunctionObject, then
        // function to a HashSet of permission strings. Every cast in this class relies on that
        // nesting.
        CategoryObject obj = null;

        // A subsystem gets a new category map only the first time it is seen. Repeated adds of the
        // same permission collapse into one entry in the set.
        if(containsKey(subsystem)) {
            
            obj = (CategoryObject)get(subsystem);
            obj.setFunctionCategory(category, function, permission);
            
        } else {
            
            obj = new CategoryObject();
            obj.setFunctionCategory(category, function, permission);
            put(subsystem,obj);
        }
    }
    
    /**
     * Adds the right to the storage with an empty category
     */
    public void addRight(String subsystem, String function, String permission)  {
        // The right is stored under the category "" (empty string).
        addRight(subsystem, "",function, permission);
    }    
    
    /**
     * @return him has deleted a right which has the submitted parameters
     */
    public boolean removeRight(String subsystem, String function, String permission)    {

        // the result, which is returned back
        boolean success = false;        

        if(containsKey(subsystem)) {

            if(containsKey(subsystem)) {
                
                // get the category
                CategoryObject obj = (CategoryObject)get(subsystem);
                
                // ask the category for his functions
                String[] cats = obj.getAllCategories();

                // iterate the cat
                for(int i = 0; i < cats.length; i++)
                {
                    // get the function
                    FunctionObject func = obj.getFunctionObject(cats[i]);
                    
                    // now remove the right
                    if(func.removePermission(function, permission))
                    {
                        // The permission is removed from every category of the subsystem, and true
                        // means it was removed from at least one. Emptied sets and functions stay
                        // in place, so existsFunction can still report true afterwards.
                        success = true;
                    }
                }
                
            }
            
        }
        
        // success or unsuccess back
        return success;
    }
    
    /**
     * @return success or unsuccess of removing the rights from the storage
     */
    public boolean removeSubsystemRights(String subsystem)    {
        if(containsKey(subsystem)) {
            // Drops the whole category tree of the subsystem at once.
            remove(subsystem);
            return true;
        }
        return false;
    }
    
    /**
     * Removes all rights
     */
    public void clearRights()
    {
        clear();
    }
    
    /**
     * @return exists a right which has the submitted parameters
     */
    public boolean containsRight(String subsystem, String function, String permission)   {
        // An unknown subsystem gives null and so false. All categories are searched, and a match
        // in any of them counts.
        CategoryObject catObj = (CategoryObject)get(subsystem);
        if(catObj != null) {
            String[] cats = catObj.getAllCategories();
            for(int i = 0; i < cats.length; i++) {
                FunctionObject func = catObj.getFunctionObject(cats[i]);
                if(func.existsPermission(function, permission)) {
                    return true;
                }
            }
        }       
        return false;
	}
    
    /**
     * @return exists a function
     */
    public boolean existsFunction(String subsystem, String function) {
        CategoryObject catObj = (CategoryObject)get(subsystem);
        if(catObj != null) {
            String[] cats = catObj.getAllCategories();
            for(int i = 0; i < cats.length; i++) {
                FunctionObject func = catObj.getFunctionObject(cats[i]);
                if(func.existsFunction(function)) {
                    return true;
                }
            }
        }       
        return false;
    }    
    
    /**
     * @return all subsystems, which exists
     */
    public ArrayList getAllSubsystems() {
        // Returns a copy of the keys, so changing the list leaves the map untouched. The order is
        // whatever HashMap gives.
        ArrayList list = new ArrayList();
        list.addAll(keySet());
        return list;
    }
    
    /**
     * @return a printable listing of all stored rights
     */
    public String getAllStoredRights() {
        
        StringBuffer buf = new StringBuffer();
        
        ArrayList list = getAllSubsystems();
        
        buf.append("\n------------ PortalUserObject SiView Rights -------------\n");
        for(int i = 0; i < list.size(); i++) {
            
            String subsystem = list.get(i).toString();
            buf.append("Subsystem "+subsystem+":\n");
            
            CategoryObject catobj = (CategoryObject)get(subsystem);
            String[] categories = catobj.getAllCategories();
            for(int c = 0; c < categories.length; c++) {
                String category = categories[c];
                buf.append("  Category: "+category+"\n");
            
                FunctionObject obj = (FunctionObject)catobj.get(category);
                String[] functions = obj.getAllFunctions();
                for(int j = 0; j < functions.length; j++) {
                    String function = functions[j];
                    buf.append("     Function: "+function+"\n");
                    // Never null here, because each function name comes from the same map.
                    String[] permissions = obj.getPermissions(function);
                    for(int k = 0; k < permissions.length; k++) {
                        buf.append("       Permission "+(k+1)+": "+permissions[k]+"\n");
                    }
                }
            }
        }
        buf.append("--------------------------------------------------------\n");
        
        return buf.toString();
    }
    
    /**
     * Help object mapping categories to function objects
     * 
     *
     */
    class CategoryObject extends HashMap {
		/**
		 * Being a non-static inner class, each instance keeps a reference to its PortalRights, and
		 * serializing one also serializes that enclosing map.
		 */
		private static final long serialVersionUID = -3072554515907452674L;

		/**
         * add permission for function in the category
         */
        public void setFunctionCategory(String category, String function, String permission) {
            
            FunctionObject func = null;
            if(containsKey(category)) {
                func = (FunctionObject)get(category);
                func.setPermission(function, permission);
            } else {
                func = new FunctionObject();
                func.setPermission(function, permission);
                put(category,func);
            }            
        }
        
        /**
         * @return the function object
         */
        public FunctionObject getFunctionObject(String category) {
            return (FunctionObject)get(category);
        }
        
        /**
         * @return the category list
         */
        public String[] getAllCategories() {
            // Passing a String[] makes the runtime array type String[], so the cast works. A
            // non-String key would throw ArrayStoreException.
            Object[] array = keySet().toArray(new String[0]);
            return (String[])array;
        }

        /**
         * @return him has deleted a category
         */
        public boolean removeCategory(String category)    {

            // the result, which is returned back
            boolean success = false;        

            if(containsKey(category)) {
                remove(category);
                success = true;
            }
            return success;
        }
    }
    
    /**
     * Help object mapping functions to permission sets
     * 
     *
     */
    class FunctionObject extends HashMap {
		private static final long serialVersionUID = 4009629520350975870L;
		
		/**
         * add permission for function
         */
        public void setPermission(String function, String permission) {
            // The permission set is created on the first permission added for a function; later
            // adds reuse it.
            if(containsKey(function)) {
                HashSet set = (HashSet)get(function);
                set.add(permission);
            } else {
                HashSet set = new HashSet();
                set.add(permission);
                put(function, set);
            }
        }
        
        /**
         * remove permission for function
         * @return him has deleted a right which has the submitted parameters
         */
        public boolean removePermission(String function, String permission)    {

            if(containsKey(function)) {
                HashSet set = (HashSet)get(function);
                if(set.contains(permission)) {
                    set.remove(permission);
                    return true;
                } else {
                    return false;
                }
            }
            
            return false;
        }
        
        /**
         * remove function
         * @return him has deleted the function
         */
        public boolean removeFunctionPermission(String function)    {

            if(containsKey(function)) {
                remove(function);
                return true;
            }
            return false;
        }
        
        
	    /**
	     * @return the permission list
	     */
	    public String[] getPermissions(String function) {
	        if(containsKey(function)) {
		        HashSet set = (HashSet)get(function);
		        Object[] array = set.toArray(new String[0]);
		        return (String[])array;
	        } 
	        // Returns null, not an empty array, for an unknown function, so callers must check.
	        return null;
	    }	
	    
        /**
         * @return the function list
         */
        public String[] getAllFunctions() {
            Object[] array = keySet().toArray(new String[0]);
            return (String[])array;
        }
        
        /**
         * @return exists a function
         */
        public boolean existsFunction(String function) {
            
            // Equivalent to containsKey(function), done by a linear scan over the keys.
            String[] funcs = getAllFunctions();
            for(int i = 0; i < funcs.length; i++) {
                if(funcs[i].equals(function)) {
                    return true;
                }
            }
            
            return false;
        }  
        
	    /**
	     * @return exists a permission
	     */
		public boolean existsPermission(String function, String permission) 
		{
			if(!containsKey(function))
			{
				return false;
			}
			HashSet set = (HashSet)get(function);
			if(set.contains(permission))
			{
				return true;
			}
			return false;
		}		  
    }
}
