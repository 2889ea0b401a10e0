/*
 * Collects the fixed strings the tool shares: command-line option and keyword text, default file
 * names and extensions, trace prefixes, name patterns, the element and attribute names of the XML
 * customization and definition documents, command words, indentation and output file suffixes. The
 * interface holds fields only, with no methods or logic, and every field is public, static and
 * final, so classes reach them by the interface name or by implementing it. Several constants hold
 * the same text under different names, so changing one value leaves its twins unchanged.
 */
package com.ibm.dni.cus.cdp.appl;

/**
 * This interface is used to define recurring character strings and patterns.
 */
public interface CDPConstants {
	/**
	 ************************************************************************************************************************
	 * For every command line option used by the Customization Data Prepare Tool a constant is defined
	 ************************************************************************************************************************
	 */
	public static final String CDP_MODE = "-mode";
	/**
	 * Because "-i" is a prefix of "-ini" below, any matching of these keys has to compare the
	 * whole argument; a startsWith test on "-i" would also accept "-ini".
	 */
	public static final String CDP_INSTANCE = "-i";

	public static final String CDP_INI = "-ini";

	/**
	 ************************************************************************************************************************
	 * For every command line keyword used by the Customization Data Prepare Tool a constant is defined
	 ************************************************************************************************************************
	 */

	public static final String CDP_MODE_CUST = "cust";
	public static final String CDP_MODE_MIGRATION = "mig";

	/**
	 ************************************************************************************************************************
	 * Other Constants
	 ************************************************************************************************************************
	 */

	public static final String CDP_INI_DEFAULT = "dnicdp.ini";
	public static final String CDP_TRACE = "-trace";
	public static final String CDP_TRACE_ON = "on";
	/**
	 * Holds the name of an environment variable rather than a file name; CDP_INI_DEFAULT above is
	 * a bare file name with no directory part.
	 */
	public static final String CDP_INIFILE_ENV_VAR = "DNICINIFILE";
	/**
	 * Both trace prefixes end in a space so appended text stays separated, e.g. "Entry * " + "run"
	 * gives "Entry * run".
	 */
	public static final String CDP_FUNCTION_ENTRY = "Entry * ";
	public static final String CDP_FUNCTION_EXIT = "Exit * ";
	public static final String CDP_TRACE_XON = "x24on";
	public static final String CDP_LOGFILE_NAME = "dnicdp.log";
	/**
	 * Matches one upper-case letter followed by 2 to 8 upper-case letters or digits, 3 to 9
	 * characters in all: "A1B" matches, "1AB" fails on its first character and "AB" is too short.
	 * The {1,1} quantifier means exactly one, the same as no quantifier.
	 */
	public static final String InstanceNamePattern = "[A-Z]{1,1}[A-Z0-9]{2,8}";
	/**
	 * Unlike the instance pattern, this one allows a leading digit and a single character: "7" and
	 * "SYSOU" match, but a nine-character name does not. Lower-case letters match neither pattern.
	 */
	public static final String SystemNamePattern = "[A-Z0-9]{1,8}";
	/**
	 * Two entries in a fixed order; final fixes only the array reference, so the elements
	 * themselves can still be reassigned through this field.
	 */
	public static final String[] DNF_AUTH_ACTIVATION_CODES = { "ACTIVATION_CODE_1","ACTIVATION_CODE_2" };
	

	/**
	 * Both use the dotted namespace-plus-name form, the same form as BrokerNamePlaceholder below
	 * and as DNIvOUPlhNameSpace joined by a dot to DNIvOUPlaceholder.
	 */
	public static final String DNF_AUTH_SVB_NAME = "com.ibm.dnf.DNFAUTH";
	public static final String DNF_AUTH_ACTCODE_PHNAME = "com.ibm.dnf.DNFvFAC";
	
	/**
	 ************************************************************************************************************************
	 * XML Symbols
	 ************************************************************************************************************************
	 */

	public static final String SchemaFileName = "/com/ibm/dni/cus/cdp/xsd/dnicustdata.xsd";
	/**
	 * Like SchemaFileName above, this path starts with a slash and mirrors the package directory
	 * layout, so moving or renaming the xsd file means updating this string.
	 */
	public static final String CommonSchema = "/com/ibm/dni/cus/cdp/xsd/dnicustcommon.xsd";
	
	public static final String NameAttribute = "name";
	/**
	 * NameSpaceAttribute and ProductAttribute further down both hold "svbset"; they are separate
	 * constants for one attribute text, so changing only one puts them out of step.
	 */
	public static final String NameSpaceAttribute = "svbset";

	public static final String PlaceholderTag = "Placeholder";
	/**
	 * PlaceholdersSection below holds the same "PlaceholderList" text as this tag.
	 */
	public static final String PlaceholderListTag = "PlaceholderList";

	/**
	 * XML names are case-sensitive, so these strings must match the document exactly:
	 * "CustomizationData" and "customizationdata" are different elements.
	 */
	public static final String DataSection = "CustomizationData";
	public static final String ResourceclassesSection = "ResourceClassList";
	public static final String ServerTypesSection = "ServerTypeList";
	public static final String StepsSection = "DeploymentStepList";
	public static final String FileTypesSection = "FileTypeList";
	public static final String PlaceholdersSection = "PlaceholderList";
	public static final String PlaceholdersGroupsSection = "PlaceholderGroupList";
	public static final String SystemOuSection = "SystemOU";
	public static final String DefinitionsSection = "ServiceBundleDefinitionList";

	/**
	 * Several tags pair with a list section above as its item element, e.g. ResourceclassTag
	 * "ResourceClass" for "ResourceClassList" and StepTag "Step" for "DeploymentStepList".
	 */
	public static final String ResourceclassTag = "ResourceClass";
	public static final String ServerTypeTag = "ServerType";
	public static final String StepTag = "Step";
	public static final String FileTypeTag = "FileType";
	public static final String PlaceholderGroupTag = "PlaceholderGroup";
	public static final String UsageTag = "Usage";
	public static final String AppendCommitFileTag = "AppendCommitFile";
	public static final String AppendDeployFileTag = "AppendDeployFile";
	public static final String DefinitionTag = "ServiceBundleDefinition";
	public static final String ToolTag = "DeploymentTool"; 

	public static final String ScopeAttribute = "scope";
	/**
	 * The constant name says version but the attribute text is "level", as with
	 * FromVersionsAttribute "fromLevels" and ToVersionAttribute "toLevel" further down; the
	 * document uses the text, not the constant name.
	 */
	public static final String VersionAttribute = "level";
	public static final String ProductAttribute = "svbset";
	public static final String OrderAttribute = "order";
	public static final String TransferredAttribute = "transferred";
	public static final String AggregatedAttribute = "aggregated";
	public static final String ExplanationAttribute = "description";
	public static final String PatternAttribute = "pattern";
	public static final String ExtensionAttribute = "fileextension";
	public static final String FileAttribute = "file";
	public static final String PathAttribute = "path";
	public static final String TypeAttribute = "type";
	public static final String NameVarAttribute = "name_var";
	public static final String Path1VarAttribute = "path1_var";
	public static final String Path2VarAttribute = "path2_var";
	public static final String ContentVarAttribute = "content_var";
	public static final String CCSIDAttribute = "ccsid";
	public static final String MandatoryAttribute = "mandatory";
	public static final String AliasAttribute = "alias";
	public static final String CustomerToolsAllowedAttribute = "customerTools";
	/**
	 * Unlike its neighbours, this text is a Java method name, not an XML attribute name.
	 */
	public static final String MethodGetName = "getName";
	/**
	 * Holds the same "private" text as Private in the common symbols below.
	 */
	public static final String VisibilityPrivate = "private";
	public static final String IgnorePurposeAttribute = "ignorePurpose";
	public static final String ParentResourceClassAttribute = "parentResourceClass";
	public static final String FullDeployAttribute = "fullDeploy";
	/**
	 * RuleAttribute "rule" and RuleSection "Rule" differ only in case, and under XML case
	 * sensitivity they name different nodes.
	 */
	public static final String RuleAttribute = "rule";
	public static final String GroupAttribute = "group";
	/**
	 * Follows the pattern of resourceclass_svbset, type_svbset and placeholder_svbset: a base
	 * attribute name plus the "_svbset" suffix.
	 */
	public static final String GroupProdAttribute = "group_svbset";
	public static final String ValueChangeDescAttribute = "valueChangeDescription";
	public static final String ParentSvbSetAttribute = "parentSvbSet"; 

	public static final String SVBSection = "ServiceBundle";
	public static final String ServicesSection = "ServiceList";
	public static final String ResourceSetsSection = "ResourceSetList";
	public static final String ResourceNamesSection = "ResourceList";
	public static final String ResourceRestrictionSection = "Restriction";
	public static final String PrereqSection = "PrerequisiteList";
	public static final String PlaceholderSection = "ReferencedPlaceholderList";
	public static final String BrokerArchiveDefinitionSection = "BrokerArchiveDefinitionList";
	public static final String ExplanationSection = "Description";
	/**
	 * ExplanationSection and ResourceDescriptionSection both hold "Description", so the same
	 * element name serves both purposes.
	 */
	public static final String ResourceDescriptionSection = "Description";
	public static final String ResourcePrereqSection = "PrerequisiteSetList";
	public static final String FilesSection = "FileList";
	public static final String RuleSection = "Rule";

	public static final String ServiceTag = "Service";
	public static final String FileTag = "File";
	public static final String ResourceTag = "ResourceSet";
	public static final String ResourceNameTag = "Resource";
	/**
	 * SVBTag in the definition block below holds the same "SVB" text.
	 */
	public static final String PrereqSVBTag = "SVB";
	public static final String BrokerArchiveDefinitionTag = "BrokerArchiveDefinition";
	public static final String UseTag = "Use";

	public static final String IdAttribute = "id";
	public static final String ResourceClassAttribute = "resourceclass";
	public static final String ResourceClassProdAttribute = "resourceclass_svbset";
	public static final String PurposeAttribute = "purpose";
	public static final String StepAttribute = "step";
	public static final String VisibilityAttribute = "visibility";
	public static final String TypeProdAttribute = "type_svbset";
	public static final String MinOccursAttribute = "minOccursPerObject";
	/**
	 * The two texts are not symmetric: min uses "PerObject" and max uses "OnObject", so neither
	 * can be built from the other by swapping the prefix.
	 */
	public static final String MaxOccursAttribute = "maxOccursOnObject";
	public static final String ObjectTypeAttribute = "objectType";
	public static final String SubDirAttribute = "subdir";
	public static final String MultipleAttribute = "multiple";
	public static final String FromVersionsAttribute = "fromLevels";
	public static final String ToVersionAttribute = "toLevel";
	public static final String DefaultExecutionGroupAttribute = "defaultexecutiongroup";
	public static final String AdditionalInstancesAttribute = "additionalinstances";
	public static final String CommitCountAttribute = "commitcount";
	public static final String CommitIntervalAttribute = "commitinterval";

	/**
	 * Defaults are kept as strings, the same type as attribute text; numeric use needs a parse,
	 * e.g. Integer.parseInt("1") giving 1.
	 */
	public static final String AdditionalInstancesDefault = "1";
	public static final String CommitCountDefault = "1";
	public static final String CommitIntervalDefault = "1";

	public static final String BrokerListSection = "BrokerList";
	public static final String BrokerSection = "Broker";
	public static final String BrokerArchiveTag = "BrokerArchive";
	public static final String ServerNameAttribute = "servername";
	public static final String ExecutionGroupListTag = "ExecutionGroupList";
	public static final String ExecutionGroupTag = "ExecutionGroup";

	public static final String ActionAttribute = "action";
	public static final String SystemOusAttribute = "system_ous";
	public static final String InitValueAttribute = "initValue";

	/**
	 * Same lower-case text that Boolean.toString produces, so
	 * Boolean.toString(true).equals(STRING_TRUE) holds.
	 */
	public static final String STRING_FALSE = "false";
	public static final String STRING_TRUE = "true";
	
	public static final String CustomizationControlSection = "CustomizationControl";
	public static final String PlaceholderAttribute = "placeholder";
	public static final String PlaceholderProdAttribute = "placeholder_svbset";
	/**
	 * ACTION_REMOVE and ACTION_MODIFY hold the same text as Remove and Modify in the suffix block
	 * at the end.
	 */
	public static final String ACTION_ADD = "add";
	public static final String ACTION_REMOVE = "remove";
	public static final String ACTION_MODIFY = "modify";
	public static final String ACTION_NONE = "none";
 
	/**
	 ************************************************************************************************************************
	 * Common Symbols
	 ************************************************************************************************************************
	 */

	public static final String DefExt = ".cdd"; // default file extension
	public static final String DefBackupExt = ".bak"; // backup file extension
	public static final String Public = "public";
	public static final String Private = "private";
	public static final String OURelated  = "ou";
	public static final String ServerOURelated  = "ou-server";
	public static final String ServerRelated  = "server";
	public static final String InstanceRelated  = "instance";
	public static final String BundleRelated  = "bundle";
	public static final String Created  = "created";
	public static final String Removed  = "removed";
	public static final String Changed  = "changed";
	public static final String NO_OUTPUT = "NO_OUTPUT";
	/**
	 * ServerGroup, OuGroup and ServerOuGroup repeat the texts of ServerRelated, OURelated and
	 * ServerOURelated above; the two sets are separate constants with equal values.
	 */
	public static final String ServerGroup = "server";
	public static final String OuGroup = "ou";
	public static final String ServerOuGroup = "ou-server";

	/**
	 * Starts with the same letters as DataSection "CustomizationData", so a startsWith test with
	 * that name would also accept this root element; an exact comparison tells them apart.
	 */
	public static final String DefinitionSection = "CustomizationDefinition";
	public static final String InstanceSection = "Instance";	
	public static final String ServersSection = "ServerList";
	public static final String BOUsSection = "OUList";
	public static final String RelationsSection = "AssignmentList";

	public static final String ServerTag = "Server";
	public static final String BOUTag = "OU";
	public static final String RelationTag = "Assignment";
	public static final String SVBTag = "SVB";

	public static final String ValueAttribute = "value";
	/**
	 * ServerAttribute and BouAttribute hold the same "server" and "ou" texts as ServerRelated and
	 * OURelated.
	 */
	public static final String ServerAttribute = "server";
	public static final String BouAttribute = "ou";
	public static final String PrimaryServerAttribute = "primaryServer";
	
	public static final String BrokerNamePlaceholder = "com.ibm.dni.DNIvMBRK";
	public static final String DNIvOUPlaceholder = "DNIvOU";
	public static final String DNIvOUPlhNameSpace = "com.ibm.dni";
	/**
	 * Five upper-case letters, so it satisfies both SystemNamePattern and InstanceNamePattern
	 * above.
	 */
	public static final String DniSystemOU = "SYSOU";
	/**
	 ************************************************************************************************************************
	 * General Constants
	 ************************************************************************************************************************
	 */

	public static final String NEW_COMMENT = "<!--NEW-->";
	/**
	 * Built with new String, so unlike the literal fields this is not a compile-time constant: it
	 * is not inlined into using classes and is a distinct object, so it must be compared with
	 * equals, not ==. The INDENT fields below are built the same way.
	 */
	public static final String NewLine = new String("\n");
	public static final String Blank = new String("");
	/**
	 * NEW_COMMENT above ends with this text, so searching for "-->" also finds the end of that
	 * marker comment.
	 */
	public static final String COMMENT_END_TAG = "-->";
	/**
	 * Read as Unix octal mode digits: owner and group get read, write and execute, others get
	 * nothing.
	 */
	public static final String FILE_PERMISSION_770 = "770";
	public static final String END_OF_XML_ELEMENT = ">";
	
	/**
	 * Each INDENTn field holds n spaces, from 2 up to 10.
	 */
	public static final String INDENT2 = new String("  ");
	public static final String INDENT4 = new String("    ");
	public static final String INDENT6 = new String("      ");
	public static final String INDENT8 = new String("        ");
	public static final String INDENT10 = new String("          ");
	
	public static final String CMD_QUIT = "quit";
	public static final String CMD_IMPORT = "import";
	public static final String CMD_EXPORT = "export";
	public static final String CMD_HELP = "help";
	public static final String CMD_HELP1 = "?";
	public static final String CMD_SHOW = "show";
	/**
	 * The typed words differ from the constant names: CMD_REPORT holds "check" and CMD_ROLLBACK
	 * holds "recover".
	 */
	public static final String CMD_REPORT = "check";
	public static final String CMD_IMPLEMENT = "implement";
	public static final String CMD_ROLLBACK = "recover";
	public static final String CMD_PREPARE = "prepare";
	public static final String CMD_SUPPLEMENT = "supplement";
	public static final String CMD_EXPLAIN = "explain";
	public static final String CMD_STATUS = "status";
	public static final String OPT_CURRENT = "-current";
	public static final String OPT_TARGET = "-target";
	public static final String OPT_DELTA = "-delta";
	public static final String OPT_FULL = "-full";
	/**
	 * Unlike the other OPT_ keys, these two include a trailing colon, so any code that matches or
	 * strips the key must take it into account.
	 */
	public static final String OPT_SYSTEM = "-system:";
	public static final String OPT_IGNORE = "-ignoresteps:";
	public static final String OPT_DESC = "-desc";
	public static final String OPT_DISPLAY = "-display";
	
	public static final String CDD_FILEEXTENSION = ".cdd";
	/**
	 * The only int constant here; as a compile-time constant it is inlined into the classes that
	 * use it, so they must be recompiled when it changes.
	 */
	public static final int maxDatasetNameLength = 44;
	/**
	 * "notequal" contains "equal", so a contains test for PLACEHOLDERGROUP_RULE_EQUAL would match
	 * both rules; an exact comparison is needed.
	 */
	public static final String PLACEHOLDERGROUP_RULE_EQUAL = "equal";
	public static final String PLACEHOLDERGROUP_RULE_NOTEQUAL = "notequal";
	/**
	 ************************************************************************************************************************
	 * Suffixes used for Files creation in Prepare Outputs Directory
	 ************************************************************************************************************************
	 */

	public static final String Create = "create";
	public static final String Remove = "remove";
	public static final String Modify = "modify";
	public static final String Migrate = "migrate";
	public static final String InstructionFileName = "instructions.txt";
	public static final String InternalBackupDir = "backupdir";
	public static final String AdminSubDir = "admin";
	/**
	 * Same word as AdminSubDir but upper-case; the two are not interchangeable where case matters.
	 */
	public static final String AdminResourceClass = "ADMIN";
	public static final String PrepDataSubDir = "prepData";
	public static final String beginDirective = "###CDP_ifdef_";
	/**
	 * Both markers share the "###CDP_" start and end with an underscore, differing only in "ifdef"
	 * versus "endif".
	 */
	public static final String endDirective = "###CDP_endif_";
	
}
