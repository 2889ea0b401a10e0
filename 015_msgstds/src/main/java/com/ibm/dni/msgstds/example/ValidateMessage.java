package com.ibm.dni.msgstds.example;

import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dni.msgstds.MessageDomainService;
import com.ibm.dni.msgstds.MessageProcessor;
import com.ibm.dni.msgstds.ParseException;
import com.ibm.dni.msgstds.ValidationProblem;
import com.ibm.dni.msgstds.ibmapi.InternalMessageDomainService;
import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Validates a message file through the MessageDomainService and prints the problems found.
 * <p>
 * Usage: ValidateMessage FILE [DOMAIN [EXPORTFORMAT]]. The domain defaults to DNIFIN. With an
 * export format (SWIFTFIN, XML or XML_BEAUTIFIED) the message is also printed in that format.
 * Lines of a SWIFT FIN file may end in LF; they are sent as CR LF. The exit code is 0 for a valid
 * message, 1 when problems were found and 2 when the message could not be processed.
 */
public class ValidateMessage {

  public static void main(String[] args) {
    if (args.length < 1) {
      System.err.println("usage: ValidateMessage FILE [DOMAIN [EXPORTFORMAT]]");
      System.exit(2);
    }
    try {
      // trim drops leading and trailing whitespace, such as the file's final line break.
      String message = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8).trim();
      // The exit code is the result of validate: 0 valid, 1 problems found, 2 not processed.
      System.exit(validate(message, args.length > 1 ? args[1] : "DNIFIN", args.length > 2 ? args[2] : null));
    } catch (LocException e) {
      System.out.println("not processed: " + e.getMessage());
      System.exit(2);
    } catch (IOException e) {
      System.out.println("not processed: cannot read " + args[0]);
      System.exit(2);
    }
  }

  private static int validate(String message, String domainName, String exportFormat) throws LocException {
    MessageDomainService service = MessageDomainService.Lookup.getService();
    MessageDomain domain = service.getMessageDomain(domainName);
    if (domain == null) {
      System.out.println("unknown message domain " + domainName);
      return 2;
    }
    // The cast only works when the looked-up service implements InternalMessageDomainService.
    String format = ((InternalMessageDomainService) service).getMessageDomainSO(domainName)
        .getMessageClassifier().determineMessageFormat(message);
    if ("SWIFTFIN".equals(format)) {
      // The optional \r keeps lines that already end in CR LF from becoming CR CR LF.
      message = message.replaceAll("\r?\n", "\r\n");
    }
    String type = service.determineMessageType(domain, format, message);
    // If the type is unknown there is no definition set, and the message is reported as not
    // processed.
    MessageDefinitionSet set = type == null ? null : service.getMessageDefinitionSet(domain, type);
    System.out.println("format " + format + ", type " + type + ", definition set "
        + (set == null ? null : set.getName()));
    if (set == null) {
      return 2;
    }
    MessageProcessor processor = service.createProcessor(set);
    try {
      processor.importMessage(message, format);
    } catch (ParseException e) {
      System.out.println("parse error at position " + e.getPosition() + ": " + e.getMessage());
      return 2;
    }
    List<? extends ValidationProblem> problems = processor.validateMessage();
    for (ValidationProblem problem : problems) {
      System.out.println(problem.getLocation() + ": " + problem.getDescription());
    }
    System.out.println(problems.isEmpty() ? "valid" : problems.size() + " problem(s) found");
    if (exportFormat != null) {
      System.out.println(processor.exportMessage(exportFormat));
    }
    // Export happens even when problems were found; only the exit code tells the two cases apart.
    return problems.isEmpty() ? 0 : 1;
  }
}
