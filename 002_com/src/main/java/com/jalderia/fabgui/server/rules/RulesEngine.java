/*
 * Builds one Drools knowledge base when the engine is constructed, from a single directory. Each
 * CSV table that has a template file beside it is compiled into rule text, and then every .drl
 * file in the directory is added. Each resource goes through its own KnowledgeBuilder, whose
 * packages are merged into the shared base. Each execute call runs a new stateless session over
 * the given facts, with an agenda listener that logs every rule that fires. The knowledge base is
 * set only by the constructor, so any construction failure means there is no engine to execute.
 */
package com.jalderia.fabgui.server.rules;

import com.jalderia.fabgui.common.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.decisiontable.ExternalSpreadsheetCompiler;
import org.drools.decisiontable.InputType;
import org.drools.io.Resource;
import org.drools.io.ResourceFactory;
import org.drools.runtime.StatelessKnowledgeSession;

/**
 * This class executes the Business Rule Engine with the objects supplied in 
 * {@code execute()}.  Rules are given in Drools Rule Language (*.drl) files
 * and "compiled" upon instantiation from all *.drl files in a directory as 
 * well as additional CSV data tables (*.csv) with configuration data that
 * has to be mapped to the rules using template files (*.tmpl).
 *
 */
public final class RulesEngine {
    private final static Logger log = Logger.getLogger(RulesEngine.class);
    private final static String RULE_FILE_EXTENSION = ".drl";
    private final static String RULE_TABLE_EXTENSION = ".csv";
    private final static String RULE_TEMPLATE_EXTENSION = ".tmpl";
    
    /**
     * Assigned once in the constructor and read by every execute call, each of which opens its own
     * session from it.
     */
    private final KnowledgeBase kb;
    
    /**
     * The template is looked for in the table's own directory, named from the basename FileHelper
     * gives for the table plus the template extension.
     */
    private File getTemplateFile(File tableFile) {
        FileHelper fileHelper = new FileHelper(tableFile);
        File templateFile = new File(tableFile.getParent(), 
                fileHelper.getBasename() + RULE_TEMPLATE_EXTENSION);
        
        return templateFile;
    }
    
    
    
    /**
     * A fresh builder per resource keeps one file's compile errors out of the others' reports. A
     * failure throws before this resource's packages are merged, but packages from resources added
     * earlier stay in the base.
     */
    private void addResource(KnowledgeBase knowledgeBase, Resource resource){
        KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        if (kbuilder.hasErrors()){
            String errors = kbuilder.getErrors().toString();
            throw new RuntimeException("Error creating knowledge builder: " +
                    errors);
        }
        
        // Every resource is parsed as DRL, including the text generated from CSV tables.
        kbuilder.add(resource, ResourceType.DRL);
        
        if (kbuilder.hasErrors()){
            String errors = kbuilder.getErrors().toString();
            throw new RuntimeException(
                    "Error adding resources to knowledge builder: " + errors);
        }
        // Reached only when the builder reported no errors for this resource.
        knowledgeBase.addKnowledgePackages(kbuilder.getKnowledgePackages());
    }
    
    
    
    private void addRules(KnowledgeBase knowledgeBase, File rulesDir) 
            throws FileNotFoundException{
        // The constructor checks isDirectory before calling this. The order in which listFiles
        // returns the files is not defined, so rule files are added in whatever order the platform
        // lists them.
        File[] files = rulesDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(RULE_FILE_EXTENSION);
            }
        });
        
        for (File file : files) {
            log.info("Adding rule file '" + file + "'");
            addResource(knowledgeBase, ResourceFactory.newFileResource(file));
        }
    }
    
    
    
    private void addConfigTables(KnowledgeBase knowledgeBase, File rulesDir) 
            throws FileNotFoundException{
        File[] files = rulesDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only CSV files that have a template file beside them are compiled; a CSV without
                // one is skipped without any log message.
                if(!name.endsWith(RULE_TABLE_EXTENSION)) {
                    return false;
                }
                
                File templateFile = getTemplateFile(new File(dir, name));
                return templateFile.isFile();
            }
        });
        
        for (File file : files) {
            File templateFile = getTemplateFile(file);
            
            ExternalSpreadsheetCompiler converter = 
                new ExternalSpreadsheetCompiler();

            // A missing file here throws FileNotFoundException, which the constructor turns into a
            // RuntimeException.
            FileInputStream csvInputStream = new FileInputStream(file);
            FileInputStream temlInputStream = new FileInputStream(templateFile);

            // The two numbers are passed as the compiler's start row and start column for reading
            // the CSV data.
            String drl = converter.compile(csvInputStream, temlInputStream, 
                    InputType.CSV, 10, 1);
            
            log.info("Adding table file '" + file + "' with template '" + 
                    templateFile + "'");
            // The full generated rule text is logged at debug level so template output can be
            // inspected.
            log.debug(drl);
            
            // The generated text is wrapped as a reader resource so it goes through the same
            // checked addResource path as the .drl files.
            Resource resource = ResourceFactory.newReaderResource(
                    new StringReader(drl));
            addResource(knowledgeBase, resource);
        }
    }
    
    
    public RulesEngine(String ruleEngineConfigPath){
       File rulesDir = new File(ruleEngineConfigPath);
       if (rulesDir.isDirectory()){
           try {
               KnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase();
               
               // Compiled tables are added to the base before the plain rule files.
               addConfigTables(kbase, rulesDir);
               addRules(kbase, rulesDir);
               
               kb = kbase;
           } catch (FileNotFoundException e){
               // The checked exception is wrapped so that construction fails outright instead of
               // leaving the engine without a knowledge base.
               throw new RuntimeException(e);
           }
       }else{
           // A path that is missing or is a plain file is rejected before any rules are read.
           throw new IllegalArgumentException(
                   "Can't access rule configuration directory '" + 
                   ruleEngineConfigPath + "'");
       }
    }
    
    
    /**
     * Every argument becomes one fact in a single session: execute(a, b) runs the rules over a and
     * b together, and execute() runs them over an empty list.
     */
    public void execute(Object... objects){
        execute(Arrays.asList(objects));
    }
    
    
    /**
     * The call returns nothing, so rule outcomes are visible only through changes made to the
     * passed objects. A new session and listener are created per call, so calls do not share
     * working memory.
     */
    public void execute(Collection collection){
        StatelessKnowledgeSession session = kb.newStatelessKnowledgeSession();
        session.addEventListener(new LogAgendaEventListener());
        session.execute(collection);
    }
}
