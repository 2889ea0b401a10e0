<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- edit an unparsable message: format, date, message type and content (UnparsableMessageServlet: umstate, umaction, msgdate) --%>
<h1>Unparsable message</h1>
<c:if test="${not empty umstate}">
<form method="post" action="${umaction.linkSubmit}">
<table class="unparsable">
<tr><th>Format</th><td><input type="text" name="${umaction.names.paramFormat}" value="<c:out value='${umstate.format}'/>"/></td></tr>
<tr><th>Date</th><td><input type="text" name="${umaction.names.paramDate}" value="<c:out value='${msgdate}'/>"/> <c:out value="${umstate.exampleDate}"/></td></tr>
<tr><th>Message type</th><td><input type="text" name="${umaction.names.paramMessageType}" value="<c:out value='${umstate.messageType}'/>"/></td></tr>
<tr><th>Content</th><td><textarea name="${umaction.names.paramContent}" rows="20" cols="80"><c:out value="${umstate.messageContent}"/></textarea></td></tr>
</table>
<p><input type="submit" name="${umaction.names.buttonParse}" value="Parse"/>
<c:if test="${umstate.parsingState}"><input type="submit" name="${umaction.names.buttonProceed}" value="Proceed"/></c:if>
<input type="submit" name="${umaction.names.buttonQuit}" value="Quit"/></p>
</form></c:if>
