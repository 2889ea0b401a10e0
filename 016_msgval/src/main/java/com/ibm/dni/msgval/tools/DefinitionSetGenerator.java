package com.ibm.dni.msgval.tools;

import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.CheckNumberOfOccurrences;
import com.ibm.dni.msgval.check.Condition;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.CheckVariable;
import com.ibm.dni.msgval.check.CrossFieldValidations;
import com.ibm.dni.msgval.check.Variables;
import com.ibm.dni.msgval.check.datatest.PatternTest;
import com.ibm.dni.msgval.check.expression.Evaluate;
import com.ibm.dni.msgval.check.expression.EvaluateId;
import com.ibm.dni.msgval.check.expression.EvaluateNot;
import com.ibm.dni.msgval.check.expression.EvaluateOr;
import com.ibm.dni.msgval.check.expression.Expression;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.controls.ControlDef;
import com.ibm.dni.msgval.controls.ExpansionArea;
import com.ibm.dni.msgval.controls.Panel;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.controls.prompt.CodeWordPrompt;
import com.ibm.dni.msgval.controls.prompt.Prompt;
import com.ibm.dni.msgval.dataentry.DataEntryApplication;
import com.ibm.dni.msgval.dataentry.DataEntryCategory;
import com.ibm.dni.msgval.dataentry.DataEntryMessage;
import com.ibm.dni.msgval.general.FixedValue;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.Values;
import com.ibm.dni.msgval.msgdefs.Data;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.line.DataExtension;
import com.ibm.dni.msgval.parser.line.ExtractBy;
import com.ibm.dni.msgval.parser.line.ExtractByEndTag;
import com.ibm.dni.msgval.parser.line.ExtractByLength;
import com.ibm.dni.msgval.parser.line.ExtractByUserExit;
import com.ibm.dni.msgval.parser.line.FieldExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Writes a definition set the way MessageEditingAndValidationApi loads it: serialized engine
 * objects under OUTPUTDIRECTORY/RESOURCEPATH/ (userExitsClassName, one Field tree per message,
 * dataEntry, codewords) and the bundles nls/literals and nls/tips, from a small text description.
 * <p>
 * Usage: DefinitionSetGenerator OUTPUTDIRECTORY DESCRIPTIONFILE...
 * <p>
 * Description lines (a line starting with # is a comment; two more spaces of indent put a line
 * under the message or field above it):
 * <pre>
 * set RESOURCEPATH USEREXITSCLASS [NEWFILE]
 *                                       NEWFILE: the definition new messages of every type
 *                                       are made from (default: the message's own)
 * message [FILE/][PREFIX:]NAME TYPE NAMESPACE [TITLE]
 *                                       a message definition, root element NAME of its Field
 *                                       tree, written to FILE (default NAME); PREFIX is the
 *                                       prefix of NAMESPACE in references; TYPE "-" makes no
 *                                       data entry; TITLE is the literal TYPE, the title of
 *                                       the message
 * namespace PREFIX NAMESPACE            another namespace of the message above, the one of
 *                                       the fields named PREFIX:NAME
 * field [PREFIX:]NAME MIN MAX STARTTAG ENDTAG [EXIT]
 *                                       a field of the SWIFTFIN format; "-" is no tag, and
 *                                       \r, \n and \s stand for CR, LF and blank in a tag;
 *                                       EXIT is the identifyImbeddedMessageName exit that names
 *                                       the definition of its contents
 * unless REFERENCE                      given before the data and text lines of a field: its
 *                                       panel and data pattern hold only while the field has
 *                                       no node REFERENCE
 * data EXTRACT PATTERN                  the text of the field: EXTRACT is "end" (up to the end
 *                                       tag of an enclosing field), "length:N" or
 *                                       "exit:N:CONTROLDATA" (LineParser.findLength); PATTERN is a
 *                                       regular expression the whole text must match, "-" none
 * text WIDTH HEIGHT [TABLE]             the field's panel: one text area on its text, with the
 *                                       code words of TABLE offered, if given
 * expand NUMBER DATA                    an expansion area of three lines under the text area of
 *                                       the text line above, tied to it: NUMBER is its type (1 BIC
 *                                       expansion) and DATA its control data (for a BIC: the
 *                                       reference of the field holding it, relative to this field)
 * codeword TABLE WORD TEXT              a code word and its explanation in the table TABLE
 * literal KEY TEXT                      an entry of nls/literals ("application", "category", or
 *                                       the title of the fields NAME given after it)
 * tip KEY TEXT                          an entry of nls/tips
 * </pre>
 */
public class DefinitionSetGenerator {

  /**
   * The fields down to unless hold the latest set, field and unless lines. They are state carried
   * from line to line while reading.
   */
  private String resourcePath;
  private String userExitsClassName;
  private String newFile;
  private String unless;
  /**
   * Maps namespace prefixes to namespaces. It is kept for the whole file and is not reset per
   * message.
   */
  private final Properties prefixes = new Properties();
  /**
   * Keyed by output file name in reading order. A repeated FILE replaces the earlier tree.
   */
  private final Map<String, Field> messages = new LinkedHashMap<String, Field>();
  private final List<DataEntryMessage> entries = new ArrayList<DataEntryMessage>();
  private final Properties literals = new Properties();
  private final Properties tips = new Properties();
  /**
   * Serialized as it is into the file codewords.
   */
  private final Hashtable<String, List<CodeWord>> codeWords = new Hashtable<String, List<CodeWord>>();

  public static void main(String[] args) throws IOException {
    // Each description file gets a fresh generator. All of them write under args[0], so files with
    // the same resource path overwrite each other's outputs.
    for (int i = 1; i < args.length; i++) {
      DefinitionSetGenerator generator = new DefinitionSetGenerator();
      generator.read(new File(args[i]));
      generator.write(new File(args[0]));
    }
  }

  /**
   * Builds the definitions of a description file.
   */
  public void read(File description) throws IOException {
    // contents.get(d) is the list that takes the lines of indent depth d + 1
    List<List<MsgDef>> contents = new ArrayList<List<MsgDef>>();
    Namespaces namespaces = null;
    String namespace = null;
    String[] textLine = null;
    int lineNumber = 0;
    for (String line : Files.readAllLines(description.toPath(), StandardCharsets.UTF_8)) {
      lineNumber++;
      String text = line.trim();
      if (text.length() == 0 || text.startsWith("#")) {
        continue;
      }
      // The depth is the number of leading blanks divided by 2. For example, 4 blanks give depth 2
      // and 5 blanks also give 2; an unindented line has depth 0.
      int depth = (line.length() - line.replaceAll("^ +", "").length()) / 2;
      // With the limit of 7, the last word keeps any blanks that follow it.
      String[] words = text.split(" +", 7);
      try {
        if (words[0].equals("set")) {
          resourcePath = words[1];
          userExitsClassName = words[2];
          newFile = words.length > 3 ? words[3] : null;
        } else if (words[0].equals("message")) {
          // With the limit of 5, the title keeps its blanks.
          String[] title = text.split(" +", 5);
          // For words[1] = "f/mt:MT103" this gives file f, prefix mt and name MT103. Without a '/'
          // or ':', indexOf returns -1, so the substring starts at 0.
          String name = words[1].substring(words[1].indexOf('/') + 1);
          String prefix = name.indexOf(':') == -1 ? "" : name.substring(0, name.indexOf(':'));
          name = name.substring(name.indexOf(':') + 1);
          String file = words[1].indexOf('/') == -1 ? name : words[1].substring(0, words[1].indexOf('/'));
          namespace = words[3];
          // The Namespaces object is shared by every field of this message, so namespace lines
          // that come later still reach the fields already built.
          namespaces = new Namespaces(new ArrayList<Namespace>(
              Collections.singletonList(new Namespace(namespace, prefix, "", true))));
          // The title literal must be stored before field() runs, because field() only sets a
          // title key for literals it already holds.
          if (title.length > 4) {
            literals.setProperty(words[2], title[4]);
          }
          Field root = field(namespace, name, words[2], 1, 1, "", "", 0, words[2].equals("-") ? "" : words[2], namespaces);
          messages.put(file, root);
          if (!words[2].equals("-")) {
            // A set line affects only the messages that come after it.
            entries.add(new DataEntryMessage(words[2], literalKey(words[2]), newFile != null ? newFile : file, ""));
          }
          // Clearing contents stops fields of this message from attaching to the previous one.
          contents.clear();
          contents.add(root.getContents());
        } else if (words[0].equals("namespace")) {
          // A namespace line before any message line fails here with a null namespaces object.
          namespaces.addNamespace(new Namespace(words[2], words[1], words[1], false));
          prefixes.setProperty(words[1], words[2]);
        } else if (words[0].equals("field")) {
          String[] name = words[1].split(":");
          // A field's title key is its NAME, so its literal line must come before the field line.
          Field field = field(name.length > 1 ? prefixes.getProperty(name[0]) : namespace, name[name.length - 1],
              name[name.length - 1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), tag(words[4]),
              tag(words[5]), words.length > 6 ? Integer.parseInt(words[6]) : 0, "", namespaces);
          // unless is reset for each field, so it applies only to the field it is given under.
          unless = null;
          // A depth 1 field goes into the message root (contents.get(0)). Depth 0, or a depth more
          // than one level below the previous field, is out of range and reported as an error for
          // this line.
          contents.get(depth - 1).add(field);
          // Dropping the deeper lists makes a sibling that follows nested fields attach at its own
          // level, and this field's contents become the list at its own depth.
          contents.subList(depth, contents.size()).clear();
          contents.add(field.getContents());
        } else if (words[0].equals("unless")) {
          unless = words[1];
        } else if (words[0].equals("data")) {
          // With the limit of 3, the pattern may contain blanks.
          String[] pattern = text.split(" +", 3);
          // A data line at depth d belongs to the field at depth d - 1.
          contents.get(depth - 1).add(data(pattern[1], pattern[2]));
        } else if (words[0].equals("text") || words[0].equals("expand")) {
          // An expand line reuses the width, height and table of the latest text line.
          textLine = words[0].equals("text") ? words : textLine;
          ExpansionArea expansion = words[0].equals("text") ? null : new ExpansionArea(0,
              Integer.parseInt(textLine[2]), Integer.parseInt(textLine[1]), 3, Integer.parseInt(words[1]), words[2]);
          // A text or expand line sits one level under its field, which is the last entry of the
          // list at depth - 2. Each line replaces that field's panels, so an expand line rebuilds
          // the text area together with the expansion area.
          List<MsgDef> fields = contents.get(depth - 2);
          ((Field) fields.get(fields.size() - 1)).setPanels(panel(Integer.parseInt(textLine[1]),
              Integer.parseInt(textLine[2]), textLine.length > 3 ? textLine[3] : null, expansion));
        } else if (words[0].equals("codeword")) {
          String[] entry = text.split(" +", 4);
          if (!codeWords.containsKey(entry[1])) {
            codeWords.put(entry[1], new ArrayList<CodeWord>());
          }
          // The words of each table keep their reading order.
          codeWords.get(entry[1]).add(new CodeWord(entry[2], entry[3]));
        } else if (words[0].equals("literal") || words[0].equals("tip")) {
          String[] entry = text.split(" +", 3);
          (words[0].equals("tip") ? tips : literals).setProperty(entry[1], entry[2]);
        } else {
          throw new IllegalArgumentException(words[0]);
        }
      } catch (RuntimeException e) {
        // Every runtime failure of a line, such as missing words or a bad number, is reported with
        // the file and line number.
        throw new IOException(description + ":" + lineNumber + ": cannot read \"" + text + "\": " + e, e);
      }
    }
  }

  /**
   * Writes the definition set under the given class path directory.
   */
  public void write(File outputDirectory) throws IOException {
    File directory = new File(outputDirectory, resourcePath);
    // mkdirs also creates the resource directory itself, which the files below need.
    new File(directory, "nls").mkdirs();
    serialize(new File(directory, "userExitsClassName"), userExitsClassName);
    for (Map.Entry<String, Field> message : messages.entrySet()) {
      serialize(new File(directory, message.getKey()), message.getValue());
    }
    List<DataEntryCategory> categories = new ArrayList<DataEntryCategory>();
    // All messages go into one category of one application. Their keys, category and application,
    // come from literal lines.
    categories.add(new DataEntryCategory(literalKey("category"), entries));
    List<DataEntryApplication> applications = new ArrayList<DataEntryApplication>();
    applications.add(new DataEntryApplication(literalKey("application"), categories));
    serialize(new File(directory, "dataEntry"), applications);
    serialize(new File(directory, "codewords"), codeWords);
    store(new File(directory, "nls/literals.properties"), literals);
    store(new File(directory, "nls/tips.properties"), tips);
  }

  private Field field(String namespace, String name, String title, int min, int max, String startTag,
      String endTag, int imbeddedMessageNumber, String type, Namespaces namespaces) {
    Hashtable<String, Object> parserData = new Hashtable<String, Object>();
    // The SWIFTFIN parser data is the only parser data created.
    parserData.put("SWIFTFIN", new FieldExtension(FieldExtension.getInNetworkWhenMandatoryOrPresent(),
        0, startTag, false, 0, endTag, false, 0, new Variables(new ArrayList<>()),
        new Conditions(new ArrayList<>()), new Expression(new ArrayList<>())));
    LiteralKey titleKey = literals.containsKey(title) ? literalKey(title) : null;
    // The element name is the quoted namespace, a colon and the name, for example "urn:x":F20.
    return new Field("\"" + namespace + "\":" + name, resourcePath, namespaces, min, max, 0,
        new ArrayList<MsgDef>(), imbeddedMessageNumber, "", new ArrayList<>(), false, false, 0, "", new ArrayList<>(),
        new ArrayList<>(), false, titleKey, false, "", type, false, false, false, false, false, false,
        false, false, false, false, Field.LEAVE_UNCHANGED, Field.LEAVE_UNCHANGED, 0, "",
        new Variables(new ArrayList<>()), new Conditions(new ArrayList<>()),
        new CrossFieldValidations(new ArrayList<>()), null, new Conditions(new ArrayList<>()),
        new Expression(new ArrayList<>()), parserData);
  }

  private List<Panel> panel(int width, int height, String codeWordTable, ExpansionArea expansion) {
    List<Prompt> prompts = new ArrayList<Prompt>();
    if (codeWordTable != null) {
      // The prompt reads TABLE from the codewords file written under the same resource path.
      prompts.add(new CodeWordPrompt(resourcePath + "/codewords", codeWordTable, new Conditions(new ArrayList<>()), null));
    }
    List<Condition> conditions = new ArrayList<Condition>();
    List<Evaluate> expression = new ArrayList<Evaluate>();
    // The expression is postfix: "screen not" shows the panel only while the unless reference has
    // no node.
    if (unless != null) {
      conditions.add(screen(""));
      expression.addAll(Arrays.asList(new EvaluateId("screen"), new EvaluateNot()));
    }
    List<ControlDef> controls = new ArrayList<ControlDef>();
    controls.add(new TextArea(resourcePath, 0, 0, width, height, "#text", 1, true, false, 0, "", 0, "", 0, "",
        0, "", null, prompts, false, "", expansion, ""));
    if (expansion != null) {
      controls.add(expansion);
    }
    return new ArrayList<Panel>(Arrays.asList(new Panel(controls, new Variables(new ArrayList<>()),
        new Conditions(conditions), new Expression(expression))));
  }

  /**
   * The condition "screen": the field holds a node of the reference of its unless line; in leads
   * from the reference checked to the field.
   */
  private Condition screen(String in) {
    // The condition holds when the number of nodes at unless, reached from in, is greater than 0.
    return new Condition("screen", new CheckNumberOfOccurrences(in, unless, Check.GREATER_THAN,
        new Values(new ArrayList<>(Arrays.asList(new FixedValue("0"))))), new Conditions(new ArrayList<>()),
        new Expression(new ArrayList<>()), "");
  }

  private Data data(String extract, String pattern) {
    ExtractBy extractBy;
    // With the limit of 3, control data keeps its colons. For example, "exit:5:a:b" gives number 5
    // and control data "a:b".
    String[] parts = extract.split(":", 3);
    if (parts[0].equals("length")) {
      extractBy = new ExtractByLength(Integer.parseInt(parts[1]), ' ', false);
    } else if (parts[0].equals("exit")) {
      extractBy = new ExtractByUserExit(Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
    } else if (parts[0].equals("end")) {
      extractBy = new ExtractByEndTag();
    } else {
      throw new IllegalArgumentException(extract);
    }
    Hashtable<String, Object> parserData = new Hashtable<String, Object>();
    parserData.put("SWIFTFIN", new DataExtension(new ArrayList<ExtractBy>(Arrays.asList(extractBy)), null));
    List<Condition> conditions = new ArrayList<Condition>();
    Expression expression = new Expression(new ArrayList<>());
    if (!pattern.equals("-")) {
      conditions.add(new Condition("pattern", new CheckVariable("current", new PatternTest(0, 0, 0, false, pattern)),
          new Conditions(new ArrayList<>()), new Expression(new ArrayList<>()), ""));
      expression = new Expression(new ArrayList<>(Arrays.asList(new EvaluateId("pattern"))));
      // Postfix "pattern screen or": the text is accepted when it matches the pattern or when the
      // unless node exists. This only applies to data lines that have a pattern.
      if (unless != null) {
        // ".." leads from the data up to its field, while a panel uses "" because it belongs to
        // the field itself.
        conditions.add(screen(".."));
        expression.getExpression().addAll(Arrays.asList(new EvaluateId("screen"), new EvaluateOr()));
      }
    }
    return new Data(resourcePath, null, new Conditions(conditions), expression, "", "",
        new ArrayList<String>(), parserData);
  }

  private LiteralKey literalKey(String key) {
    return new LiteralKey(resourcePath + "/nls/literals", key);
  }

  private static String tag(String word) {
    // The escapes let a tag hold CR, LF and blanks, which the description's blank-separated words
    // cannot.
    return word.equals("-") ? "" : word.replace("\\r", "\r").replace("\\n", "\n").replace("\\s", " ");
  }

  private static void serialize(File file, Object object) throws IOException {
    // The loader deserializes these objects, so it needs class versions that are compatible with
    // the ones written here.
    try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(file))) {
      stream.writeObject(object);
    }
  }

  private static void store(File file, Properties properties) throws IOException {
    try (OutputStream stream = new FileOutputStream(file)) {
      properties.store(stream, null);
    }
  }
}
