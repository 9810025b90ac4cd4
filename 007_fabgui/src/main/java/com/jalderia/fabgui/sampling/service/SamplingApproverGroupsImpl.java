/*
 * Answers approval questions over JNDI/LDAP: whether a named group exists, whether a user ID is
 * among a group's members, and which mail address a user account has. Each public method lazily
 * opens a DirContext from the five connection settings given to the constructor. It runs one
 * subtree search, then closes the result enumeration and the context through closeLDAPContext, so
 * a call normally connects anew. The two group methods share dlToFabOUMap, which maps the part of
 * a group name before the first dot to an OU used in the search base.
 */
package com.jalderia.fabgui.sampling.service;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

public class SamplingApproverGroupsImpl implements SamplingApproverGroups {
    /**
     * Null until a method connects, and reset to null by closeLDAPContext, so null means "connect
     * on next use"; all three public methods test it before searching.
     */
    private DirContext ldapContext;
    private String initialContextFactory = "";
    private String provider_Url = "";
    private String securityAutentication = "";
    private String security_Principal = "";
    private String security_Credentials = "";
    private static final Logger LOG = Logger.getLogger(SamplingApproverGroupsImpl.class);
    public static char DOT_SEPARATOR = '.';

    /**
     * Filled from the pipe-separated mapping string only while empty, so after the first
     * successful load any later, different dlToFabOUMappingCfg argument is ignored. Example:
     * "AB=FabOne|CD=FabTwo" gives {AB=FabOne, CD=FabTwo}.
     */
    Map<String, String> dlToFabOUMap = new HashMap<String, String>();
    public SamplingApproverGroupsImpl(String initialCtxFactory, String providerURL,
                                      String securityAuth, String securityPrincipal, String securityCredentials) {
        initialContextFactory = initialCtxFactory;
        provider_Url = providerURL;
        securityAutentication = securityAuth;
        security_Principal = securityPrincipal;
        security_Credentials = securityCredentials;
    }

    /**
     * Copies the constructor settings into a JNDI environment. On NamingException it only logs,
     * leaving ldapContext null; callers then skip the search.
     */
    private void initializeDirContext() {

        LOG.info(" Samplng Approval : initializing LDAP Context");
        Hashtable<String, String> ldapEnv = new Hashtable<String, String>(11);

        ldapEnv.put(DirContext.INITIAL_CONTEXT_FACTORY, initialContextFactory);
        ldapEnv.put(DirContext.PROVIDER_URL, provider_Url);
        ldapEnv.put(DirContext.SECURITY_AUTHENTICATION, securityAutentication);
        ldapEnv.put(DirContext.SECURITY_PRINCIPAL, security_Principal);
        ldapEnv.put(DirContext.SECURITY_CREDENTIALS, security_Credentials);

        try{
            ldapContext = new InitialDirContext(ldapEnv);

        }catch(NamingException e){
            LOG.error(" Samplng Approval : Error while initializing DirContext ");
        }

    }

    /**
     * Returns true when the search on the group's own DN yields a non-null enumeration. Results
     * are never iterated, so existence rests on the search call not throwing.
     * NameNotFoundException, any other NamingException, or a context that could not be created all
     * give false.
     */
    @Override
    public boolean isExistApproverGroup(String groupName,
                                        String searchDirectoryTree, String dlToFabOUMappingCfg){
        SearchControls searchCtls;
        String[] returnedAtts ={"sn","givenName","samAccountName","member"};
        String searchFilter;
        NamingEnumeration<SearchResult> answer = null;
        // Matches any group object; which group is chosen comes from the DN used as the search
        // base, not from the filter.
        searchFilter = "(&(objectClass=group))";
        searchCtls = new SearchControls();
        searchCtls.setReturningAttributes(returnedAtts);
        searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        LOG.info(" Sampling Approval : isExistApproverGroup ");
        boolean isGroupExists = false;
        if(null != groupName && !groupName.isEmpty() ) {
            if(ldapContext == null)
                initializeDirContext();
            int dotIntex = groupName.indexOf(DOT_SEPARATOR);
            // Example: "AB.Approvers" has its dot at index 2, giving "AB"; a name without a dot is
            // used whole as the key.
            String dlStartsWith = dotIntex >= 0 ? groupName.substring(0,dotIntex) : groupName;
            LOG.debug(" dlStartsWith " + dlStartsWith);
            String orgUnitForSpecificFab = null;
            LOG.debug(" dlToFabOUMappingCfg " + dlToFabOUMappingCfg);

            // Built on every call but only read when the map is still empty.
            StringTokenizer st = new StringTokenizer(dlToFabOUMappingCfg,"|");

            //load values as key-value pair in a map if they are not loaded.
            if(dlToFabOUMap.isEmpty()){
                while(st.hasMoreTokens()){
                    String part = st.nextToken();
                    // A token without "=" yields a one-element array, and index 1 on the next line
                    // throws ArrayIndexOutOfBoundsException out of this method.
                    String[] dlToFabOUMappingArr =  part.split("=");
                    dlToFabOUMap.put(dlToFabOUMappingArr[0], dlToFabOUMappingArr[1]);
                }


            }
            LOG.debug(" dlToFabOUMap " + dlToFabOUMap);
            // An unknown prefix returns null, which the concatenation below writes as the text
            // "OU=null".
            orgUnitForSpecificFab = dlToFabOUMap.get(dlStartsWith);

            // Example: group "AB.Approvers", OU "FabOne" and tree "OU=Groups,DC=x" give
            // "CN=AB.Approvers,OU=FabOne,OU=Groups,DC=x".
            String fullSearchBase = "CN="+groupName+",OU="+orgUnitForSpecificFab+","+searchDirectoryTree;
            LOG.debug(" Final Serachbase " + fullSearchBase);

            try {
                if (ldapContext != null) {
                    try {
                        answer = ldapContext.search(fullSearchBase, searchFilter, searchCtls);
                    } catch (NameNotFoundException e) {
                        isGroupExists = false;
                        LOG.error(" isExistApproverGroup : could not find " + groupName + "in LDAP");

                    } catch (NamingException e) {
                        LOG.error(" isExistApproverGroup : could not find " + groupName + "in LDAP");
                        isGroupExists = false;
                    }
                }

                // Returning here still runs the finally block, so the context is closed on this
                // path too.
                if (answer == null) {
                    return isGroupExists;
                } else
                    isGroupExists = true;

            } finally {
                // closeLDAPContext accepts a null enumeration, so a failed search with an open
                // context still closes the context.
                if( answer != null || ldapContext != null){
                    closeLDAPContext(answer);
                }
            }

        }else{
            LOG.error(" Sampling Approval : isExistApproverGroup : Group Name : NULL or EMPTY " );
            return false;
        }
        return isGroupExists;

    }

    /**
     * Uses the same search base as isExistApproverGroup, then reads every "member" value of each
     * result and compares the user part with userID, ignoring case. Returns true on the first
     * match and false for empty arguments, failed searches or no match.
     */
    @Override
    public boolean isUserInApproverGroup(String groupName,String userID,
                                        String searchDirectoryTree, String dlToFabOUMappingCfg){
        SearchControls searchCtls;
        String[] returnedAtts ={"sn","givenName","samAccountName","member"};
        String searchFilter;
        NamingEnumeration<SearchResult> answer = null;
        searchFilter = "(&(objectClass=group))";
        searchCtls = new SearchControls();
        searchCtls.setReturningAttributes(returnedAtts);
        searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        LOG.info(" Sampling Approval : isUserInApproverGroup ");
        boolean userExistsInGroup = false;
        if(null != groupName && !groupName.isEmpty() ) {
            if(null != userID && !userID.isEmpty()) {
                int dotIntex = groupName.indexOf(DOT_SEPARATOR);
                String dlStartsWith = dotIntex >= 0 ? groupName.substring(0, dotIntex) : groupName;
                LOG.debug(" dlStartsWith " + dlStartsWith);
                String orgUnitForSpecificFab = null;
                LOG.debug(" dlToFabOUMappingCfg " + dlToFabOUMappingCfg);

                StringTokenizer st = new StringTokenizer(dlToFabOUMappingCfg, "|");

                //load values as key-value pair in a map if they are not loaded.
                if (dlToFabOUMap.isEmpty()) {
                    while (st.hasMoreTokens()) {
                        String part = st.nextToken();
                        String[] dlToFabOUMappingArr = part.split("=");
                        dlToFabOUMap.put(dlToFabOUMappingArr[0], dlToFabOUMappingArr[1]);
                    }


                }
                LOG.debug(" dlToFabOUMap " + dlToFabOUMap);
                orgUnitForSpecificFab = dlToFabOUMap.get(dlStartsWith);

                String fullSearchBase = "CN=" + groupName + ",OU=" + orgUnitForSpecificFab + "," + searchDirectoryTree;
                LOG.debug(" Final Serachbase " + fullSearchBase);


                // Unlike isExistApproverGroup, the connection is opened only after the mapping and
                // search base are built.
                if (ldapContext == null)
                    initializeDirContext();
                if (ldapContext != null) {
                    try {
                        answer = ldapContext.search(fullSearchBase, searchFilter, searchCtls);
                    } catch (NamingException e) {
                        LOG.error(" Sampling Approval : isUserInApproverGroup : could not find " + groupName + "in LDAP");
                        // This return happens before the try/finally below, so closeLDAPContext is
                        // not called and ldapContext stays open for the next call to reuse.
                        return userExistsInGroup;
                    }
                }
                try {

                    if (answer != null) {
                        SearchResult sr = null;
                        Attributes attrs = null;
                        String memberLDAPExpr = null;
                        while (answer.hasMoreElements()) {
                            try {
                                sr = answer.next();
                            } catch (NamingException e) {
                                LOG.error(" Sampling Approval : Error while traversing LDAP search Results ");
                                // Returns the flag as it stands; the finally block still closes
                                // the enumeration and context.
                                return userExistsInGroup;
                            }
                            attrs  = sr.getAttributes();
                            Attribute member = attrs.get("member");
                            if(member != null){
                                for(int i=0;i<member.size();i++){
                                    try {
                                        memberLDAPExpr = member.get(i).toString();
                                    } catch (NamingException e) {
                                        LOG.error(" Sampling Approval : Error while traversing Member from search Results ");
                                        return userExistsInGroup;
                                    }
                                    // Member values are DN strings; the user ID is taken as the
                                    // text after the first "-" up to the next comma. Example:
                                    // "CN=Name - u123,OU=Users" splits into "CN=Name " and "
                                    // u123,OU=Users", and the trim and comma split then give
                                    // "u123". Values without "-" are skipped.
                                    String[] memberArr = memberLDAPExpr.split("-");
                                    if (memberArr.length < 2)
                                        continue;
                                    memberArr = memberArr[1].trim().split(",");

                                    if(memberArr[0].equalsIgnoreCase(userID)){
                                        LOG.info("Sampling Approval" + " :" + userID +" MATCH FOUND");
                                        userExistsInGroup = true;
                                        // Leaves only the member loop; the outer loop keeps
                                        // reading the remaining results, but the flag stays true.
                                        break;
                                    }


                                }
                            }


                        }
                    }


                } finally {
                    if (answer != null || ldapContext != null) {
                        closeLDAPContext(answer);
                    }
                }


            }else{
                LOG.error(" Sampling Approval : isExistApproverGroup : userID : NULL or EMPTY " );
                return false;
            }

        }else{
            LOG.error(" Sampling Approval : isExistApproverGroup : Group Name : NULL or EMPTY " );
            return false;
        }
        return userExistsInGroup;

    }

    /**
     * Looks up a user object whose sAMAccountName equals the escaped userID under a fixed base and
     * returns the first value of its "mail" attribute. Returns null when no user matches, the user
     * has no mail, the context cannot be opened or a NamingException occurs.
     */
    @Override
    public String getEmailFromUserId(String userID) {
        LOG.debug(" SamplingApproverGroupsImpl:  getEmailFromUserId ");
        NamingEnumeration<SearchResult> answer = null;
        // Escaping keeps filter syntax in the ID literal, so an ID of "a*" matches only the exact
        // text "a*", not every name starting with "a".
        String searchFilter = "(&(objectClass=user)(sAMAccountName=" + escapeLdapFilterValue(userID) + "))";
        SearchControls mailSearchCtls = new SearchControls();
        String[] returnedAtts ={"mail"};
        mailSearchCtls.setReturningAttributes(returnedAtts);
        mailSearchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        SearchResult rs = null;
        String mail = null;
        // Fixed base, independent of the searchDirectoryTree argument the group methods receive.
        String searchBase = "DC=corp,DC=example";

        if (ldapContext == null)
            initializeDirContext();

        if (ldapContext != null) {
            try {

                answer = ldapContext.search(searchBase, searchFilter, mailSearchCtls);

                // take the mail address of the first matching user
                if (answer != null && answer.hasMore()) {
                    rs = answer.next();
                    if (rs != null) {
                        Attributes attr = rs.getAttributes();
                        if (attr != null) {
                            if (attr.get("mail") != null) {
                                mail = attr.get("mail").get(0).toString();
                            } else {
                                LOG.warn("User " + userID +
                                        " does not have email associated with it. " +
                                        "Email notification will not be sent.");
                            }
                        }
                    }
                }
            } catch (NamingException nEx) {
                LOG.error(" Exception while fetching Email address from user id " + nEx.getMessage());
            } finally {
                if (answer != null || ldapContext != null) {
                    closeLDAPContext(answer);
                }
            }
        }

        LOG.info("USer ID : " + userID + "E-mail Address :" + mail);

        return mail;

    }

    // escapes characters with special meaning in LDAP search filters
    private static String escapeLdapFilterValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '*':
                    escaped.append("\\2a");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Closes the enumeration and the context in separate try blocks, so a failure closing the
     * first still lets the second close. ldapContext is set to null on both success and failure,
     * so the next public call reconnects.
     */
    private void closeLDAPContext(NamingEnumeration<SearchResult> answer){
        try {
            if (null != answer)
                answer.close();
        } catch (NamingException exception) {

            LOG.error("Error occured while closing the NamingEnumeration. ", exception);
        }

        try {
            if (null != ldapContext) {
                ldapContext.close();
                ldapContext = null;
            }

        } catch (NamingException namingException) {
            LOG.error(" Sampling Approval : Error while closingLDAP Context ", namingException);
            ldapContext = null;
        }
    }

}
